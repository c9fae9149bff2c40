/*
 * Registers geofences for callers. A GpsTrigger holds one circular region with its id, account,
 * action text, parameter string and the receiver class to notify. addEvent gives each trigger a
 * new GeoFenceInterface, so the list and PendingIntent that object builds start empty on every
 * call. It passes the account in a map under the key AccountNum, which reaches the receiver as an
 * Intent extra.
 */
package com.telnera.dev.orange.gps;

import android.content.Context;

import com.telnera.dev.orange.utils.ITPLog;

import java.util.HashMap;
import java.util.Map;

public class GPS {
    private Context context;

    public class GpsTrigger {
        String id = null;
        String account = null;
        double latitude = 0;
        double longitude = 0;
        float radius = 0;
        String action = null;
        String parms = null;
        Class receiverClass = null;

        /**
         * Radius is in meters, as the geofencing API reads it.
         */
        public GpsTrigger(String id, double lat, double lng, float r, String a, String account, String parms, Class receiverClass) {
            this.id = id;
            this.latitude = lat;
            this.longitude = lng;
            this.radius = r;
            this.action = a;
            this.account = account;
            this.parms = parms;
            this.receiverClass = receiverClass;
        }
    }

    public GPS(Context context) {
        this.context = context;
        new GeoFenceInterface(context);
    }

    public Boolean addEvent(GpsTrigger gpsEvent) {
        GeoFenceInterface gfi = new GeoFenceInterface(this.context);
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("AccountNum", gpsEvent.account);
        ITPLog.Log(ITPLog.DEBUG,"GPS Trigger: Account=" + gpsEvent.account + " location=" + gpsEvent.latitude + "," + gpsEvent.longitude);
        gfi.addGeoFence(gpsEvent, parms);
        return Boolean.valueOf(true);
    }

    public Boolean removeEvent(GpsTrigger gpsEvent) {
        return Boolean.valueOf(true);
    }


}
