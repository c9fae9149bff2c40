/*
 * Wraps the itp_info layout; the binding holds only its LinearLayout root and has no child fields.
 * inflate builds the tree, and bind checks the root for null and casts it.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnera.dev.orange.R;

public final class ItpInfoBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

private ItpInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static ItpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ItpInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    View root = inflater.inflate(R.layout.itp_info, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItpInfoBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast, and casting null would
    // quietly produce a binding with a null root.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    return new ItpInfoBinding((LinearLayout) rootView);
}
}
