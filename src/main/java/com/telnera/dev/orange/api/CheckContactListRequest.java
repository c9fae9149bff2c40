/*
 * Builds the JSON body for the getContactList command sent by ApiClient.checkContactList. It holds
 * the account identity, the contact numbers flattened into one string and an on-network-only flag,
 * and Gson reads its private fields directly.
 */
package com.telnera.dev.orange.api;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.Utility;

import java.util.Arrays;
import java.util.List;

public class CheckContactListRequest {

    @SerializedName("user")
    private String username;
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("cmd")
    private String command;
    @SerializedName("ContactList")
    private String contactListString;
    @SerializedName("onnetOnly")
    private int onlySendBackContactsThatAreOnNetwork;

    public CheckContactListRequest(Account account, List<Contact> contactList, boolean onlySendBackContactsThatAreOnNetwork){
        this.accountNum = account.getAccountNum();
        this.command = "getContactList";
        this.username = account.getUsername();

        String[] contactArray = new String[contactList.size()];
        for(int i = 0; i < contactArray.length; i++){
            contactArray[i] = contactList.get(i).getNumber();
        }
        // Arrays.toString yields one bracketed string: numbers 5551 and 5552 become "[5551,
        // 5552]", an empty list gives "[]" and a null number becomes "null".
        this.contactListString = Arrays.toString(contactArray);
        this.onlySendBackContactsThatAreOnNetwork = Utility.boolToInt(onlySendBackContactsThatAreOnNetwork);
    }

    public CheckContactListRequest(Account account, String[] contactArray, boolean onlySendBackContactsThatAreOnNetwork){
        this.accountNum = account.getAccountNum();
        this.command = "getContactList";
        this.username = account.getUsername();

        // Uses the same format as the other constructor; a null array gives the string "null", not
        // an empty list.
        this.contactListString = Arrays.toString(contactArray);
        this.onlySendBackContactsThatAreOnNetwork = Utility.boolToInt(onlySendBackContactsThatAreOnNetwork);
    }

}
