package com.telnera.dev.orange.gps;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds the geofencing client and an in-memory geofence list. The list belongs to this instance
 * and is lost with it.
 */
public class GeoFenceInterface {


    private static final String TAG = "MainActivity";


    // Stores the PendingIntent used to request geofence monitoring.
    private PendingIntent mGeofencePendingIntent;



    // Provides access to the Geofencing API.
    private GeofencingClient mGeofencingClient;
    private ArrayList<Geofence> mGeofenceList;

    private Context context;


    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;



    /**
     * The PendingIntent starts as null and is built on first use by one of the
     * getGeofencePendingIntent overloads.
     */
    public GeoFenceInterface(Context context) {
        this.context = context;
        mGeofenceList = new ArrayList<Geofence>();
        // Initially set the PendingIntent to null.
        mGeofencePendingIntent = null;

        mGeofencingClient = LocationServices.getGeofencingClient(this.context);
    }

    /**
     * Same as the two-argument form with no extra parameters.
     */
    public Boolean addGeoFence(GPS.GpsTrigger t) {
        return addGeoFence(t, null);
    }

    /**
     * Appends to the in-memory list and, with the location permission, sends the list in a
     * GeofencingRequest. Expiry is 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours. Entry
     * and exit transitions are both reported.
     */
    public Boolean addGeoFence(GPS.GpsTrigger g, Map<String, String> parms) {

        mGeofenceList.add(new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(g.id)

                .setCircularRegion(
                        g.latitude,
                        g.longitude,
                        g.radius
                )
                .setExpirationDuration(12 * 60 * 60 * 1000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                // Create the geofence.

                .build());
        // The trigger's receiver gets the transitions, with parms as extras.
        getGeofencePendingIntent(g.receiverClass, parms);
        addGeofences();
        return true;

    }


    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);




        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    private void addGeofences() {
        if (checkPermissions()) {
            mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent());
        }
    }

    /**
     * Gets a PendingIntent to send with the request to add or remove Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the broadcast receiver that handles geofence transitions.
     */


    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            // All three overloads share this one cached field, so whichever runs first fixes the
            // target class and extras for every later call.
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);


        // With request code 0 and the same target class, Android hands back the same
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras. Android 12 and later require
        // an explicit mutability flag.
        mGeofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return mGeofencePendingIntent;
    }

    /**
     * Creates a PendingIntent using class to be called in Intent.
     *
     * @return A PendingIntent Class in Intent .
     */

    private PendingIntent getGeofencePendingIntent(Class t) {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            // Returns the cached intent even when t names a different class.
            return mGeofencePendingIntent;
        }

        Intent intent = new Intent(context, t);

        mGeofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return mGeofencePendingIntent;
    }

    /**
     * Creates a PendingIntent using class to be called in Intent with optional parameters.
     *
     * @return A PendingIntent Class in Intent .
     */

    private PendingIntent getGeofencePendingIntent(Class t, Map<String, String> parms) {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            // Returns the cached intent even when t or parms differ from the first call.
            return mGeofencePendingIntent;
        }

        Intent intent = new Intent(context, t);

        // Extras are added before wrapping. A null map adds nothing, and a null value is stored as
        // a null string extra.
        if (parms != null) {
            for (Map.Entry<String, String> entry : parms.entrySet()) {

                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        // The request code follows the extras, so different parameters get separate PendingIntents.
        int requestCode = parms == null ? 0 : parms.hashCode();
        mGeofencePendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return mGeofencePendingIntent;
    }


    /**
     * Adds a hard-coded geofence to the list.
     */
    private void populateGeofenceList() {

        // Fixed ID "ITP". The radius is 1000 * 1.609f = 1609 metres, and the fence expires after
        // 12 hours.
        mGeofenceList.add(new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId("ITP")

                .setCircularRegion(
                        40.6068041,
                        -73.9380721,
                        1000 * 1.609f
                )
                .setExpirationDuration(12 * 60 * 60 * 1000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                // Create the geofence.
                .build());
    }


    /**
     * Returns the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        // Returns true only when ACCESS_FINE_LOCATION is granted. It does not ask the user for the
        // permission.
        int permissionState = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

}
