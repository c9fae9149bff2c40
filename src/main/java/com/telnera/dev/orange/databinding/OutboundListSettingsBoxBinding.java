/*
 * Holds typed references to the views of the outbound list settings layout: three blocking
 * switches and their containers, the toll-free note, the caller ID label, text and spinner, and
 * the info text. An instance is made only through inflate or bind. inflate adds the layout's views
 * straight into a parent supplied by the caller and then binds that parent. bind looks up every
 * view beneath a root and either returns a complete binding or throws, naming the first view it
 * could not find.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

/**
 * A view binding class for interacting with the view elements described in the given layout XML file.
 */
public final class OutboundListSettingsBoxBinding implements ViewBinding {
  /**
   * The view the lookups searched. After inflate this is the parent passed in, not a view of this
   * layout, which is why it is typed as a plain View.
   */
  @NonNull
  private final View rootView;

  /**
   * Every public field here is non-null in any instance, because bind builds one only after all
   * eleven lookups succeed.
   */
  @NonNull
  public final CustomizedSwitchCompat outboundListSettingsBlockInternational;

  @NonNull
  public final RelativeLayout outboundListSettingsBlockInternationalContainer;

  @NonNull
  public final CustomizedSwitchCompat outboundListSettingsBlockOutside;

  @NonNull
  public final RelativeLayout outboundListSettingsBlockOutsideContainer;

  @NonNull
  public final CustomizedSwitchCompat outboundListSettingsBlockTollFree;

  @NonNull
  public final RelativeLayout outboundListSettingsBlockTollFreeContainer;

  @NonNull
  public final TextView outboundListSettingsBlockTollFreeNote;

  @NonNull
  public final TextView outboundListSettingsCallerId;

  @NonNull
  public final TextView outboundListSettingsCallerIdLbl;

  @NonNull
  public final Spinner outboundListSettingsCallerIdSp;

  @NonNull
  public final TextView outboundListSettingsInfo;

  private OutboundListSettingsBoxBinding(@NonNull View rootView,
      @NonNull CustomizedSwitchCompat outboundListSettingsBlockInternational,
      @NonNull RelativeLayout outboundListSettingsBlockInternationalContainer,
      @NonNull CustomizedSwitchCompat outboundListSettingsBlockOutside,
      @NonNull RelativeLayout outboundListSettingsBlockOutsideContainer,
      @NonNull CustomizedSwitchCompat outboundListSettingsBlockTollFree,
      @NonNull RelativeLayout outboundListSettingsBlockTollFreeContainer,
      @NonNull TextView outboundListSettingsBlockTollFreeNote,
      @NonNull TextView outboundListSettingsCallerId,
      @NonNull TextView outboundListSettingsCallerIdLbl,
      @NonNull Spinner outboundListSettingsCallerIdSp, @NonNull TextView outboundListSettingsInfo) {
    this.rootView = rootView;
    this.outboundListSettingsBlockInternational = outboundListSettingsBlockInternational;
    this.outboundListSettingsBlockInternationalContainer = outboundListSettingsBlockInternationalContainer;
    this.outboundListSettingsBlockOutside = outboundListSettingsBlockOutside;
    this.outboundListSettingsBlockOutsideContainer = outboundListSettingsBlockOutsideContainer;
    this.outboundListSettingsBlockTollFree = outboundListSettingsBlockTollFree;
    this.outboundListSettingsBlockTollFreeContainer = outboundListSettingsBlockTollFreeContainer;
    this.outboundListSettingsBlockTollFreeNote = outboundListSettingsBlockTollFreeNote;
    this.outboundListSettingsCallerId = outboundListSettingsCallerId;
    this.outboundListSettingsCallerIdLbl = outboundListSettingsCallerIdLbl;
    this.outboundListSettingsCallerIdSp = outboundListSettingsCallerIdSp;
    this.outboundListSettingsInfo = outboundListSettingsInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the three-argument inflate of the other bindings, attaching is not optional: the
   * layout's views always become children of parent, and parent itself becomes the root.
   */
  @NonNull
  public static OutboundListSettingsBoxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent up front with an exception naming the argument, since there would be
    // nothing to attach to or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to it. The returned
    // view is ignored because bind searches parent directly.
    inflater.inflate(R.layout.outbound_list_settings_box, parent);
    // Because bind searches all of parent, views that parent already held before this call and
    // that share one of the layout's ids are also candidates for a match.
    return bind(parent);
  }

  @NonNull
  public static OutboundListSettingsBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block is left by break as soon as a lookup returns null. At that point id still
    // holds the id of the first missing view in the order checked, and that is the view the
    // exception reports.
    missingId: {
      id = R.id.outbound_list_settings_block_international;
      // The result is assigned without an explicit cast, so a view found under this id with
      // another type throws ClassCastException here instead of the missing-view exception.
      CustomizedSwitchCompat outboundListSettingsBlockInternational = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsBlockInternational == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_block_international_container;
      RelativeLayout outboundListSettingsBlockInternationalContainer = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsBlockInternationalContainer == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_block_outside;
      CustomizedSwitchCompat outboundListSettingsBlockOutside = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsBlockOutside == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_block_outside_container;
      RelativeLayout outboundListSettingsBlockOutsideContainer = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsBlockOutsideContainer == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_block_toll_free;
      CustomizedSwitchCompat outboundListSettingsBlockTollFree = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsBlockTollFree == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_block_toll_free_container;
      RelativeLayout outboundListSettingsBlockTollFreeContainer = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsBlockTollFreeContainer == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_block_toll_free_note;
      TextView outboundListSettingsBlockTollFreeNote = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsBlockTollFreeNote == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_caller_id;
      TextView outboundListSettingsCallerId = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsCallerId == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_caller_id_lbl;
      TextView outboundListSettingsCallerIdLbl = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsCallerIdLbl == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_caller_id_sp;
      Spinner outboundListSettingsCallerIdSp = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsCallerIdSp == null) {
        break missingId;
      }

      id = R.id.outbound_list_settings_info;
      TextView outboundListSettingsInfo = ViewBindings.findChildViewById(rootView, id);
      if (outboundListSettingsInfo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have found a view.
      return new OutboundListSettingsBoxBinding(rootView, outboundListSettingsBlockInternational,
          outboundListSettingsBlockInternationalContainer, outboundListSettingsBlockOutside,
          outboundListSettingsBlockOutsideContainer, outboundListSettingsBlockTollFree,
          outboundListSettingsBlockTollFreeContainer, outboundListSettingsBlockTollFreeNote,
          outboundListSettingsCallerId, outboundListSettingsCallerIdLbl,
          outboundListSettingsCallerIdSp, outboundListSettingsInfo);
    }
    // Turns the numeric id into its full resource name so the message says which view was absent;
    // a missing caller ID spinner, for example, gives a name ending in
    // id/outbound_list_settings_caller_id_sp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
