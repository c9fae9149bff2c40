/*
 * Binds the login_activity layout, rooted at a FrameLayout, to 29 typed fields: buttons, a
 * checkbox, text fields, headers and the containers around them. The inflate overloads create the
 * root detached, optionally add it to a parent, and pass it to bind. bind looks up every view by
 * ID in alphabetical ID order and breaks out at the first one missing. It then throws an exception
 * naming that resource. Only when all 29 are found does it cast the root and call the private
 * constructor, so each field of a returned instance is non-null.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to FrameLayout so that getRoot can return that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * An ImageButton, as is btnForgotPassword, while the other six btn-prefixed fields are Buttons.
   * ImageButton does not extend Button, so code handling all of them together has to go through
   * View.
   */
  @NonNull
  public final ImageButton btnAcceptPrivacy;

  @NonNull
  public final Button btnCancelLogin;

  @NonNull
  public final ImageButton btnForgotPassword;

  @NonNull
  public final Button btnLinkAccount;

  @NonNull
  public final Button btnLoginNewAccount;

  @NonNull
  public final Button btnLoginNoAccount;

  @NonNull
  public final Button btnShowFreeAccount;

  @NonNull
  public final Button btnShowLinkAccount;

  /**
   * The only CheckBox in the binding, so checked state is read from this field and nowhere else
   * here.
   */
  @NonNull
  public final CheckBox chkRememberMe;

  @NonNull
  public final LinearLayout createAccountContainer;

  @NonNull
  public final TextView hdrFreeAccount;

  @NonNull
  public final TextView hdrLinkAccount;

  @NonNull
  public final LinearLayout initialScreen;

  @NonNull
  public final LinearLayout layoutPrivacyAccepted;

  @NonNull
  public final LinearLayout linkAccountBanner;

  /**
   * login and start are Buttons whose IDs lack the btn prefix of the others, but bind requires
   * them just the same.
   */
  @NonNull
  public final Button login;

  @NonNull
  public final TextView loginChoice;

  @NonNull
  public final RelativeLayout loginContainer;

  @NonNull
  public final LinearLayout mainBar;

  @NonNull
  public final LinearLayout noAccountBanner;

  @NonNull
  public final LinearLayout privacyDisplayContainer;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView textView7;

  /**
   * Five fields are EditText: txtAccountNumber, txtCellPhone, txtEmail, txtPassword and
   * txtUsername. txtPrivacyPolicy shares the txt prefix but is a plain TextView, so the
   * EditText-specific API is not available on it.
   */
  @NonNull
  public final EditText txtAccountNumber;

  @NonNull
  public final EditText txtCellPhone;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final EditText txtUsername;

  /**
   * Private, so bind, directly or via inflate, is the only way to build an instance, and every
   * argument it passes has already been null-checked. Many parameters share a type, such as eight
   * LinearLayouts, eight Buttons and five EditTexts. Swapping two of the same type would still
   * compile but would wire views to the wrong fields.
   */
  private LoginActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnAcceptPrivacy, @NonNull Button btnCancelLogin,
      @NonNull ImageButton btnForgotPassword, @NonNull Button btnLinkAccount,
      @NonNull Button btnLoginNewAccount, @NonNull Button btnLoginNoAccount,
      @NonNull Button btnShowFreeAccount, @NonNull Button btnShowLinkAccount,
      @NonNull CheckBox chkRememberMe, @NonNull LinearLayout createAccountContainer,
      @NonNull TextView hdrFreeAccount, @NonNull TextView hdrLinkAccount,
      @NonNull LinearLayout initialScreen, @NonNull LinearLayout layoutPrivacyAccepted,
      @NonNull LinearLayout linkAccountBanner, @NonNull Button login, @NonNull TextView loginChoice,
      @NonNull RelativeLayout loginContainer, @NonNull LinearLayout mainBar,
      @NonNull LinearLayout noAccountBanner, @NonNull LinearLayout privacyDisplayContainer,
      @NonNull Button start, @NonNull TextView textView7, @NonNull EditText txtAccountNumber,
      @NonNull EditText txtCellPhone, @NonNull EditText txtEmail, @NonNull EditText txtPassword,
      @NonNull TextView txtPrivacyPolicy, @NonNull EditText txtUsername) {
    this.rootView = rootView;
    this.btnAcceptPrivacy = btnAcceptPrivacy;
    this.btnCancelLogin = btnCancelLogin;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLinkAccount = btnLinkAccount;
    this.btnLoginNewAccount = btnLoginNewAccount;
    this.btnLoginNoAccount = btnLoginNoAccount;
    this.btnShowFreeAccount = btnShowFreeAccount;
    this.btnShowLinkAccount = btnShowLinkAccount;
    this.chkRememberMe = chkRememberMe;
    this.createAccountContainer = createAccountContainer;
    this.hdrFreeAccount = hdrFreeAccount;
    this.hdrLinkAccount = hdrLinkAccount;
    this.initialScreen = initialScreen;
    this.layoutPrivacyAccepted = layoutPrivacyAccepted;
    this.linkAccountBanner = linkAccountBanner;
    this.login = login;
    this.loginChoice = loginChoice;
    this.loginContainer = loginContainer;
    this.mainBar = mainBar;
    this.noAccountBanner = noAccountBanner;
    this.privacyDisplayContainer = privacyDisplayContainer;
    this.start = start;
    this.textView7 = textView7;
    this.txtAccountNumber = txtAccountNumber;
    this.txtCellPhone = txtCellPhone;
    this.txtEmail = txtEmail;
    this.txtPassword = txtPassword;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout parameters. The caller
    // typically passes getRoot() to setContentView or adds it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout parameters suited to
    // parent. The add on the next lines happens only when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID of the failed lookup. The label and the local string in the
    // throw share the name missingId without clashing, because labels have their own namespace in
    // Java.
    int id;
    missingId: {
      id = R.id.btnAcceptPrivacy;
      // Each lookup searches only the root's children and casts the result to the declared type. A
      // view of the wrong type under an ID therefore throws ClassCastException at that line rather
      // than breaking out.
      ImageButton btnAcceptPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptPrivacy == null) {
        break missingId;
      }

      id = R.id.btnCancelLogin;
      Button btnCancelLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLogin == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      ImageButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLinkAccount;
      Button btnLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkAccount == null) {
        break missingId;
      }

      id = R.id.btnLoginNewAccount;
      Button btnLoginNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginNewAccount == null) {
        break missingId;
      }

      id = R.id.btnLoginNoAccount;
      Button btnLoginNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginNoAccount == null) {
        break missingId;
      }

      id = R.id.btnShowFreeAccount;
      Button btnShowFreeAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFreeAccount == null) {
        break missingId;
      }

      id = R.id.btnShowLinkAccount;
      Button btnShowLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLinkAccount == null) {
        break missingId;
      }

      id = R.id.chkRememberMe;
      CheckBox chkRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (chkRememberMe == null) {
        break missingId;
      }

      id = R.id.createAccountContainer;
      LinearLayout createAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (createAccountContainer == null) {
        break missingId;
      }

      id = R.id.hdrFreeAccount;
      TextView hdrFreeAccount = ViewBindings.findChildViewById(rootView, id);
      if (hdrFreeAccount == null) {
        break missingId;
      }

      id = R.id.hdrLinkAccount;
      TextView hdrLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (hdrLinkAccount == null) {
        break missingId;
      }

      id = R.id.initialScreen;
      LinearLayout initialScreen = ViewBindings.findChildViewById(rootView, id);
      if (initialScreen == null) {
        break missingId;
      }

      id = R.id.layoutPrivacyAccepted;
      LinearLayout layoutPrivacyAccepted = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyAccepted == null) {
        break missingId;
      }

      id = R.id.linkAccountBanner;
      LinearLayout linkAccountBanner = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountBanner == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginChoice;
      TextView loginChoice = ViewBindings.findChildViewById(rootView, id);
      if (loginChoice == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      RelativeLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.mainBar;
      LinearLayout mainBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBar == null) {
        break missingId;
      }

      id = R.id.noAccountBanner;
      LinearLayout noAccountBanner = ViewBindings.findChildViewById(rootView, id);
      if (noAccountBanner == null) {
        break missingId;
      }

      id = R.id.privacyDisplayContainer;
      LinearLayout privacyDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyDisplayContainer == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Like every lookup here, this one is required. Removing textView7 from the layout makes
      // every bind call fail, even where the view is never used.
      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.txtAccountNumber;
      EditText txtAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumber == null) {
        break missingId;
      }

      id = R.id.txtCellPhone;
      EditText txtCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtCellPhone == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all 29 lookups succeed. A root of another type
      // therefore throws ClassCastException here, not the missing-view exception.
      return new LoginActivityBinding((FrameLayout) rootView, btnAcceptPrivacy, btnCancelLogin,
          btnForgotPassword, btnLinkAccount, btnLoginNewAccount, btnLoginNoAccount,
          btnShowFreeAccount, btnShowLinkAccount, chkRememberMe, createAccountContainer,
          hdrFreeAccount, hdrLinkAccount, initialScreen, layoutPrivacyAccepted, linkAccountBanner,
          login, loginChoice, loginContainer, mainBar, noAccountBanner, privacyDisplayContainer,
          start, textView7, txtAccountNumber, txtCellPhone, txtEmail, txtPassword, txtPrivacyPolicy,
          txtUsername);
    }
    // Example: if txtEmail is absent, the 25 earlier lookups succeed and id is left at
    // R.id.txtEmail. txtPassword, txtPrivacyPolicy and txtUsername are never looked up. The
    // message is "Missing required view with ID: " followed by txtEmail's full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
