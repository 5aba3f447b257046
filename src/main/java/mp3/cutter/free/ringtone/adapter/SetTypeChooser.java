/*
 * Handles a pick in the set-as dialog, where indexes 0, 1 and 2 mean ringtone, alarm and
 * notification, in the order of the adapter's setAsOptions. Each branch builds a media URI for the
 * song at the menu's position and then chooses a path by platform level. Below API 23 it shows a
 * confirm dialog with a legacy listener. From API 23 it shows a confirm dialog with the regular
 * listener only when Settings.System.canWrite allows it; otherwise it opens the system screen
 * where the user can grant this package write-settings access. The set-as dialog is then
 * dismissed.
 */
package mp3.cutter.free.ringtone.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;

import mp3.cutter.free.ringtone.R;

class SetTypeChooser implements DialogInterface.OnClickListener {
    final MenuItemClickListener menuItemClickListener;

    SetTypeChooser(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * i is the index of the tapped entry in the single-choice list.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        SongListAdapter adapter = this.menuItemClickListener.menuClickListener.adapter;
        if (i == 0) {
            // Resolved at the moment of the pick from the adapter's current songs list.
            Uri uri = adapter.getSongUri(this.menuItemClickListener.menuClickListener.position);
            Spanned spanned;
            // From API 24 fromHtml takes a mode flag, and older levels use the one-argument form;
            // both render the same colored title text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml("<font color='#ff395b'>Set Ringtone</font>", Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml("<font color='#ff395b'>Set Ringtone</font>");
            }
            // Below API 23 there is no runtime write-settings check, so the confirm dialog is
            // shown straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // setCancelable(false) means this dialog closes only through its yes or no button.
                new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(spanned).setMessage(R.string.set_default_ringtone)
                        .setPositiveButton(R.string.alert_yes_button, new RingtoneConfirmLegacyListener(this, uri))
                        .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                            // The negative button only closes the dialog.
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }).setCancelable(false).show();
            } else if (Settings.System.canWrite(adapter.context)) {
                // canWrite exists from API 23 and is only reached there. True means the app may
                // change the default sound now.
                new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(spanned).setMessage(R.string.set_default_ringtone)
                        .setPositiveButton(R.string.alert_yes_button, new RingtoneConfirmListener(this, uri))
                        .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }).setCancelable(false).show();
            } else {
                // Ask the user to allow this app to modify system settings.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: data URI points the settings screen at this app's own entry.
                // Nothing is set on this path, so the user must pick the option again after
                // granting.
                intent.setData(Uri.parse("package:" + adapter.context.getPackageName()));
                // NEW_TASK lets the settings screen start even when the adapter's context is not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }
        } else if (i == 1) {
            // Same three-way path as the ringtone branch, with the alarm title, message and
            // listeners.
            Uri uri = adapter.getSongUri(this.menuItemClickListener.menuClickListener.position);
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml("<font color='#ff395b'>Set Alarm</font>", Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml("<font color='#ff395b'>Set Alarm</font>");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(spanned).setMessage(R.string.set_default_alarm)
                        .setPositiveButton(R.string.alert_yes_button, new AlarmConfirmLegacyListener(this, uri))
                        .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }).setCancelable(false).show();
            } else if (Settings.System.canWrite(adapter.context)) {
                new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(spanned).setMessage(R.string.set_default_alarm)
                        .setPositiveButton(R.string.alert_yes_button, new AlarmConfirmListener(this, uri))
                        .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }).setCancelable(false).show();
            } else {
                // Without the grant, the alarm is not set on this pass; only the settings screen
                // opens.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + adapter.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }
        } else if (i == 2) {
            // Same three-way path again, with the notification title, message and listeners.
            Uri uri = adapter.getSongUri(this.menuItemClickListener.menuClickListener.position);
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml("<font color='#ff395b'>Set Notification</font>", Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml("<font color='#ff395b'>Set Notification</font>");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(spanned).setMessage(R.string.set_default_notification)
                        .setPositiveButton(R.string.alert_yes_button, new NotificationConfirmLegacyListener(this, uri))
                        .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }).setCancelable(false).show();
            } else if (Settings.System.canWrite(adapter.context)) {
                new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(spanned).setMessage(R.string.set_default_notification)
                        .setPositiveButton(R.string.alert_yes_button, new NotificationConfirmListener(this, uri))
                        .setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }).setCancelable(false).show();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + adapter.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }
        }
        // Runs after every index, including one with no branch. Any confirm dialog or settings
        // screen has already been opened above.
        this.menuItemClickListener.menuClickListener.adapter.alertDialog.dismiss();
    }
}
