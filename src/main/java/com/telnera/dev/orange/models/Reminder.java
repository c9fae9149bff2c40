/*
 * Models a wake-up call reminder that Gson reads and writes, with flat strings for the date and
 * three times and int fields holding the enabled, daily and once flags as 1 or 0. initDateAndTime
 * turns the raw strings into DateHandler and TimeHandler objects. The date and time getters, the
 * none setters and the has checks all read those handlers, and validate reads them for an enabled
 * one-time reminder, so initDateAndTime must run first. validate returns a string resource id for
 * the first missing input, or -1.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.utils.DateHandler;
import com.telnera.dev.orange.utils.TimeHandler;
import com.telnera.dev.orange.utils.Utils;

public class Reminder {

    /**
     * Built from date by initDateAndTime and null until then; the three TimeHandler fields below
     * follow the same rule.
     */
    @Expose(serialize = false, deserialize = false)
    private DateHandler singleDateHandler;

    @Expose(serialize = false, deserialize = false)
    private TimeHandler singleTimeHandler;

    @Expose(serialize = false, deserialize = false)
    private TimeHandler weekdayTimeHandler;

    @Expose(serialize = false, deserialize = false)
    private TimeHandler weekendTimeHandler;

    @SerializedName(value = "desc")
    String description;

    /**
     * Read as a flag where only 1 counts as enabled, so a value such as 2 reads as false; Daily
     * and Once follow the same rule.
     */
    @SerializedName(value = "Enabled")
    int enabled;

    @SerializedName(value = "numToCall")
    String numberToCall;

    @SerializedName(value = "daily")
    int Daily;

    @SerializedName(value = "once")
    int Once;

    @SerializedName(value = "Timezone")
    String timeZone;

    @SerializedName(value = "date")
    String date;

    @SerializedName(value = "singletime")
    String singleTime;

    @SerializedName(value = "weekdayTime")
    String weekdayTime;

    @SerializedName(value = "weekendTime")
    String weekendTime;

    @SerializedName(value = "reminderID")
    String reminderID;

    /**
     * Rebuilds all four handlers when any one is null, so a partial set is never kept; once all
     * exist, later calls change nothing, and edits to the raw strings after that are not seen by
     * the getters.
     */
    public void initDateAndTime(ItpApp app) {
        if(singleDateHandler == null ||
                singleTimeHandler == null ||
                weekdayTimeHandler == null ||
                weekendTimeHandler == null) {
            singleDateHandler = new DateHandler();
            singleDateHandler.set(date);

            singleTimeHandler = new TimeHandler(app);
            singleTimeHandler.set(singleTime, true);

            weekdayTimeHandler = new TimeHandler(app);
            weekdayTimeHandler.set(weekdayTime, true);

            weekendTimeHandler = new TimeHandler(app);
            weekendTimeHandler.set(weekendTime, true);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNumberToCall() {
        return numberToCall;
    }

    public void setNumberToCall(String numberToCall) {
        this.numberToCall = numberToCall;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        // Keeps only the text before the first space, so "EST (Eastern)" becomes "EST"; a leading
        // space gives indexOf 0, which fails the > 0 test, so the whole string is stored.
        if (timeZone.indexOf(" ") > 0){
            this.timeZone = timeZone.substring(0,timeZone.indexOf(" "));
        } else{
            this.timeZone = timeZone;
        }

    }

    public boolean isOnce() {
        return this.Once == 1;
    }

    public void setIsOnce(boolean isOnce) {
        this.Once = isOnce ? 1 : 0;
    }

    public boolean isDaily() {
        return this.Daily == 1;
    }

    public void setIsDaily(boolean isDaily) {
        this.Daily = isDaily ? 1 : 0;
    }

    /**
     * Reads the handler rather than the raw weekdayTime string, so setWeekdayTimeNone
     * changes this result.
     */
    public boolean hasWeekdayTime() {
        return !weekdayTimeHandler.isNone();
    }

    public String getWeekdayTime() { return weekdayTimeHandler.toString();}

    public void setWeekdayTimeNone(boolean value) {
        weekdayTimeHandler.setNone(value);
    }

    public TimeHandler getWeekDayTimeHandler() {
        return weekdayTimeHandler;
    }

    public String getDate(){
        return singleDateHandler.toString();
    }

    public DateHandler getSingleTimeDateHandler() {
        return singleDateHandler;
    }

    public boolean hasSingleTime(){
        return !singleTimeHandler.isNone();
    }

    public String getSingleTime(){ return singleTimeHandler.toString(); }

    public TimeHandler getSingleTimeTimeHandler() {
        return singleTimeHandler;
    }

    public boolean hasWeekendTime(){
        return !weekendTimeHandler.isNone();
    }

    public String getWeekendTime() {
        return weekendTimeHandler.toString();
    }

    public void setWeekendTimeNone(boolean value) {
        weekendTimeHandler.setNone(value);
    }

    public TimeHandler getWeekEndTimeHandler() {
        return weekendTimeHandler;
    }

    public boolean isEnabled() {
        return this.enabled == 1;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled ? 1 : 0;
    }

    public String getReminderID() {
        return reminderID;
    }

    public void setReminderID(String reminderID) {
        this.reminderID = reminderID;
    }

    /**
     * Returns -1 when nothing is missing, which is always so for a disabled reminder; for an
     * enabled one the phone check runs first, so a bad number and a missing one-day time report
     * only the phone message.
     */
    public int validate() {
        if(isEnabled())
        {
            if(!Utils.validatePhoneNumber(getNumberToCall(), false))
                return R.string.wakeup_call_empty_phone;

            // A one-time schedule needs both a time and a non-empty date: for example, enabled
            // with Daily 0 and the single time handler set to none yields
            // wakeup_call_empty_one_day even when the date is filled.
            if(!isDaily() && (getSingleTimeTimeHandler().isNone() ||
                            "".equals(getSingleTimeDateHandler().toString())
            ))
                return R.string.wakeup_call_empty_one_day;
        }
        return -1;
    }
}
