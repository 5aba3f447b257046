/*
 * Starts the home screen and checks that it asks for three permissions at once. It then checks
 * that its three buttons open the music list, the saved ringtones and the contacts screen in turn.
 */
package mp3.cutter.free.ringtone.ui;

import android.app.Application;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mp3.cutter.free.ringtone.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void buttonsOpenTheThreeScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        Application app = RuntimeEnvironment.getApplication();
        int[] buttons = {R.id.btnSelectAudio, R.id.btnMyRingtones, R.id.btnContacts};
        Class<?>[] screens = {AudioSelectionActivity.class, MyRingtoneActivity.class, ChooseContactActivity.class};
        // buttons[i] pairs with screens[i]. Each click's intent is taken off the queue before the
        // next click.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
