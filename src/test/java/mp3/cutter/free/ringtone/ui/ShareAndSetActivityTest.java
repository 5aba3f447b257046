/*
 * Opens the share-and-set screen the way the saved-ringtones list does, with the file's path and
 * its file URI as extras. The path gives the name shown, and the URI is what gets shared and set
 * as each default sound. The last test refuses the write-settings app op, and the screen must then
 * open the grant screen instead of changing a default.
 */
package mp3.cutter.free.ringtone.ui;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mp3.cutter.free.ringtone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndSetActivityTest {
    /**
     * This URI and the path passed in open name the same file.
     */
    static final String URI = "file:///sdcard/Mp3CutterRingtone/bell.mp3";
    Application app = RuntimeEnvironment.getApplication();

    ShareAndSetActivity open() {
        Intent intent = new Intent(app, ShareAndSetActivity.class)
                .putExtra("filepath", "/sdcard/Mp3CutterRingtone/bell.mp3").putExtra("fileuri", URI);
        return Robolectric.buildActivity(ShareAndSetActivity.class, intent).setup().get();
    }

    @Test
    public void sharesTheFileThroughAChooser() {
        ShareAndSetActivity activity = open();
        // The shown name is the last segment of the path.
        assertEquals("bell.mp3", ((TextView) activity.findViewById(R.id.txtFileName)).getText().toString());
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        // The shared stream is the URI from "fileuri", not the plain path.
        assertEquals(Uri.parse(URI), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setsEachDefaultSound() {
        ShareAndSetActivity activity = open();
        // Each button writes the same URI to its own default type; only the alarm's toast is
        // checked.
        activity.findViewById(R.id.btnAlarm).performClick();
        assertEquals(Uri.parse(URI), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals("Success Set Default Alarmtone", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnNotification).performClick();
        assertEquals(Uri.parse(URI), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        activity.findViewById(R.id.btnRingtone).performClick();
        assertEquals(Uri.parse(URI), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void withoutTheGrantOpensTheGrantScreen() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED on OPSTR_WRITE_SETTINGS refuses the write-settings grant for this uid and
        // package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open().findViewById(R.id.btnRingtone).performClick();
        Intent grant = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        // No default ringtone is written while the grant is refused.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }
}
