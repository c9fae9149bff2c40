/*
 * Enum singleton that owns one proximity wake lock, used to turn the screen off while something is
 * close to the sensor. getInstance creates the lock lazily, and only on devices that report a
 * proximity sensor; setActive then acquires or releases it.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;

public enum ProximityManager {
    SINGLETON;
    /**
     * Selects the release variant that needs API 21 or later.
     */
    private static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    private static final int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32;

    private PowerManager.WakeLock proximityWakeLock;

    public static ProximityManager getInstance(Context context) {
        SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if(sensorMgr.getDefaultSensor(Sensor.TYPE_PROXIMITY)!=null) {

            // Creating the lock once keeps repeated getInstance calls from replacing a lock that
            // may currently be held.
            if (SINGLETON.proximityWakeLock == null) {
                SINGLETON.proximityWakeLock = powerManager.newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TelneRa");
            }
        }
        return ProximityManager.SINGLETON;
    }


    /**
     * Does nothing when no lock exists, such as on devices without a proximity sensor. The isHeld
     * checks prevent double acquire or release.
     */
    public void setActive(boolean enabled) {
        if (enabled) {
            if (proximityWakeLock != null && !proximityWakeLock.isHeld()) {
                proximityWakeLock.acquire();
            }
        }
        else {

            if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
                // On API 21+ the release waits until nothing is near the sensor, so the screen
                // stays off while the object remains close.
                if (IS_LOLLIPOP)
                    proximityWakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                else
                    proximityWakeLock.release();
            }
        }
    }

}
