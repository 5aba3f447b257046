/*
 * Opens the per-song popup menu, anchored to the clicked menu button. The row position it was
 * created with is passed on to MenuItemClickListener, which handles the chosen item.
 */
package mp3.cutter.free.ringtone.adapter;

import android.view.View;
import android.widget.PopupMenu;

import mp3.cutter.free.ringtone.R;

class MenuClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    final int position;

    MenuClickListener(SongListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, view);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.inflate(R.menu.songlistmenu);
        popupMenu.show();
    }
}
