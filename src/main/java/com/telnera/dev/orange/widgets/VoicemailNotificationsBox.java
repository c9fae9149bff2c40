/*
 * Shows the voicemail notification settings of the current account line as four checkboxes, and
 * manages the line's email and text notification addresses through a chain of dialog fragments.
 * init reads the line's current settings as a baseline and wires the checkboxes to
 * onCheckedChanged, so any difference from that baseline marks the box modified; it also makes the
 * two address rows open AddressListDialog. saveState and restoreState carry unsaved checkbox
 * values across recreation through a Bundle, and init leaves restored values in place.
 * AddressListDialog lists addresses through AddressAdapter, which sends add and delete requests
 * through the feature fragment's ApiClient and changes its list only when a request succeeds.
 * AddAddressDialog, BadAddressDialog and AreYouSureDialog are opened as child dialogs for entry,
 * errors and delete confirmation.
 */
package com.telnera.dev.orange.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.VoicemailContactUpdateRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.models.VoicemailContact;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Feature box whose modified flag, inherited from ModifiableRelativeLayout, records whether the
 * checkboxes have moved away from the line's stored settings. The four should* getters read the
 * checkboxes directly, so they return unsaved edits, while the line's stored values are kept apart
 * as a baseline.
 */
public class VoicemailNotificationsBox extends ModifiableRelativeLayout {
    
    /** The key of the value of vm email to be saved in the instance state */
    private static final String VOICEMAIL_NOTIFICATIONS_VM_EMAIL_KEY =
        "VoicemailNotificationsVmEmail.KEY";
    /** The key of the value of vm text to be saved in the instance state */
    private static final String VOICEMAIL_NOTIFICATIONS_VM_TEXT_KEY =
        "VoicemailNotificationsVmText.KEY";
    /** The key of the value of full email to be saved in the instance state */
    private static final String VOICEMAIL_NOTIFICATIONS_FULL_EMAIL_KEY =
        "VoicemailNotificationsFullEmail.KEY";
    /** The key of the value of missed text to be saved in the instance state */
    private static final String VOICEMAIL_NOTIFICATIONS_MISSED_TEXT_KEY =
        "VoicemailNotificationsMissedText.KEY";
    
    /**
     * Baseline taken from the line's voicemail info during init; onCheckedChanged compares each
     * checkbox against its own field, and setInitValue writes these values back to the checkboxes.
     */
    private boolean vmEmailOriginal, vmTextOriginal, fullEmailOriginal, missedTextOriginal;

    /**
     * Constructor.
     * @param context The context of the connecting activity.
     * @param attrs The attributes to set to this entire view.
     */
    public VoicemailNotificationsBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources r = context.getResources();
        
        // setBackground exists only from API 16, so older versions fall back to the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(r.getDrawable(R.drawable.feature_box));
        } else {
            setBackgroundDrawable(r.getDrawable(R.drawable.feature_box));
        }
        // Inflates the checkbox layout directly into this view with attachToRoot true, so the
        // findViewById getters below search this box's own children.
        li.inflate(R.layout.voicemail_notifications_box, this, true);

    }
    
    @Override
    public void init(FeatureFragment frag) {
        super.init(frag);
        // The baseline must be read before setInitValue runs and before any checkbox change is
        // compared, since both depend on these fields.
        setOriginalValues(frag.getCurrentLine());
        
        // Listeners are attached before setInitValue, so its setChecked calls pass through
        // onCheckedChanged; each checkbox is set to its own baseline value, the comparison finds
        // no difference and the box stays unmodified.
        getVmEmailCb().setOnCheckedChangeListener(this);
        getVmTextCb().setOnCheckedChangeListener(this);
        getFullEmailCb().setOnCheckedChangeListener(this);
        getMissedTextCb().setOnCheckedChangeListener(this);
        
        // Both address rows open the same list dialog, which differs only by the type code stored
        // in its arguments; it is shown on the feature fragment's manager under the tag "dialog".
        findViewById(R.id.voicemail_notifications_email_addresses).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListDialog.newInstance(getFeatureFrag(), AddressListDialog.VOICEMAIL_NOTIFICATIONS_EMAIL)
                        .show(getFeatureFrag().getFragmentManager(), "dialog");
            }
        });
        findViewById(R.id.voicemail_notifications_text_addresses).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListDialog.newInstance(getFeatureFrag(), AddressListDialog.VOICEMAIL_NOTIFICATIONS_TEXT)
                        .show(getFeatureFrag().getFragmentManager(), "dialog");
            }
        });
        
        // When the box is already modified, for example because restoreState applied saved values,
        // the checkboxes keep their current state instead of being reset to the line's settings.
        // setNeedsInit(false) is called on both paths.
        if (isModified()) {
            setNeedsInit(false);
            return;
        }
        setInitValue();
        setNeedsInit(false);
    }

    /**
     * Left empty: this box changes its modified state only through the checkbox listener.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Resets all four checkboxes to the baseline read by setOriginalValues. If init has not run,
     * the baseline fields still hold their default false, so every box would be unchecked.
     */
    public void setInitValue() {
        getVmEmailCb().setChecked(vmEmailOriginal);
        getVmTextCb().setChecked(vmTextOriginal);
        getFullEmailCb().setChecked(fullEmailOriginal);
        getMissedTextCb().setChecked(missedTextOriginal);
    }
    
    /**
     * Takes the baseline from the line that init passes in, which is the feature fragment's
     * current line.
     */
    private void setOriginalValues(AccountLine line) {
        vmEmailOriginal = line.getVoicemailInfo().shouldSendEmailOnVm();
        vmTextOriginal = line.getVoicemailInfo().shouldSendTextOnVm();
        fullEmailOriginal = line.getVoicemailInfo().shouldSendEmailOnVmFull();
        missedTextOriginal = line.getVoicemailInfo().shouldSendTextOnMissedCall();
    }
    
    /**
     * Get whether or not to send a copy of a voicemail via email
     * @return True if yes, false otherwise.
     */
    public boolean shouldSendEmailOnVm() {
        return getVmEmailCb().isChecked();
    }
    
    /**
     * Get whether or not to send a copy of a voicemail via text
     * @return True if yes, false otherwise.
     */
    public boolean shouldSendTextOnVm() {
        return getVmTextCb().isChecked();
    }
    
    /**
     * Get whether or not the voicemail full email option is checked
     * @return True if yes, false otherwise.
     */
    public boolean shouldSendEmailOnVmFull() {
        return getFullEmailCb().isChecked();
    }
    
    /**
     * Get whether or not to send a text alert on a missed call
     * @return True if yes, false otherwise.
     */
    public boolean shouldSendTextOnMissedCall() {
        return getMissedTextCb().isChecked();
    }
    
    /**
     * Each getter looks the checkbox up by id on every call instead of caching it, so it returns
     * the view currently inflated in this box.
     */
    private CheckBox getVmEmailCb() {
        return (CheckBox) findViewById(R.id.voicemail_notifications_vm_email);
    }
    
    private CheckBox getVmTextCb() {
        return (CheckBox) findViewById(R.id.voicemail_notifications_vm_text);
    }
    
    private CheckBox getFullEmailCb() {
        return (CheckBox) findViewById(R.id.voicemail_notifications_full);
    }
    
    private CheckBox getMissedTextCb() {
        return (CheckBox) findViewById(R.id.voicemail_notifications_missed);
    }

    /**
     * Writes the four checkbox states only while the box is modified. Otherwise it removes any
     * keys that an earlier save left in the same Bundle, so an unmodified box never restores stale
     * values.
     */
    @Override
    public void saveState(Bundle outState) {
        if (isModified()) {
            outState.putBoolean(VOICEMAIL_NOTIFICATIONS_VM_EMAIL_KEY, getVmEmailCb().isChecked());
            outState.putBoolean(VOICEMAIL_NOTIFICATIONS_VM_TEXT_KEY, getVmTextCb().isChecked());
            outState.putBoolean(VOICEMAIL_NOTIFICATIONS_FULL_EMAIL_KEY, getFullEmailCb().isChecked());
            outState.putBoolean(VOICEMAIL_NOTIFICATIONS_MISSED_TEXT_KEY, getMissedTextCb().isChecked());
        } else {
            outState.remove(VOICEMAIL_NOTIFICATIONS_VM_EMAIL_KEY);
            outState.remove(VOICEMAIL_NOTIFICATIONS_VM_TEXT_KEY);
            outState.remove(VOICEMAIL_NOTIFICATIONS_FULL_EMAIL_KEY);
            outState.remove(VOICEMAIL_NOTIFICATIONS_MISSED_TEXT_KEY);
        }
    }

    /**
     * Each key found is applied to its checkbox, removed so the same Bundle cannot apply it a
     * second time, and marks the box modified. setIsModified(true) here also covers a saved value
     * that equals the baseline, which onCheckedChanged alone would not flag.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(VOICEMAIL_NOTIFICATIONS_VM_EMAIL_KEY)) {
            getVmEmailCb().setChecked(savedInstanceState.getBoolean(VOICEMAIL_NOTIFICATIONS_VM_EMAIL_KEY));
            savedInstanceState.remove(VOICEMAIL_NOTIFICATIONS_VM_EMAIL_KEY);
            setIsModified(true);
        }
        if (savedInstanceState.containsKey(VOICEMAIL_NOTIFICATIONS_VM_TEXT_KEY)) {
            getVmTextCb().setChecked(savedInstanceState.getBoolean(VOICEMAIL_NOTIFICATIONS_VM_TEXT_KEY));
            savedInstanceState.remove(VOICEMAIL_NOTIFICATIONS_VM_TEXT_KEY);
            setIsModified(true);
        }
        if (savedInstanceState.containsKey(VOICEMAIL_NOTIFICATIONS_FULL_EMAIL_KEY)) {
            getFullEmailCb().setChecked(savedInstanceState.getBoolean(VOICEMAIL_NOTIFICATIONS_FULL_EMAIL_KEY));
            savedInstanceState.remove(VOICEMAIL_NOTIFICATIONS_FULL_EMAIL_KEY);
            setIsModified(true);
        }
        if (savedInstanceState.containsKey(VOICEMAIL_NOTIFICATIONS_MISSED_TEXT_KEY)) {
            getMissedTextCb().setChecked(savedInstanceState.getBoolean(VOICEMAIL_NOTIFICATIONS_MISSED_TEXT_KEY));
            savedInstanceState.remove(VOICEMAIL_NOTIFICATIONS_MISSED_TEXT_KEY);
            setIsModified(true);
        }
    }

    /**
     * Finds which checkbox changed by comparing view ids, then flags the box when the new state
     * differs from that checkbox's baseline. Nothing here sets the flag back to false, so checking
     * and then unchecking a box leaves it marked modified. Example: vmEmailOriginal is true;
     * unchecking the email box gives isChecked false, true != false holds, and the box is marked
     * modified.
     */
    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        if (cb.getId() == getVmEmailCb().getId()) {
            if (vmEmailOriginal != isChecked) {
                setIsModified(true);
            }
        } else if (cb.getId() == getVmTextCb().getId()) {
            if (vmTextOriginal != isChecked) {
                setIsModified(true);
            }
        } else if (cb.getId() == getFullEmailCb().getId()) {
            if (fullEmailOriginal != isChecked) {
                setIsModified(true);
            }
        } else if (cb.getId() == getMissedTextCb().getId()) {
            if (missedTextOriginal != isChecked) {
                setIsModified(true);
            }
        }
    }
    
    /**
     * Lists the email or text notification addresses of the current line and lets the user add or
     * delete them. The list type is held in the arguments; featureFrag is set by newInstance
     * and taken back from the target fragment when the dialog is recreated.
     */
    public static class AddressListDialog extends DialogFragment {

        /**
         * Type codes stored under the "type" argument. The adapter, the list title and
         * AddAddressDialog all test only for the email code, so any other value is handled as
         * text.
         */
        private final static int VOICEMAIL_NOTIFICATIONS_EMAIL = 1;
        private final static int VOICEMAIL_NOTIFICATIONS_TEXT = 2;
        private FeatureFragment featureFrag;
        
        /**
         * These helpers go through featureFrag, so they need it set; newInstance sets it, and
         * onCreateDialog takes it back from the target fragment after recreation.
         */
        private AccountLine getLine() {
            return featureFrag.getCurrentLine();
        }
        
        private Account getAccount() {
            return featureFrag.getAccount();
        }
        
        private ApiClient getApiClient() {
            return featureFrag.getApiClient();
        }
        
        /**
         * The target fragment is set because fields such as featureFrag are lost when the system
         * recreates the dialog without calling newInstance; onCreateDialog then recovers the
         * FeatureFragment from it.
         */
        public static AddressListDialog newInstance(FeatureFragment frag, int type) {
            AddressListDialog asd = new AddressListDialog();
            Bundle args = new Bundle();
            args.putInt("type", type);
            asd.setArguments(args);
            asd.featureFrag = frag;
            asd.setTargetFragment(frag, 0);
            return asd;
        }
        
        public FeatureFragment getFeatureFrag() {
            return featureFrag;
        }
        
        /**
         * The type is read from the arguments Bundle instead of a field, so it survives recreation
         * of the dialog.
         */
        public int getType() {
            return getArguments().getInt("type");
        }
        
        public boolean isEmailType() {
            return getArguments().getInt("type") == VOICEMAIL_NOTIFICATIONS_EMAIL;
        }
        
        public boolean isTextType() {
            return getArguments().getInt("type") == VOICEMAIL_NOTIFICATIONS_TEXT;
        }
        
        /**
         * Backs the ListView with the line's email or text contacts, chosen once at construction
         * by the dialog type. It reads the line through featureFrag, so featureFrag must be set
         * before an adapter is created, which onCreateDialog ensures.
         */
        private class AddressAdapter extends BaseAdapter {
            
            private ArrayList<VoicemailContact> addresses;
            private LayoutInflater inflater;
            
            public AddressAdapter() {
                inflater = LayoutInflater.from(getActivity());
                if (isEmailType()) {
                    addresses = getLine().getVoicemailInfo().getEmailContacts();
                } else {
                    addresses = getLine().getVoicemailInfo().getTextContacts();
                }
            }
            
            /**
             * Checks run in order: first the three-address limit, then the contact's own validity
             * test for the dialog type, and only then a server request. The contact enters the
             * list only in the success callback, so a failed request leaves the list unchanged.
             * With no account, nothing is sent and no message is shown.
             */
            public void add(final VoicemailContact contact) {
                // The limit counts addresses already listed, so a fourth add is refused before its
                // validity is even checked.
                if (addresses.size() >= 3) {
                    BadAddressDialog.newInstance("Can not add more than 3 addresses")
                            .show(getChildFragmentManager(), "dialog");
                } else if (!contact.isValid(isEmailType())) {
                    // getChildFragmentManager here is the list dialog's, where the add dialog is
                    // tagged "dialog"; the same transaction removes that fragment before the error
                    // is shown, and it is added to the back stack so Back can reverse it.
                    FragmentTransaction ft =
                            getChildFragmentManager().beginTransaction();
                    // Create and show the dialog.
                    Fragment prev = getChildFragmentManager()
                            .findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    
                    BadAddressDialog.newInstance("Not a valid address")
                            .show(ft, "dialog");
                } else {
                    if (getAccount() != null) {
                        // The true flag asks the server to add this address; the delete path below
                        // builds the same request with false. The last argument says whether the
                        // address is an email or a text address.
                        final VoicemailContactUpdateRequest request =
                            new VoicemailContactUpdateRequest(getAccount().getAccountNum(),
                                    "updateVMAddress", getAccount().getUsername(),
                                    featureFrag.getCurrentLine().getId(),
                                    contact.address, true, isEmailType());
                        // Retrofit delivers these callbacks on the Android main thread, so the
                        // list can be changed and the adapter notified directly inside them.
                        getApiClient().UpdateVoicemailContacts(request, new Callback<UpdateResponse>() {

                            @Override
                            public void success(UpdateResponse resp, Response response) {
                                Log.w("ITP", "UpdateVoicemailContacts success.");
                                // Adding only after the server confirms keeps the list in step
                                // with the stored contacts; notifyDataSetChanged makes the
                                // ListView query getCount and getView again.
                                addresses.add(contact);
                                AddressAdapter.this.notifyDataSetChanged();
                            }
                            
                            @Override
                            public void failure(RetrofitError error) {
                                Log.w("ITP", "UpdateVoicemailContacts failed.");
                                Toast.makeText(inflater.getContext().getApplicationContext(),
                                        "Failed to save settings.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
            
            @Override
            public int getCount() {
                return addresses.size();
            }

            @Override
            public VoicemailContact getItem(int pos) {
                return addresses.get(pos);
            }

            /**
             * Ids are just positions, so an item's id changes when an item before it is removed.
             */
            @Override
            public long getItemId(int pos) {
                return pos;
            }

            /**
             * Reuses rows through the ViewHolder pattern: a new row is inflated only when the
             * ListView offers none to recycle. The holder is stored as the row's tag at the end,
             * so a recycled row can hand it back.
             */
            @Override
            public View getView(final int position, View v, ViewGroup parent) {
                ViewHolder holder;
                if (v == null) {
                    // Inflating with a null parent means the layout params on the root of
                    // vm_address_item are not applied to the row.
                    v = inflater.inflate(R.layout.vm_address_item, null);
                    holder = new ViewHolder();
                    holder.address = (TextView) v.findViewById(R.id.vm_address_text);
                    holder.delete = (ImageView) v.findViewById(R.id.vm_address_delete);
                } else {
                    holder = (ViewHolder) v.getTag();
                }
                
                // The delete listener is replaced on every bind and captures this row's contact,
                // so a recycled row deletes the contact it currently shows.
                final VoicemailContact contact = getItem(position);
                holder.address.setText(contact.address);
                holder.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation is shown in the list dialog's child manager, and only
                        // its Yes button sends the delete request.
                        new AreYouSureDialog()
                            .setOnPosClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirmation closes before the request is sent, and the
                                    // result arrives later through the callback.
                                    dialog.dismiss();
                                    if (getAccount() != null) {
                                        final VoicemailContactUpdateRequest request =
                                                new VoicemailContactUpdateRequest(getAccount().getAccountNum(),
                                                        "updateVMAddress", getAccount().getUsername(),
                                                        featureFrag.getCurrentLine().getId(),
                                                        contact.address, false, isEmailType());
                                        getApiClient().UpdateVoicemailContacts(request, new Callback<UpdateResponse>() {

                                            @Override
                                            public void success(UpdateResponse resp, Response response) {
                                                Log.w("ITP", "UpdateVoicemailContacts delete success.");
                                                // A non-empty response text is treated as a message
                                                // from the server: it is shown as a toast and the
                                                // contact stays listed. Only an empty response
                                                // removes it.
                                                if (!resp.getResponse().equalsIgnoreCase("")) {
                                                    Log.w("ITP", "response: " + resp.getResponse());
                                                    Toast.makeText(inflater.getContext().getApplicationContext(),
                                                            resp.getResponse(), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Removes the contact bound to this row rather than
                                                    // its index, so an earlier removal that shifted the
                                                    // list cannot remove a different item.
                                                    addresses.remove(contact);
                                                    AddressAdapter.this.notifyDataSetChanged();
                                                }
                                            }
                                            
                                            @Override
                                            public void failure(RetrofitError error) {
                                                Log.w("ITP", "UpdateVoicemailContacts delete failed.");
                                                Toast.makeText(inflater.getContext().getApplicationContext(),
                                                        "Failed to save settings.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            })
                            .show(getChildFragmentManager(), "dialog");
                    }
                });

                v.setTag(holder);
                return v;
            }
            
            /**
             * Holds the two child views of a row, so getView does not search a recycled row again.
             */
            private class ViewHolder {
                TextView address;
                ImageView delete;
            }
            
        }
        
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.vm_address_list_dialog,
                    null);
            ListView lv = (ListView) layout.findViewById(R.id.voicemail_notifications_address_list);
            // The view with android.R.id.empty is shown instead of the list while the adapter has
            // no addresses.
            lv.setEmptyView(layout.findViewById(android.R.id.empty));
            // featureFrag is null when the system recreated this dialog without newInstance, so it
            // is restored from the target fragment before the adapter is built, since the adapter
            // constructor reads the line through it.
            if (featureFrag == null) {
                featureFrag = (FeatureFragment) getTargetFragment();
            }
            final AddressAdapter arrayAdapter = new AddressAdapter();
            lv.setAdapter(arrayAdapter);
            
            // The add dialog receives the adapter directly and is shown in this dialog's child
            // manager; after recreation it finds the adapter again through getParentFragment.
            layout.findViewById(R.id.voicemail_add_address_button).setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    AddAddressDialog.newInstance(getType())
                            .setAdapter(arrayAdapter).show(getChildFragmentManager(), "dialog");
                }
            });
            
            
            
            int idString;
            if (isEmailType()) {
                idString = R.string.voicemail_notifications_add_email_title;
            } else {
                idString = R.string.voicemail_notifications_add_text_title;
            }
            
            // Only the positive button closes this dialog. Adds and deletes take effect as each
            // server request succeeds, so closing it sends nothing.
            AlertDialog ad = new AlertDialog.Builder(getActivity())
            .setTitle(idString)
            .setView(layout)
            .setCancelable(false)
            .setPositiveButton(R.string.global_dialog_pos, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create();
            // The fragment's own cancelable flag is cleared too, because DialogFragment applies
            // its flag to the dialog it shows and would otherwise override the builder setting.
            setCancelable(false);
            return ad;
        }
        
        /**
         * Collects one new address, either as a free email field or as a phone number split over
         * three fields plus a carrier chosen in a spinner. The entered text is kept in the
         * "address" argument so a recreated dialog can show it again, and the result is handed to
         * AddressAdapter.add.
         */
        public static class AddAddressDialog extends DialogFragment {
            
            public static AddAddressDialog newInstance(int type) {
                AddAddressDialog a = new AddAddressDialog();
                Bundle args = new Bundle();
                args.putInt("type", type);
                a.setArguments(args);
                return a;
            }
            
            /**
             * Not kept across recreation; getAdapter finds the adapter again when this is null.
             */
            private AddressAdapter adapter;
            
            public AddAddressDialog setAdapter(AddressAdapter adapter) {
                this.adapter = adapter;
                return this;
            }
            
            /**
             * Recovers the adapter from the list dialog's ListView. This works only while the
             * parent fragment is the AddressListDialog and its dialog is showing.
             */
            private AddressAdapter getAdapter() {
                if (adapter == null) {
                    ListView lv = (ListView) ((DialogFragment) getParentFragment()).getDialog()
                            .findViewById(R.id.voicemail_notifications_address_list);
                    adapter = (AddressAdapter) lv.getAdapter();
                }
                return adapter;
            }
            
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // address is null on first open and holds the last submitted text after the dialog
                // is recreated.
                final int type = getArguments().getInt("type");
                final String address = getArguments().getString("address");
                int idString;
                DialogInterface.OnClickListener onPosClick;
                
                View layout;
                if (type == VOICEMAIL_NOTIFICATIONS_EMAIL) {
                    idString = R.string.voicemail_addresses_add_email;
                    layout = LayoutInflater.from(getActivity()).inflate(
                            R.layout.voicemail_add_email_address, null);
                    final View dialogView = layout;
                    onPosClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.hideSoftKeyboard(getActivity(), dialogView);
                            EditText et = (EditText) dialogView
                                    .findViewById(R.id.voicemail_add_email_address);
                            VoicemailContact contact = new VoicemailContact(et.getText().toString());
                            // The raw text is stored before add runs its checks, so a rejected
                            // address is still offered again if the dialog is recreated.
                            getArguments().putString("address", contact.address);
                            getAdapter().add(contact);
                        }
                    };
                    
                    // Update address if re-opened
                    if (address != null) {
                        EditText edittext =
                                (EditText) layout.findViewById(R.id.voicemail_add_email_address);
                        edittext.setText(address);
                    }
                    
                } else {
                    idString = R.string.voicemail_addresses_add_text;
                    layout = LayoutInflater.from(getActivity()).inflate(
                            R.layout.voicemail_add_text_address, null);
                    
                    // The number is typed in three parts of three, three and four characters,
                    // which the positive button joins in order.
                    final EditText et1 = (EditText) layout.findViewById(R.id.voicemail_add_text_address1);
                    final EditText et2 = (EditText) layout.findViewById(R.id.voicemail_add_text_address2);
                    final EditText et3 = (EditText) layout.findViewById(R.id.voicemail_add_text_address3);
                    
                    final TextWatcher tw1 = new TextWatcher() {
                        
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            
                        }
                        
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            
                        }
                        
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Moves focus to the next field once this one holds three characters
                            // and the cursor sits after the third, so editing earlier in a full
                            // field does not jump. Example: typing 5, 5, 5 gives length 3 with
                            // selection 3, and focus moves to the second field.
                            if (s.length() == 3 && et1.getSelectionStart() == 3) {
                                et1.clearFocus();
                                et2.requestFocus();
                            }
                        }
                    };
                    
                    final TextWatcher tw2 = new TextWatcher() {
                        
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            
                        }
                        
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            
                        }
                        
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same rule for the second field, moving on to the last one; the last
                            // field has no watcher.
                            if (s.length() == 3 && et2.getSelectionStart() == 3) {
                                et2.clearFocus();
                                et3.requestFocus();
                            }
                        }
                    };

                    et1.addTextChangedListener(tw1);
                    et2.addTextChangedListener(tw2);
                    // Spinner entries come from carrier_array, and the suffix for each position is
                    // read from carrier_array_vals at the same index, so the two arrays must keep
                    // the same order and length.
                    final Spinner sp = (Spinner) layout.findViewById(R.id.voicemail_add_text_address_sp);
                    ArrayAdapter<CharSequence> carrierAdapter = ArrayAdapter.createFromResource(getActivity(),
                            R.array.carrier_array, android.R.layout.simple_spinner_item);
                    carrierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp.setAdapter(carrierAdapter);
                    
                    final View dialogView = layout;
                    onPosClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.hideSoftKeyboard(getActivity(), dialogView);
                            // Joins the three parts with no separator, so the fields "555", "123"
                            // and "4567" give "5551234567".
                            String addressNum =
                                    ((EditText) dialogView
                                            .findViewById(R.id.voicemail_add_text_address1)).getText()
                                            .toString()
                                            + ((EditText) dialogView
                                                    .findViewById(R.id.voicemail_add_text_address2)).getText()
                                                    .toString()
                                            + ((EditText) dialogView
                                                    .findViewById(R.id.voicemail_add_text_address3)).getText()
                                                    .toString();
                            getArguments().putString("address", addressNum);
                            int selectedPos = sp.getSelectedItemPosition();
                            // Position 0 counts as no carrier chosen and is rejected. The error
                            // goes through this dialog's own fragment manager after removing the
                            // fragment tagged "dialog" there, which is this add dialog itself when
                            // it was opened from the list.
                            if (selectedPos == 0) {
                                FragmentTransaction ft =
                                        getFragmentManager().beginTransaction();
                                // Create and show the dialog.
                                Fragment prev = getFragmentManager()
                                        .findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);
                                
                                BadAddressDialog.newInstance("Please select a valid carrier.")
                                        .show(ft, "dialog");
                            } else {
                                // Example: digits "5551234567" with spinner position 2 become
                                // "5551234567" followed by carrier_array_vals[2], and that whole
                                // string becomes the contact's address.
                                String addressWithProvider =
                                        addressNum
                                                + getActivity().getResources().getStringArray(
                                                        R.array.carrier_array_vals)[selectedPos];
                                VoicemailContact contact = new VoicemailContact(addressWithProvider);
                                getAdapter().add(contact);
                            }
                        }
                    };
                    
                    // Update address if re-opened
                    if (address != null) {
                        EditText add1 =
                                (EditText) layout
                                        .findViewById(R.id.voicemail_add_text_address1);
                        EditText add2 =
                                (EditText) layout
                                        .findViewById(R.id.voicemail_add_text_address2);
                        EditText add3 =
                                (EditText) layout
                                        .findViewById(R.id.voicemail_add_text_address3);
                        
                        // Splits a stored number back over the three fields: "5551234567" fills
                        // "555", "123" and "4567"; "55512" fills "555" and "12" and leaves the
                        // third empty. A string longer than ten characters fills the first two
                        // fields and leaves the third empty, since only lengths up to ten match
                        // there.
                        if (address.length() >= 3) {
                            add1.setText(address.substring(0, 3));
                        } else if (address.length() < 3) {
                            add1.setText(address.substring(0));
                        }
                        
                        if (address.length() >= 6) {
                            add2.setText(address.substring(3, 6));
                        } else if (address.length() < 6 && address.length() >= 3) {
                            add2.setText(address.substring(3));
                        }
                        
                        if (address.length() == 10) {
                            add3.setText(address.substring(6, 10));
                        } else if (address.length() < 10 && address.length() >= 6) {
                            add3.setText(address.substring(6));
                        }
                    }
                }
                
                // AlertDialog dismisses itself after either standard button's listener runs; the
                // negative listener also hides the soft keyboard.
                final View dialogView = layout;
                AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setTitle(idString)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.voicemail_addresses_add, onPosClick)
                .setNegativeButton(R.string.global_dialog_neg,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.hideSoftKeyboard(getActivity(), dialogView);
                        dialog.dismiss();
                    }
                })
                .create();
                setCancelable(false);
                return ad;
            }
        }
        
        /**
         * Shows one error message, which is kept in the arguments so it survives recreation; it
         * can be closed only with its button.
         */
        public static class BadAddressDialog extends DialogFragment {
            
            public static BadAddressDialog newInstance(String message) {
                BadAddressDialog b = new BadAddressDialog();
                Bundle args = new Bundle();
                args.putString("message", message);
                b.setArguments(args);
                return b;
            }
            
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                String message = getArguments().getString("message");
                AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setTitle("Error adding address")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.global_dialog_pos,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
                
                setCancelable(false);
                return ad;
            }
            
        }
        
        /**
         * Yes/No confirmation whose Yes action comes from setOnPosClick. That listener is a plain
         * field, so a recreated dialog has none and falls back to a Yes that only dismisses.
         */
        public static class AreYouSureDialog extends DialogFragment {
            
            private DialogInterface.OnClickListener onPosClick;
            
            public AreYouSureDialog setOnPosClick(DialogInterface.OnClickListener id) {
                onPosClick = id;
                return this;
            }
            
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                
                if (onPosClick == null) {
                    onPosClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }
                
                DialogInterface.OnClickListener onNegClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                
                AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setTitle("Are you sure")
                .setCancelable(false)
                .setPositiveButton(R.string.global_dialog_yes, onPosClick)
                .setNegativeButton(R.string.global_dialog_no, onNegClick)
                .create();
                
                setCancelable(false);
                return ad;
            }
        }
    }

}
