/*
 * Positive-button handler for the alarm confirmation dialog. On click it writes the held song URI
 * as the system default alarm sound through RingtoneManager, then shows a long toast. The context
 * comes through the listener chain that leads back to the song list adapter.
 */
package mp3.cutter.free.ringtone.adapter;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Same action as AlarmConfirmListener, used below API 23, where no write grant is checked first.
 */
class AlarmConfirmLegacyListener implements DialogInterface.OnClickListener {
    final SetTypeChooser setTypeChooser;
    final Uri uri;

    AlarmConfirmLegacyListener(SetTypeChooser setTypeChooser, Uri uri) {
        this.setTypeChooser = setTypeChooser;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        RingtoneManager.setActualDefaultRingtoneUri(this.setTypeChooser.menuItemClickListener.menuClickListener.adapter.context, RingtoneManager.TYPE_ALARM, this.uri);
        Toast.makeText(this.setTypeChooser.menuItemClickListener.menuClickListener.adapter.context, "Success Set Default Alarmtone", Toast.LENGTH_LONG).show();
    }
}
