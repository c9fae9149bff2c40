/*
 * Binds one row of the voicemail_list_line layout. bind finds eight descendants of the
 * LinearLayout root, four ImageViews, three TextViews and one LinearLayout, and the private
 * constructor stores them with the root. The three-argument inflate lets a container supply layout
 * params while leaving the row detached, so a container that adds rows itself, such as a
 * RecyclerView, can use it. Each call builds a new tree and a new binding, so rows share no state
 * through this class.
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

public final class VoicemailListLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnVmListSaveMsg;

  @NonNull
  public final LinearLayout clkVmLine;

  @NonNull
  public final ImageView imgVmListSavedVM;

  @NonNull
  public final ImageView imgVmSelected;

  @NonNull
  public final TextView txtVmLineDate;

  @NonNull
  public final TextView txtVmLineFrom;

  /**
   * Like the other TextViews here, bind finds it but sets no text; each row's content is written
   * by the caller.
   */
  @NonNull
  public final TextView txtVmLineMailbox;

  @NonNull
  public final ImageView voicemailListContactImage;

  private VoicemailListLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnVmListSaveMsg, @NonNull LinearLayout clkVmLine,
      @NonNull ImageView imgVmListSavedVM, @NonNull ImageView imgVmSelected,
      @NonNull TextView txtVmLineDate, @NonNull TextView txtVmLineFrom,
      @NonNull TextView txtVmLineMailbox, @NonNull ImageView voicemailListContactImage) {
    this.rootView = rootView;
    this.btnVmListSaveMsg = btnVmListSaveMsg;
    this.clkVmLine = clkVmLine;
    this.imgVmListSavedVM = imgVmListSavedVM;
    this.imgVmSelected = imgVmSelected;
    this.txtVmLineDate = txtVmLineDate;
    this.txtVmLineFrom = txtVmLineFrom;
    this.txtVmLineMailbox = txtVmLineMailbox;
    this.voicemailListContactImage = voicemailListContactImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailListLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the row is attached below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.voicemail_list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailListLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Eight ids are checked in this order; if both imgVmSelected and txtVmLineFrom are missing,
      // the exception names imgVmSelected and the later ids are never looked up.
      id = R.id.btnVmListSaveMsg;
      ImageView btnVmListSaveMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnVmListSaveMsg == null) {
        break missingId;
      }

      id = R.id.clkVmLine;
      LinearLayout clkVmLine = ViewBindings.findChildViewById(rootView, id);
      if (clkVmLine == null) {
        break missingId;
      }

      id = R.id.imgVmListSavedVM;
      ImageView imgVmListSavedVM = ViewBindings.findChildViewById(rootView, id);
      if (imgVmListSavedVM == null) {
        break missingId;
      }

      id = R.id.imgVmSelected;
      ImageView imgVmSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgVmSelected == null) {
        break missingId;
      }

      id = R.id.txtVmLineDate;
      TextView txtVmLineDate = ViewBindings.findChildViewById(rootView, id);
      if (txtVmLineDate == null) {
        break missingId;
      }

      id = R.id.txtVmLineFrom;
      TextView txtVmLineFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtVmLineFrom == null) {
        break missingId;
      }

      id = R.id.txtVmLineMailbox;
      TextView txtVmLineMailbox = ViewBindings.findChildViewById(rootView, id);
      if (txtVmLineMailbox == null) {
        break missingId;
      }

      // Last lookup; the id voicemail_list_contact_image maps to the camelCase field
      // voicemailListContactImage.
      id = R.id.voicemail_list_contact_image;
      ImageView voicemailListContactImage = ViewBindings.findChildViewById(rootView, id);
      if (voicemailListContactImage == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-LinearLayout root fails with
      // ClassCastException only once every child has been found.
      return new VoicemailListLineBinding((LinearLayout) rootView, btnVmListSaveMsg, clkVmLine,
          imgVmListSavedVM, imgVmSelected, txtVmLineDate, txtVmLineFrom, txtVmLineMailbox,
          voicemailListContactImage);
    }
    // Turns the id left by the break into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
