package mp3.cutter.free.ringtone.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

/**
 * Yes handler of the delete dialog. Deletes the file and removes its row at the bind-time
 * position; a file that can't be deleted keeps its row.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PopupMenuItemListener menuListener;

    DeleteConfirmListener(PopupMenuItemListener popupMenuItemListener) {
        menuListener = popupMenuItemListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int i) {

            File f= new File( menuListener.songClick.adapter.songs.get( menuListener.songClick.position ).getSongUrl());
            // A file that no longer exists is skipped. A file the system refuses to delete keeps
            // its row, and the user is told.
            if(f.exists()){
                if(f.delete()){
                    System.out.println("file Deleted :" + menuListener.songClick.adapter.songs.get(menuListener.songClick.position).getSongUrl());
                }
                else{
                    System.out.println("file not Deleted :" + menuListener.songClick.adapter.songs.get(menuListener.songClick.position).getSongUrl());
                    Toast.makeText( menuListener.songClick.adapter.context,"Could not delete the file.",Toast.LENGTH_LONG).show();
                    return;
                }
            }
        // The row also leaves allSongs, so clearing a search does not bring it back.
        menuListener.songClick.adapter.allSongs.remove(menuListener.songClick.adapter.songs.remove( menuListener.songClick.position));
        // notifyItemRemoved animates the removal. The range change then rebinds the rows that
        // follow, so their click listeners capture their new, shifted positions.
        menuListener.songClick.adapter.notifyItemRemoved( menuListener.songClick.position);
        menuListener.songClick.adapter.notifyItemRangeChanged( menuListener.songClick.position,  menuListener.songClick.adapter.songs.size());
        // The toast is shown once the file is gone.
        Toast.makeText( menuListener.songClick.adapter.context,"Delete Successfully.",Toast.LENGTH_LONG).show();

    }
}
