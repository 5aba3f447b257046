package mp3.cutter.free.ringtone.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import mp3.cutter.free.ringtone.R;
import mp3.cutter.free.ringtone.adapter.ContactListAdapter;
import mp3.cutter.free.ringtone.model.ContactsModel;

/**
 * Lists the contacts with their ringtones. Opened with a song ("musicclick", "musicpath"), a tap
 * gives the contact that song; opened without one, a tap lets the user pick the song first in
 * AudioSelectionActivity.
 */
public class ChooseContactActivity extends ToolbarSearchActivity implements AdapterView.OnItemClickListener {
    ArrayList<ContactsModel> contacts;
    ContactListAdapter contactAdapter;
    String musicPath;
    ContactsModel pickedContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        setupToolbar(R.string.contacts);

        if ("musicclick".equals(getIntent().getStringExtra("musicclick"))) {
            this.musicPath = getIntent().getStringExtra("musicpath");
        }
        this.contacts = loadContacts();
        this.contactAdapter = new ContactListAdapter(this, this.contacts);
        ListView contactList = (ListView) findViewById(R.id.contactList);
        contactList.setAdapter(this.contactAdapter);
        contactList.setOnItemClickListener(this);
    }

    ArrayList<ContactsModel> loadContacts() {
        ArrayList<ContactsModel> list = new ArrayList<>();
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.CUSTOM_RINGTONE, ContactsContract.Contacts.PHOTO_URI};
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, projection, null, null,
                ContactsContract.Contacts.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactsModel contact = new ContactsModel();
                contact.id = cursor.getString(0);
                contact.name = cursor.getString(1);
                contact.ringtone = cursor.getString(2);
                contact.photo = cursor.getString(3);
                list.add(contact);
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactsModel contact = this.contactAdapter.getItem(position);
        if (this.musicPath != null) {
            setRingtone(contact, this.musicPath);
        } else {
            this.pickedContact = contact;
            startActivityForResult(new Intent(this, AudioSelectionActivity.class).putExtra("clickType", "contactclick"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && this.pickedContact != null) {
            setRingtone(this.pickedContact, data.getStringExtra("musicpath"));
        }
    }

    void setRingtone(ContactsModel contact, String songUri) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, songUri);
        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[]{contact.id});
        Toast.makeText(this, "Ringtone set for " + contact.name, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    void filter(String query) {
        this.contactAdapter.filter(query);
    }
}
