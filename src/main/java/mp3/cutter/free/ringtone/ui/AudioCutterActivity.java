package mp3.cutter.free.ringtone.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;

import mp3.cutter.free.ringtone.R;

/**
 * Cuts the song whose path is the intent's data: the MPEG audio frames between a start and an end
 * (in seconds) are written as a new MP3 into Mp3CutterRingtone/.
 */
public class AudioCutterActivity extends AppCompatActivity implements View.OnClickListener {
    static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, {}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    File songFile;
    byte[] songData;
    double songSeconds;
    EditText startText, endText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_cutter);
        this.startText = (EditText) findViewById(R.id.edtStart);
        this.endText = (EditText) findViewById(R.id.edtEnd);
        findViewById(R.id.btnSave).setOnClickListener(this);
        this.songFile = new File(getIntent().getData().getPath());
        try {
            this.songData = Files.readAllBytes(this.songFile.toPath());
            this.songSeconds = copyFrames(this.songData, 0, 0, null);
        } catch (IOException e) {
            Toast.makeText(this, "Cannot read " + this.songFile.getName(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.txtSongName)).setText(this.songFile.getName());
        ((TextView) findViewById(R.id.txtDuration)).setText(String.format(Locale.US, "%.1f s", this.songSeconds));
    }

    @Override
    public void onClick(View view) {
        String start = this.startText.getText().toString().trim(), end = this.endText.getText().toString().trim();
        if (start.isEmpty() || end.isEmpty()) {
            Toast.makeText(this, "Enter a start and an end", Toast.LENGTH_LONG).show();
            return;
        }
        double startSeconds = Double.parseDouble(start), endSeconds = Double.parseDouble(end);
        if (endSeconds <= startSeconds || endSeconds > this.songSeconds) {
            Toast.makeText(this, "The end must come after the start and within the song", Toast.LENGTH_LONG).show();
            return;
        }
        File outputDir = new File(Environment.getExternalStorageDirectory() + "/Mp3CutterRingtone/");
        String name = this.songFile.getName().replaceFirst("\\.[^.]*$", "");
        File output = new File(outputDir, name + "_" + System.currentTimeMillis() + ".mp3");
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        copyFrames(this.songData, startSeconds, endSeconds, frames);
        outputDir.mkdirs();
        try (OutputStream out = new FileOutputStream(output)) {
            frames.writeTo(out);
            Toast.makeText(this, "Saved " + output.getName(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Cannot save " + output.getName(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Walks the MPEG audio frames of data, after an ID3v2 tag if there is one, and writes to out
     * (when it is not null) each whole frame that lies between start and end seconds. Returns the
     * length of all frames in seconds.
     */
    static double copyFrames(byte[] data, double start, double end, ByteArrayOutputStream out) {
        double seconds = 0;
        int i = id3Size(data);
        while (i < data.length) {
            int length = frameLength(data, i);
            if (length == 0 || i + length > data.length) {
                i++;
                continue;
            }
            double next = seconds + frameSeconds(data, i);
            if (out != null && seconds >= start && next <= end) {
                out.write(data, i, length);
            }
            seconds = next;
            i += length;
        }
        return seconds;
    }

    /**
     * Bytes taken by an ID3v2 tag at the start of data (header, syncsafe size, footer), or 0.
     */
    static int id3Size(byte[] data) {
        if (data.length < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return 0;
        }
        int size = (data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f);
        return 10 + size + ((data[5] & 0x10) != 0 ? 10 : 0);
    }

    /**
     * Length in bytes of the MPEG Layer III frame whose header starts at i, or 0 if none does.
     */
    static int frameLength(byte[] data, int i) {
        if (i + 4 > data.length || (data[i] & 0xff) != 0xff || (data[i + 1] & 0xe6) != 0xe2) {
            return 0;
        }
        int version = (data[i + 1] >> 3) & 3, bitrate = (data[i + 2] >> 4) & 15, rate = (data[i + 2] >> 2) & 3;
        if (version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
            return 0;
        }
        int kbps = version == 3 ? MPEG1_KBPS[bitrate] : MPEG2_KBPS[bitrate];
        return (version == 3 ? 144000 : 72000) * kbps / SAMPLE_RATES[version][rate] + ((data[i + 2] >> 1) & 1);
    }

    /**
     * Play time of the frame at i: 1152 samples in MPEG 1, 576 in MPEG 2 and 2.5.
     */
    static double frameSeconds(byte[] data, int i) {
        int version = (data[i + 1] >> 3) & 3;
        return (version == 3 ? 1152.0 : 576.0) / SAMPLE_RATES[version][(data[i + 2] >> 2) & 3];
    }
}
