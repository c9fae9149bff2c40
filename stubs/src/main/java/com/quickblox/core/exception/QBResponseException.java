package com.quickblox.core.exception;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for QuickBlox's QBResponseException (SDK not served): a failed synchronous request and
 * its error messages.
 */
public class QBResponseException extends Exception {
    public QBResponseException(String error) {
        super(error);
    }

    public List<String> getErrors() {
        return Collections.singletonList(getMessage());
    }
}
