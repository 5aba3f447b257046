package mp3.cutter.free.ringtone.utils;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

public class AppUtils {
    /**
     * The title the system gives the sound at uri.
     */
    public static String getRingtoneTitle(Uri uri, Context context) {
        return RingtoneManager.getRingtone(context, uri).getTitle(context);
    }
}
