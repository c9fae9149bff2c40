/*
 * Reports the device's link state to the server. The state comes from a geofence transition or is
 * passed in directly, and each constructor calls run at once, so creating a LinkAction sends the
 * request. run needs the account, app and API client, builds a SetLinkRequest from account, SIP
 * and network details, and only logs the outcome.
 */
package com.telnera.dev.orange.action;

import android.content.Context;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.gps.GPSEvent;
import com.telnera.dev.orange.models.ApiRequest.SetLinkRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.utils.ITPLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LinkAction extends ActionBase {
    Boolean linkStatus;

    public LinkAction(Context context, GPSEvent gpsEvent) {
        super(context);
        // Must be set before run, which reads it.
        this.linkStatus = linkStatus(gpsEvent);
        run();
    }

    public LinkAction(Context context, Boolean linkStatus, Account account, ItpApp itpApp, ApiClient apiClient) {
        super(context, account, itpApp, apiClient);
        this.linkStatus = linkStatus;
        run();
    }

    private Boolean linkStatus(GPSEvent gpsEvent) {
        String geoFenceTransition = gpsEvent.getTransition();
        // The match ignores case: "enter" gives true, and any other transition such as "EXIT"
        // gives false.
        return geoFenceTransition.equalsIgnoreCase("ENTER") ? true : false;
    }

    private void run() {
        // Without all three dependencies nothing is sent and no error is raised.
        if (itpApp == null || account == null || apiClient == null) {
            return;
        }
        Network network = new Network(itpApp.getApplicationContext());
        ITPLog.Log(ITPLog.DEBUG, "setLink:" + account.getAccountNum() + "-" + account.getUsername() + "-" + linkStatus + "-" + account.getSipConfig().getUsername() + "-" + network.getMacAddress() + "-" + account.getSipConfig().getCallerID(account.getAccountNum()));

        // The status is sent as "1" for true and "0" for false; the caller ID is looked up by the
        // account number.
        SetLinkRequest setLinkRequest = new SetLinkRequest(account.getUsername(), account.getAccountNum(), (linkStatus ? "1" : "0"), account.getSipConfig().getUsername(), network.getMacAddress(), account.getSipConfig().getCallerID(account.getAccountNum()));

        // The call is asynchronous, so the constructor returns before any reply; both callbacks
        // only log, and a failure is not retried.
        apiClient.setLink(setLinkRequest, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse updateResponse, Response response) {
                ITPLog.Log(ITPLog.DEBUG, "setLink: Success");
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(ITPLog.DEBUG, "setLink: Failure");
            }
        });
    }

}
