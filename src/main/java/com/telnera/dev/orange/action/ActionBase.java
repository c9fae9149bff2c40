package com.telnera.dev.orange.action;

import android.content.Context;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import javax.inject.Inject;

/**
 * Shared state for GPS-triggered actions. The account, app and API client come from the
 * four-argument constructor, or from the app's injection when only a context is given.
 */
public class ActionBase {

    Context mContext;
    @Inject Account account;
    @Inject ItpApp itpApp;
    @Inject ApiClient apiClient;

    public ActionBase(Context context){
        mContext = context;
        ((ItpApp) context.getApplicationContext()).getAppComponent().inject(this);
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
