/*
 * Delayed redraw posted 500 ms after a play from the popup menu, so every row rebinds and
 * re-checks which one plays.
 */
package mp3.cutter.free.ringtone.adapter;

class RefreshListRunnable implements Runnable {
    final PopupMenuItemListener menuListener;

    RefreshListRunnable(PopupMenuItemListener listener) {
        menuListener = listener;
    }

    @Override
    public void run() {
        menuListener.songClick.adapter.notifyDataSetChanged();
    }
}
