package com.telnera.dev.orange.chat;

import android.content.Context;
import android.os.Bundle;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.model.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.core.QBSettings;
import com.quickblox.users.model.QBUser;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.models.ChatSettings;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Joins the account to the chat service. init points the chat SDK at the service and credentials
 * of the account's chat settings (the getChatServer reply); QBCreateSession then opens a session
 * as the account's chat user (login = hashed phone number, password the same plus "!") and logs in
 * to chat, and reports the session to the callback.
 */
public class QBProcsWrapper {
    private static Account account;

    public static void init(Account account, QBSettings settings, Context context) {
        QBProcsWrapper.account = account;
        ChatSettings chatSettings = account.getChatSettings();
        if (chatSettings != null) {
            settings.init(context, chatSettings.getAppID(), chatSettings.getAuthKey(), chatSettings.getAuthSecret());
            settings.setEndpoints(chatSettings.getApiURL(), chatSettings.getChatURL());
        }
    }

    public static void QBCreateSession(final QBEntityCallbackImpl<QBSession> callback) {
        if (account == null || account.getChatSettings() == null || account.getChatUserId() <= 0) {
            callback.onError(Collections.singletonList("no chat settings for this account"));
            return;
        }
        String login = Utils.HashPhoneNumber(account.getPhoneNumber());
        final QBUser user = new QBUser(login, login + "!");
        user.setId(account.getChatUserId());
        QBAuth.createSession(user, new QBEntityCallbackImpl<QBSession>() {
            @Override
            public void onSuccess(final QBSession session, final Bundle params) {
                QBChatService.getInstance().login(user, new QBEntityCallbackImpl() {
                    @Override
                    public void onSuccess() {
                        ITPLog.Log(ITPLog.DEBUG, "QBProcsWrapper: chat login as " + user.getId());
                        callback.onSuccess(session, params);
                    }

                    @Override
                    public void onError(List errors) {
                        callback.onError(errors);
                    }
                });
            }

            @Override
            public void onError(List<String> errors) {
                callback.onError(errors);
            }
        });
    }
}
