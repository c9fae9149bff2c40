package com.quickblox.chat.model;

/**
 * Stand-in for QuickBlox's dialog types (SDK not served).
 */
public enum QBDialogType {
    PRIVATE, GROUP
}
