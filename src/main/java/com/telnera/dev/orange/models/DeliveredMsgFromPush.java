/*
 * Carries a message id that Gson reads from the "messageID" key.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

public class DeliveredMsgFromPush {
    @SerializedName("messageID")
    String messageID;
    public String getMessageID(){
        return messageID;
    }
}
