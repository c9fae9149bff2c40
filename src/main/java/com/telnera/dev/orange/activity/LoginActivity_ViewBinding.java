/*
 * Connects four views of a LoginActivity layout to the activity's handler methods through Butter
 * Knife, and later disconnects them. The constructor finds each view by id under a root view,
 * keeps a reference to it and installs a listener that forwards the event to the matching target
 * method. unbind removes each listener and drops every reference. A binding can be unbound only
 * once.
 */
package com.telnera.dev.orange.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnera.dev.orange.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View chkRememberMeView;

  private View btnCancelLoginView;

  private View btnLoginNewAccountView;

  private View startView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the four views must already be in the activity's
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // handler in that error. The cast below also requires this view to be a CompoundButton.
    chkRememberMeView = Utils.findRequiredView(source, R.id.chkRememberMe, "method 'onCheckedChanged'");
    ((CompoundButton) chkRememberMeView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelLogin, "method 'onCancelLoginClick'");
    btnCancelLoginView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a fast double tap reaches onCancelLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelLoginClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginNewAccount, "method 'onLoginNewAccountClick'");
    btnLoginNewAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginNewAccountClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "method 'onStartClick'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first and doubles as the bound flag. A second unbind therefore fails here
    // instead of calling methods on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) chkRememberMeView).setOnCheckedChangeListener(null);
    chkRememberMeView = null;
    btnCancelLoginView.setOnClickListener(null);
    btnCancelLoginView = null;
    btnLoginNewAccountView.setOnClickListener(null);
    btnLoginNewAccountView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
