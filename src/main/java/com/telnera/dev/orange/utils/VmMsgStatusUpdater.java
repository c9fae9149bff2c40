/*
 * Translates a voicemail action name into status and deleted codes and sends them to the server
 * asynchronously through ApiClient. The outcome is only logged, and nothing is reported back to
 * the caller.
 */
package com.telnera.dev.orange.utils;

import android.util.Log;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.models.ApiRequest.UpdateVmMsgStatusRequest;
import com.telnera.dev.orange.models.UpdateResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VmMsgStatusUpdater {
    public void setVmMMsgStatus(ApiClient mApiClient
        , String activeDID
        , String activeMailboxNumber
        , String contactID
        , String vmMsgId
        , String newStatus) {

        // Defaults: an empty status and deleted "0".
        String status  = "";
        String deleted = "0";

        // Matching ignores case and newStatus must be non-null: SAVE maps to "S", DELETE maps to
        // "D" with deleted "1", and LISTEN maps to "R".
        if(newStatus.equalsIgnoreCase("SAVE")) {
            status = "S";
        }
        else if(newStatus.equalsIgnoreCase("DELETE")) {
            status  = "D";
            deleted = "1";
        }
        else if(newStatus.equalsIgnoreCase("LISTEN")) {
            status = "R";
        }
        else {
            // An unrecognised action sends both the status and the deleted code as "".
            deleted = "";
        }

        UpdateVmMsgStatusRequest sReq = new
          UpdateVmMsgStatusRequest( activeDID
                                  , activeMailboxNumber
                                  , contactID
                                  , vmMsgId
                                  , status
                                  , deleted );

        // The request runs asynchronously; neither the success nor the failure callback retries or
        // updates local state, so a failed update is lost apart from the log line.
        mApiClient.UpdateVmMsgStatus(sReq, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse updateResponse, Response response) {
                Log.w("ITP", "UpdateVmMsgStatusRequest success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w("ITP", "UpdateVmMsgStatusRequest fail");
            }
        });
    }
}
