/*
 * Shows and edits one wake-up call reminder fetched from the API. onCreateView starts the fetch,
 * which is retried once on failure. The success callback stores the reminder and fills the enable
 * switch, text fields, timezone spinner, once/daily radio buttons, weekday/weekend checkboxes and
 * date/time buttons from it. It then registers listeners that write each edit back into that same
 * reminder object. The date and time buttons open picker dialogs that hold references to the
 * clicked button and the reminder, and write picked values straight into it. The save button
 * validates the reminder and sends it back; an empty reply string counts as success and closes the
 * screen.
 */
package com.telnera.dev.orange.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.models.ApiRequest.ReminderRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateReminderRequest;
import com.telnera.dev.orange.models.Reminder;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;
import com.telnera.dev.orange.widgets.ItpButton;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the listener for both type radio buttons (onCheckedChanged) and all four date/time
 * buttons (onClick); the checkboxes use the separate checkBoxListener.
 */
public class WakeupCallFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The three injected fields are package-private so the generated injector in the same package
     * can assign them; they are filled in onAttach.
     */
    @Inject
    ApiClient apiClient;
    @Inject
    ItpApp itpApp;
    @Inject
    Account account;

    /**
     * Stays null until the first successful fetch. The listeners and the picker dialogs all edit
     * this one object, and the save request sends it as it stands.
     */
    private Reminder reminder;
    /**
     * The radio button currently treated as checked; onCheckedChanged uses it to uncheck the other
     * button by hand.
     */
    private CompoundButton wakeupCallTypeRb; //Wake-up call type radio button
    private ItpButton oneTimeDateButton, oneTimeTimeButton, dailyWeekdayTimeButton, dailyWeekendTimeButton;
    /**
     * Lets the anonymous API callback pass the fragment as a listener, since `this` inside the
     * callback is the callback itself.
     */
    private WakeupCallFragment currentFragment;

    @Override
    public void onAttach(Context context) {
        // Injection must happen here, before onCreateView, because getReminder reads account and
        // apiClient at once.
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View view = inflater.inflate(R.layout.wakeup_call, null);
        currentFragment = this;
        // Passing true allows one extra request if the first one fails.
        getReminder(view, true);
        return view;
    }

    private void getReminder(final View view, final boolean retry) {
        ReminderRequest remUserNumAndId = new ReminderRequest(account.getAccountNum(), account.getUsername());

        apiClient.getReminder(remUserNumAndId, new Callback<Reminder>() {
            @Override
            public void success(Reminder reminder, Response response) {
                // The screen was left before the reply came: there are no views to fill.
                if (getView() == null)
                    return;
                // Prepares the reminder's date and time handlers before it is stored in the field.
                // Anything that later reads the field therefore sees a reminder that is ready to
                // use.
                reminder.initDateAndTime(itpApp);
                WakeupCallFragment.this.reminder = reminder;

                //Init 'Enable' switch
                getSwitch().setChecked(WakeupCallFragment.this.reminder.isEnabled());
                // The listener is attached only after the initial setChecked, so loading the saved
                // state does not run validation.
                getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Turning the switch on runs validate, which sees the switch already
                        // checked. On failure, setChecked(false) re-enters this listener with
                        // false. validate then returns true for an unchecked switch, so the
                        // reminder ends up disabled.
                        if (validate()) {
                            WakeupCallFragment.this.reminder.setEnabled(isChecked);
                        } else buttonView.setChecked(false);
                    }
                });

                ((EditText) (getView().findViewById(R.id.wakeup_call_description))).setText(WakeupCallFragment.this.reminder.getDescription());
                ((EditText) (getView().findViewById(R.id.wakeup_call_number))).setText(WakeupCallFragment.this.reminder.getNumberToCall());

                //Init spinner
                Spinner timezoneSpinner = getSpinner();
                ArrayAdapter<CharSequence> timezoneSpinnerAdapter =
                        ArrayAdapter.createFromResource(getActivity(),
                                R.array.timezones_array,
                                android.R.layout.simple_spinner_item);
                timezoneSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                timezoneSpinner.setAdapter(timezoneSpinnerAdapter);
                // Each selection stores the entry's full text as the reminder's time zone, not
                // just its first word.
                timezoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        WakeupCallFragment.this.reminder.setTimeZone(getSpinner().getItemAtPosition(pos).toString());
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Finds the entry whose first space-separated word equals the stored zone; for
                // example, an entry "A B" matches a stored zone "A". On a match, the stored zone
                // is replaced by the full entry text. With no match the index stays 0, so the
                // first entry is shown.
                int selectedTimezone = 0;
                for (int i = 0; i < timezoneSpinnerAdapter.getCount(); ++i) {
                    if (timezoneSpinnerAdapter.getItem(i).toString().split(" ")[0].equals(WakeupCallFragment.this.reminder.getTimeZone())) {
                        WakeupCallFragment.this.reminder.setTimeZone(timezoneSpinnerAdapter.getItem(i).toString());
                        selectedTimezone = i;
                        break;
                    }
                }
                // When the spinner reports this selection, the listener above writes that entry's
                // full text into the reminder. If nothing matched, that is the first entry.
                timezoneSpinner.setSelection(selectedTimezone);

                //Init Wake-up call radio button selection
                RadioButton wakeupCallTypeOnceRb = (RadioButton) (getView().findViewById(R.id.wakeup_call_one_day_rb));
                // Both radio buttons are set before any listener is attached, so these calls do
                // not reach onCheckedChanged.
                wakeupCallTypeOnceRb.setChecked(!WakeupCallFragment.this.reminder.isDaily());

                RadioButton wakeupCallTypeDailyRb = (RadioButton) (getView().findViewById(R.id.wakeup_call_daily_rb));
                wakeupCallTypeDailyRb.setChecked(WakeupCallFragment.this.reminder.isDaily());

                // Seeds the tracker with the button just checked, so the user's first switch
                // unchecks it.
                if (WakeupCallFragment.this.reminder.isDaily())
                    wakeupCallTypeRb = wakeupCallTypeDailyRb;
                else
                    wakeupCallTypeRb = wakeupCallTypeOnceRb;
                // The fragment is passed through the field because `this` here is the Retrofit
                // callback.
                wakeupCallTypeOnceRb.setOnCheckedChangeListener(currentFragment);
                wakeupCallTypeDailyRb.setOnCheckedChangeListener(currentFragment);

                //Init weekday and weekend checkboxes
                ((CheckBox) (getView().findViewById(R.id.wakeup_call_daily_weekday_cb))).setOnCheckedChangeListener(checkBoxListener);
                ((CheckBox) (getView().findViewById(R.id.wakeup_call_daily_weekend_cb))).setOnCheckedChangeListener(checkBoxListener);


                //Init date and time buttons
                oneTimeDateButton = (ItpButton) (getView().findViewById(R.id.wakeup_call_one_day_date));
                oneTimeDateButton.setOnClickListener(currentFragment);
                oneTimeTimeButton = (ItpButton) (getView().findViewById(R.id.wakeup_call_one_day_time));
                oneTimeTimeButton.setOnClickListener(currentFragment);
                dailyWeekdayTimeButton = (ItpButton) (getView().findViewById(R.id.wakeup_call_daily_weekday_time));
                dailyWeekdayTimeButton.setOnClickListener(currentFragment);
                dailyWeekendTimeButton = (ItpButton) (getView().findViewById(R.id.wakeup_call_daily_weekend_time));
                dailyWeekendTimeButton.setOnClickListener(currentFragment);

                //Set texts after time and date initialization
                oneTimeDateButton.setText(WakeupCallFragment.this.reminder.getDate());
                oneTimeTimeButton.setText(WakeupCallFragment.this.reminder.getSingleTime());
                dailyWeekdayTimeButton.setText(WakeupCallFragment.this.reminder.getWeekdayTime());

                // With no weekday time, the button is disabled and the box stays unchecked.
                // Otherwise, checking the box runs checkBoxListener, which clears the weekday
                // "none" flag, enables the button and sets its text again.
                if (!WakeupCallFragment.this.reminder.hasWeekdayTime())
                    dailyWeekdayTimeButton.setEnabled(false);
                else
                    ((CheckBox) (getView().findViewById(R.id.wakeup_call_daily_weekday_cb))).setChecked(true);

                dailyWeekendTimeButton.setText(WakeupCallFragment.this.reminder.getWeekendTime());
                if (!WakeupCallFragment.this.reminder.hasWeekendTime())
                    dailyWeekendTimeButton.setEnabled(false);
                else
                    ((CheckBox) (getView().findViewById(R.id.wakeup_call_daily_weekend_cb))).setChecked(true);

                //Init save button
                getView().findViewById(R.id.feature_save_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When the switch is off, validate returns without reading the text
                        // fields. The reminder then keeps the description and number it was loaded
                        // with.
                        if (validate()) {

                            // Wraps the shared reminder with all edits made by listeners and
                            // pickers, plus the account number and username.
                            UpdateReminderRequest r = new UpdateReminderRequest(account.getAccountNum(), account.getUsername(), WakeupCallFragment.this.reminder);
                            apiClient.UpdateReminder(r, new Callback<UpdateResponse>() {
                                @Override
                                public void success(UpdateResponse updateResponse, Response response) {
                                    // A non-empty reply string is taken as a message from the
                                    // server and shown in a toast. An empty string means the
                                    // update succeeded.
                                    if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                                        Log.w("ITP", "response: " + updateResponse.getResponse());
                                        Toast.makeText(itpApp.getApplicationContext(),
                                                updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(itpApp.getApplicationContext(),
                                                "Settings Updated", Toast.LENGTH_SHORT).show();
                                        Log.w("ITP", "set Reminder success.");
                                        // A screen already left has nothing to close; one in
                                        // the background can't be closed and stays open.
                                        if (isAdded() && !isStateSaved())
                                            getFragmentManager().popBackStackImmediate();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // A failed update is only logged; the user gets no message and
                                    // the screen stays open.
                                    Log.w("ITP", "set Reminder failed.");
                                }
                            });


                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The first failure calls again with retry false, so there are at most two
                // requests. The second failure shows the toast instead.
                if (retry)
                    getReminder(view, false);
                else {
                    Toast.makeText(itpApp.getApplicationContext(),
                            "Failed to get Wake-up Call settings, " +
                                    "please go back and try again.",
                            Toast.LENGTH_SHORT).show();
                    Log.w("ITP", "get Wake-up Call fail.");
                }
            }
        });
    }

    /**
     * Checking or unchecking a box clears or sets the matching "none" flag and enables or disables
     * that time button. It then reads the time text again after the flag change.
     */
    private CompoundButton.OnCheckedChangeListener checkBoxListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getId() == R.id.wakeup_call_daily_weekday_cb) {
                        reminder.setWeekdayTimeNone(!isChecked);
                        dailyWeekdayTimeButton.setEnabled(isChecked);
                        dailyWeekdayTimeButton.setText(reminder.getWeekdayTime());
                    } else if (buttonView.getId() == R.id.wakeup_call_daily_weekend_cb) {
                        reminder.setWeekendTimeNone(!isChecked);
                        dailyWeekendTimeButton.setEnabled(isChecked);
                        dailyWeekendTimeButton.setText(reminder.getWeekendTime());
                    }
                }
            };

    /**
     * Makes the two type buttons mutually exclusive by hand. Example: with Once checked, the user
     * checks Daily. The call for (Daily, true) unchecks Once, which re-enters with (Once, false)
     * and marks the reminder once. The outer call then finishes and marks it daily, so the outer
     * call's write is the one that stays.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The first checked button is only recorded; the reminder is left unchanged.
            if (wakeupCallTypeRb == null) {
                wakeupCallTypeRb = buttonView;
                return;
            } else if (wakeupCallTypeRb != buttonView) {
                wakeupCallTypeRb.setChecked(false);
                wakeupCallTypeRb = buttonView;
            }
        }

        // Radio events can arrive before the reminder exists; they update only the tracker.
        if (reminder == null)
            return;
        // An unchecking event also writes here, so the last event processed decides the type.
        if (buttonView.getId() == R.id.wakeup_call_daily_rb) {
            reminder.setIsDaily(true);
            reminder.setIsOnce(false);
        } else {
            reminder.setIsDaily(false);
            reminder.setIsOnce(true);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the one-time date button opens a date picker; every other clicked button opens the
        // time picker.
        DialogFragment dialogFragment =
                v.getId() == R.id.wakeup_call_one_day_date ?
                        DatePickerDialogFragment.newInstance(v, reminder) :
                        TimePickerDialogFragment.newInstance(v, reminder);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Holds the clicked button and the reminder in plain fields rather than arguments, so both are
     * lost when the system recreates the dialog.
     */
    public static class TimePickerDialogFragment extends DialogFragment {

        private View v;
        private Reminder reminder;

        public static TimePickerDialogFragment newInstance(View v, Reminder reminder) {

            TimePickerDialogFragment f = new TimePickerDialogFragment();
            f.v = v;
            f.reminder = reminder;
            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Recreated by the system (e.g. on rotation) without the button and reminder that
            // newInstance sets: there is nothing to pick for, so close instead.
            if (v == null) {
                dismiss();
                return super.onCreateDialog(savedInstanceState);
            }

            // Use the reminder's stored time for the clicked button as the default values for the picker
            int hour = 0, minute = 0;
            // If the button id matches none of the three, the picker opens at 0:00.
            if (v.getId() == R.id.wakeup_call_one_day_time) {
                hour = reminder.getSingleTimeTimeHandler().getHour();
                minute = reminder.getSingleTimeTimeHandler().getMinute();
            } else if (v.getId() == R.id.wakeup_call_daily_weekday_time) {
                hour = reminder.getWeekDayTimeHandler().getHour();
                minute = reminder.getWeekDayTimeHandler().getMinute();
            } else if (v.getId() == R.id.wakeup_call_daily_weekend_time) {
                hour = reminder.getWeekEndTimeHandler().getHour();
                minute = reminder.getWeekEndTimeHandler().getMinute();
            }

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), null, hour, minute,
                    DateFormat.is24HourFormat(getActivity())) {

                private final int INTERVAL = 15;
                // Set while onTimeChanged moves the picker itself, so the change events this
                // causes are ignored.
                private boolean mIgnoreEvent = false;

                // Both stay -1 until the user changes the time at least once.
                private int hourOfDay = -1;
                private int minute = -1;

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Writes only on the positive button, and only after the time was changed. The
                    // picked time goes into the clicked button's handler and that button's text.
                    if (which == BUTTON_POSITIVE && hourOfDay != -1 && minute != -1) {

                        if (v.getId() == R.id.wakeup_call_one_day_time) {
                            reminder.getSingleTimeTimeHandler().set(hourOfDay, minute);
                            ((ItpButton) v).setText(reminder.getSingleTime());
                        } else if (v.getId() == R.id.wakeup_call_daily_weekday_time) {
                            reminder.getWeekDayTimeHandler().set(hourOfDay, minute);
                            ((ItpButton) v).setText(reminder.getWeekdayTime());
                        } else if (v.getId() == R.id.wakeup_call_daily_weekend_time) {
                            reminder.getWeekEndTimeHandler().set(hourOfDay, minute);
                            ((ItpButton) v).setText(reminder.getWeekendTime());
                        }
                    }
                }

                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                    super.onTimeChanged(view, hourOfDay, minute);
                    if (mIgnoreEvent)
                        return;

                    // snap the minute to the 15-minute interval
                    final int roundedMinute = getRoundedMinute(minute);
                    // Rounding up from above 45 wraps to 0, so the hour moves on by one. Example:
                    // 10:46 becomes 11:00. 23:46 becomes 0:00, and the date is left unchanged.
                    if (roundedMinute == 0 && minute > 45) {
                        hourOfDay += hourOfDay == 23 ? -hourOfDay : +1;
                    }

                    // The flag stays set while the picker is updated, so the events from
                    // setCurrentMinute/Hour return at once.
                    mIgnoreEvent = true;
                    view.setCurrentMinute(roundedMinute);
                    view.setCurrentHour(hourOfDay);
                    this.hourOfDay = hourOfDay;
                    this.minute = roundedMinute;
                    mIgnoreEvent = false;
                }

                // Rounds down to a multiple of 15, except that a minute exactly one past a
                // multiple rounds up. A one-minute step up or down therefore jumps a full
                // interval. Examples: 16 gives 30, 14 gives 0, 44 gives 30, 1 gives 15, 59 gives
                // 45, and 46 gives 60, which becomes 0.
                private int getRoundedMinute(int rawMinute) {

                    final int remainder = rawMinute % INTERVAL;

                    if (remainder != 0) {
                        int quotient = rawMinute / INTERVAL;
                        rawMinute = quotient * INTERVAL + (rawMinute == quotient * INTERVAL + 1 ? INTERVAL : 0);
                        if (rawMinute == 60) {
                            rawMinute = 0;
                        }
                    }

                    return rawMinute;
                }
            };
        }

    }

    public static class DatePickerDialogFragment extends DialogFragment {

        private View v;
        private Reminder reminder;

        public static DatePickerDialogFragment newInstance(View v, Reminder reminder) {

            DatePickerDialogFragment f = new DatePickerDialogFragment();
            f.v = v;
            f.reminder = reminder;
            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Recreated by the system without the button and reminder: close, as the time picker does.
            if (v == null) {
                dismiss();
                return super.onCreateDialog(savedInstanceState);
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    // DatePicker months start at 0, so one is added before the month is stored in
                    // the handler.
                    reminder.getSingleTimeDateHandler().set(day, month + 1/*0-based*/, year);
                    ((ItpButton) v).setText(reminder.getDate());
                }

            };
            // The picker opens at the date currently held by the reminder's one-time date handler.
            return new DatePickerDialog(getActivity(), onDateSetListener,
                    reminder.getSingleTimeDateHandler().getYear(),
                    reminder.getSingleTimeDateHandler().getMonth(),
                    reminder.getSingleTimeDateHandler().getDay()
            );
        }

    }

    /**
     * Returns true without any checks when the switch is off. Otherwise it copies the description
     * and number fields into the reminder and asks the reminder to validate. A result other than
     * -1 is a string resource id shown in an error dialog.
     */
    private boolean validate() {

        //If not enabled, return
        if (!getSwitch().isChecked())
            return true;

        reminder.setDescription(getFieldText(R.id.wakeup_call_description));
        reminder.setNumberToCall(getFieldText(R.id.wakeup_call_number));
        int errorToDisplay;

        if ((errorToDisplay = reminder.validate()) != -1) {
            showErrorDialog(getString(errorToDisplay));
            return false;
        }

        return true;
    }

    /**
     * The finders below call getView(), so they may only run while the fragment's view exists.
     */
    private String getFieldText(int fieldId) {

        return ((EditText) (getView().findViewById(fieldId))).getText().toString();
    }

    private Spinner getSpinner() {

        return ((Spinner) (getView().findViewById(R.id.wakeup_call_timezone_spinner)));
    }

    private CustomizedSwitchCompat getSwitch() {

        return (CustomizedSwitchCompat) getView().findViewById(R.id.wakeup_call_switch);
    }

    /**
     * OK both dismisses the dialog and finishes the hosting activity.
     */
    public static class ChangesSavedDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Success")
                    .setMessage("Changes successfully saved.")
                    .setCancelable(false)
                    .setPositiveButton(R.string.global_dialog_pos, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).create();
            // DialogFragment applies its own cancelable flag to the dialog, so the builder setting
            // alone would not stop dismissal with back.
            this.setCancelable(false);
            return dialog;
        }
    }

    private void showChangesSavedDialog() {

        ChangesSavedDialog d = new ChangesSavedDialog();
        d.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * All dialogs in this fragment are shown under the same tag, "dialog".
     */
    private void showErrorDialog(String errorDescription) {

        ErrorDialog errorDialog = ErrorDialog.newInstance(errorDescription);
        errorDialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Unlike the pickers, the message travels in the arguments Bundle, so it is still there after
     * the dialog is recreated.
     */
    public static class ErrorDialog extends DialogFragment {
        public static ErrorDialog newInstance(String desc) {
            ErrorDialog f = new ErrorDialog();

            //Supply description input as argument
            Bundle args = new Bundle();
            // The key "message" must match the one read in onCreateDialog.
            args.putString("message", desc);
            f.setArguments(args);

            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String desc = getArguments().getString("message");
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage(desc)
                    .setCancelable(false)
                    .setPositiveButton(R.string.global_dialog_pos, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            this.setCancelable(false);
            return dialog;
        }
    }
}
