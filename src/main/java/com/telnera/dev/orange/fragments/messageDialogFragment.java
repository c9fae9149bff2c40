/*
 * Builds a configurable message box as a DialogFragment. newInstance packs every display option
 * into the arguments Bundle, and onCreateView reads them back to show or hide each part of the
 * inflated layout and wire the two buttons. The listener and the optional custom view are plain
 * fields rather than arguments, so setListener and addCustomView must be called on the instance
 * before it is shown. Each button click dismisses the box first and then calls the listener, if
 * one is set.
 */
package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.databinding.MessageBoxBinding;

/**
 * The app's message box (layout message_box): a success or attention header, one or two lines of
 * text, optional mute-time radios and checkbox, and up to two image buttons. Yes reports the
 * checked radio id and the checkbox; both buttons close the box. With no button it closes by
 * Back or a tap outside.
 */
public class messageDialogFragment extends DialogFragment {

    /**
     * Callbacks for the two buttons; either one arrives after dismiss() has been called.
     */
    public interface OnMessageDialogFragmentBtnListener {
        /**
         * checkedRadioId is the RadioGroup's checked id, which is -1 when no mute radio is
         * checked.
         */
        void onYesClicked(int checkedRadioId, boolean checkboxChecked);

        void onNoClicked();
    }

    /**
     * May stay null; a click then only dismisses the box.
     */
    private OnMessageDialogFragmentBtnListener listener;
    /**
     * Attached under the message lines in onCreateView; null adds nothing.
     */
    private View customView;

    /**
     * Plain message: no mute radios, no checkbox, the checkbox unchecked, and the default yes and
     * no images.
     */
    public static messageDialogFragment newInstance(boolean successHdr, boolean attentionHdr, boolean showYes, boolean showNo, String line1, String line2) {
        return newInstance(successHdr, attentionHdr, showYes, showNo, line1, line2, false, null, false, R.drawable.btn_yes, R.drawable.btn_no);
    }

    /**
     * checkboxText null or "" hides the checkbox; a drawable of 0 keeps the button's own image.
     */
    public static messageDialogFragment newInstance(boolean successHdr, boolean attentionHdr, boolean showYes, boolean showNo, String line1, String line2,
                                                    boolean showMuteRadios, String checkboxText, boolean checkboxChecked, int yesDrawable, int noDrawable) {
        // The options go into the arguments rather than into fields, so the framework can restore
        // them when it recreates the fragment.
        messageDialogFragment fragment = new messageDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("successHdr", successHdr);
        args.putBoolean("attentionHdr", attentionHdr);
        args.putBoolean("showYes", showYes);
        args.putBoolean("showNo", showNo);
        args.putString("line1", line1);
        args.putString("line2", line2);
        args.putBoolean("showMuteRadios", showMuteRadios);
        args.putString("checkboxText", checkboxText);
        args.putBoolean("checkboxChecked", checkboxChecked);
        args.putInt("yesDrawable", yesDrawable);
        args.putInt("noDrawable", noDrawable);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnMessageDialogFragmentBtnListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the view under the message lines, e.g. a list to pick from.
     */
    public void addCustomView(View view) {
        this.customView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        final MessageBoxBinding view = MessageBoxBinding.inflate(inflater, container, false);
        Bundle args = getArguments();

        view.imgMsgHdrSuccess.setVisibility(args.getBoolean("successHdr") ? View.VISIBLE : View.GONE);
        view.imgMsgHdrAttention.setVisibility(args.getBoolean("attentionHdr") ? View.VISIBLE : View.GONE);
        view.txtMsgLine1.setText(args.getString("line1"));
        String line2 = args.getString("line2");
        view.txtMsgLine2.setText(line2);
        // TextUtils.isEmpty covers both null and "", so a one-line message collapses the second
        // line instead of leaving a blank row.
        view.txtMsgLine2.setVisibility(TextUtils.isEmpty(line2) ? View.GONE : View.VISIBLE);
        if (customView != null) {
            // The custom view goes into the second-line container even when line2 itself is
            // hidden; addView throws if the view already has a parent.
            view.msgLine2LinearLayout.addView(customView);
        }

        view.muteChatTimes.setVisibility(args.getBoolean("showMuteRadios") ? View.VISIBLE : View.GONE);
        String checkboxText = args.getString("checkboxText");
        // Null and "" both hide the whole checkbox row, but the checked state is still set, and
        // onYesClicked reports it either way.
        view.dialogFragmentCheckboxLayout.setVisibility(TextUtils.isEmpty(checkboxText) ? View.GONE : View.VISIBLE);
        view.dialogFragmentCheckbox.setText(checkboxText);
        view.dialogFragmentCheckbox.setChecked(args.getBoolean("checkboxChecked"));

        boolean showYes = args.getBoolean("showYes");
        boolean showNo = args.getBoolean("showNo");
        view.imgMsgBtnYes.setVisibility(showYes ? View.VISIBLE : View.GONE);
        view.imgMsgBtnNo.setVisibility(showNo ? View.VISIBLE : View.GONE);
        // The separator above the buttons shows whenever at least one button does.
        view.horizontalSeparator.setVisibility(showYes || showNo ? View.VISIBLE : View.GONE);
        // A 0 leaves the image set in the layout; the short newInstance always passes btn_yes and
        // btn_no.
        if (args.getInt("yesDrawable") != 0) {
            view.imgMsgBtnYes.setImageResource(args.getInt("yesDrawable"));
        }
        if (args.getInt("noDrawable") != 0) {
            view.imgMsgBtnNo.setImageResource(args.getInt("noDrawable"));
        }

        view.imgMsgBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the box is already closing when the listener runs; the
                // radio and checkbox are read through the binding captured by this listener.
                dismiss();
                if (listener != null) {
                    listener.onYesClicked(view.muteChatTimes.getCheckedRadioButtonId(), view.dialogFragmentCheckbox.isChecked());
                }
            }
        });
        view.imgMsgBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNoClicked();
                }
            }
        });
        return view.getRoot();
    }
}
