/*
 * Reads data from Android's ContactsContract provider and wraps it in Contact objects or a list of
 * e-mail strings. Lookups by phone number go through the PhoneLookup filter URI. Lookups by
 * contact id query the Phone data table with CONTACT_ID as a bound argument, and e-mails come from
 * the Email data table. Each method runs one query on the calling thread and closes its cursor;
 * the contact lookups read only the first row. Failure handling differs: getPhoneContact logs
 * exceptions and returns defaults, while getRawPhoneContact lets them reach the caller.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import com.telnera.dev.orange.models.Contact;

import java.util.ArrayList;

public class PhoneContactInterface {
    /**
     * Synchronously lookup a phone number in the device's phone number database.
     *
     * @param number The phone number to lookup in the database.
     * @return A Contact object with contact information filled out.
     */
    public static Contact getPhoneContact(Context context, String number) {

        // Normalising first means the length check and the lookup both use the normalised form.
        // When it yields an empty string, the Contact is returned without any of its fields set
        // here.
        number = Utils.normalizePhoneNumber(number);
        String displayName = "";
        String photoUri = "";
        long id = -1;

        Contact c = new Contact();

        if (number.length() > 0) {

            // The number is URI-encoded and appended as a path segment, so characters such as '+'
            // or '#' survive, and the provider matches it against stored numbers.
            Uri contactNumberUri = Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(number));

            String projection[] = null;
            // PHOTO_URI is requested only from API 11 on. The read further down is guarded by the
            // same check, so it never asks for a column missing from the projection.
            if (Build.VERSION.SDK_INT >= 11) {
                projection = new String[]{
                        ContactsContract.PhoneLookup._ID,
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup.PHOTO_URI,
                };
            } else {
                projection = new String[]{
                        ContactsContract.PhoneLookup._ID,
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                };
            }

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(contactNumberUri, projection, null, null, null);
                // When several contacts share the number, only the first matching row is used.
                if (cursor != null && cursor.moveToFirst()) {
                    id = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    if (Build.VERSION.SDK_INT >= 11) {
                        photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.PHOTO_URI));
                    }
                    ITPLog.Log(Log.DEBUG, "getPhoneContact: contactId:" + id + " number:" + number + " displayName:" + displayName);
                }
            } catch (IllegalArgumentException iae) {
                ITPLog.Log(Log.ERROR, "PhoneContactInterface.getPhoneContact: An exception was thrown when looking up this contact. number=" + number + " contactNumberUri=" + contactNumberUri + ". e: " + iae);
            } catch (Exception e) {
                ITPLog.Log(Log.ERROR, "PhoneContactInterface.getPhoneContact: An exception was thrown when looking up this contact. number=" + number + " contactNumberUri=" + contactNumberUri + ". e: " + e);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
            c.setDisplayName(displayName);
            c.setId(id);
            c.setPhotoUri(photoUri);
        }
        return c;
    }

    /**
     * Takes the first Phone row of the given contact. Values not found keep their defaults: empty
     * strings, type 0 and a lastUpdateTimestamp of Long.MAX_VALUE. The returned Contact carries
     * the id passed in rather than a row id, and the same number string fills both number
     * arguments.
     */
    public static Contact getPhoneContact(Context context, long id) {
        String number = "";
        String displayName = "";
        String photoUri = "";
        long lastUpdateTimestamp = Long.MAX_VALUE;
        int type = 0;
        String projection[] = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP,
                ContactsContract.CommonDataKinds.Phone.TYPE,
        };
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // A null NUMBER column becomes an empty string; otherwise the stored value is
                // passed through Utility.extractDigits.
                if (number == null) {
                    number = "";
                } else {
                    number = Utility.extractDigits(number);
                }
                type = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                // The timestamp is read only on API 18 and up. getColumnIndex returns -1 instead
                // of throwing, so a cursor without that column leaves the Long.MAX_VALUE default
                // in place.
                if (Build.VERSION.SDK_INT >= 18) {
                    int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP);
                    if (-1 != index) {
                        lastUpdateTimestamp = cursor.getLong(index);
                    }
                }
                ITPLog.Log(Log.DEBUG, "getPhoneContact: contactId:" + id + " number:" + number + " displayName:" + displayName);
            }
        } catch (IllegalArgumentException iae) {
            ITPLog.Log(Log.ERROR, "PhoneContactInterface.getPhoneContact: An exception was thrown when looking up this contact. number=" + number + ". e: " + iae);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        Contact c = new Contact(id, number, number, displayName, photoUri, false, lastUpdateTimestamp, type);
        return c;
    }

    /**
     * Runs the same query as getPhoneContact(Context, long), but builds the Contact with the Phone
     * row's own _ID, read with getInt, in place of the contact id, and uses 0 when no row matches.
     * There is no catch block, so any query or column error reaches the caller; the finally block
     * only closes the cursor.
     */
    public static Contact getRawPhoneContact(Context context, long id) {
        String number = "";
        String displayName = "";
        String photoUri = "";
        long lastUpdateTimestamp = Long.MAX_VALUE;
        int id2 = 0;
        int type = 0;
        String projection[] = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP,
                ContactsContract.CommonDataKinds.Phone.TYPE,
        };
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (number == null) {
                    number = "";
                } else {
                    number = Utility.extractDigits(number);
                }
                // id2 holds the data row's _ID, which differs from the contact id used in the
                // selection.
                id2 = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID));
                type = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                if (Build.VERSION.SDK_INT >= 18) {
                    int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP);
                    if (-1 != index) {
                        lastUpdateTimestamp = cursor.getLong(index);
                    }
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        Contact c = new Contact(id2, number, number, displayName, photoUri, false, lastUpdateTimestamp, type);
        return c;
    }

    /**
     * Collects the distinct, non-empty addresses from one contact's e-mail rows in
     * SORT_KEY_PRIMARY order. It returns an empty list when nothing matches or the query returns
     * null.
     */
    public static ArrayList<String> getContactEmails(Context context, long id) {
        ArrayList<String> emails = new ArrayList<String>();
        String data1;

        String projection[] = {
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DATA1,//email address
                ContactsContract.CommonDataKinds.Email.DATA4,//email name
                ContactsContract.CommonDataKinds.Email.DATA2,
                ContactsContract.CommonDataKinds.Email.DATA3,
                ContactsContract.CommonDataKinds.Email.CONTACT_LAST_UPDATED_TIMESTAMP,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
        };
        String selection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=? AND " +
                ContactsContract.CommonDataKinds.Email.MIMETYPE + "=?";
        // Both the contact id and the MIME type are bound as selection arguments, so neither is
        // spliced into the SQL text.
        String[] selectionArgs = {String.valueOf(id), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
        String sortOrder = ContactsContract.CommonDataKinds.Email.SORT_KEY_PRIMARY;
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The try sits inside the loop, so an exception while reading one row drops only
                // that row, and moveToNext, which lies outside the try, continues the scan.
                try {
                    cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email._ID));
                    cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA3));
                    cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA4));
                    cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA2));
                    data1 = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA1));

                    // A null or empty address is skipped. contains compares case-sensitively, so
                    // two addresses that differ only in letter case are both kept, in the order
                    // they first appear.
                    if (null != data1 && !data1.equalsIgnoreCase("") && !emails.contains(data1)) {
                        emails.add(data1);
                    }
                } catch (Exception e) {

                }
            } while (cursor.moveToNext());
        }
        // This runs whether or not any rows were found; a null cursor from query has nothing to
        // close.
        if (null != cursor) {
            cursor.close();
        }
        return emails;
    }
}
