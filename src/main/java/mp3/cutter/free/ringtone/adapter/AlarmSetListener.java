/*
 * Yes handler of the alarm confirmation shown on Android M and later once Settings.System.canWrite
 * has returned true. It stores the song's URI as the default alarm sound.
 */
package mp3.cutter.free.ringtone.adapter;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

class AlarmSetListener implements DialogInterface.OnClickListener {
    final SetAsChoiceListener choiceListener;

    final Uri uri;

    AlarmSetListener(SetAsChoiceListener listener, Uri uri) {
        choiceListener = listener;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // TYPE_ALARM selects the alarm slot; the write goes to system settings, which needs the
        // grant checked before this dialog.
        RingtoneManager.setActualDefaultRingtoneUri(choiceListener.menuListener.songClick.adapter.context, RingtoneManager.TYPE_ALARM, uri);
        Toast.makeText(choiceListener.menuListener.songClick.adapter.context, "Success Set Default Alarmtone", Toast.LENGTH_LONG).show();
    }
}
