/*
 * Carries an account's status, balance, plan, pay-button flag, next bill date and message as Gson
 * reads them from short JSON keys; the getters return most of them as stored, but turn the pay
 * flag into a boolean and reformat the bill date.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AccountSummary {

    @SerializedName("status")
    private String status;
    @SerializedName("bal")
    private String balance;
    @SerializedName("plan")
    private String plan;
    @SerializedName("pay")
    private int displayPayButton;
    @SerializedName("billDate")
    private String nextBillDate;
    @SerializedName("msg")
    private String message;

    public String getStatus(){return status;}

    public String getBalance(){return this.balance;}

    public String getPlan(){ return this.plan; }

    /**
     * Only the value 1 shows the button; 0, a missing key (which leaves the int at 0) or any other
     * number hides it.
     */
    public boolean isDisplayPayButton() { return (this.displayPayButton == 1); }

    public String getNextBillDate() {
        if ( (this.nextBillDate != null) && (this.nextBillDate != "") ) {
            String date1 = "MMM dd yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(date1);
            try
            {
                // Parsing and reformatting with the same pattern writes any date the pattern
                // accepts in its standard form, for example padding a one-digit day to two digits;
                // the month name is read and written in the device's default locale, and text that
                // does not parse falls through to the raw value below.
                String temp_date = sdf.format(sdf.parse(this.nextBillDate));
                return temp_date;
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            return this.nextBillDate;
        }
        // A null bill date yields an empty string instead of null.
        return "";
    }

    public String getMessage(){ return this.message; }
}
