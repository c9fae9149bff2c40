package com.telnera.dev.orange.events;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.telnera.dev.orange.action.LinkReceiver;
import com.telnera.dev.orange.action.RingReceiver;
import com.telnera.dev.orange.gps.GPS;

/**
 * A stored geofence: a circle (metres) around a point whose enter/exit runs an action ("LINK" or
 * "RING") for an account. Rows read through DB's DAO carry the app context for activateRegion.
 */
@DatabaseTable(tableName = "itp_region")
public class Region {
    @DatabaseField(id = true, columnName = "id")
    String id;
    @DatabaseField
    double latitude;
    @DatabaseField
    double longitude;
    @DatabaseField
    float radius;
    @DatabaseField
    String action;
    @DatabaseField
    String account;
    @DatabaseField
    String parms;

    private Context context;

    Region() {
    }

    public Region(Context context) {
        this.context = context;
    }

    /**
     * Registers this region's geofence.
     */
    public void activateRegion() {
        GPS gps = new GPS(context);
        Class receiver = "RING".equalsIgnoreCase(action) ? RingReceiver.class : LinkReceiver.class;
        gps.addEvent(gps.new GpsTrigger(id, latitude, longitude, radius, action, account, parms, receiver));
    }
}
