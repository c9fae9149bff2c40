/*
 * Request body asking for the manage menu under the fixed cmd getManageMenu, with account, user
 * and business flag.
 */
package com.telnera.dev.orange.manage;

import com.google.gson.annotations.SerializedName;

public class ManageMenuRequest {
    @SerializedName("cmd")
    private String cmd = "getManageMenu";

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("user")
    private String user;

    @SerializedName("isBusiness")
    private int isBusiness;

    public ManageMenuRequest(String accountNum, boolean isBusiness, String user) {
        this.accountNum = accountNum;
        this.user = user;
        // The flag is sent as 1 for true and 0 for false rather than as a JSON boolean.
        this.isBusiness = ( isBusiness == true ? 1 : 0 );
    }
}
