/*
 * Feeds a list view of contacts, showing each contact's name, ringtone title and photo, and
 * narrows the list by a name query. Two lists are kept. contacts is the caller's list; the
 * ArrayAdapter displays it and filter rewrites it in place. allContacts is a copy taken at
 * construction, and filter matches against it. When a contact has no ringtone, getView falls back
 * to the precomputed default ringtone title; when it has no photo, it shows a stock icon.
 */
package mp3.cutter.free.ringtone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.model.ContactsModel;
import mp3.cutter.free.ringtone.utils.AppUtils;

public class ContactListAdapter extends ArrayAdapter<ContactsModel> {
    /**
     * A snapshot of the constructor's list, so every filter starts from the full set no matter
     * what the shown list currently holds.
     */
    ArrayList<ContactsModel> allContacts;
    CircleImageView contactImage;
    Context context;
    /**
     * The same list object passed to super, so clearing and refilling it changes what the
     * ArrayAdapter shows, and the caller's list changes with it.
     */
    ArrayList<ContactsModel> contacts;
    String defaultRingtoneTitle;

    /**
     * Loads the image at the given URI string through the content resolver. It returns null for a
     * null string or when reading fails, and getView then uses the stock icon.
     */
    public static final Bitmap loadBitmap(Context context, String str) {
        if (str == null) {
            return null;
        }
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(str));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ContactListAdapter(Context context, ArrayList<ContactsModel> arrayList) {
        super(context, 0, arrayList);
        this.context = context;
        this.contacts = arrayList;
        this.allContacts = new ArrayList<>();
        this.allContacts.addAll(arrayList);
        // The default ringtone title is read once here. It is shown for
        // every contact without its own ringtone and is not refreshed if the default changes
        // later.
        this.defaultRingtoneTitle = RingtoneManager.getRingtone(this.context, RingtoneManager.getActualDefaultRingtoneUri(this.context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE)).getTitle(this.context);
    }

    /**
     * Case-insensitive substring match on the name in the default locale; for example, the query
     * "an" keeps "Anna" and "Dan". An empty query restores all contacts.
     */
    public void filter(String str) {
        str = str.toLowerCase(Locale.getDefault());
        this.contacts.clear();
        if (str.length() == 0) {
            this.contacts.addAll(this.allContacts);
        } else {
            Iterator<ContactsModel> it = this.allContacts.iterator();
            while (it.hasNext()) {
                ContactsModel contactsModel = it.next();
                if (contactsModel.getName().toLowerCase(Locale.getDefault()).contains(str)) {
                    this.contacts.add(contactsModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContactsModel contactsModel;
        try {
            // An out-of-range position makes getItem throw; the failure is logged and null is
            // returned for that row.
            contactsModel = getItem(i);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.contact_row, viewGroup, false);
            }
            TextView nameText = (TextView) view.findViewById(R.id.row_display_name);
            TextView defaultLabel = (TextView) view.findViewById(R.id.default_lable);
            TextView ringtoneText = (TextView) view.findViewById(R.id.row_ring_name);
            // The field is overwritten on each bind, so it refers to the image of the most
            // recently bound row.
            this.contactImage = (CircleImageView) view.findViewById(R.id.row_image);
            nameText.setText(contactsModel.name);
            // A contact with its own ringtone shows that title and hides the default label.
            // Otherwise the default title is shown with the label visible.
            if (contactsModel.ringtone != null) {
                ringtoneText.setText(AppUtils.getRingtoneTitle(Uri.parse(contactsModel.ringtone), this.context));
                defaultLabel.setVisibility(View.GONE);
            } else {
                ringtoneText.setText(this.defaultRingtoneTitle);
                defaultLabel.setVisibility(View.VISIBLE);
            }
            Bitmap photo = loadBitmap(this.context, contactsModel.photo);
            if (photo != null) {
                this.contactImage.setImageBitmap(photo);
            } else {
                this.contactImage.setImageResource(R.drawable.icon_list_contact);
            }
        } catch (Exception e) {
            // A failure while filling the row is logged, and the view is returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return view;
    }
}
