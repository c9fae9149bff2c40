package com.quickblox.core;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for QuickBlox's result callback (SDK not served). The replacement calls it on the
 * main thread.
 */
public interface QBEntityCallback<T> {
    void onSuccess(T result, Bundle params);

    void onSuccess();

    void onError(List<String> errors);
}
