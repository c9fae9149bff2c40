package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.OutboundEntry;

public class OutboundListUpdateRequest {
    /**
     * Number and description are copied from outboundEntry here, so later edits to the entry are
     * not sent. A null entry throws.
     */
    public OutboundListUpdateRequest(String accountNum, String lineID, String user, OutboundEntry outboundEntry, String tran, String type) {
        this.accountNum = accountNum;
        this.lineID = lineID;
        this.user = user;
        this.phoneNumber = outboundEntry.getNumber();
        this.desc = outboundEntry.getDescription();
        // tran is expected to be ADD, DEL or EDT and type to be PhoneNumber or Prefix, as listed
        // below; neither is checked here.
        this.tran = tran;
        this.type = type;

    }

    /**
     * This initializer runs before the constructor body, so cmd is always updLineOutRestrList.
     */
    @SerializedName("cmd")
    String cmd = "updLineOutRestrList";

    @SerializedName("accountNum")
    String accountNum;

    @SerializedName("lineID")
    String lineID;

    @SerializedName("user")
    String user;

    @SerializedName("phoneNumber")
    String phoneNumber;

    @SerializedName("desc")
    String desc;

    @SerializedName("tran")
    String tran;

//    cmd	        varchar	e.g. “updLineOutRestrList”
//                accountNum	varchar	user account number, used to check credentials for API access
//                lineID	    varchar	user login array index value, used to check credentials for API access
//                user	    varchar	user login name, used to check credentials for API access
//                phoneNumber	varchar	first submitted phone number to restrict
//                desc	    varchar	user submitted entry description
//                tran	    varchar	Entry Action
//                                An occurrence of the abbreviation of the look-up table value – could be:
//                -	ADD
//                -	DEL
//                -	EDT
//                type	varchar	Entry Number Type
//                An occurrence of the abbreviation of the look-up table value – could be:
//                -	PhoneNumber
//                -	Prefix
    @SerializedName("type")
    String type;
}
