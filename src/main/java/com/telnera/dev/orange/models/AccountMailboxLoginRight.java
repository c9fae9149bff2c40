/*
 * Holds one mailbox that a login may use, as read from JSON: the display form of the mailbox
 * number under key "mailbox" and its numeric id under "mbid".
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

public class AccountMailboxLoginRight {

    @SerializedName("mailbox")
    private String mailboxNumberDisplay;
    @SerializedName("mbid")
    private int mbId;

    /**
     * After construction only the display text can change, because the id has no setter and keeps
     * the value it was built or filled with.
     */
    public AccountMailboxLoginRight(String mailboxNumberDisplay, int mbId){
        this.mailboxNumberDisplay = mailboxNumberDisplay;
        this.mbId = mbId;
    }

    public String getMailboxNumberDisplay() {
        return mailboxNumberDisplay;
    }

    public void setMailboxNumberDisplay(String mailboxNumberDisplay) {
        this.mailboxNumberDisplay = mailboxNumberDisplay;
    }

    public int getMbId() {
        return mbId;
    }
}
