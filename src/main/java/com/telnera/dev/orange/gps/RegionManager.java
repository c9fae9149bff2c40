/*
 * Reads and writes Region rows through an ORMLite DAO taken from the injected DB. loadRegions
 * activates each stored region, getRegion finds one by its id column, and saveToDB inserts or
 * updates one. Each method catches its failure and prints the stack trace, then does nothing more,
 * returns null or returns false.
 */
package com.telnera.dev.orange.gps;

import android.content.Context;

import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.Region;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class RegionManager {

    /**
     * Field injection through the app's component, which the constructor asks for.
     */
    @Inject
    DB db;

    /**
     * Injection must finish here, before any method dereferences db; the cast throws
     * ClassCastException unless the application object is an ItpApp.
     */
    public RegionManager(Context context) {
        ((ItpApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void loadRegions() {
        try {

            Dao<Region, String> regionDao = db.getDao(Region.class);
            regionDao.queryBuilder().prepare();
            List<Region> list = regionDao.queryForAll();

            for (int i = 0; i < list.size(); i++) {
                Region region = list.get(i);
                region.activateRegion();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * When several rows match, the first in query order is returned; no match or an SQLException
     * gives null.
     */
    public Region getRegion(final String regionName) {
        Region region;
        try {
            Dao<Region, String> regionDao = db.getDao(Region.class);
            QueryBuilder<Region, String> builder = regionDao.queryBuilder();
            builder.where().eq("id", regionName);


            List<Region> list = regionDao.query(builder.prepare());
            if (list.size() > 0) {
                region = list.get(0);
            } else {
                region = null;
            }


        } catch (SQLException e) {
            region = null;

            e.printStackTrace();
        }
        return (region);
    }

    /**
     * createOrUpdate inserts or updates by id. Returns false, after printing the exception, when
     * the save failed.
     */
    public boolean saveToDB(Region region) {
        try {
            Dao<Region, String> d = db.getDao(Region.class);
            d.createOrUpdate(region);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
