/*
 * Wraps an inflated manage_container layout, a RelativeLayout root, with final references to its
 * seven required child views, one of them held as a nested ActiveCallDisplayBinding. Either
 * inflate overload builds the tree from R.layout.manage_container and passes it to bind. bind
 * checks each id in a fixed order, then either calls the private constructor or throws naming the
 * first id it could not find.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ManageContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding built over the view with id activeCallDisplayLayout, not the raw view itself.
   */
  @NonNull
  public final ActiveCallDisplayBinding activeCallDisplayLayout;

  @NonNull
  public final FrameLayout activeCallPlaceholder;

  @NonNull
  public final ImageView btnAccountList;

  @NonNull
  public final LinearLayout manageAccountDisplay;

  /**
   * Found under R.id.manage_container_main; each field name is the camel-case form of its id.
   */
  @NonNull
  public final FrameLayout manageContainerMain;

  @NonNull
  public final TextView txtAccountNumber;

  @NonNull
  public final TextView txtAcctDescription;

  private ManageContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ActiveCallDisplayBinding activeCallDisplayLayout,
      @NonNull FrameLayout activeCallPlaceholder, @NonNull ImageView btnAccountList,
      @NonNull LinearLayout manageAccountDisplay, @NonNull FrameLayout manageContainerMain,
      @NonNull TextView txtAccountNumber, @NonNull TextView txtAcctDescription) {
    this.rootView = rootView;
    this.activeCallDisplayLayout = activeCallDisplayLayout;
    this.activeCallPlaceholder = activeCallPlaceholder;
    this.btnAccountList = btnAccountList;
    this.manageAccountDisplay = manageAccountDisplay;
    this.manageContainerMain = manageContainerMain;
    this.txtAccountNumber = txtAccountNumber;
    this.txtAcctDescription = txtAcctDescription;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that container, and
    // attachToRoot false keeps the returned view as the root; attachToParent true then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.manage_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor call and
    // lands on the throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.activeCallDisplayLayout;
      View activeCallDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeCallDisplayLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so an exception from it surfaces
      // before the later ids here are checked.
      ActiveCallDisplayBinding binding_activeCallDisplayLayout = ActiveCallDisplayBinding.bind(activeCallDisplayLayout);

      id = R.id.activeCallPlaceholder;
      FrameLayout activeCallPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (activeCallPlaceholder == null) {
        break missingId;
      }

      id = R.id.btnAccountList;
      ImageView btnAccountList = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountList == null) {
        break missingId;
      }

      id = R.id.manageAccountDisplay;
      LinearLayout manageAccountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountDisplay == null) {
        break missingId;
      }

      id = R.id.manage_container_main;
      FrameLayout manageContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (manageContainerMain == null) {
        break missingId;
      }

      id = R.id.txtAccountNumber;
      TextView txtAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumber == null) {
        break missingId;
      }

      id = R.id.txtAcctDescription;
      TextView txtAcctDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtAcctDescription == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ManageContainerBinding((RelativeLayout) rootView, binding_activeCallDisplayLayout,
          activeCallPlaceholder, btnAccountList, manageAccountDisplay, manageContainerMain,
          txtAccountNumber, txtAcctDescription);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing
    // txtAccountNumber, for example, is reported by that name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
