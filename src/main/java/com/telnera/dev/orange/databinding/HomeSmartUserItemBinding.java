/*
 * Binds the home_smart_user_item layout, a LinearLayout holding an ImageView and a TextView, to
 * two public fields. inflate creates the tree and passes it to bind, which looks up
 * edit_image_view and then name_text_view. The binding is built only when both views exist.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class HomeSmartUserItemBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView editImageView;

@NonNull
public final TextView nameTextView;

private HomeSmartUserItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView editImageView,
        @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.editImageView = editImageView;
    this.nameTextView = nameTextView;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static HomeSmartUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are ignored, and the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
}

@NonNull
public static HomeSmartUserItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_smart_user_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static HomeSmartUserItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // If edit_image_view is missing, name_text_view is never looked up, and the message names
    // edit_image_view even when both are absent.
    missingId: {
        id = R.id.edit_image_view;
        ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
        if (editImageView == null) {
            break missingId;
        }

        id = R.id.name_text_view;
        TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
        if (nameTextView == null) {
            break missingId;
        }

        // The root cast throws ClassCastException when the view passed in is not a LinearLayout.
        return new HomeSmartUserItemBinding((LinearLayout) rootView, editImageView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
