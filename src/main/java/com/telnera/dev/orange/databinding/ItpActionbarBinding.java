/*
 * Binds the itp_actionbar layout, a RelativeLayout holding two ImageViews and a TextView, to typed
 * fields. bind looks up the three children by ID, reuses the root itself as itpActionbarContainer
 * and builds the binding. A missing child throws before any binding exists.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ItpActionbarBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView actionBarSwitchAccount;

@NonNull
public final TextView actionBarVmCnt;

@NonNull
public final ImageView actionbarLogo;

/**
 * The same object as the view getRoot returns, not a separate child.
 */
@NonNull
public final RelativeLayout itpActionbarContainer;

private ItpActionbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionBarSwitchAccount,
        @NonNull TextView actionBarVmCnt, @NonNull ImageView actionbarLogo,
        @NonNull RelativeLayout itpActionbarContainer) {
    this.rootView = rootView;
    this.actionBarSwitchAccount = actionBarSwitchAccount;
    this.actionBarVmCnt = actionBarVmCnt;
    this.actionbarLogo = actionbarLogo;
    this.itpActionbarContainer = itpActionbarContainer;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is also itpActionbarContainer.
    return rootView;
}

@NonNull
public static ItpActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ItpActionbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root; attaching, if asked for, happens on the next
    // line.
    View root = inflater.inflate(R.layout.itp_actionbar, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItpActionbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Only the three child lookups can end in the missing-view exception, since the container
    // needs no lookup.
    missingId: {
        id = R.id.actionBarSwitchAccount;
        ImageView actionBarSwitchAccount = ViewBindings.findChildViewById(rootView, id);
        if (actionBarSwitchAccount == null) {
            break missingId;
        }

        id = R.id.actionBarVmCnt;
        TextView actionBarVmCnt = ViewBindings.findChildViewById(rootView, id);
        if (actionBarVmCnt == null) {
            break missingId;
        }

        id = R.id.actionbar_logo;
        ImageView actionbarLogo = ViewBindings.findChildViewById(rootView, id);
        if (actionbarLogo == null) {
            break missingId;
        }

        // The container is not looked up: it is the root itself cast to RelativeLayout, so it and
        // getRoot() refer to the same view.
        RelativeLayout itpActionbarContainer = (RelativeLayout) rootView;

        return new ItpActionbarBinding((RelativeLayout) rootView, actionBarSwitchAccount,
                actionBarVmCnt, actionbarLogo, itpActionbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
