/*
 * Shows songs in a RecyclerView with a name filter. Each row shows a length read from media
 * metadata, and the playing song gets a pause icon and a visualizer. songs is the shown list;
 * allSongs is filled from it at construction, and filter rebuilds songs from allSongs. Row taps go
 * to select and play listeners read from MyRingtoneActivity's static fields. The popup button
 * starts the chain of menu and dialog listeners that reach back into this adapter's
 * package-private fields.
 */
package mp3.cutter.free.ringtone.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.model.SongModel;
import mp3.cutter.free.ringtone.ui.MyRingtoneActivity;
import mp3.cutter.free.ringtone.widgets.MusicVisualizer;
import mp3.cutter.free.ringtone.widgets.PopupImageView;

public class SongListAdapter2 extends RecyclerView.Adapter<SongListAdapter2.SongViewHolder> {

    Context context;
    /**
     * The open set-as list; PopupMenuItemListener stores it and SetAsChoiceListener dismisses it.
     */
    AlertDialog dialog;
    public SongSelectListener selectListener;
    public SongPlayListener playListener;
    /**
     * This is the caller's list itself, not a copy, so filter's clear and add change that list
     * too.
     */
    ArrayList<SongModel> songs;
    ArrayList<SongModel> allSongs;
    /**
     * Labels of the set-as list; their index order 0, 1, 2 is what SetAsChoiceListener switches
     * on.
     */
    final CharSequence[] setAsOptions = new CharSequence[] {" Ringtone ", " Alarm ", " Notification "};
    /**
     * Shown index of the playing row, kept as a string. filter sets it to -1 when that song is
     * filtered out, which matches no row.
     */
    String playingPosition = "0";
    Uri songUri;
    String filePath;
    long minutes = 0, seconds = 0;

    public SongListAdapter2(Context context, ArrayList<SongModel> songs) {
        this.context = context;
        this.songs = songs;
        allSongs = new ArrayList<>();
        allSongs.addAll(songs);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_song_listitem, null);
        return new SongViewHolder(view);
    }

    private void setItemClick(SongViewHolder holder, int position) {
        holder.popupButton.setOnClickListener(new SongPopupClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    // Filters the shown songs by name
    public void filter(String strSearch) {
        // Matching is case-insensitive: both the query and each name are lowercased with the
        // default locale.
        strSearch = strSearch.toLowerCase(Locale.getDefault());
        int playing = Integer.parseInt(playingPosition);
        // The playing song is captured before songs is cleared; an index outside the list gives
        // null.
        SongModel playingSong = playing >= 0 && playing < songs.size() ? songs.get(playing) : null;
        songs.clear();
        if (strSearch.length() == 0) {
            songs.addAll(allSongs);
        } else {
            for (SongModel playSong : allSongs) {
                if (playSong.getSongName().toLowerCase(Locale.getDefault()).contains(strSearch)) {
                    songs.add(playSong);
                }
            }
        }
        // The playing song keeps its mark at its new index, or loses it when filtered out.
        playingPosition = String.valueOf(songs.indexOf(playingSong));

        // Example: shown [A, B, C] with playingPosition "2" and a query matching only C leaves [C]
        // and playingPosition "0". Every row is then rebound.
        notifyDataSetChanged();
    }
    @SuppressLint("DefaultLocale")
    public void bindSong(@NonNull SongListAdapter2.SongViewHolder songViewHolder, final int position) {
        songViewHolder.titleText.setText(songs.get(position).getSongName());
        // The duration source is the URI parsed from the model's getSongArtistName value, not from
        // getSongUrl.
        songUri = Uri.parse(songs.get(position).getSongArtistName());
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String durationStr = null;
        try {
            mmr.setDataSource(context, songUri);
            durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            // A folder or a file that is not audio can't be read; it is listed without a length.
        }
        // The retriever is released whatever happened above; an IOException from release is
        // ignored.
        try { mmr.release(); } catch (java.io.IOException e) { }
        Log.v("time", durationStr + "filepath" + filePath);
        // An entry that reports no duration shows as "00:00".
        long millSecond = durationStr == null ? 0 : Long.parseLong(durationStr);
        minutes = TimeUnit.MILLISECONDS.toMinutes(millSecond);
        // Seconds are what remains after the whole minutes: 125000 ms gives 2 minutes and 125 -
        // 120 = 5 seconds, shown as 02:05.
        seconds = TimeUnit.MILLISECONDS.toSeconds(millSecond) - TimeUnit.MINUTES.toSeconds(minutes);
        songViewHolder.artistText.setText(String.format("%02d:%02d", minutes, seconds));
        // A row shows pause and the visualizer only when the activity's player exists and is
        // playing and this row's index equals playingPosition. The empty check keeps parseInt off
        // an empty string.
        if (!playingPosition.equals("") && MyRingtoneActivity.mediaPlayer != null && MyRingtoneActivity.mediaPlayer.isPlaying() &&
                position == Integer.parseInt(playingPosition)) {
            songViewHolder.playButton.setImageResource(R.drawable.ic_list_pause);
            songViewHolder.visualizer.setVisibility(View.VISIBLE);
        } else {
            songViewHolder.playButton.setImageResource(R.drawable.ic_list_play);
            songViewHolder.visualizer.setVisibility(View.GONE);
        }

        songViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read again from the activity's static field on each click.
                playListener = MyRingtoneActivity.playListener;
                playListener.play(position, songs.get(position).getSongUrl());
                playingPosition = String.valueOf(position);
                // Rebinding waits 500 ms because the mark depends on isPlaying() at bind time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);
            }
        });
        songViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener = MyRingtoneActivity.selectListener;
                // Selection passes the bind-time position and the song's path to the activity's
                // listener.
                selectListener.select(position, songs.get(position).getSongUrl());
            }
        });
        setItemClick(songViewHolder, position);

    }


    public interface SongSelectListener { void select(int pos, String filepath); }

    @Override
    public void onBindViewHolder(@NonNull SongListAdapter2.SongViewHolder songViewHolder, int i) {
        bindSong(songViewHolder, i);
    }


    public class SongViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText, artistText;
        protected MusicVisualizer visualizer;
        protected ImageView playButton;
        protected PopupImageView popupButton;
        protected LinearLayout itemLayout;

        public SongViewHolder(View itemView) {
            super(itemView);
            ImageView img = itemView.findViewById(R.id.img_list_all);
            titleText = itemView.findViewById(R.id.txtSongTitle);
            artistText = itemView.findViewById(R.id.txtArtistTitle);
            playButton = itemView.findViewById(R.id.img_play);
            visualizer = itemView.findViewById(R.id.visualizer);
            popupButton = itemView.findViewById(R.id.popup_menu);
            itemLayout = itemView.findViewById(R.id.main_layout);
        }

    }

    /**
     * Called with the row index and song path when a row's play button or the popup's play item is
     * used.
     */
    public interface SongPlayListener {
        void play(int pos, String filepath);
    }


}
