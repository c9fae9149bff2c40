/*
 * Starts chat services after a broadcast. onReceive injects dependencies through the application
 * component and builds four QuickBlox callbacks that close over the Context. Only when the user is
 * registered and the start-with-phone setting is on does it register with GCM and ask QuickBlox
 * for a session. The callbacks write into shared state: the session callback replaces the session
 * field and initializes chatDialogManager, and the sign-in callback records the QuickBlox user id
 * on the Account, first asking the API for chat server settings when that id has changed.
 */
package com.telnera.dev.orange.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.chat.QBProcsWrapper;
import com.telnera.dev.orange.gcm.GCMProcs;
import com.telnera.dev.orange.models.ApiRequest.CallSQLProcedure;
import com.telnera.dev.orange.models.ChatSettings;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Prefs;
import com.telnera.dev.orange.utils.TelephonyServiceInterface;
import com.telnera.dev.orange.utils.Utils;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.core.QBSettings;
import com.quickblox.users.model.QBUser;

import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BootReceiver extends BroadcastReceiver {
    @Inject AppSettings appSettings;
    @Inject Account account;
    @Inject QBSettings setting;
    @Inject ChatDialogManager chatDialogManager;
    @Inject QBSession session;
    @Inject ItpApp app;
    @Inject Handler handler;
    @Inject ChatDialogs dialogs;
    @Inject ApiClient api;

    private QBEntityCallbackImpl<QBSession> qbCreateSessionCallbackImpl;
    private QBEntityCallbackImpl<QBUser> qbGetUserByLoginCallbackImpl;
    private QBEntityCallbackImpl<QBUser> qbSignInCallbackImpl;
    private QBEntityCallbackImpl<QBUser> qbLogInCallbackImpl;

    @Override
    public void onReceive(Context context, Intent intent) {
        ITPLog.Log(Log.DEBUG, "BootReceiver:onReceive()");
        ((ItpApp) context.getApplicationContext()).getAppComponent().inject(this);
        ITPLog.Log(Log.DEBUG, "BootReceiver:onReceive() after injection");

        // The callbacks are built before QBCreateSession is called, so the field passed there
        // already holds a callback.
        setCallBacks(context);

        // If either check fails, the receiver stops after injection and callback setup, and no GCM
        // registration or QuickBlox session is started.
        if (Prefs.isRegistered() && appSettings.isStartWithPhone()) {

            GCMProcs gcm = new GCMProcs();
            gcm.register(context);

            // The wrapper gets the account, settings and context before the session request, and
            // the outcome goes to qbCreateSessionCallbackImpl.
            QBProcsWrapper.init(account, setting, context);
            QBProcsWrapper.QBCreateSession(qbCreateSessionCallbackImpl);
        }
    }

    private void setCallBacks(final Context context) {
        ITPLog.Log(Log.DEBUG, "BootReceiver:setCallBacks");
        qbCreateSessionCallbackImpl = new QBEntityCallbackImpl<QBSession>() {
            @Override
            public void onSuccess(QBSession session, Bundle params) {
                chatDialogManager.init();
                ITPLog.Log(Log.DEBUG, "QBCreateSession: session created");
                // Overwrites the injected session with the one QuickBlox returned.
                BootReceiver.this.session = session;
            }

            @Override
            public void onError(List<String> errors) {
                ITPLog.Log(Log.ERROR, "QBCreateSession: Error creating session for QBAuth -- " + errors.toString());
            }
        };

        qbGetUserByLoginCallbackImpl = new QBEntityCallbackImpl<QBUser>() {
            @Override
            public void onSuccess(QBUser cbUser, Bundle bundle) {
                try {
                    ITPLog.Log(Log.DEBUG, "BootReceiver::qbGetUserByLoginCallbackImpl: success cbUser:" + cbUser.toString());
                    // The password is the hash of the account phone number from
                    // Utils.HashPhoneNumber with "!" appended. Any exception in this block is
                    // logged at debug level and not rethrown.
                    cbUser.setPassword(Utils.HashPhoneNumber(account.getPhoneNumber()) + "!");
                } catch (Exception e) {
                    ITPLog.Log(Log.DEBUG, "BootReceiver::qbGetUserByLoginCallbackImpl: exception:" + e.toString());
                }
            }

            @Override
            public void onError(List<String> errors) {
                ITPLog.Log(Log.DEBUG, "CheckUserAndStartLogin: Error query user login, signing up instead");
            }
        };

        qbSignInCallbackImpl = new QBEntityCallbackImpl<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle bundle) {
                ITPLog.Log(Log.DEBUG, "UserLogin: success");

                // Chat server settings are requested only when the returned QuickBlox id differs
                // from the stored one. For example, stored 17 and returned 42 sends the request,
                // while 42 and 42 skips it.
                if( account.getChatUserId() != user.getId().intValue() ) {
                    // Get Chat Server
                    TelephonyServiceInterface telephonyManager = new TelephonyServiceInterface(context);
                    String deviceId = telephonyManager.getUniqueID();

                    CallSQLProcedure newProc = new CallSQLProcedure();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // The GCM token comes from default shared preferences, and an empty string is
                    // sent when none is stored.
                    String token = sharedPreferences.getString("GCM_REGISTRATION_TOKEN_KEY", "");
                    newProc.getChatSettings(account, "", deviceId, token);

                    // The reply is only logged; nothing from the returned ChatSettings is stored
                    // here.
                    api.getChatServer(newProc, new Callback<ChatSettings>() {
                        @Override
                        public void success(ChatSettings chatSettings, Response response) {
                            ITPLog.Log(Log.DEBUG, "got chat server from ITP SMS numbers:" + chatSettings.getSmsNumbers());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.w("ITP", "get chat server from ITP fail:" + error);
                        }
                    });
                }

                // This runs whether or not the id changed, and right after the request is sent
                // rather than after its reply, so the next sign-in compares against this id.
                account.setChatUserId(user.getId());
            }

            @Override
            public void onError(List<String> errors) {
                Toast.makeText(context, "Can not chat service.", Toast.LENGTH_SHORT).show();
                ITPLog.Log(Log.ERROR, "UserLogin: error " + errors.toString());
            }
        };

        qbLogInCallbackImpl = new QBEntityCallbackImpl() {
            @Override
            public void onSuccess() {
                ITPLog.Log(Log.DEBUG, "loginToChat: success");

                ITPLog.Log(Log.DEBUG, "QuickBloxService: startListeners");

                // A successful chat login goes on to load chat contacts through chatDialogManager.
                chatDialogManager.QB_initChatContactFromQB();
            }

            @Override
            public void onError(List errors) {
                ITPLog.Log(Log.DEBUG, "loginToChat: success");
                Toast.makeText(context, "Can not chat service.", Toast.LENGTH_SHORT).show();
                ITPLog.Log(Log.ERROR, "loginToChat: error " + errors.toString());
            }
        };
    }


    private void UserSignUp(final Context context) {
        ITPLog.Log(Log.DEBUG, "UserSignUp: start");
    }
}
