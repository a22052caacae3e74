/*
 * Reads the device's contacts through the content resolver into a list of ContactBean, one bean
 * per contact row. Each bean gets its phone number from a second query per contact. loadContacts
 * hands readContacts its own list to fill inside SafeRunner.runSafely and returns that list.
 */
package app;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cybemex.lib_common.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader {

    public static List<ContactBean> loadContacts(Context context) {
        List<ContactBean> result = new ArrayList<>();
        // readContacts adds into result in place, so the list returned holds whatever beans it
        // added during this call.
        SafeRunner.runSafely(() -> readContacts(context, result));
        return result;
    }

    public static void readContacts(Context context, List<ContactBean> result) {
        Cursor cursor = context.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ContactBean bean = new ContactBean();
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                bean.setId(id);
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                bean.setName(name);
                Cursor phones = context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                try {
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Dashes and spaces are stripped before storing, so "555-12 34" becomes
                        // "5551234"; setPhone runs once for each phone row of the contact.
                        bean.setPhone(phoneNumber.replace("-", "").replace(" ", ""));
                    }
                    // The bean is added even when the contact has no phone rows.
                    result.add(bean);
                } finally {
                    // Each per-contact cursor is closed in finally before the outer cursor moves
                    // on, and the outer one is closed below the same way.
                    phones.close();
                }
            }
        } finally {
            cursor.close();
        }
    }
}
