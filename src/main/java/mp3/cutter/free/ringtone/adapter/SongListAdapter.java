/*
 * Backs a RecyclerView of songs, binding title and artist for each row and wiring each row's play
 * button, row tap and popup menu. Like ContactListAdapter, it keeps two lists: songs, the caller's
 * list that filter rewrites in place, and allSongs, a snapshot that filter searches.
 * playingPosition is the index in songs of the row marked as playing, kept as a string.
 * bindSongView shows the pause icon and visualizer on that row only while AudioSelectionActivity's
 * static media player reports playing. Cut and play go to listeners fetched from
 * AudioSelectionActivity's static fields at click time.
 */
package mp3.cutter.free.ringtone.adapter;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.model.SongModel;
import mp3.cutter.free.ringtone.ui.AudioSelectionActivity;
import mp3.cutter.free.ringtone.widgets.MusicVisualizer;
import mp3.cutter.free.ringtone.widgets.PopupImageView;

public class SongListAdapter extends RecyclerView.Adapter {
    /**
     * The set-as dialog; SetTypeChooser dismisses it after a pick.
     */
    AlertDialog alertDialog;
    Context context;
    public CutListener cutListener;
    public PlayListener playListener;
    ArrayList<SongModel> songs;
    ArrayList<SongModel> allSongs;
    /**
     * Row index in songs, as a string. filter sets it to "-1" when the playing song is filtered
     * out, and that value matches no row.
     */
    String playingPosition = "0";
    /**
     * The order matters: SetTypeChooser reads index 0, 1 and 2 as ringtone, alarm and
     * notification.
     */
    final CharSequence[] setAsOptions = new CharSequence[]{" Ringtone ", " Alarm ", " Notification "};

    public interface CutListener {
        void onCut(int i, String str);
    }

    public interface PlayListener {
        void onPlay(int i, String str);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        protected TextView artistView;
        protected LinearLayout mainLayout;
        protected ImageView playImage;
        protected PopupImageView popupMenuButton;
        protected TextView titleView;
        protected MusicVisualizer visualizer;

        public SongViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.txtSongTitle);
            this.artistView = (TextView) view.findViewById(R.id.txtArtistTitle);
            this.playImage = (ImageView) view.findViewById(R.id.img_play);
            this.visualizer = (MusicVisualizer) view.findViewById(R.id.visualizer);
            this.popupMenuButton = (PopupImageView) view.findViewById(R.id.popup_menu);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
            // In contact-click mode rows hide the popup menu, which leaves only play and the row
            // tap.
            if (AudioSelectionActivity.clickType.equals("contactclick")) {
                this.popupMenuButton.setVisibility(View.GONE);
            }
        }
    }

    public SongListAdapter(Context context, ArrayList<SongModel> arrayList) {
        this.context = context;
        this.songs = arrayList;
        this.allSongs = new ArrayList<>();
        this.allSongs.addAll(this.songs);
    }

    private void setClickListeners(SongViewHolder songViewHolder, int i) {
        songViewHolder.popupMenuButton.setOnClickListener(new MenuClickListener(this, i));
    }

    /**
     * Builds a content URI from the song's audio id; for example, id 42 gives EXTERNAL_CONTENT_URI
     * with "/42" appended.
     */
    final Uri getSongUri(int i) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.valueOf(this.songs.get(i).audioID));
    }

    @Override
    public int getItemCount() {
        return this.songs != null ? this.songs.size() : 0;
    }

    /**
     * Case-insensitive substring match on the song name in the default locale. An empty query
     * restores the full snapshot. Clearing songs first also empties the caller's list.
     * playingPosition follows the playing song to its new index.
     */
    public void filter(String str) {
        str = str.toLowerCase(Locale.getDefault());
        // Example: with allSongs [A, B, C] and C playing ("2"), a query matching A and C gives
        // songs [A, C], and playingPosition becomes "1".
        int playing = Integer.parseInt(this.playingPosition);
        SongModel playingSong = playing >= 0 && playing < this.songs.size() ? this.songs.get(playing) : null;
        this.songs.clear();
        if (str.length() == 0) {
            this.songs.addAll(this.allSongs);
        } else {
            Iterator<SongModel> it = this.allSongs.iterator();
            while (it.hasNext()) {
                SongModel songModel = it.next();
                if (songModel.getSongName().toLowerCase(Locale.getDefault()).contains(str)) {
                    this.songs.add(songModel);
                }
            }
        }
        // The playing song keeps its mark at its new index, or loses it when filtered out.
        this.playingPosition = String.valueOf(this.songs.indexOf(playingSong));
        notifyDataSetChanged();
    }

    public void bindSongView(SongViewHolder songViewHolder, int i) {
        songViewHolder.titleView.setText(this.songs.get(i).getSongName());
        songViewHolder.artistView.setText(this.songs.get(i).getSongArtistName());
        // The row counts as playing only when the player exists and is playing and the row's index
        // equals playingPosition; the empty-string check comes before parseInt.
        if (!this.playingPosition.equals("") && AudioSelectionActivity.mediaPlayer != null && AudioSelectionActivity.mediaPlayer.isPlaying() && i == Integer.parseInt(this.playingPosition)) {
            songViewHolder.playImage.setImageResource(R.drawable.ic_list_pause);
            songViewHolder.visualizer.setVisibility(View.VISIBLE);
        } else {
            songViewHolder.playImage.setImageResource(R.drawable.ic_list_play);
            songViewHolder.visualizer.setVisibility(View.GONE);
        }
        // Listeners are recreated on each bind and capture the bound index i, which indexes the
        // songs list as it stands at click time.
        songViewHolder.playImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SongListAdapter.this.playListener = AudioSelectionActivity.playListener;
                SongListAdapter.this.playListener.onPlay(i, SongListAdapter.this.songs.get(i).getSongUrl());
                SongListAdapter.this.playingPosition = String.valueOf(i);
                // Rebinding half a second after onPlay lets bindSongView read the player's state
                // after playback was requested.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SongListAdapter.this.notifyDataSetChanged();
                    }
                }, 500);
            }
        });
        songViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A row tap hands the song's URL to the cut listener, fetched from the activity at
                // click time.
                SongListAdapter.this.cutListener = AudioSelectionActivity.cutListener;
                SongListAdapter.this.cutListener.onCut(i, SongListAdapter.this.songs.get(i).getSongUrl());
            }
        });
        setClickListeners(songViewHolder, i);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the row root's layout attributes are not applied, and RecyclerView
        // supplies default layout params.
        return new SongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_song_listitem, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSongView((SongViewHolder) viewHolder, i);
    }
}
