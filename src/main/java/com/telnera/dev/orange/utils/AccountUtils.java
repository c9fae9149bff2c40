package com.telnera.dev.orange.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.fragments.AccountListSwitchDialogFragment;
import com.telnera.dev.orange.models.ApiRequest.OpenDoorRequest;
import com.telnera.dev.orange.models.UpdateResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Account actions started from several screens: opening a door, the ringer flag and the account
 * switch list.
 */
public class AccountUtils {

    /**
     * Opens the current account's door (no door line or domain given).
     */
    public static void openDoor(ApiClient apiClient, Account account, String mac, Context context) {
        send(apiClient, new OpenDoorRequest(account.getAccountNum(), account.getUsername(), mac,
                account.getSipConfig().getCallerID(account.getAccountNum())), context);
    }

    /**
     * Opens the door on line doorExt at doorDomain for the current account.
     */
    public static void openDoor(ApiClient apiClient, Account account, String mac, String doorExt, String doorDomain, Context context) {
        openDoor(apiClient, account, mac, doorExt, doorDomain, context, account.getAccountNum());
    }

    /**
     * Opens the door on line doorExt at doorDomain for the account accountNum (the account the
     * door called).
     */
    public static void openDoor(ApiClient apiClient, Account account, String mac, String doorExt, String doorDomain, Context context, String accountNum) {
        send(apiClient, new OpenDoorRequest(accountNum, account.getUsername(), mac,
                account.getSipConfig().getCallerID(accountNum), doorExt, doorDomain), context);
    }

    private static void send(ApiClient apiClient, OpenDoorRequest request, final Context context) {
        apiClient.openDoor(request, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse updateResponse, Response response) {
                String text = updateResponse.getResponse();
                Toast.makeText(context, text.isEmpty() ? "Door opened" : text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.WARN, "AccountUtils.openDoor failed: " + error.getMessage());
                Toast.makeText(context, "Door could not be opened", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void updateRingerFlag(Account account, boolean ringerOn) {
        account.setAccountRinger(ringerOn);
    }

    public static void updateRingerFlag(Account account, String accountNum, boolean ringerOn) {
        account.setAccountRinger(accountNum, ringerOn);
    }

    /**
     * Shows the account switch list under the action bar.
     */
    public static void AccountListSwitchClick(MainActivity activity) {
        new AccountListSwitchDialogFragment().show(activity.getSupportFragmentManager(), "AccountListSwitchDialogFragment");
    }
}
