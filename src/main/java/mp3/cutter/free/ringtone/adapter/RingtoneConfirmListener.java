/*
 * Sets the held song URI as the default phone ringtone when the dialog's positive button is
 * pressed, then confirms with a long toast. The SetTypeChooser it holds is used only to reach the
 * adapter's context through the listener chain.
 */
package mp3.cutter.free.ringtone.adapter;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Makes the chosen song the default phone ringtone. Used from API 23 once write access is granted.
 */
class RingtoneConfirmListener implements DialogInterface.OnClickListener {
    final SetTypeChooser setTypeChooser;
    final Uri uri;

    RingtoneConfirmListener(SetTypeChooser setTypeChooser, Uri uri) {
        this.setTypeChooser = setTypeChooser;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        RingtoneManager.setActualDefaultRingtoneUri(this.setTypeChooser.menuItemClickListener.menuClickListener.adapter.context, RingtoneManager.TYPE_RINGTONE, this.uri);
        Toast.makeText(this.setTypeChooser.menuItemClickListener.menuClickListener.adapter.context, "Success Set Default Ringtone", Toast.LENGTH_LONG).show();
    }
}
