/*
 * Holds one calendar date as zero-padded day and month strings plus a four-digit year string, set
 * from today, from numbers or from month/day/two-digit-year text. The getters turn the strings
 * back into numbers, with the month made zero-based to suit Calendar, while toString and
 * toServerForm print month/day/year with a four- or two-digit year.
 */
package com.telnera.dev.orange.utils;

import java.util.Calendar;

public class DateHandler {
    private String day;
    private String month;
    private String year;

    /**
     * Calendar months are zero-based, so 1 is added to store the usual 1-to-12 month.
     */
    public DateHandler() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        set(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
    }

    /**
     * Expects month/day/year separated by slashes with a two-digit year, to which 2000 is added,
     * so a year part of 5 becomes 2005; fewer than three parts or non-numeric parts throw.
     */
    public void set(String dateToSet) {
        int monthToSet, dayToSet, yearToSet;

        String dateSplit[] = dateToSet.split("/");

        monthToSet = Integer.parseInt(dateSplit[0]);
        dayToSet = Integer.parseInt(dateSplit[1]);
        yearToSet = Integer.parseInt(dateSplit[2]) + 2000;
        set(dayToSet, monthToSet, yearToSet);
    }

    public void set (int dayToSet, int monthToSet, int yearToSet) {
        // Values below 10 get a leading zero so both fields print as two digits.
        if (dayToSet < 10) {
            day = "0" + dayToSet;
        } else {
            day = Integer.toString(dayToSet);
        }

        if (monthToSet < 10) {
            month = "0" + monthToSet;
        } else {
            month = Integer.toString(monthToSet);
        }

        year = Integer.toString(yearToSet);

    }

    public int getDay() {
        return Integer.parseInt(day);
    }

    public int getMonth() {
        int monthInt = Integer.parseInt(month);
        // Returns the month zero-based for Calendar, so a stored "03" gives 2.
        return monthInt - 1;
    }

    public int getYear() {
        return Integer.parseInt(year);
    }

    @Override
    public String toString() {
        return month + "/" + day + "/" + year;
    }

    public String toServerForm() {
        // Drops the first two characters of the year, so 2005 prints as 05.
        return month + "/" + day + "/" + year.substring(2);
    }
}
