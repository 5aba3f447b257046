package mp3.cutter.free.ringtone.ui;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import mp3.cutter.free.ringtone.R;

/**
 * Shares a saved file ("filepath", "fileuri") or makes it the default ringtone, alarm or
 * notification sound.
 */
public class ShareAndSetActivity extends AppCompatActivity implements View.OnClickListener {
    Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_and_set);
        this.fileUri = Uri.parse(getIntent().getStringExtra("fileuri"));
        ((TextView) findViewById(R.id.txtFileName)).setText(new File(getIntent().getStringExtra("filepath")).getName());
        for (int id : new int[]{R.id.btnShare, R.id.btnRingtone, R.id.btnAlarm, R.id.btnNotification}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");
            share.putExtra(Intent.EXTRA_STREAM, this.fileUri);
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            Intent grant = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            grant.setData(Uri.parse("package:" + getPackageName()));
            startActivity(grant);
        } else if (id == R.id.btnRingtone) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, this.fileUri);
            Toast.makeText(this, "Success Set Default Ringtone", Toast.LENGTH_LONG).show();
        } else if (id == R.id.btnAlarm) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, this.fileUri);
            Toast.makeText(this, "Success Set Default Alarmtone", Toast.LENGTH_LONG).show();
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, this.fileUri);
            Toast.makeText(this, "Success Set Default Notification", Toast.LENGTH_LONG).show();
        }
    }
}
