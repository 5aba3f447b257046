package mp3.cutter.free.ringtone.adapter;

/**
 * Posted with a delay after play starts; it rebinds every song row so the play and pause icons
 * follow the player's state.
 */
class RefreshRunnable implements Runnable {
    final MenuItemClickListener menuItemClickListener;

    RefreshRunnable(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public void run() {
        this.menuItemClickListener.menuClickListener.adapter.notifyDataSetChanged();
    }
}
