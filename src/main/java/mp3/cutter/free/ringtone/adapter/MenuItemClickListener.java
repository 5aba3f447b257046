/*
 * Handles a choice from a song's popup menu, using the position held by its MenuClickListener to
 * pick the song from the adapter's current list. Contacts opens ChooseContactActivity with the
 * song's media URI as an extra. Cut and play pass the song's URL to listeners read from static
 * fields of AudioSelectionActivity at click time. Set-as shows a single-choice dialog whose
 * SetTypeChooser reaches back through this object for the adapter and position.
 */
package mp3.cutter.free.ringtone.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.PopupMenu;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.ui.AudioSelectionActivity;
import mp3.cutter.free.ringtone.ui.ChooseContactActivity;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MenuClickListener menuClickListener;

    MenuItemClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_contacts:
                Intent intent = new Intent(this.menuClickListener.adapter.context, ChooseContactActivity.class);
                intent.putExtra("musicclick", "musicclick");
                intent.putExtra("musicpath", String.valueOf(this.menuClickListener.adapter.getSongUri(this.menuClickListener.position)));
                this.menuClickListener.adapter.context.startActivity(intent);
                break;
            case R.id.popup_cut:
                // The listener is copied from the activity's static field on each click, so the
                // activity must have set it before the menu is used.
                this.menuClickListener.adapter.cutListener = AudioSelectionActivity.cutListener;
                this.menuClickListener.adapter.cutListener.onCut(this.menuClickListener.position, this.menuClickListener.adapter.songs.get(this.menuClickListener.position).getSongUrl());
                break;
            case R.id.popup_play:
                this.menuClickListener.adapter.playListener = AudioSelectionActivity.playListener;
                this.menuClickListener.adapter.playListener.onPlay(this.menuClickListener.position, this.menuClickListener.adapter.songs.get(this.menuClickListener.position).getSongUrl());
                // Marks this row as playing. The refresh posted half a second later rebinds the
                // rows, so bindSongView can show the pause icon.
                this.menuClickListener.adapter.playingPosition = String.valueOf(this.menuClickListener.position);
                new Handler().postDelayed(new RefreshRunnable(this), 500);
                break;
            case R.id.popup_setas:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.menuClickListener.adapter.context);
                builder.setTitle("Set as");
                builder.setSingleChoiceItems(this.menuClickListener.adapter.setAsOptions, -1, new SetTypeChooser(this));
                // Stored on the adapter so SetTypeChooser can dismiss it after a pick.
                this.menuClickListener.adapter.alertDialog = builder.create();
                this.menuClickListener.adapter.alertDialog.show();
                break;
        }
        // Returning false reports the item click as not consumed.
        return false;
    }
}
