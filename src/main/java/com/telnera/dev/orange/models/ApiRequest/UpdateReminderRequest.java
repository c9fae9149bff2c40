/*
 * Request body for updateReminderSettings, flattened from one Reminder. Every field is a string,
 * booleans become "1" or "0", and each date or time handler supplies its own server form. reminder
 * must be non-null, because each of its getters is called here.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.Reminder;

public class UpdateReminderRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("numToCall")
    private String numToCall;

    @SerializedName("oneTime")
    private String oneTime;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("desc")
    private String desc;

    @SerializedName("enabled")
    private String enabled;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("once")
    private String once;

    @SerializedName("weekdayTime")
    private String weekdayTime;

    @SerializedName("weekendTime")
    private String weekendTime;

    @SerializedName("reminderID")
    private String reminderID;

    /**
     * Dates and times go in the handlers' server form ("MM/dd/yy", "HH:mm", "" for none);
     * once is "1" for a one-time call and "0" for a daily one.
     */
    public UpdateReminderRequest(String accountNum, String user, Reminder reminder) {
        this.accountNum = accountNum;
        this.cmd = "updateReminderSettings";
        this.user = user;
        this.numToCall = reminder.getNumberToCall();
        // oneTime and startDate come from the single-time handlers, and weekdayTime and
        // weekendTime from the weekday and weekend handlers. All four are sent whichever schedule
        // once selects.
        this.oneTime = reminder.getSingleTimeTimeHandler().toServerForm();
        this.startDate = reminder.getSingleTimeDateHandler().toServerForm();
        this.desc = reminder.getDescription();
        // For example, an enabled reminder sends "1" and a disabled one sends "0".
        this.enabled = reminder.isEnabled() ? "1" : "0";
        this.timezone = reminder.getTimeZone();
        this.once = reminder.isDaily() ? "0" : "1";
        this.weekdayTime = reminder.getWeekDayTimeHandler().toServerForm();
        this.weekendTime = reminder.getWeekEndTimeHandler().toServerForm();
        // Identifies the reminder to update, in the form the Reminder holds it.
        this.reminderID = reminder.getReminderID();
    }
}
