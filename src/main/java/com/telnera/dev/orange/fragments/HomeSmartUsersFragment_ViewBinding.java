/*
 * Wires three buttons in a HomeSmartUsersFragment's view to its save, delete and
 * resend-signup-email methods, and later detaches them. The constructor finds each button in the
 * source view, keeps it in a field and gives it a debouncing click listener that calls the target.
 * unbind clears the target and every listener, and it may run only once.
 */
package com.telnera.dev.orange.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnera.dev.orange.R;

public class HomeSmartUsersFragment_ViewBinding implements Unbinder {
  private HomeSmartUsersFragment target;

  private View view7f09031d;

  private View view7f09017a;

  private View view7f09030f;

  public HomeSmartUsersFragment_ViewBinding(final HomeSmartUsersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the quoted text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.save_user_button, "method 'saveUserButtonPressed'");
    view7f09031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveUserButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_user_button, "method 'deleteUserButtonPressed'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteUserButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.resend_user_signup_email_button, "method 'resendUserSignupEmailButtonPressed'");
    view7f09030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendUserSignupEmailButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer hold the fragment.
    view7f09031d.setOnClickListener(null);
    view7f09031d = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
  }
}
