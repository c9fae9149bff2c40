/*
 * Email title, body and extra text from JSON; each getter returns "" in place of null so callers
 * need no null checks.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

public class Email {
    @SerializedName("emailTitle")
    String title;
    @SerializedName("emailBody")
    String body;
    @SerializedName("extra")
    String extra;

    public String getBody(){
        return body ==null?"":body;
    }
    public String getTitle(){
        return title ==null?"":title;
    }
    public String getExtra(){
        return extra ==null?"":extra;
    }
}
