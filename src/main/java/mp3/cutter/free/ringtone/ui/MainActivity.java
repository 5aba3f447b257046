package mp3.cutter.free.ringtone.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mp3.cutter.free.ringtone.R;

/**
 * The start screen: one button for each of Select Audio, My Ringtones and Contacts.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnSelectAudio).setOnClickListener(new OpenListener(AudioSelectionActivity.class));
        findViewById(R.id.btnMyRingtones).setOnClickListener(new OpenListener(MyRingtoneActivity.class));
        findViewById(R.id.btnContacts).setOnClickListener(new OpenListener(ChooseContactActivity.class));
        if (savedInstanceState == null) {
            requestMissingPermissions();
        }
    }

    /**
     * Asks for what the screens read with: the music and files on storage, and the contacts.
     */
    private void requestMissingPermissions() {
        String storage = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : new String[]{storage, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    class OpenListener implements View.OnClickListener {
        final Class<?> screen;

        OpenListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
