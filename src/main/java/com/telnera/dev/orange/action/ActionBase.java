package com.telnera.dev.orange.action;

import android.content.Context;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

/**
 * Shared state for GPS-triggered actions. The account, app and API client stay null unless the
 * four-argument constructor supplies them.
 */
public class ActionBase {

    Context mContext;
    Account account;
    ItpApp itpApp;
    ApiClient apiClient;

    public ActionBase(Context context){
        mContext = context;
    }

    public ActionBase(Context context, Account account, ItpApp itpApp, ApiClient apiClient) {
        mContext = context;
        this.account = account;
        this.itpApp = itpApp;
        this.apiClient = apiClient;
    }

    /**
     * Does nothing by default.
     */
    void performAction(){

    }
}
