/*
 * Inserts a contact into a numbered favorites list by shifting existing favorites of the same
 * external line up by one and then saving the contact at the freed position. The chat and call
 * lists each have their own order field, but updatePositions shifts both fields of any matching
 * favorite that sits at or above the position.
 */
package com.telnera.dev.orange.utils;

import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;

public class FavoriteUtils {

    /**
     * The shift must run before the contact is saved so the contact keeps its position and is not
     * bumped itself.
     */
    public static void insertChatFavorite(Contact contact, Integer position, DB db, String externalLine, DialogFragment dialog) {
        updatePositions(position, db, externalLine, dialog);

        contact.setChatOrder(position);
        contact.saveToDB(db);
    }

    public static void insertCallFavorite(Contact contact, Integer position, DB db, String externalLine, DialogFragment dialog) {
        updatePositions(position, db, externalLine, dialog);

        contact.setExtOrder(position);
        contact.saveToDB(db);
    }

    /**
     * Errors are only printed, so callers carry on and save their contact even when the shift
     * failed.
     */
    public static void updatePositions(Integer position, DB db, String externalLine, DialogFragment dialog) {
        try {
            Dao<Contact, Integer> existingContactFavDao = db.getDao(Contact.class);

            QueryBuilder<Contact, Integer> contQb = existingContactFavDao.queryBuilder();
            // The builder combines the last two clauses with or(2) and then with the account test
            // by and(2), giving (chatOrder >= position OR extOrder >= position) AND favAccount =
            // externalLine.
            contQb.where().ge("chatOrder", position)
                    .ge("extOrder", position)
                    .or(2)
                    .eq("favAccount", externalLine)
                    .and(2);

            ArrayList<Contact> currentListOfFavs = (ArrayList<Contact>) existingContactFavDao.query(contQb.prepare());

            // Only the orders at or above position are bumped, as in AddFavoriteAdapter.
            for (Contact favContact : currentListOfFavs) {

                // Example with position 2: a favorite with extOrder 3 and chatOrder 1 becomes
                // extOrder 4 and keeps chatOrder 1.
                if (favContact.getExtOrder() >= position) {
                    favContact.setExtOrder(favContact.getExtOrder() + 1);
                }

                if (favContact.getChatOrder() >= position) {
                    favContact.setChatOrder(favContact.getChatOrder() + 1);
                }
                favContact.saveToDB(db);

                // Runs inside the loop, so the dialog is dismissed only when at least one favorite
                // was shifted.
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
