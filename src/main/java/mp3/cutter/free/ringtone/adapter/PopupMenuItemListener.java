/*
 * Handles a pick from a song row's popup menu, acting on the song at the row click's bind-time
 * position in the adapter's shown list. Cut and contacts start other screens with the song path,
 * and play hands the song to the activity's play listener. Set-as and delete open dialogs whose
 * handlers reach the adapter back through songClick. Each branch returns false.
 */
package mp3.cutter.free.ringtone.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.io.File;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.ui.AudioCutterActivity;
import mp3.cutter.free.ringtone.ui.ChooseContactActivity;
import mp3.cutter.free.ringtone.ui.MyRingtoneActivity;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final SongPopupClickListener songClick;

    PopupMenuItemListener(SongPopupClickListener clk) {
        songClick = clk;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {

            case R.id.popup_cut:
                // The raw song path is parsed as the intent data, and setClassName pins the intent
                // to the cutter screen in this app's own package.
                intent = new Intent(Intent.ACTION_EDIT, Uri.parse(songClick.adapter.songs.get(songClick.position).getSongUrl()));
                intent.setClassName(songClick.adapter.context.getPackageName(), AudioCutterActivity.class.getCanonicalName());
                songClick.adapter.context.startActivity(intent);
                return false;

            case R.id.popup_play:
                // The play listener is read from the activity's static field at click time, as the
                // row's own play button also does.
                songClick.adapter.playListener = MyRingtoneActivity.playListener;
                songClick.adapter.playListener.play(songClick.position, songClick.adapter.songs.get(songClick.position).getSongUrl());
                songClick.adapter.playingPosition = String.valueOf(songClick.position);
                // The list is redrawn 500 ms later, since a row shows the pause icon only while
                // the activity's player reports it is playing.
                new Handler().postDelayed(new RefreshListRunnable(this), 500);

                return false;

            case R.id.popup_contacts:

                intent = new Intent(songClick.adapter.context, ChooseContactActivity.class);
                intent.putExtra("musicclick", "musicclick");
                File file = new File(songClick.adapter.songs.get(songClick.position).getSongUrl());
                intent.putExtra("musicpath", String.valueOf(Uri.fromFile(file)));
                songClick.adapter.context.startActivity(intent);

                return false;

            case R.id.popup_setas:

                AlertDialog.Builder builder = new AlertDialog.Builder(songClick.adapter.context);
                builder.setTitle("Set as");
                // -1 leaves no option checked; options 0, 1 and 2 map to ringtone, alarm and
                // notification in SetAsChoiceListener.
                builder.setSingleChoiceItems(songClick.adapter.setAsOptions, -1, new SetAsChoiceListener(this));
                // The dialog is kept on the adapter so SetAsChoiceListener can dismiss it after a
                // choice.
                songClick.adapter.dialog = builder.create();
                songClick.adapter.dialog.show();
                return false;

            case R.id.popup_delete:
                Spanned title;
                // From Android N the one-argument fromHtml is deprecated, so the mode flag is
                // passed there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    title = Html.fromHtml("<font color='#ff395b'>Delete File</font>", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    title = Html.fromHtml("<font color='#ff395b'>Delete File</font>");
                }

                // Not cancelable, so the dialog closes only through Yes, which deletes, or No,
                // which does nothing.
                android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(songClick.adapter.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(title)
                        .setMessage(R.string.set_delete_msg)
                        .setPositiveButton(R.string.alert_yes_button, new DeleteConfirmListener(this))
                        .setNegativeButton(R.string.alert_no_button, new CancelDialogListener(this))
                        .setCancelable(false);
                builder1.show();
                return false;

            default:
                return false;
        }
    }


}
