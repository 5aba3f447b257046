/*
 * Reacts to a pick in the set-as list and asks for confirmation before writing the selected song
 * as a system default sound. The index maps to ringtone, alarm or notification. Each case builds a
 * file URI from the song path and a red title, then picks one of three routes by platform level
 * and write-settings access. The Yes handlers it attaches do the actual write. The list dialog
 * stored on the adapter is dismissed at the end of every pick.
 */
package mp3.cutter.free.ringtone.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;

import java.io.File;

import mp3.cutter.free.ringtone.R;

class SetAsChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Gives the handlers it creates their way back to the adapter's context, songs and bind-time
     * position.
     */
    final PopupMenuItemListener menuListener;

    SetAsChoiceListener(PopupMenuItemListener listener) {
        menuListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent;
        android.app.AlertDialog.Builder builder;
        // i is the index in the adapter's setAsOptions: 0 Ringtone, 1 Alarm, 2 Notification. Any
        // other index only dismisses the list.
        switch (i) {
            case 0:
                File newSoundFile = new File(menuListener.songClick.adapter.songs.get(menuListener.songClick.position).getSongUrl());
                Uri mUri = Uri.fromFile(newSoundFile);
                Spanned title;
                // On Android N and later the flagged fromHtml is used; the older form serves lower
                // levels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    title = Html.fromHtml("<font color='#ff395b'>Set Ringtone</font>", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    title = Html.fromHtml("<font color='#ff395b'>Set Rigtone</font>");
                }
                // Settings.System.canWrite exists only from Android M, so the below-M test must
                // come first; below M no grant is checked.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Below Android M the Yes handler writes the default with no write-settings
                    // check.
                    builder = new android.app.AlertDialog.Builder(menuListener.songClick.adapter.context, R.style.AppCompatAlertDialogStyle)
                            .setTitle(title)
                            .setMessage(R.string.set_default_ringtone)
                            .setPositiveButton(R.string.alert_yes_button, new RingtoneSetLegacyListener(this,mUri))
                            .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setCancelable(false);
                    builder.show();

                } else if (Settings.System.canWrite(menuListener.songClick.adapter.context)) {

                    // On Android M or later with write access already granted, the same dialog
                    // appears with the non-legacy Yes handler.
                    builder = new android.app.AlertDialog.Builder(menuListener.songClick.adapter.context, R.style.AppCompatAlertDialogStyle)
                            .setTitle(title)
                            .setMessage(R.string.set_default_ringtone)
                            .setPositiveButton(R.string.alert_yes_button, new RingtoneSetListener(this, mUri))
                            .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setCancelable(false);
                    builder.show();
                } else {

                    // Without the grant, the system page where the user allows this app to modify
                    // settings opens instead. No confirmation is shown, so the user must pick
                    // again after granting.
                    intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package: URI points that page at this app.
                    intent.setData(Uri.parse("package:" + menuListener.songClick.adapter.context.getPackageName()));
                    // NEW_TASK lets the start work when the adapter's context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    menuListener.songClick.adapter.context.startActivity(intent);
                }

                break;
            case 1:
                // newSoundFile, mUri and title were declared in case 0 but share the switch's
                // scope, so this case assigns them before use.
                newSoundFile = new File(menuListener.songClick.adapter.songs.get(menuListener.songClick.position).getSongUrl());
                mUri = Uri.fromFile(newSoundFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    title = Html.fromHtml("<font color='#ff395b'>Set Alarm</font>", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    title = Html.fromHtml("<font color='#ff395b'>Set Alarm</font>");
                }

                // Same three routes as the ringtone case, with the alarm message and alarm
                // handlers.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    builder = new android.app.AlertDialog.Builder(menuListener.songClick.adapter.context, R.style.AppCompatAlertDialogStyle)
                            .setTitle(title)
                            .setMessage(R.string.set_default_alarm)
                            .setPositiveButton(R.string.alert_yes_button, new AlarmSetLegacyListener(this, mUri))
                            .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setCancelable(false);
                    builder.show();

                } else if (Settings.System.canWrite(menuListener.songClick.adapter.context)) {
                    builder = new android.app.AlertDialog.Builder(menuListener.songClick.adapter.context, R.style.AppCompatAlertDialogStyle)
                            .setTitle(title)
                            .setMessage(R.string.set_default_alarm)
                            .setPositiveButton(R.string.alert_yes_button, new AlarmSetListener(this, mUri))
                            .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setCancelable(false);
                    builder.show();
                } else {
                    // Example: on Android 9 without the grant, choosing Alarm (i = 1) opens the
                    // settings page and closes the list; no alarm is set.
                    intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + menuListener.songClick.adapter.context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    menuListener.songClick.adapter.context.startActivity(intent);
                }

                break;
            case 2:
                // The notification case takes the same steps, with the notification message and
                // handlers.
                newSoundFile = new File(menuListener.songClick.adapter.songs.get(menuListener.songClick.position).getSongUrl());
                mUri = Uri.fromFile(newSoundFile);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    title = Html.fromHtml("<font color='#ff395b'>Set Notification</font>", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    title = Html.fromHtml("<font color='#ff395b'>Set Notification</font>");
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    builder = new android.app.AlertDialog.Builder(menuListener.songClick.adapter.context, R.style.AppCompatAlertDialogStyle)
                            .setTitle(title)
                            .setMessage(R.string.set_default_notification)
                            .setPositiveButton(R.string.alert_yes_button, new NotificationSetLegacyListener(this, mUri))
                            .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setCancelable(false);
                    builder.show();

                } else if (Settings.System.canWrite(menuListener.songClick.adapter.context)) {

                    // On Android M or later with the grant, the Yes handler writes the
                    // notification default.
                    builder = new android.app.AlertDialog.Builder(menuListener.songClick.adapter.context, R.style.AppCompatAlertDialogStyle)
                            .setTitle(title)
                            .setMessage(R.string.set_default_notification)
                            .setPositiveButton(R.string.alert_yes_button, new NotificationSetListener(this, mUri))
                            .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setCancelable(false);
                    builder.show();
                } else {

                    // Without the grant, the write-settings page opens and nothing is set for this
                    // pick.
                    intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + menuListener.songClick.adapter.context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    menuListener.songClick.adapter.context.startActivity(intent);
                }

                break;
            default:
                break;
        }

        // Runs after every case, including default, so the list closes whether a confirmation, the
        // settings page or nothing followed.
        menuListener.songClick.adapter.dialog.dismiss();
    }
}
