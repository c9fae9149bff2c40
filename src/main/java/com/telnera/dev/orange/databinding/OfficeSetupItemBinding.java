/*
 * Gives typed access to one office setup list item: a checkbox, a button, two text lines and an
 * inner LinearLayout, all under a LinearLayout root. inflate turns the item layout into views and
 * delegates to bind. bind looks up the five children in a fixed order and constructs the binding
 * only when all of them exist. If any is absent, bind reports the first absent one by its resource
 * name in a NullPointerException.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class OfficeSetupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkOfficeSetupLinked;

  @NonNull
  public final TextView officeSetupBottomLine;

  @NonNull
  public final LinearLayout officeSetupLine;

  @NonNull
  public final Button officeSetupLink;

  @NonNull
  public final TextView officeSetupTopLine;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private OfficeSetupItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkOfficeSetupLinked, @NonNull TextView officeSetupBottomLine,
      @NonNull LinearLayout officeSetupLine, @NonNull Button officeSetupLink,
      @NonNull TextView officeSetupTopLine) {
    this.rootView = rootView;
    this.chkOfficeSetupLinked = chkOfficeSetupLinked;
    this.officeSetupBottomLine = officeSetupBottomLine;
    this.officeSetupLine = officeSetupLine;
    this.officeSetupLink = officeSetupLink;
    this.officeSetupTopLine = officeSetupTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeSetupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeSetupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root itself. A non-null parent still
    // lends its layout parameters, and attaching happens on the next lines only when requested; a
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.office_setup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeSetupItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    // Order matters for the message: with both the checkbox and the link button absent,
    // chk_office_setup_linked is the one reported.
    missingId: {
      id = R.id.chk_office_setup_linked;
      CheckBox chkOfficeSetupLinked = ViewBindings.findChildViewById(rootView, id);
      if (chkOfficeSetupLinked == null) {
        break missingId;
      }

      id = R.id.office_setup_bottom_line;
      TextView officeSetupBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (officeSetupBottomLine == null) {
        break missingId;
      }

      id = R.id.office_setup_line;
      LinearLayout officeSetupLine = ViewBindings.findChildViewById(rootView, id);
      if (officeSetupLine == null) {
        break missingId;
      }

      id = R.id.office_setup_link;
      Button officeSetupLink = ViewBindings.findChildViewById(rootView, id);
      if (officeSetupLink == null) {
        break missingId;
      }

      id = R.id.office_setup_top_line;
      TextView officeSetupTopLine = ViewBindings.findChildViewById(rootView, id);
      if (officeSetupTopLine == null) {
        break missingId;
      }

      // Runs only when all five lookups returned views. The root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new OfficeSetupItemBinding((LinearLayout) rootView, chkOfficeSetupLinked,
          officeSetupBottomLine, officeSetupLine, officeSetupLink, officeSetupTopLine);
    }
    // Converts the failed numeric id to its resource name, so the exception text identifies the
    // view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
