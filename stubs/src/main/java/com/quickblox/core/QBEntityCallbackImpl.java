package com.quickblox.core;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for QuickBlox's QBEntityCallbackImpl (SDK not served): a callback that ignores every
 * result, for callers to override what they need.
 */
public class QBEntityCallbackImpl<T> implements QBEntityCallback<T> {
    @Override
    public void onSuccess(T result, Bundle params) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(List<String> errors) {
    }
}
