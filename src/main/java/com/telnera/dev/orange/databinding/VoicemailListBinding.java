/*
 * Gives typed access to the voicemail_list layout: a LinearLayout root and sixteen views below it,
 * namely six ImageViews, four TextViews, four LinearLayouts, a Spinner and a RecyclerView. inflate
 * creates the tree detached and bind checks each id in a fixed order, either throwing at the first
 * absent one or passing all sixteen to the private constructor, which stores them unchanged. The
 * binding keeps no other state and sets no adapter, layout manager, listener or text, so all of
 * that is left to the code holding the binding.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class VoicemailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnVMListCallBack;

  @NonNull
  public final ImageView btnVMListChat;

  @NonNull
  public final ImageView btnVMListDelete;

  @NonNull
  public final ImageView btnVMListListen;

  @NonNull
  public final ImageView btnVMListMsg;

  @NonNull
  public final ImageView btnVMListSave;

  @NonNull
  public final TextView txtVmHeaderNew;

  @NonNull
  public final TextView txtVmHeaderTotal;

  @NonNull
  public final TextView txtVmLastUpdate;

  @NonNull
  public final LinearLayout vmMenuMultipleSelection;

  @NonNull
  public final LinearLayout vmMenuSingleSelection;

  @NonNull
  public final Spinner voiceMailboxesSpinner;

  @NonNull
  public final TextView voicemailEmptyList;

  @NonNull
  public final LinearLayout vwMenuSelections;

  @NonNull
  public final LinearLayout vwNoMenu;

  @NonNull
  public final RecyclerView vwVoicemailList;

  private VoicemailListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnVMListCallBack,
      @NonNull ImageView btnVMListChat, @NonNull ImageView btnVMListDelete,
      @NonNull ImageView btnVMListListen, @NonNull ImageView btnVMListMsg,
      @NonNull ImageView btnVMListSave, @NonNull TextView txtVmHeaderNew,
      @NonNull TextView txtVmHeaderTotal, @NonNull TextView txtVmLastUpdate,
      @NonNull LinearLayout vmMenuMultipleSelection, @NonNull LinearLayout vmMenuSingleSelection,
      @NonNull Spinner voiceMailboxesSpinner, @NonNull TextView voicemailEmptyList,
      @NonNull LinearLayout vwMenuSelections, @NonNull LinearLayout vwNoMenu,
      @NonNull RecyclerView vwVoicemailList) {
    this.rootView = rootView;
    this.btnVMListCallBack = btnVMListCallBack;
    this.btnVMListChat = btnVMListChat;
    this.btnVMListDelete = btnVMListDelete;
    this.btnVMListListen = btnVMListListen;
    this.btnVMListMsg = btnVMListMsg;
    this.btnVMListSave = btnVMListSave;
    this.txtVmHeaderNew = txtVmHeaderNew;
    this.txtVmHeaderTotal = txtVmHeaderTotal;
    this.txtVmLastUpdate = txtVmLastUpdate;
    this.vmMenuMultipleSelection = vmMenuMultipleSelection;
    this.vmMenuSingleSelection = vmMenuSingleSelection;
    this.voiceMailboxesSpinner = voiceMailboxesSpinner;
    this.voicemailEmptyList = voicemailEmptyList;
    this.vwMenuSelections = vwMenuSelections;
    this.vwNoMenu = vwNoMenu;
    this.vwVoicemailList = vwVoicemailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and only when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.voicemail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run top to bottom and stop at the first miss: if btnVMListChat and vwNoMenu are
      // both absent, bind breaks at btnVMListChat and never looks up the remaining ids.
      id = R.id.btnVMListCallBack;
      ImageView btnVMListCallBack = ViewBindings.findChildViewById(rootView, id);
      if (btnVMListCallBack == null) {
        break missingId;
      }

      id = R.id.btnVMListChat;
      ImageView btnVMListChat = ViewBindings.findChildViewById(rootView, id);
      if (btnVMListChat == null) {
        break missingId;
      }

      id = R.id.btnVMListDelete;
      ImageView btnVMListDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnVMListDelete == null) {
        break missingId;
      }

      id = R.id.btnVMListListen;
      ImageView btnVMListListen = ViewBindings.findChildViewById(rootView, id);
      if (btnVMListListen == null) {
        break missingId;
      }

      id = R.id.btnVMListMsg;
      ImageView btnVMListMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnVMListMsg == null) {
        break missingId;
      }

      id = R.id.btnVMListSave;
      ImageView btnVMListSave = ViewBindings.findChildViewById(rootView, id);
      if (btnVMListSave == null) {
        break missingId;
      }

      id = R.id.txtVmHeaderNew;
      TextView txtVmHeaderNew = ViewBindings.findChildViewById(rootView, id);
      if (txtVmHeaderNew == null) {
        break missingId;
      }

      id = R.id.txtVmHeaderTotal;
      TextView txtVmHeaderTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtVmHeaderTotal == null) {
        break missingId;
      }

      id = R.id.txtVmLastUpdate;
      TextView txtVmLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtVmLastUpdate == null) {
        break missingId;
      }

      id = R.id.vmMenuMultipleSelection;
      LinearLayout vmMenuMultipleSelection = ViewBindings.findChildViewById(rootView, id);
      if (vmMenuMultipleSelection == null) {
        break missingId;
      }

      id = R.id.vmMenuSingleSelection;
      LinearLayout vmMenuSingleSelection = ViewBindings.findChildViewById(rootView, id);
      if (vmMenuSingleSelection == null) {
        break missingId;
      }

      id = R.id.voice_mailboxes_spinner;
      Spinner voiceMailboxesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (voiceMailboxesSpinner == null) {
        break missingId;
      }

      id = R.id.voicemail_empty_list;
      TextView voicemailEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (voicemailEmptyList == null) {
        break missingId;
      }

      id = R.id.vwMenuSelections;
      LinearLayout vwMenuSelections = ViewBindings.findChildViewById(rootView, id);
      if (vwMenuSelections == null) {
        break missingId;
      }

      id = R.id.vwNoMenu;
      LinearLayout vwNoMenu = ViewBindings.findChildViewById(rootView, id);
      if (vwNoMenu == null) {
        break missingId;
      }

      // Last of the sixteen lookups; reaching the return below means every required view was
      // found.
      id = R.id.vw_voicemail_list;
      RecyclerView vwVoicemailList = ViewBindings.findChildViewById(rootView, id);
      if (vwVoicemailList == null) {
        break missingId;
      }

      // The root is cast here rather than checked, so a root that is not a LinearLayout throws
      // ClassCastException only after all sixteen lookups succeed.
      return new VoicemailListBinding((LinearLayout) rootView, btnVMListCallBack, btnVMListChat,
          btnVMListDelete, btnVMListListen, btnVMListMsg, btnVMListSave, txtVmHeaderNew,
          txtVmHeaderTotal, txtVmLastUpdate, vmMenuMultipleSelection, vmMenuSingleSelection,
          voiceMailboxesSpinner, voicemailEmptyList, vwMenuSelections, vwNoMenu, vwVoicemailList);
    }
    // Resolves the id left by the break into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
