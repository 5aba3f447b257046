/*
 * Opens a song row's popup menu when its button is tapped. Picks go to a PopupMenuItemListener
 * that reads this object's adapter and bind-time position.
 */
package mp3.cutter.free.ringtone.adapter;

import android.view.View;
import android.widget.PopupMenu;

import mp3.cutter.free.ringtone.R;

class SongPopupClickListener implements View.OnClickListener {
    final int position;

    final SongListAdapter2 adapter;

    SongPopupClickListener(SongListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {


        PopupMenu popup = new PopupMenu(adapter.context, view);

        // A fresh item listener is made for each tap, tied to this row's position.
        PopupMenuItemListener menuItemListener = new PopupMenuItemListener(this);
        popup.setOnMenuItemClickListener(menuItemListener);

        popup.inflate(R.menu.ringtonesonglistmenu);

        popup.show();

    }
}
