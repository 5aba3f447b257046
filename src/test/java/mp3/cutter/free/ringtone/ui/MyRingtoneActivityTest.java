/*
 * Tests the saved-ringtones screen, which lists what sits in the output folder, using two songs of
 * known length made fresh for each test. The tests do not rely on row order and find rows by name
 * with indexOf. The screen keeps one static MediaPlayer for all rows. The tests follow it through
 * play, pause, resume, switching rows and a file that fails to load, and check that leaving the
 * screen clears it. The row tap and popup menu hand the file to the cutter, share, contacts and
 * set-as flows as a path, a file URI or intent data. Delete changes both the folder and the list.
 */
package mp3.cutter.free.ringtone.ui;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.TestData;

import static mp3.cutter.free.ringtone.TestData.idle;
import static mp3.cutter.free.ringtone.TestData.outputDir;
import static mp3.cutter.free.ringtone.TestData.popup;
import static mp3.cutter.free.ringtone.TestData.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    File first, second;
    /**
     * The controller is kept so a test can drive later lifecycle steps such as pause.
     */
    ActivityController<MyRingtoneActivity> controller;
    MyRingtoneActivity activity;

    @Before
    public void setUp() throws Exception {
        // The last argument sets the length the list shows: 125000 ms is 125 s, shown as "02:05".
        first = song(outputDir(), "alpha.mp3", new byte[16], 125000);
        // 3725000 ms is 3725 s, shown as "62:05", since minutes are not folded into hours.
        second = song(outputDir(), "beta.mp3", new byte[16], 3725000);
        // The player is static, so it is cleared here so that none from an earlier test carries
        // over.
        MyRingtoneActivity.mediaPlayer = null;
    }

    void start() {
        // setup() runs through resume, so the list is filled before any row is read.
        controller = Robolectric.buildActivity(MyRingtoneActivity.class).setup();
        activity = controller.get();
    }

    View row(int position) {
        return TestData.row(activity, R.id.allMusicRecycler_view, position);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    RecyclerView list() {
        return activity.findViewById(R.id.allMusicRecycler_view);
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Clicks the row's menu icon, then picks itemId from the menu that opens.
     */
    void openPopup(int position, int itemId) {
        row(position).findViewById(R.id.popup_menu).performClick();
        popup(itemId);
    }

    @Test
    public void listsTheOutputFolderWithLengths() {
        start();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("02:05", text(row(indexOf("alpha.mp3")), R.id.txtArtistTitle));
        assertEquals("62:05", text(row(indexOf("beta.mp3")), R.id.txtArtistTitle));
        // The path label names the Mp3CutterRingtone output folder.
        assertTrue(((TextView) activity.findViewById(R.id.txt_songpath)).getText().toString().contains("/Mp3CutterRingtone/"));
    }

    /**
     * The name must be listed, since the loop stops only on a match.
     */
    int indexOf(String name) {
        int i = 0;
        while (!text(row(i), R.id.txtSongTitle).equals(name)) {
            i++;
        }
        return i;
    }

    @Test
    public void missingFolderGivesAnEmptyList() {
        // The files are deleted before the folder, because File.delete cannot remove a folder that
        // still holds files.
        first.delete();
        second.delete();
        outputDir().delete();
        start();
        // An absent folder gives an empty list.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void playIconPlaysPausesAndSwitchesRows() {
        start();
        // With two rows, the other index is 1 - a.
        int a = indexOf("alpha.mp3"), b = 1 - a;
        row(a).findViewById(R.id.img_play).performClick();
        idle();
        assertTrue(MyRingtoneActivity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(a).findViewById(R.id.visualizer).getVisibility());
        // While a row is playing, its icon shows the pause drawable.
        assertEquals(R.drawable.ic_list_pause, shadowOf(((ImageView) row(a).findViewById(R.id.img_play)).getDrawable()).getCreatedFromResId());
        row(a).findViewById(R.id.img_play).performClick();
        // The paused player is kept so its state can be checked after the next click.
        android.media.MediaPlayer paused = MyRingtoneActivity.mediaPlayer;
        assertFalse(paused.isPlaying());
        row(a).findViewById(R.id.img_play).performClick();
        idle();
        // Resuming after a pause releases the paused player, which reaches END, and plays from a
        // new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        android.media.MediaPlayer playingFirst = MyRingtoneActivity.mediaPlayer;
        // Switching rows ends the old player, plays the second file and moves the visualizer to
        // the new row.
        row(b).findViewById(R.id.img_play).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playingFirst).getState());
        assertTrue(MyRingtoneActivity.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(second.getAbsolutePath()), shadowOf(MyRingtoneActivity.mediaPlayer).getDataSource());
        assertEquals(View.GONE, row(a).findViewById(R.id.visualizer).getVisibility());
        assertEquals(View.VISIBLE, row(b).findViewById(R.id.visualizer).getVisibility());
    }

    @Test
    public void aFileThatCannotBePlayedIsNotTakenAsPlaying() {
        // Setting alpha's path as the data source now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(first.getAbsolutePath()), new IOException("unreadable"));
        start();
        int a = indexOf("alpha.mp3"), b = 1 - a;
        row(a).findViewById(R.id.img_play).performClick();
        idle();
        // After alpha fails, the first click on beta must start it and the second must pause it,
        // leaving the player stopped.
        row(b).findViewById(R.id.img_play).performClick();
        idle();
        row(b).findViewById(R.id.img_play).performClick();
        idle();
        assertFalse(MyRingtoneActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void searchFiltersByNameAndEmptyRestores() {
        start();
        // "BET" finds "beta.mp3", so matching ignores case.
        TestData.search(activity, "BET");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("beta.mp3", text(row(0), R.id.txtSongTitle));
        TestData.search(activity, "");
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void tapOnRowOpensShareAndSet() {
        start();
        int a = indexOf("alpha.mp3");
        row(a).performClick();
        Intent intent = next();
        assertEquals(ShareAndSetActivity.class.getName(), intent.getComponent().getClassName());
        // The share screen gets both the plain path and a file URI, the same two extras
        // ShareAndSetActivity is opened with in its own tests.
        assertEquals(first.getAbsolutePath(), intent.getStringExtra("filepath"));
        assertEquals(Uri.fromFile(first).toString(), intent.getStringExtra("fileuri"));
    }

    @Test
    public void popupCutOpensTheCutter() {
        start();
        // Cutting passes the path as the intent's data, as the music list does.
        openPopup(indexOf("alpha.mp3"), R.id.popup_cut);
        Intent intent = next();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals(first.getAbsolutePath(), intent.getData().getPath());
        assertEquals(AudioCutterActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void popupPlayPlaysTheRow() {
        start();
        int b = 1 - indexOf("alpha.mp3");
        openPopup(b, R.id.popup_play);
        idle();
        assertTrue(MyRingtoneActivity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(b).findViewById(R.id.visualizer).getVisibility());
    }

    @Test
    public void popupContactsOpensContactsWithTheSong() {
        start();
        openPopup(indexOf("alpha.mp3"), R.id.popup_contacts);
        Intent intent = next();
        assertEquals(ChooseContactActivity.class.getName(), intent.getComponent().getClassName());
        // The "musicclick" extra puts ChooseContactActivity in tap mode, where a tap gives the
        // song in "musicpath" to the contact.
        assertEquals("musicclick", intent.getStringExtra("musicclick"));
        assertEquals(Uri.fromFile(first).toString(), intent.getStringExtra("musicpath"));
    }

    @Test
    public void popupSetAsSetsTheDefaultsOrAsksForTheGrant() {
        start();
        int a = indexOf("alpha.mp3");
        // Dialog item i maps to types[i] and toasts[i]: ringtone, alarm, then notification.
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        String[] toasts = {"Success Set Default Ringtone", "Success Set Default Alarmtone", "Success Set Default Notification"};
        for (int i = 0; i < 3; i++) {
            openPopup(a, R.id.popup_setas);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            // The choice takes effect only once the positive button is pressed.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(Uri.fromFile(first), RingtoneManager.getActualDefaultRingtoneUri(app, types[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Refusing the write-settings app op for this package makes the next set-as ask for the
        // grant.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        openPopup(a, R.id.popup_setas);
        // With the grant refused, picking an item already opens the system grant screen, before
        // any confirm button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void popupDeleteRemovesFileAndRowOnlyOnYes() {
        start();
        int a = indexOf("alpha.mp3");
        openPopup(a, R.id.popup_delete);
        // The negative button leaves both the file and its row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.exists());
        assertEquals(2, list().getAdapter().getItemCount());
        openPopup(a, R.id.popup_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(first.exists());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("beta.mp3", text(row(0), R.id.txtSongTitle));
        assertEquals("Delete Successfully.", ShadowToast.getTextOfLatestToast());
        // An empty search still shows one row, so the deleted file was also dropped from the full
        // list that the search restores from.
        TestData.search(activity, "");
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void aFolderListsWithoutALengthAndARefusedDeleteKeepsItsRow() throws Exception {
        File folder = new File(outputDir(), "gamma");
        // The folder holds a file and is listed as a third row beside the two songs.
        song(folder, "inner.mp3", new byte[16], 1000);
        start();
        int g = indexOf("gamma");
        // A folder has no length and shows as "00:00".
        assertEquals("00:00", text(row(g), R.id.txtArtistTitle));
        openPopup(g, R.id.popup_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the non-empty folder is expected to fail, so the folder and its row stay and an
        // error toast shows.
        assertTrue(folder.exists());
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Could not delete the file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upFinishesAndLeavingStopsPlayback() {
        start();
        row(0).findViewById(R.id.img_play).performClick();
        idle();
        // Pausing the screen releases playback and clears the static player.
        controller.pause();
        assertNull(MyRingtoneActivity.mediaPlayer);
        // The Up item, android.R.id.home, finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
