/*
 * Binds the itp_layout_header_logo layout, whose views are inflated straight into a
 * caller-supplied parent, and exposes its single ImageView. The binding's root is the parent
 * itself, typed as plain View.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ItpLayoutHeaderLogoBinding implements ViewBinding {
@NonNull
private final View rootView;

@NonNull
public final ImageView imageView1;

private ItpLayoutHeaderLogoBinding(@NonNull View rootView, @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
}

@Override
@NonNull
public View getRoot() {
    return rootView;
}

@NonNull
public static ItpLayoutHeaderLogoBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
    // parent is required because inflate(layout, parent) attaches the new views to it.
    if (parent == null) {
        throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.itp_layout_header_logo, parent);
    // bind(parent) then finds imageView1 among the parent's children, so getRoot returns the
    // parent rather than a view of this layout.
    return bind(parent);
}

@NonNull
public static ItpLayoutHeaderLogoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
        id = R.id.imageView1;
        ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
        if (imageView1 == null) {
            break missingId;
        }

        // rootView is stored uncast, so any View holding imageView1 beneath it is accepted.
        return new ItpLayoutHeaderLogoBinding(rootView, imageView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
