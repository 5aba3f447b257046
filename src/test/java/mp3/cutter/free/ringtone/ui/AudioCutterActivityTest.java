/*
 * Drives the cutter screen end to end under Robolectric. mp3 builds a file of numbered frames,
 * open writes 100 of them to app storage and launches the activity with an edit intent for that
 * path, and save types a start and an end in seconds and presses Save. The tests then read the
 * output folder and the latest toast to see which whole frames were kept and which ranges are
 * refused. They also call the static tag-size, frame-length and duration helpers directly.
 */
package mp3.cutter.free.ringtone.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.TestData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AudioCutterActivityTest {
    /** MPEG 1 Layer III, 128 kbps, 44100 Hz: 417 bytes and 1152 samples a frame. */
    static final byte[] HEADER = {(byte) 0xff, (byte) 0xfb, (byte) 0x90, 0};
    Application app = RuntimeEnvironment.getApplication();

    /** An ID3v2 tag of 20 bytes, then frames whose 5th byte is the frame's number. */
    static byte[] mp3(int frames) {
        // The 10-byte tag header declares a 20-byte body, so the first frame starts at offset 30
        // and frame i starts at 30 + i × 417.
        byte[] data = new byte[30 + frames * 417];
        System.arraycopy(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20}, 0, data, 0, 10);
        for (int i = 0; i < frames; i++) {
            System.arraycopy(HEADER, 0, data, 30 + i * 417, 4);
            // Offset 34 + i × 417 is byte 4 of frame i, which the tests read back to tell which
            // frames were kept. The byte cast keeps i exact only up to 127.
            data[34 + i * 417] = (byte) i;
        }
        return data;
    }

    AudioCutterActivity open() throws Exception {
        // The file name is what the screen later shows as the song name.
        File song = new File(app.getFilesDir(), "tone.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(mp3(100));
        }
        // The intent's data is the bare absolute path, with no scheme.
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(song.getAbsolutePath()));
        // setup() takes the activity through create, start and resume, so its views are ready to
        // find and click.
        return Robolectric.buildActivity(AudioCutterActivity.class, intent).setup().get();
    }

    void save(AudioCutterActivity activity, String start, String end) {
        ((EditText) activity.findViewById(R.id.edtStart)).setText(start);
        ((EditText) activity.findViewById(R.id.edtEnd)).setText(end);
        activity.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void savesTheWholeFramesBetweenStartAndEnd() throws Exception {
        AudioCutterActivity activity = open();
        assertEquals("tone.mp3", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());
        // 100 frames × 1152 / 44100 s ≈ 2.612 s, shown to one decimal as "2.6 s".
        assertEquals("2.6 s", ((TextView) activity.findViewById(R.id.txtDuration)).getText().toString());
        save(activity, "1", "2");
        File[] saved = TestData.outputDir().listFiles();
        assertEquals(1, saved.length);
        // Frame i spans i × 0.026122 s to (i + 1) × 0.026122 s. Frame 38 starts at 0.9927 s, which
        // is too early, and frame 76 ends at 2.0114 s, which is too late.
        byte[] cut = Files.readAllBytes(saved[0].toPath());
        // Frames 39 to 75 start at or after 1 s and end by 2 s.
        assertEquals(37 * 417, cut.length);
        // Bytes 4 of the first and last kept frames carry 39 and 75. With the length being exactly
        // 37 frames and the file opening on a frame header, no tag bytes were copied.
        assertEquals(39, cut[4]);
        assertEquals(75, cut[36 * 417 + 4]);
        assertArrayEquals(HEADER, Arrays.copyOf(cut, 4));
        assertEquals("Saved " + saved[0].getName(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesEmptyOrOutOfOrderOrTooLongRanges() throws Exception {
        AudioCutterActivity activity = open();
        // The cases are an empty start, an end equal to the start, and an end at 3 s, past the 2.6
        // s song.
        String[][] inputs = {{"", "2"}, {"2", "2"}, {"1", "3"}};
        for (String[] input : inputs) {
            // Resetting means the toast read back comes from this attempt alone.
            ShadowToast.reset();
            save(activity, input[0], input[1]);
            assertEquals(input[0].isEmpty() ? "Enter a start and an end" : "The end must come after the start and within the song", ShadowToast.getTextOfLatestToast());
        }
        // File.listFiles gives null, not an empty array, when the folder is absent, so no refused
        // attempt created the output folder.
        assertNull(TestData.outputDir().listFiles());
    }

    @Test
    public void frameRules() {
        // The syncsafe size bytes 0, 0, 1, 1 give 1 × 128 + 1 = 129. Flag 0x10 adds a 10-byte
        // footer to the 10-byte header.
        byte[] tagWithFooter = {'I', 'D', '3', 4, 0, 0x10, 0, 0, 1, 1};
        assertEquals(10 + 129 + 10, AudioCutterActivity.id3Size(tagWithFooter));
        // Without the "ID3" mark the size is 0.
        assertEquals(0, AudioCutterActivity.id3Size(HEADER));
        // MPEG 2 Layer III, 64 kbps, 22050 Hz, padded.
        byte[] mpeg2 = {(byte) 0xff, (byte) 0xf3, (byte) 0x82, 0};
        // In int arithmetic 72000 × 64 / 22050 = 208, and the padding byte makes it 209. MPEG 2
        // frames hold 576 samples, half of MPEG 1's 1152.
        assertEquals(72000 * 64 / 22050 + 1, AudioCutterActivity.frameLength(mpeg2, 0));
        assertEquals(576.0 / 22050, AudioCutterActivity.frameSeconds(mpeg2, 0), 1e-9);
        assertEquals(417, AudioCutterActivity.frameLength(HEADER, 0));
        byte[] layer2 = {(byte) 0xff, (byte) 0xfd, (byte) 0x90, 0};
        // Zero marks a header that frameLength does not size, as with the two named here.
        assertEquals(0, AudioCutterActivity.frameLength(layer2, 0));
        byte[] freeBitrate = {(byte) 0xff, (byte) 0xfb, 0x00, 0};
        assertEquals(0, AudioCutterActivity.frameLength(freeBitrate, 0));
        // With a null target the expected result is still the length of all 10 frames: 10 × 1152 /
        // 44100 ≈ 0.2612 s.
        assertEquals(10 * 1152.0 / 44100, AudioCutterActivity.copyFrames(mp3(10), 0, 0, null), 1e-9);
    }
}
