/*
 * Yes handler of the ringtone confirmation built below Android M, where write-settings access
 * needs no runtime check. It stores the song's file URI as the default phone ringtone.
 */
package mp3.cutter.free.ringtone.adapter;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

class RingtoneSetLegacyListener implements DialogInterface.OnClickListener {
    final SetAsChoiceListener choiceListener;

    final Uri uri;

    RingtoneSetLegacyListener(SetAsChoiceListener listener, Uri uri) {
        choiceListener = listener;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RingtoneManager.setActualDefaultRingtoneUri(choiceListener.menuListener.songClick.adapter.context, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(choiceListener.menuListener.songClick.adapter.context, "Success Set Default Ringtone", Toast.LENGTH_LONG).show();
    }
}
