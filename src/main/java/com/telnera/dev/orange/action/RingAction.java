/*
 * Sets an account's ringer flag from a geofence event: entering turns it on, any other transition
 * turns it off, and the update is made during construction.
 */
package com.telnera.dev.orange.action;

import android.content.Context;

import com.telnera.dev.orange.gps.GPSEvent;
import com.telnera.dev.orange.utils.AccountUtils;
import com.telnera.dev.orange.utils.ITPLog;

public class RingAction extends ActionBase {

    private Boolean ringerOn;
    private String accountNum;

    public RingAction(Context context, GPSEvent gpsEvent){
        super(context);
        ringerOn = ringStatus(gpsEvent);
        // The target account number is read from the intent's "AccountNum" extra and passed with
        // the injected account to AccountUtils.
        accountNum = gpsEvent.getIntent().getStringExtra("AccountNum");
        ITPLog.Log(ITPLog.DEBUG,"set ring action " + ringerOn + " for account:" + accountNum);
        run();
    }

    private Boolean ringStatus(GPSEvent gpsEvent){
        String geoFenceTransition = gpsEvent.getTransition();
        return geoFenceTransition.equalsIgnoreCase("ENTER") ? true : false;
    }

    private void run(){
        if(account != null){
          AccountUtils.updateRingerFlag(account, accountNum, ringerOn);
        }
    }
}
