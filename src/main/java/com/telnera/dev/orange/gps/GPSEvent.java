/*
 * Wraps the geofencing event carried by an Intent from Location Services: the constructor parses
 * it once, and the accessors pass its error state, triggering geofences and location straight
 * through.
 */
package com.telnera.dev.orange.gps;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

public class GPSEvent {

    public static final String GPSEVENT_ENTER = "ENTER";
    public static final String GPSEVENT_EXIT = "EXIT";
    public static final String GPSEVENT_DWELL = "DWELL";

    private GeofencingEvent geofencingEvent;
    private Intent intent;


    public GPSEvent(Intent intent) {
        geofencingEvent = GeofencingEvent.fromIntent(intent);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }


    /**
     * getErrorCode carries meaning only when this returns true.
     */
    public boolean hasError() {
        return geofencingEvent.hasError();
    }

    public int getErrorCode() {
        return geofencingEvent.getErrorCode();
    }

    /**
     * Maps the transition code to a label: GEOFENCE_TRANSITION_ENTER gives "ENTER",
     * GEOFENCE_TRANSITION_EXIT gives "EXIT", and any other code, dwell included, falls through to
     * "UNKNOWN".
     */
    public String getTransition() {
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return GPSEVENT_ENTER;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return GPSEVENT_EXIT;
        }


        return "UNKNOWN";
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofencingEvent.getTriggeringGeofences();
    }


    public Location getTriggeringLocation() {
        return geofencingEvent.getTriggeringLocation();
    }
}
