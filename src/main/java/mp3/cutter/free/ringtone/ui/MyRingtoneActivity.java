/*
 * Lists every entry of the app's output folder on external storage in a RecyclerView and lets the
 * user play, pause, search and open each one. Row taps reach play and select through the
 * SongListAdapter2 listener interfaces. play records the row and path in selectedPosition and
 * songPath, then prepareAndPlay rebuilds the single static MediaPlayer from songPath. isPlaying is
 * flipped after each play or stop step rather than read from the player, so play, stopPlayback and
 * the failure path in prepareAndPlay must keep their flips paired. onPause and onDestroy stop or
 * release the player, and select hands the chosen file to ShareAndSetActivity.
 */
package mp3.cutter.free.ringtone.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.adapter.SongListAdapter2;
import mp3.cutter.free.ringtone.model.SongModel;

public class MyRingtoneActivity extends AppCompatActivity implements SongListAdapter2.SongPlayListener, SongListAdapter2.SongSelectListener {

    /**
     * Both statics are set to this activity in onCreate so code outside this instance can reach
     * its callbacks, and cleared when it is destroyed.
     */
    public static SongListAdapter2.SongPlayListener playListener;
    public static SongListAdapter2.SongSelectListener selectListener;
    /**
     * Shared across instances; it is null before the first play, after a failed start and after
     * stopPlayback.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Filled once by loadSongs in onCreate and passed to the adapter; select and the search
     * listener index into it by row position.
     */
    ArrayList<SongModel> songs;
    SongListAdapter2 songAdapter;
    RecyclerView songRecycler;
    TextView pathText;
    /**
     * songPath holds the file from the last play call and is what prepareAndPlay loads; outputDir
     * must be set before loadSongs runs.
     */
    String songPath, outputDir;
    /**
     * Tells whether the row at selectedPosition is taken as playing; it is toggled by each step,
     * not read from the player.
     */
    private boolean isPlaying = false;
    private Handler handler = new Handler();
    /**
     * Row of the current or last played song; starting at 0 means the first tap on row 0 takes
     * play's same-row path, which plays it just as a new row would.
     */
    int selectedPosition = 0;
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                mediaPlayer.getCurrentPosition();
            }
        }
    };

    private void playSelected(boolean sameClicked) {

        // prepareAndPlay always builds a new player, so tapping a paused row loads songPath afresh
        // instead of resuming the paused player.
        prepareAndPlay();
    }

    /**
     * Reached only from play when isPlaying is true for the same row, so mediaPlayer is expected
     * to be non-null here.
     */
    private void pausePlayback() {
        this.handler.removeCallbacks(this.progressRunnable);
        mediaPlayer.pause();
    }

    private void prepareAndPlay() {
        // Each call replaces the shared static player with a fresh one for songPath; a paused
        // player left from before is released first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this.songPath);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // A file that can't be played leaves no player. The flip cancels the one play()
            // makes after playSelected, so the row is not taken as playing.
            mediaPlayer.release();
            mediaPlayer = null;
            this.isPlaying = !this.isPlaying;
            return;
        }
        // When the song ends, stopPlayback releases the player, flips isPlaying back to false and
        // rebinds the row.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayback();
            }
        });
    }

    /**
     * Dereferences mediaPlayer without a check; every caller tests it for null first or runs from
     * the player's own completion. The flip assumes isPlaying was true, so after a completion, or
     * a stop before switching rows, it ends false.
     */
    private void stopPlayback() {
        this.handler.removeCallbacks(this.progressRunnable);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        this.isPlaying = !this.isPlaying;
        // Rebinds the row that was playing so its view reflects the stopped state.
        this.songAdapter.notifyItemChanged(this.selectedPosition);

    }

    @Override
    public void select(int position, String path) {
        // Reads the path from songs at position rather than from the path argument; the second
        // extra is the same file as a file URI string.
        Intent intent = new Intent(this, ShareAndSetActivity.class);
        intent.putExtra("filepath", this.songs.get(position).getSongUrl());
        intent.putExtra("fileuri", String.valueOf(Uri.fromFile(new File(this.songs.get(position).getSongUrl()))));
        startActivity(intent);

    }

    @Override
    public void play(int pos, String path) {
        this.songPath = path;
        // Same row: a playing song pauses and isPlaying becomes false; otherwise the row plays
        // from songPath and isPlaying flips to true.
        if (this.selectedPosition == pos) {
            if (this.isPlaying) {
                pausePlayback();
                this.isPlaying = false;
                return;
            }
            playSelected(this.isPlaying);
            this.isPlaying = !this.isPlaying;
            return;
        }
        // Different row: a playing song is stopped first, which sets isPlaying false and rebinds
        // the old row, while a paused player is instead released inside prepareAndPlay. Example:
        // with row 0 playing, tapping row 2 stops it (false), sets selectedPosition to 2, builds a
        // new player and ends with isPlaying true.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
        this.selectedPosition = pos;
        Log.d("filepath", path + "position:=" + pos);
        playSelected(this.isPlaying);
        this.isPlaying = !this.isPlaying;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ringtone);
        setupToolbar();
        playListener = this;
        selectListener = this;


        this.songRecycler = (RecyclerView) findViewById(R.id.allMusicRecycler_view);
        this.pathText = (TextView) findViewById(R.id.txt_songpath);
        this.songRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Must be set before loadSongs, which reads it; the same string is shown in pathText.
        this.outputDir = Environment.getExternalStorageDirectory() + "/Mp3CutterRingtone/";
        this.songs = loadSongs();
        // loadSongs never returns null, so on a first create the adapter is always built here.
        if (this.songAdapter == null && this.songs != null) {
            this.songAdapter = new SongListAdapter2(this, this.songs);
        }
        this.songRecycler.setAdapter(this.songAdapter);
        this.pathText.setText(" Save path: .." + this.outputDir);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // This reruns the adapter's filter on every keystroke; submitting does nothing
                // beyond logging. The selected row is followed to its new index.
                SongModel selected = selectedPosition >= 0 && selectedPosition < songs.size() ? songs.get(selectedPosition) : null;
                songAdapter.filter(newText);
                // indexOf gives -1 when the selected song is filtered out, so the next tap on any
                // row, even the same one, goes through play's new-row path.
                selectedPosition = songs.indexOf(selected);
                System.out.println("on text chnge text: " + newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("on query submit: " + query);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A paused player is released here too.
        if (mediaPlayer != null) {
            stopPlayback();
        }
        // The statics are cleared only while they still point at this instance, so a newer
        // instance's registration is kept.
        if (playListener == this) {
            playListener = null;
            selectListener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity and still falls through to super; the search item is consumed
        // here so the SearchView handles it.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is stopped; a paused one stays until the next play or onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
    }

    public void setupToolbar() {
        // Needs setContentView to have run, since the toolbar and title are looked up in that
        // layout; getSupportActionBar is non-null once setSupportActionBar has been given the
        // toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.txtToolbarTitle);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        title.setText("Outout Folder");
    }

    /**
     * Returns an empty list when outputDir is empty, missing, unreadable or not a directory. Every
     * entry is listed unfiltered, with the artist name set to the absolute path.
     */
    ArrayList<SongModel> loadSongs() {
        int index = 0;
        ArrayList<SongModel> audioList = new ArrayList<>();

        if (!(this.outputDir == null || this.outputDir.equals(""))) {
            File f = new File(this.outputDir);
            if (f.exists() && f.isDirectory()) {
                // File.listFiles returns entries in no set order, so rows follow whatever order
                // the file system gives.
                File[] listFile = f.listFiles();


                // listFiles gives null when the folder can't be read.
                while (listFile != null && index < listFile.length) {
                    SongModel song = new SongModel();
                    song.setSongName(listFile[index].getName());
                    song.setSongArtistName(listFile[index].getAbsolutePath());
                    // select reads this URL back to build the extras it sends to
                    // ShareAndSetActivity.
                    song.setSongUrl(listFile[index].getAbsolutePath());
                    audioList.add(song);
                    index++;


                }
            }
        }
        return audioList;
    }


}
