package mp3.cutter.free.ringtone.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.adapter.SongListAdapter;
import mp3.cutter.free.ringtone.model.SongModel;

/**
 * Lists the device's music. A tap on a row opens the cutter, or, in contact mode, hands the song
 * back to ChooseContactActivity.
 */
public class AudioSelectionActivity extends ToolbarSearchActivity implements SongListAdapter.PlayListener, SongListAdapter.CutListener {

    /**
     * "contactclick" while a song is being picked for a contact, "" otherwise.
     */
    public static String clickType = "";
    public static MediaPlayer mediaPlayer;
    public static SongListAdapter.PlayListener playListener;
    public static SongListAdapter.CutListener cutListener;
    ArrayList<SongModel> songs;
    SongListAdapter songAdapter;
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ringtone);
        String type = getIntent().getStringExtra("clickType");
        clickType = type != null ? type : "";
        playListener = this;
        cutListener = this;

        setupToolbar(R.string.select_audio);
        findViewById(R.id.txt_songpath).setVisibility(View.GONE);

        this.songs = loadSongs();
        this.songAdapter = new SongListAdapter(this, this.songs);
        RecyclerView songRecycler = (RecyclerView) findViewById(R.id.allMusicRecycler_view);
        songRecycler.setLayoutManager(new LinearLayoutManager(this));
        songRecycler.setAdapter(this.songAdapter);
    }

    /**
     * The music files that MediaStore knows, by title.
     */
    ArrayList<SongModel> loadSongs() {
        ArrayList<SongModel> audioList = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongModel song = new SongModel();
                song.audioID = cursor.getString(0);
                song.setSongName(cursor.getString(1));
                song.setSongArtistName(cursor.getString(2));
                song.setSongUrl(cursor.getString(3));
                audioList.add(song);
            }
            cursor.close();
        }
        return audioList;
    }

    @Override
    public void onPlay(int position, String path) {
        // A tap on the row that holds the player pauses or resumes it; any other row starts anew.
        if (mediaPlayer != null && position == this.selectedPosition) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            return;
        }
        stopPlayback();
        this.selectedPosition = position;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayback();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            stopPlayback();
        }
    }

    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        this.selectedPosition = -1;
        this.songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCut(int position, String path) {
        if (clickType.equals("contactclick")) {
            Uri songUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(this.songs.get(position).audioID));
            setResult(RESULT_OK, new Intent().putExtra("musicpath", String.valueOf(songUri)));
            finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(path));
        intent.setClassName(getPackageName(), AudioCutterActivity.class.getCanonicalName());
        startActivity(intent);
    }

    @Override
    void filter(String query) {
        // The row that holds the player is followed to its new index, or none when filtered out.
        SongModel selected = this.selectedPosition >= 0 ? this.songs.get(this.selectedPosition) : null;
        this.songAdapter.filter(query);
        this.selectedPosition = this.songs.indexOf(selected);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics let go of this activity once it is gone.
        if (playListener == this) {
            playListener = null;
            cutListener = null;
        }
    }
}
