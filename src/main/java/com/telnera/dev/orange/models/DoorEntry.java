/*
 * A door entry: a display name plus account, domain and user, each read by Gson from its matching
 * key.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

public class DoorEntry {

    @SerializedName("display") String display;
    @SerializedName("acct") String acct;
    @SerializedName("domain") String domain;
    @SerializedName("user") String user;

    public String getAcct(){
        return this.acct;
    }

    public String getDisplay(){
        return this.display;
    }

    public String getDomain(){
        return this.domain;
    }
    public String getUser(){
        return this.user;
    }

    /**
     * The other three fields start as empty strings, so isSameDoor can call equalsIgnoreCase on
     * them.
     */
    public DoorEntry(String display){
        this.display=display;
        this.acct="";
        this.domain = "";
        this.user = "";
    }

    /**
     * Entries match when domain, user and account are equal ignoring case; the display name plays
     * no part, so entries named "Front" and "Back" with the same three values match.
     */
    public boolean isSameDoor(DoorEntry o) {
        if (o == null)
            return false;
        return this.getDomain().equalsIgnoreCase(o.getDomain()) &&
                this.getUser().equalsIgnoreCase(o.getUser()) &&
                this.getAcct().equalsIgnoreCase(o.getAcct());
    }
}
