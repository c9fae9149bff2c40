/*
 * Binds the credit_card_info layout, which exposes no child views, so the binding only holds and
 * returns its LinearLayout root. Both inflate overloads read the layout and hand it to bind, which
 * only checks and casts the root.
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

public final class CreditCardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CreditCardInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credit_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardInfoBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here would reject a null: casting null succeeds, and
    // null would be stored as the root. This check fails early with a message naming the argument
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new CreditCardInfoBinding((LinearLayout) rootView);
  }
}
