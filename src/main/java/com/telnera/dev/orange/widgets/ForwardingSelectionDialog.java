/*
 * Shows a dialog for choosing where calls are forwarded. It has a type spinner, whose first entry
 * is an added "None", and a numbers spinner that is filled for each type from
 * ForwardingFragment.getNumbers. For the NUMBER type it also shows a field for typing a number.
 * The spinner and text listeners keep three pieces of state in step: the voicemail flag, the
 * manual-number flag with its text, and the selected entry. The getForwarding* methods read that
 * state in a fixed priority, usually from the listener's onPositiveClicked. The first display is
 * preset from the original type and number given to create. Arguments must come through create
 * before onCreate runs, and getForwardingType needs the spinner bound in onViewCreated.
 */
package com.telnera.dev.orange.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.ForwardingFragment;
import com.telnera.dev.orange.models.ForwardToType;
import com.telnera.dev.orange.models.ForwardTypeBase;
import com.telnera.dev.orange.models.ForwardTypeNone;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Callers read the result through getForwardingNumber, getForwardingType and
 * getForwardingNumberDisplay, not through a return value.
 */
public class ForwardingSelectionDialog extends DialogFragment {
    /**
     * Set through ForwardingSelectionDialog_MembersInjector.injectAccount.
     */
    @Inject
    Account account;

    /**
     * Holds the caller's types with a placeholder at index 0, so its indexes match the type
     * spinner's positions.
     */
    private ArrayList<ForwardToType> forwardToTypesList;
    /**
     * Rebuilt on each type selection with a ForwardTypeNone at index 0. In the NUMBER case short
     * entries are removed, so its indexes stay aligned with the numbers spinner's positions.
     */
    private ArrayList<? extends ForwardTypeBase> forwardNumbersList;

    /**
     * Together with forwardToVoicemail and selectedForwardNumber, decides which source
     * getForwardingNumber returns. Voicemail wins, then manual text, then the selected entry.
     */
    private boolean useManuallyEnteredPhoneNumber = false;
    private boolean forwardToVoicemail = false;

    private String manuallyEnteredPhoneNumber;
    private ForwardTypeBase selectedForwardNumber;

    private String originalForwardingType;
    private String originalForwardingNumber;

    private String voicemailNumber;

    private Spinner forwardingTypesSpinner;
    private Spinner forwardingNumbersSpinner;

    /**
     * Kept in a field so the numbers-spinner listener can detach and reattach it around clearing
     * the field.
     */
    TextWatcher phoneNumberEditTextTextWatcher;

    /**
     * The lists and strings go into the arguments Bundle, so they are restored if the fragment is
     * recreated. The type list must be non-null, because onCreate copies it.
     */
    public static ForwardingSelectionDialog create(ArrayList<ForwardToType> forwardToTypesList, String voicemailNumber, String originalForwardingType, String originalForwardingNumber) {
        ForwardingSelectionDialog frag = new ForwardingSelectionDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("forwardToTypesList", forwardToTypesList);
        args.putString("voicemailNumber", voicemailNumber);
        args.putString("originalForwardingType", originalForwardingType);
        args.putString("originalForwardingNumber", originalForwardingNumber);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copying before the insert below keeps the list in the arguments unchanged, so a
        // recreated fragment again adds exactly one placeholder.
        forwardToTypesList = new ArrayList<ForwardToType>(getArguments().<ForwardToType>getParcelableArrayList("forwardToTypesList"));
        // Index 0 becomes the "None" choice: configureForwardingGroups hides the number groups for
        // it, and getForwardingType returns "none" for it.
        forwardToTypesList.add(0, new ForwardToType("", "", "", "None", "", ""));
        voicemailNumber = getArguments().getString("voicemailNumber");
        originalForwardingType = getArguments().getString("originalForwardingType");
        originalForwardingNumber = getArguments().getString("originalForwardingNumber");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.forwarding_selection_dialog, container, false);
        ButterKnife.bind(this, rootView);

        Window window = getDialog().getWindow();

        if (window != null) {
            // Lets the window resize when the soft keyboard opens, so the manual number field can
            // stay in view.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return rootView;
    }

    /**
     * Both buttons call the listener before dismiss, so onPositiveClicked can still read the
     * getters while the views exist.
     */
    public interface ForwardingSelectionDialogButtonListener {
        void onPositiveClicked();
        void onNegativeClicked();
    }

    ForwardingSelectionDialogButtonListener listener;

    public void setListener(ForwardingSelectionDialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // OK Button
        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ForwardingSelectionDialog.this.listener != null) {
                    ForwardingSelectionDialog.this.listener.onPositiveClicked();
                }
                // The dialog closes even when no listener is set.
                ForwardingSelectionDialog.this.dismiss();
            }
        });

        // Cancel Button
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ForwardingSelectionDialog.this.listener != null) {
                    ForwardingSelectionDialog.this.listener.onNegativeClicked();
                }

                ForwardingSelectionDialog.this.dismiss();
            }
        });

        // typing a number switches to the manually entered number
        phoneNumberEditTextTextWatcher = new TextWatcher() {
            // Any edit switches to manual mode and resets the numbers spinner to its "None" entry,
            // so a typed number replaces a picked one.
            public void afterTextChanged(Editable s) {
                manuallyEnteredPhoneNumber = s.toString();
                useManuallyEnteredPhoneNumber = true;
                selectedForwardNumber = null;
                forwardingNumbersSpinner.setSelection(0);

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        ((EditText)view.findViewById(R.id.manual_forwarding_number_edit_text)).addTextChangedListener(phoneNumberEditTextTextWatcher);

        forwardingTypesSpinner = view.findViewById(R.id.forwarding_types_spinner);
        forwardingNumbersSpinner = view.findViewById(R.id.forwarding_numbers_spinner);

        ArrayList<String> forwardingTypes = new ArrayList<>();

        // Display strings are built in list order, so spinner position i shows forwardToTypesList
        // entry i.
        for (ForwardToType forwardType: forwardToTypesList) {
            forwardingTypes.add(forwardType.getForwardDisplay());
        }

        ArrayAdapter<String> typesSpinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_black_text, forwardingTypes);
        typesSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_white_background);
        forwardingTypesSpinner.setAdapter(typesSpinnerAdapter);

        // set the original forwarding position!
        for ( int i = 0; i < forwardToTypesList.size(); i++) {
            if ( forwardToTypesList.get(i).getForwardType().equalsIgnoreCase(originalForwardingType)) {
                forwardingTypesSpinner.setSelection(i);
                break;
            }
        }
        // if they forward to a number that is already in the list, clear the text box
        String typeSelected = forwardToTypesList.get(forwardingTypesSpinner.getSelectedItemPosition()).getForwardType();

        // When the original type is NUMBER and its number is already a stored entry, the text box
        // is cleared, so the entry is used rather than manual text.
        if ( typeSelected.equalsIgnoreCase("NUMBER")) {


            ArrayList<ForwardTypeBase> forwardingEntries = new ArrayList<>();
            forwardingEntries.add(new ForwardTypeNone());
            forwardingEntries.addAll(ForwardingFragment.getNumbers(typeSelected));

            forwardNumbersList = new ArrayList<ForwardTypeBase>(forwardingEntries);

            for (ForwardTypeBase forwardEntry: forwardNumbersList) {
                // Entries of five or fewer characters are skipped, as the NUMBER branch of the
                // type listener drops them from the spinner. Numbers are compared after
                // normalizePhoneNumberOnly, so differently formatted forms of the same number
                // match.
                if (forwardEntry.getForwardingNumber().length() > 5) {
                    if (Utils.normalizePhoneNumberOnly(forwardEntry.getForwardingNumber()).equalsIgnoreCase(Utils.normalizePhoneNumberOnly(originalForwardingNumber))) {
                        ((EditText)view.findViewById(R.id.manual_forwarding_number_edit_text)).setText("");
                        break;
                    }
                }
            }
        }


        // add our forwarding type spinner listener
        forwardingTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // Visibility is updated before the flags are reset and the number list is rebuilt.
                configureForwardingGroups(pos);

                // Every type change drops manual and voicemail mode. Only a later setText on the
                // field or the VM branch sets them again.
                useManuallyEnteredPhoneNumber = false;
                forwardToVoicemail = false;

                if (pos == 0) {
                    selectedForwardNumber = null;

                    // hide the keyboard.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                    return;
                } else {
                    // get selected forward type
                    String forwardType = forwardToTypesList.get(pos).getForwardType();

                    // The keyboard stays open only for NUMBER, which shows the typed-number field.
                    if (!forwardType.equalsIgnoreCase("NUMBER")) {
                        // hide the keyboard.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }

                    // VM needs no number list. getForwardingNumber then returns voicemailNumber,
                    // and getForwardingType falls through to the type string "VM".
                    if (forwardType.equalsIgnoreCase("VM")) {
                        forwardToVoicemail = true;
                        return;
                    } else {
                        ArrayList<ForwardTypeBase> forwardingEntries = new ArrayList<>();
                        forwardingEntries.add(new ForwardTypeNone());
                        forwardingEntries.addAll(ForwardingFragment.getNumbers(forwardType));

                        forwardNumbersList = new ArrayList<ForwardTypeBase>(forwardingEntries);
                    }


                    ArrayList<String> forwardingNumbers = new ArrayList<>();

                    int selectedItem = -1;

                    // Walking backwards lets short entries be removed without shifting the indexes
                    // still to visit. Example: [None, A, B, C] with B too short gives names [C,
                    // A]. B is removed, so the list becomes [None, A, C], and a match recorded at
                    // 3 for C becomes 2. Adding None and reversing gives [None, A, C], matching
                    // the list.
                    if (forwardType.equalsIgnoreCase("NUMBER")) {
                        for (int i = forwardNumbersList.size() - 1; i >= 1; i--) {
                            // add the number.
                            if (forwardNumbersList.get(i).getForwardingNumber().length() > 5) {
                                forwardingNumbers.add(forwardNumbersList.get(i).getDisplayName());

                                if(Utils.normalizePhoneNumberOnly(forwardNumbersList.get(i).getForwardingNumber()).equalsIgnoreCase(Utils.normalizePhoneNumberOnly(originalForwardingNumber))) {
                                    selectedItem = i;
                                }
                            } else {
                                forwardNumbersList.remove(i);
                                if (selectedItem > i) selectedItem--;
                            }
                        }

                        // add the "None" at the bottom
                        forwardingNumbers.add(forwardNumbersList.get(0).getDisplayName());

                        // Reversal puts "None" first, so spinner positions equal
                        // forwardNumbersList indexes.
                        Collections.reverse(forwardingNumbers);
                    } else {


                        // Other types match the original number exactly, ignoring case but not
                        // normalized, and the last match wins.
                        for ( int i = 0; i < forwardNumbersList.size(); i++) {
                            forwardingNumbers.add(forwardNumbersList.get(i).getDisplayName());

                            if (forwardNumbersList.get(i).getForwardingNumber().equalsIgnoreCase(originalForwardingNumber)) {
                                selectedItem = i;
                            }
                        }
                    }




                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_black_text, forwardingNumbers);
                    spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_white_background);
                    forwardingNumbersSpinner.setAdapter(spinnerAdapter);

                    // With no matching entry, NUMBER falls back to "None" and copies the original
                    // number into the field. That fires the text watcher, which turns on manual
                    // mode with that number.
                    if (selectedItem > -1) {
                        forwardingNumbersSpinner.setSelection(selectedItem);
                    } else if (forwardType.equalsIgnoreCase("NUMBER")) {
                        forwardingNumbersSpinner.setSelection(0);
                        if ( originalForwardingNumber != null && originalForwardingNumber.equalsIgnoreCase("") == false) {
                            ((EditText)getView().findViewById(R.id.manual_forwarding_number_edit_text)).setText(originalForwardingNumber);
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Create a listener to handle when the user selects something from the forwarding numbers spinner.
        forwardingNumbersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Position 0 is the ForwardTypeNone placeholder, so nothing is selected.
                if (pos == 0) {
                    selectedForwardNumber = null;
                    return;
                }

                // The watcher is detached while the field is cleared. Otherwise clearing would
                // switch back to manual mode and reset this spinner to 0.
                if ( forwardToTypesList.get(forwardingTypesSpinner.getSelectedItemPosition()).getForwardType().equalsIgnoreCase("NUMBER")) {
                    ((EditText)getView().findViewById(R.id.manual_forwarding_number_edit_text)).removeTextChangedListener(phoneNumberEditTextTextWatcher);
                    ((EditText)getView().findViewById(R.id.manual_forwarding_number_edit_text)).setText("");
                    ((EditText)getView().findViewById(R.id.manual_forwarding_number_edit_text)).addTextChangedListener(phoneNumberEditTextTextWatcher);
                }
                // Valid because the adapter was built from forwardNumbersList in the same order.
                selectedForwardNumber = forwardNumbersList.get(pos);
                useManuallyEnteredPhoneNumber = false;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Point size = new Point();

            if (window != null) {
                Display display = window.getWindowManager().getDefaultDisplay();
                display.getSize(size);
                // The window is sized to 95% of the display width and placed 15% of the height
                // from the top. For example, a 1080x1920 display gives a width of 1026 and a y
                // offset of 288.
                int width = (int) (size.x * 0.95);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);

                int y_offset = (int) (size.y * 0.15);
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                WindowManager.LayoutParams wmlp = window.getAttributes();
                wmlp.y = y_offset;
                window.setAttributes(wmlp);
            }
        }
    }

    /**
     * Position 0 and VM hide the whole number group. NUMBER shows the manual field with a fixed
     * prompt. Other types hide the manual field and show a prompt naming the type's display text.
     */
    private void configureForwardingGroups(int pos) {
        // hide the forwarding number groups
        if (pos == 0) {
            getView().findViewById(R.id.forwarding_number_group).setVisibility(View.GONE);
        } else {
            if (forwardToTypesList.get(pos).getForwardType().equalsIgnoreCase("VM")) {
                getView().findViewById(R.id.forwarding_number_group).setVisibility(View.GONE);
                return;
            }

            getView().findViewById(R.id.forwarding_number_group).setVisibility(View.VISIBLE);

            String typeDescription = "";

            // show the "Number selection part?"
            if (forwardToTypesList.get(pos).getForwardType().equalsIgnoreCase("NUMBER")) {
                getView().findViewById(R.id.manual_forwarding_number_group).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.forwarding_numbers_spinner_description)).setVisibility(View.GONE);
                typeDescription = "OR\n\nSelect from existing phone number:";
            } else {
                getView().findViewById(R.id.manual_forwarding_number_group).setVisibility(View.GONE);
                ((TextView) getView().findViewById(R.id.forwarding_numbers_spinner_description)).setVisibility(View.VISIBLE);
                typeDescription = "Please choose the " + forwardToTypesList.get(pos).getForwardDisplay() + " you\nwould like to forward to:";
            }

            getView().findViewById(R.id.forwarding_numbers_spinner).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.forwarding_numbers_spinner_description)).setText(typeDescription);
        }
    }

    /**
     * Returns voicemailNumber, then the typed text, then the chosen entry's number. It returns ""
     * when nothing applies, such as the "None" type or the "None" entry.
     */
    public String getForwardingNumber() {
        if (forwardToVoicemail) {
            return voicemailNumber;
        }

        if (useManuallyEnteredPhoneNumber) {
            return manuallyEnteredPhoneNumber;
        }

        // if selected is null, return ""
        if (selectedForwardNumber == null) {
            return "";
        }

        // otherwise, return selected forward number
        return selectedForwardNumber.getForwardingNumber();
    }

    /**
     * Checks in order: "None" type, manual entry, no selection without voicemail, and an entry
     * with an empty number. Only after these does it return the type string of the selected
     * spinner entry, for example "VM" for voicemail.
     */
    public String getForwardingType() {
        // if the item selected is index 0, consider this a "None" forward type...
        if (forwardingTypesSpinner.getSelectedItemPosition() == 0) {
            return "none";
        }
        // if the user actually entered their own phone number in the field, this must be a number.
        if (useManuallyEnteredPhoneNumber) {
            return "NUMBER";
        }
        // if the forwarding number is null and voicemail is not selected, treat it as a "None" forward type.
        if (selectedForwardNumber == null && forwardToVoicemail == false) {
            return  "none";
        }

        // if the forwarding number has "" as the forwarding number, this "None" forward type is applicable
        if (selectedForwardNumber != null && selectedForwardNumber.getForwardingNumber().equalsIgnoreCase("")) {
            return "none";
        }

        return forwardToTypesList.get(forwardingTypesSpinner.getSelectedItemPosition()).getForwardType();
    }

    /**
     * Follows the same priority as getForwardingNumber. Typed text is normalized before being
     * pretty-printed.
     */
    public String getForwardingNumberDisplay() {
        if (forwardToVoicemail) {
            return "Voicemail";
        }

        if (useManuallyEnteredPhoneNumber) {
            return Utils.prettyPhoneNumber2(Utils.normalizePhoneNumber(manuallyEnteredPhoneNumber));
        }
        // if selected is null, return ""
        if (selectedForwardNumber == null) {
            return "";
        }

        // otherwise, return selected forward number
        return selectedForwardNumber.getSelectedDisplayName();
    }
}
