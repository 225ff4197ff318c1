package com.alsavio.tgoal.update;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/***
 * 通讯录帮助类: reads the phone numbers of the address book (needs READ_CONTACTS)
 */
public class ContactManager {

    private PhoApplication context;

    public ContactManager(PhoApplication context) {
        this.context = context;
    }

    /**
     * Every phone number of the address book with its contact's name, spaces and dashes taken
     * out of the number. No contacts give an empty list.
     */
    public List<ContactInfo> getPhoneContacts() {
        List<ContactInfo> contacts = new ArrayList<ContactInfo>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                number = number.replaceAll("[\\s-]", "");
                if (number.length() == 0) {
                    continue;
                }
                ContactInfo info = new ContactInfo();
                info.setContactName(cursor.getString(0));
                info.setContactNumber(number);
                contacts.add(info);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
