/*
 * Holds the chat service settings Gson reads from JSON: service ids, keys and URLs, log level, the
 * chat user id, a report flag, SMS settings and the list of system dialogs. Three SMS methods
 * search the sms_numbers list by account: one says whether SMS applies, one picks the number to
 * chat with, and one builds a text listing of all pairs.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatSettings {

    @SerializedName("app_id")
    private String appID;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("auth_secret")
    private String authSecret;
    @SerializedName("chat_url")
    private String chatURL;
    @SerializedName("api_url")
    private String apiURL;
    @SerializedName("turn_url")
    private String turnURL;
    @SerializedName("content_url")
    private String contentURL;
    /**
     * Because a no-argument constructor exists, Gson keeps these starting values when a key is
     * missing, so a missing log level reads as -1 and a missing report option as "0".
     */
    @SerializedName("log_level")
    private int logLevel = -1;

    @SerializedName("chatUserID")
    private int chatUserID;

    @SerializedName("report_option")
    private String reportOption = "0";

    @SerializedName("smsEnabled")
        private int smsEnabled;
    @SerializedName("sms_numbers")
        private ArrayList<smsNumber> sms_numbers;


    @SerializedName("chat_list")
    private ArrayList<SystemDialog> systemDialogs;


    /**
     * One account and its SMS number; Gson fills the two fields from keys with the same names.
     */
    public class smsNumber{
        String account, number;
    }

    public ArrayList<SystemDialog> getSystemDialogs() {
        return systemDialogs;
    }

    public ChatSettings(){}

    public String getAppID() {
        return appID;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthSecret() {
        return authSecret;
    }

    public String getChatURL() {
        return chatURL;
    }

    public String getApiURL() {
        return apiURL;
    }

    public String getTurnURL() {
        return turnURL;
    }

    public String getContentURL() {
        return contentURL;
    }

    public int getLogLevel(){
        return logLevel;
    }

    public boolean hasReportOption(){
        return reportOption.equalsIgnoreCase("1");
    }

    public Boolean getSmsEnabled(String account) {
        Boolean smsEnabled = false;
        // This check passes for any value of zero or more, including a missing key, so the result
        // depends on whether the account appears in sms_numbers, compared without regard to case.
        if (this.smsEnabled >= 0) {
            if (sms_numbers != null) {
                for (smsNumber smsNumber : sms_numbers) {
                    if (smsNumber.account.equalsIgnoreCase(account)){
                        smsEnabled = true;
                        break;
                    }
                }
            }
        }
        return smsEnabled;
    }

    public String getSmsChatUsername(String accountNumber) {
        String recipientName = "";
        if (sms_numbers != null) {
            for (smsNumber smsNumber : sms_numbers) {
                // There is no break, so when several entries match, the number from the last one
                // wins; with no match the result is an empty string.
                if (accountNumber.equalsIgnoreCase(smsNumber.account)) {
                    recipientName = smsNumber.number;
                }
            }
        }
        return recipientName;
    }

    public String getSmsNumbers() {
        String accountsNumbers = "";
        if (sms_numbers != null){
            for (smsNumber smsNumber : sms_numbers){
                // Example: entries (a, 1) and (b, 2) give " Account:a Number:1 Account:b
                // Number:2", and a null list gives an empty string.
                accountsNumbers += " Account:" + smsNumber.account + " Number:" + smsNumber.number;
            }
        }
        return accountsNumbers;
    }

    public int getChatUserID(){
        return chatUserID;
    }


}
