/*
 * No handler of the delete dialog; it does nothing, since pressing the button already closes the
 * dialog.
 */
package mp3.cutter.free.ringtone.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(PopupMenuItemListener songPopupClickListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
