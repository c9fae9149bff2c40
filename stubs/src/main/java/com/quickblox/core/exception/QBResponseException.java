package com.quickblox.core.exception;

/**
 * Stand-in for QuickBlox's QBResponseException (SDK not served): a failed synchronous request and
 * its error message.
 */
public class QBResponseException extends Exception {
    public QBResponseException(String error) {
        super(error);
    }
}
