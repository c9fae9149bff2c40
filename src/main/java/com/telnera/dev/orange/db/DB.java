/*
 * Opens the app's SQLite file through ORMLite and creates any missing tables for the listed entity
 * classes, both on first open and on upgrade. The constructor also sets an object factory on the
 * Region DAO, so Region rows are built with the application context. Both paths share
 * createTables, which only adds tables that do not exist yet and leaves existing rows and columns
 * as they are.
 */
package com.telnera.dev.orange.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.ObjectFactory;
import com.j256.ormlite.table.TableUtils;
import com.telnera.dev.orange.app.injection.ChatContact;
import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.telnera.dev.orange.calls.CallEntry;
import com.telnera.dev.orange.events.Region;
import com.telnera.dev.orange.models.Contact;

import java.lang.reflect.Constructor;
import java.sql.SQLException;

/**
 * The app's one SQLite database, reached through ORMLite DAOs (getDao). Holds a table for every
 * @DatabaseTable class; regions read back from it get the app context, so they can set their
 * geofence.
 */
public class DB extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "itp.db";
    /**
     * Raising this makes onUpgrade run, which only adds missing tables; columns of an existing
     * table are not altered.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * A class added here gets its table on the next onCreate or onUpgrade. Tables are created in
     * this order.
     */
    private static final Class<?>[] TABLES = {Contact.class, CallEntry.class, ChatDialogEntry.class,
            ChatMessageEntry.class, ChatContact.class, Region.class};

    public DB(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        try {
            Dao<Region, String> regionDao = getDao(Region.class);
            // The factory replaces ORMLite's reflective construction of Region, so rows read
            // through this DAO come back with a context instead of the no-argument constructor's
            // null.
            regionDao.setObjectFactory(new ObjectFactory<Region>() {
                @Override
                public Region createObject(Constructor<Region> constructor, Class<Region> dataClass) {
                    // Keeps the application context rather than the passed one, so a stored Region
                    // does not hold on to an activity.
                    return new Region(context.getApplicationContext());
                }
            });
        } catch (SQLException e) {
            // SQL errors are rethrown as unchecked, so constructing DB fails outright instead of
            // returning a helper without the Region factory.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        createTables(connectionSource);
    }

    private static void createTables(ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // Any table that fails to create stops the loop, and the error reaches the framework's
            // open call as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
