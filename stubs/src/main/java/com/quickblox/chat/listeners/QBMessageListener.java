package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Stand-in for QuickBlox's message listener (SDK not served): receives the chat messages and
 * system messages (property notification_type) that reach the logged-in user.
 */
public interface QBMessageListener<T> {
    void processMessage(T sender, QBChatMessage message);
}
