package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.DndEntry;

public class DNDListUpdateRequest {
    /**
     * Number and description are copied from dndEntry here, so later edits to the entry are not
     * sent. A null dndEntry throws. tran and type are passed through unchecked.
     */
    public DNDListUpdateRequest (String accountNum, String lineID, String user, DndEntry dndEntry, String tran, String type) {
        this.accountNum = accountNum;
        this.lineID = lineID;
        this.user = user;
        this.CallerID = dndEntry.getNumber();
        this.desc = dndEntry.getDescription();
        this.tran = tran;
        this.type = type;

    }

    @SerializedName("cmd")
    String cmd = "updLineDNDList";

    @SerializedName("accountNum")
    String accountNum;

    @SerializedName("lineID")
    String lineID;

    @SerializedName("user")
    String user;

    @SerializedName("CallerID")
    String CallerID;

    @SerializedName("desc")
    String desc;

    @SerializedName("tran")
    String tran;
//    accountNum	varchar	user account number, used to check credentials for API access
//    lineID	varchar	user login array index value, used to check credentials for API access
//            user	varchar	user login name, used to check credentials for API access
//            CallerID	varchar	inbound DID format: country code + area code + phone number
    @SerializedName("type")
    String type;

}
