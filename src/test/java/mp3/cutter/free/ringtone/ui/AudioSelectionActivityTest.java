/*
 * Exercises the music list screen against a fake media provider holding two rows, one backed by a
 * real file and one by a path that does not exist. Each test starts the activity with an optional
 * intent and reads rows through TestData.row. The tests check the search filter, the shared static
 * player, the intents started from a row tap or its popup menu, and the contact-picking mode. That
 * mode returns the choice as a result instead of offering the menu. Rows hand on two forms of the
 * song: cutting uses the file path as intent data, while the contact and set-as actions use the
 * content URI ending in the row's _id.
 */
package mp3.cutter.free.ringtone.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.TestData;
import mp3.cutter.free.ringtone.TestData.Provider;

import static mp3.cutter.free.ringtone.TestData.idle;
import static mp3.cutter.free.ringtone.TestData.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioSelectionActivityTest {
    /**
     * The trailing 42 matches the _id of the first provider row.
     */
    static final String SONG_URI = "content://media/external/audio/media/42";
    Application app = RuntimeEnvironment.getApplication();
    File song;
    AudioSelectionActivity activity;

    @Before
    public void setUp() throws Exception {
        // The columns are listed in the order the rows below fill them.
        Provider.serve("media", "_id", "title", "artist", "_data");
        // The returned file becomes the _data column of row 42, so the cutter receives a path that
        // exists.
        song = TestData.song(app.getFilesDir(), "rock.mp3", new byte[16], 30000);
        Provider.rows.add(new Object[]{42, "Rock Anthem", "The Band", song.getAbsolutePath()});
        // This row's path does not exist; it only needs to be listed and searchable.
        Provider.rows.add(new Object[]{7, "Jazz Night", "Trio", "/music/jazz.mp3"});
    }

    void start(Intent intent) {
        activity = Robolectric.buildActivity(AudioSelectionActivity.class, intent).setup().get();
    }

    View row(int position) {
        return TestData.row(activity, R.id.allMusicRecycler_view, position);
    }

    @Test
    public void listsMusicFromMediaStoreWithSearch() {
        // A null intent starts the screen in its normal mode, with popup menus.
        start(null);
        assertEquals("Rock Anthem", ((TextView) row(0).findViewById(R.id.txtSongTitle)).getText().toString());
        assertEquals("Trio", ((TextView) row(1).findViewById(R.id.txtArtistTitle)).getText().toString());
        // "jazz" matches "Jazz Night" despite the case difference, leaving one row. The empty
        // query brings back both rows.
        TestData.search(activity, "jazz");
        RecyclerView list = activity.findViewById(R.id.allMusicRecycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        TestData.search(activity, "");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void playIconPlaysAndPauses() {
        start(null);
        row(0).findViewById(R.id.img_play).performClick();
        // idle runs the main looper so queued playback work finishes before the player is checked.
        idle();
        // mediaPlayer is static and shared by every row.
        assertTrue(AudioSelectionActivity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.visualizer).getVisibility());
        row(0).findViewById(R.id.img_play).performClick();
        assertFalse(AudioSelectionActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void tapOnRowOpensTheCutter() {
        start(null);
        row(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals(song.getAbsolutePath(), intent.getData().getPath());
        assertEquals(AudioCutterActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void popupCutsPlaysGivesToContactsAndSetsAsRingtone() {
        start(null);
        // The menu is opened again before each choice.
        row(0).findViewById(R.id.popup_menu).performClick();
        popup(R.id.popup_cut);
        assertEquals(song.getAbsolutePath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        row(0).findViewById(R.id.popup_menu).performClick();
        // Play starts no activity, so the next intent read after it is the one from Contacts.
        popup(R.id.popup_play);
        idle();
        assertTrue(AudioSelectionActivity.mediaPlayer.isPlaying());
        row(0).findViewById(R.id.popup_menu).performClick();
        popup(R.id.popup_contacts);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), intent.getComponent().getClassName());
        // Contacts receives the content URI under "musicpath", the extra ChooseContactActivity
        // takes in its tap mode.
        assertEquals(SONG_URI, intent.getStringExtra("musicpath"));
        row(0).findViewById(R.id.popup_menu).performClick();
        popup(R.id.popup_setas);
        // Item 0 of the set-as list is the ringtone, confirmed by the positive button. The new
        // default ringtone must equal the row's content URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SONG_URI, String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));
    }

    @Test
    public void contactModeHidesMenuAndHandsTheSongBack() {
        // "contactclick" is the clickType that ChooseContactActivity sends when it asks for a
        // song.
        start(new Intent(app, AudioSelectionActivity.class).putExtra("clickType", "contactclick"));
        assertEquals(View.GONE, row(0).findViewById(R.id.popup_menu).getVisibility());
        row(0).performClick();
        // In this mode a tap finishes with RESULT_OK and the content URI instead of launching the
        // cutter.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(SONG_URI, shadowOf(activity).getResultIntent().getStringExtra("musicpath"));
    }
}
