/*
 * Binds the contact_us layout, a ScrollView that holds form fields and support text, to seventeen
 * typed child fields plus its root. Both inflate overloads build the view tree and then go through
 * bind. bind resolves the children in a fixed order and either returns a fully populated binding
 * or throws an exception naming the first id it could not find. Once construction succeeds no
 * field is null, so callers can read any field without checks.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ContactUsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ScrollView so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView canadaSupport1;

  /**
   * The six EditText fields (email, first name, last name, message, name, phone) are only
   * references. This class neither reads nor changes their text.
   */
  @NonNull
  public final EditText contactUsEmail;

  @NonNull
  public final EditText contactUsFirstName;

  /**
   * contactUsForm and supportFormBody are RelativeLayout containers found below the root. Neither
   * is the root itself.
   */
  @NonNull
  public final RelativeLayout contactUsForm;

  @NonNull
  public final EditText contactUsLastName;

  @NonNull
  public final EditText contactUsMessage;

  @NonNull
  public final EditText contactUsName;

  @NonNull
  public final EditText contactUsPhone;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RelativeLayout supportFormBody;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView usSupport1;

  @NonNull
  public final TextView usSupport2;

  /**
   * The constructor is private, so instances come only from bind, which passes in views it has
   * already checked for null.
   */
  private ContactUsBinding(@NonNull ScrollView rootView, @NonNull TextView canadaSupport1,
      @NonNull EditText contactUsEmail, @NonNull EditText contactUsFirstName,
      @NonNull RelativeLayout contactUsForm, @NonNull EditText contactUsLastName,
      @NonNull EditText contactUsMessage, @NonNull EditText contactUsName,
      @NonNull EditText contactUsPhone, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView4, @NonNull RelativeLayout supportFormBody,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView5,
      @NonNull TextView usSupport1, @NonNull TextView usSupport2) {
    this.rootView = rootView;
    this.canadaSupport1 = canadaSupport1;
    this.contactUsEmail = contactUsEmail;
    this.contactUsFirstName = contactUsFirstName;
    this.contactUsForm = contactUsForm;
    this.contactUsLastName = contactUsLastName;
    this.contactUsMessage = contactUsMessage;
    this.contactUsName = contactUsName;
    this.contactUsPhone = contactUsPhone;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.supportFormBody = supportFormBody;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.usSupport1 = usSupport1;
    this.usSupport2 = usSupport2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent. Attaching it
    // afterwards with addView keeps the layout params derived from parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several views are missing. For
      // example, if both contact_us_email and us_support_2 are absent, the break happens at
      // contact_us_email and that is the id reported.
      id = R.id.canada_support_1;
      TextView canadaSupport1 = ViewBindings.findChildViewById(rootView, id);
      if (canadaSupport1 == null) {
        break missingId;
      }

      id = R.id.contact_us_email;
      EditText contactUsEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactUsEmail == null) {
        break missingId;
      }

      id = R.id.contact_us_first_name;
      EditText contactUsFirstName = ViewBindings.findChildViewById(rootView, id);
      if (contactUsFirstName == null) {
        break missingId;
      }

      id = R.id.contact_us_form;
      // findChildViewById is generic, so a view that has this id but is not a RelativeLayout fails
      // with ClassCastException at this assignment, not with the missing-view exception.
      RelativeLayout contactUsForm = ViewBindings.findChildViewById(rootView, id);
      if (contactUsForm == null) {
        break missingId;
      }

      id = R.id.contact_us_last_name;
      EditText contactUsLastName = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLastName == null) {
        break missingId;
      }

      id = R.id.contact_us_message;
      EditText contactUsMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactUsMessage == null) {
        break missingId;
      }

      id = R.id.contact_us_name;
      EditText contactUsName = ViewBindings.findChildViewById(rootView, id);
      if (contactUsName == null) {
        break missingId;
      }

      id = R.id.contact_us_phone;
      EditText contactUsPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactUsPhone == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.support_form_body;
      RelativeLayout supportFormBody = ViewBindings.findChildViewById(rootView, id);
      if (supportFormBody == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.us_support_1;
      TextView usSupport1 = ViewBindings.findChildViewById(rootView, id);
      if (usSupport1 == null) {
        break missingId;
      }

      id = R.id.us_support_2;
      TextView usSupport2 = ViewBindings.findChildViewById(rootView, id);
      if (usSupport2 == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, after every lookup, so a root of the wrong type
      // is detected only when all seventeen children were found.
      return new ContactUsBinding((ScrollView) rootView, canadaSupport1, contactUsEmail,
          contactUsFirstName, contactUsForm, contactUsLastName, contactUsMessage, contactUsName,
          contactUsPhone, imageView1, imageView2, imageView4, supportFormBody, textView1, textView2,
          textView5, usSupport1, usSupport2);
    }
    // For a missing contact_us_phone, the message is the fixed prefix followed by the id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
