/*
 * Holds a time of day in display form, with the hour stored as 12-hour plus AM/PM or as 24-hour,
 * following the system's 24-hour setting at the time of each call. set converts 24-hour input into
 * that form; getHour and toServerForm convert it back, and the none flag renders as "None" or as
 * an empty server value. The default is midnight, shown as "12" AM or "00".
 */
package com.telnera.dev.orange.utils;

import android.text.format.DateFormat;

import com.telnera.dev.orange.app.ItpApp;

import java.util.Locale;

public class TimeHandler {
    private String hour;
    private String minute;
    private String amPm;
    private boolean none = false;
    private ItpApp itpApp;
    public TimeHandler (ItpApp itpApp){
        this.itpApp = itpApp;
        if(DateFormat.is24HourFormat(itpApp.getApplicationContext())){
            amPm = "";
            hour = "00";
        }else{
            amPm = "AM";
            hour = "12";
        }

       minute = new String("00");
    }
    /**
     * Expects "H:mm" such as "13:05". A missing part or a non-number either marks the time as none
     * or falls back to midnight through set(0, 0).
     */
    public void set (String timeAsString, boolean setNoneIfInvalid){
        try{
            String[] parts = timeAsString.split(":");
            set (Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }catch (Exception e){
            if (setNoneIfInvalid){
                setNone(true);
            }else{
                set(0, 0);
            }
        }
    }
    /**
     * In 12-hour mode, 0 becomes "12" AM, 12 becomes "12" PM and 13 becomes "1" PM. Minutes are
     * padded, so 5 becomes "05". Any successful set clears none.
     */
    public void set (int iHour, int iMinute){
        if(DateFormat.is24HourFormat(itpApp.getApplicationContext())){
            amPm = "";
            hour = Integer.toString(iHour);
        }else{
            if (iHour >= 12){
                amPm = "PM";
            }else{
                amPm = "AM";
            }
            if (iHour < 13){
                if(iHour == 0){
                    hour = Integer.toString(12);
                }else{
                    hour = Integer.toString(iHour);
                }
            }else {
                int j = iHour - 12;
                hour = Integer.toString(j);
            }
        }
        if(iMinute < 10) {
            minute = "0" + iMinute;
        } else {
            minute = Integer.toString(iMinute);
        }
        setNone(false);
    }
    /**
     * Reverses the 12-hour form: "12" AM gives 0, "1" PM gives 13, and "12" PM stays 12.
     */
    public int getHour(){
        int hr = Integer.parseInt(hour);
        if(!DateFormat.is24HourFormat(itpApp.getApplicationContext())) {
            if("AM".equals(amPm) && hr == 12){
                hr = 0;
            }else if ("PM".equals(amPm) && hr < 12){
                hr = hr + 12;
            }
        }
        return hr;
    }
    public int getMinute(){
        return Integer.parseInt(minute);
    }
    public boolean isNone() {
        return none;
    }
    public void setNone(boolean none) {
        this.none = none;
    }
    @Override
    public String toString(){
        if(none){
            return "None";
        }else{
            // Examples: "1:05 PM" in 12-hour mode, or "9:05" in 24-hour mode, where the hour is
            // not padded.
            return hour + ":" + minute+(!"".equals(amPm) ? " " + amPm : "");
        }
    }
    /**
     * Always 24-hour with a padded hour; for example "1" PM with minute "05" gives "13:05".
     */
    public String toServerForm(){
        if (none){
            return "";
        }
        int hr = Integer.parseInt(hour);
        if(!DateFormat.is24HourFormat(itpApp.getApplicationContext())) {
            if("AM".equals(amPm) && hr == 12){
                hr = 0;
            }else if ("PM".equals(amPm) && hr < 12){
                hr = hr + 12;
            }
        }
        return String.format(Locale.US, "%02d", hr) + ":" + minute;
    }
}
