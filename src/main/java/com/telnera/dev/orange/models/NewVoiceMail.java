package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getVMCount. The key is the one the voicemail push (VmData) uses for the same count.
 */
public class NewVoiceMail {
    @SerializedName("newMsgCnt")
    Integer voicemailCount;

    public Integer getVoicemailCount() {
        return voicemailCount;
    }
}
