package mp3.cutter.free.ringtone.model;

/**
 * One contact row: ringtone is the contact's own ringtone URI, or null for the default; photo is
 * the photo URI, or null.
 */
public class ContactsModel {
    public String id, name, ringtone, photo;

    public String getName() {
        return name;
    }
}
