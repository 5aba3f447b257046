/*
 * Checks the contact list screen over a fake contacts provider with two people, one with a custom
 * ringtone and one without. In tap mode, entered with the "musicclick" and "musicpath" extras, a
 * tap writes that song into the contact's custom_ringtone through the provider's update and then
 * finishes. Without those extras, a tap asks AudioSelectionActivity for a song and writes the
 * result when it returns. Rows are built straight from the adapter, so each check sees its current
 * data.
 */
package mp3.cutter.free.ringtone.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.TestData;
import mp3.cutter.free.ringtone.TestData.Provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    ChooseContactActivity activity;
    ListView list;

    @Before
    public void setUp() {
        // The columns in row order are id, name, custom ringtone URI and photo URI.
        Provider.serve(ContactsContract.AUTHORITY, "_id", "display_name", "custom_ringtone", "photo_uri");
        Provider.rows.add(new Object[]{1, "Ann", "file:///sdcard/Mp3CutterRingtone/bell.mp3", null});
        Provider.rows.add(new Object[]{2, "Bob", null, null});
        // Every data source reports a 30000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Bob has no custom ringtone, so his row should show this system default.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "file:///system/media/Classic.ogg");
    }

    void start(Intent intent) {
        activity = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.contactList);
    }

    View row(int position) {
        // Passing null as convertView makes the adapter inflate a fresh row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsContactsWithRingtonesAndSearches() {
        start(null);
        // The ringtone name is the last path segment of the URI. The default label shows only for
        // contacts without their own ringtone.
        assertEquals("bell.mp3", text(row(0), R.id.row_ring_name));
        assertEquals(View.GONE, row(0).findViewById(R.id.default_lable).getVisibility());
        assertEquals("Classic.ogg", text(row(1), R.id.row_ring_name));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.default_lable).getVisibility());
        ImageView photo = row(1).findViewById(R.id.row_image);
        // With a null photo URI the row falls back to the bundled contact icon.
        assertEquals(R.drawable.icon_list_contact, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // "bo" matches "Bob" only when case is ignored, and it does not match "Ann".
        TestData.search(activity, "bo");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob", text(row(0), R.id.row_display_name));
    }

    @Test
    public void tapGivesTheContactTheSong() {
        start(new Intent(app, ChooseContactActivity.class).putExtra("musicclick", "musicclick").putExtra("musicpath", "file:///x/song.mp3"));
        // Position 1 is Bob.
        shadowOf(list).performItemClick(1);
        assertEquals("file:///x/song.mp3", Provider.updated.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        // The update's first selection argument is Bob's _id, "2".
        assertEquals("2", Provider.updateArgs[0]);
        assertEquals("Ringtone set for Bob", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSongTapPicksOneInContactMode() {
        start(null);
        shadowOf(list).performItemClick(0);
        // getNextStartedActivityForResult gives the intent the activity sent while waiting for a
        // result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AudioSelectionActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("contactclick", pick.getStringExtra("clickType"));
        // receiveResult delivers the picked song back under "musicpath", the same extra
        // AudioSelectionActivity returns in contact mode.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("musicpath", "content://media/external/audio/media/42"));
        assertEquals("content://media/external/audio/media/42", Provider.updated.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        // The song goes to Ann, the contact tapped before the pick.
        assertEquals("1", Provider.updateArgs[0]);
    }
}
