/*
 * install creates a one-table in-memory SQLite database, resets the id counter and registers
 * Provider. add writes one row per phone or e-mail through row. Provider.query maps each URI to an
 * inner SELECT over that table, then wraps it in an outer SELECT that applies the caller's
 * projection, selection and sort. The database and counter are static and shared by add and
 * Provider, so install must run before either is used, and each call to install discards the
 * contacts stored before it.
 */
package com.telnera.dev.orange;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * The phone's address book for tests: Robolectric has no contacts provider, so install() registers
 * this one under ContactsContract.AUTHORITY, and add() stores a contact the way a device holds it
 * (one data row per phone number or e-mail, with the contact's name on every row). It answers the
 * URIs the app reads: data/phones (+ /filter/N), data/emails (+ /filter/E), phone_lookup/N and
 * contacts, with the projection, selection and sort the app passes.
 */
public final class DeviceContacts {
    /**
     * Shared by add and Provider; null until install runs.
     */
    private static SQLiteDatabase db;
    /**
     * Contact ids restart at 1 after each install; row reuses the same id as raw_contact_id.
     */
    private static long nextContact = 1;

    private DeviceContacts() {
    }

    public static void install() {
        // A null path gives an in-memory database, so each install starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER,"
                + " display_name TEXT, sort_key TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, data4 TEXT, digits TEXT,"
                + " photo_uri TEXT, contact_last_updated_timestamp INTEGER, account_type_and_data_set TEXT, lookup TEXT)");
        nextContact = 1;
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
    }

    /** Stores a contact with a mobile number (and an e-mail when given); returns its contact id. */
    public static long add(String name, String mobile, String email) {
        // A contact with neither a mobile nor an e-mail still uses up an id but writes no rows, so
        // no query returns it.
        long id = nextContact++;
        if (mobile != null) row(id, name, Phone.CONTENT_ITEM_TYPE, mobile, Phone.TYPE_MOBILE);
        if (email != null) row(id, name, Email.CONTENT_ITEM_TYPE, email, Email.TYPE_HOME);
        return id;
    }

    private static void row(long id, String name, String mime, String data, int type) {
        ContentValues v = new ContentValues();
        v.put("contact_id", id);
        v.put("raw_contact_id", id);
        v.put("display_name", name);
        v.put("sort_key", name);
        v.put("mimetype", mime);
        v.put("data1", data);
        v.put("data2", type);
        // digits keeps only the digits, so "(555) 123-0100" becomes "5551230100"; phone_lookup and
        // the phone filter match on this column.
        v.put("digits", data.replaceAll("[^0-9]", ""));
        v.put("contact_last_updated_timestamp", System.currentTimeMillis());
        v.put("lookup", "lookup" + id);
        db.insert("data", null, v);
    }

    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The last segment is the lookup number, filter text or contact id; for a bare
            // "contacts" URI it is unused.
            List<String> p = uri.getPathSegments();
            String key = p.get(p.size() - 1);
            String base;
            String[] baseArgs = new String[0];
            // phone_lookup is an exact match on the stripped digits, with columns aliased to the
            // names the lookup URI returns.
            if (p.get(0).equals("phone_lookup")) {
                base = "SELECT contact_id AS _id, display_name, photo_uri, data1 AS number, data2 AS type, lookup FROM data"
                        + " WHERE mimetype = ? AND digits = ?";
                baseArgs = new String[]{Phone.CONTENT_ITEM_TYPE, key.replaceAll("[^0-9]", "")};
            } else if (p.get(0).equals("contacts")) {
                // GROUP BY collapses a contact's phone and e-mail rows into one row per contact.
                base = "SELECT contact_id AS _id, display_name, photo_uri, lookup, 1 AS has_phone_number FROM data"
                        + (p.size() > 1 ? " WHERE contact_id = ?" : "") + " GROUP BY contact_id";
                // The id is parsed as a number, so a non-numeric segment throws
                // NumberFormatException.
                baseArgs = p.size() > 1 ? new String[]{String.valueOf(Long.parseLong(key))} : baseArgs;
            } else {
                // Any other URI is treated as data/phones or data/emails according to its second
                // segment.
                boolean phones = p.get(1).equals("phones");
                base = "SELECT *, data1 AS number FROM data WHERE mimetype = ?";
                baseArgs = new String[]{phones ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE};
                // A filter needs a key after "filter": data/phones/filter/555 has four segments.
                if (p.size() > 3 && p.get(2).equals("filter")) {
                    base += phones ? " AND digits LIKE ?" : " AND data1 LIKE ?";
                    // Phones match by digit suffix, so "%0100" finds 5551230100; e-mails match by
                    // prefix.
                    baseArgs = new String[]{baseArgs[0], phones ? "%" + key.replaceAll("[^0-9]", "") : key + "%"};
                }
            }
            // The outer SELECT lets the caller's projection and selection use the inner aliases,
            // such as number.
            String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM (" + base + ")"
                    + (selection == null ? "" : " WHERE " + selection) + (sort == null ? "" : " ORDER BY " + sort);
            // The base arguments come first because the inner query's placeholders precede the
            // caller's selection in the SQL text.
            String[] all = new String[baseArgs.length + (args == null ? 0 : args.length)];
            System.arraycopy(baseArgs, 0, all, 0, baseArgs.length);
            if (args != null) System.arraycopy(args, 0, all, baseArgs.length, args.length);
            return db.rawQuery(sql, all);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are ignored; contacts enter only through add.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
