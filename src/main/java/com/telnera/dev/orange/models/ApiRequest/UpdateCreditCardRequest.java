/*
 * Request body for creditCardUpdate. The constructor takes account number, name, first address
 * line, city, state, zip and the card values, and fixes cmd. The second address line and the
 * country come from field defaults.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateCreditCardRequest {
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("name_on_card")
    private String nameOnCard;
    @SerializedName("b_address_1")
    private String addressLine1;
    /**
     * No constructor argument sets it, so it is always sent as an empty string.
     */
    @SerializedName("b_address_2")
    private String addressLine2 = "";
    @SerializedName("b_city")
    private String city;
    @SerializedName("b_state")
    private String state;
    @SerializedName("b_zip")
    private String zip;
    /**
     * Likewise never set by the constructor, so every request built here carries country US.
     */
    @SerializedName("b_country")
    private String country = "US";
    @SerializedName("cc_num")
    private String cc_num;
    @SerializedName("exp_date")
    private String exp_date;
    @SerializedName("cvv2_code")
    private String cvv2_code;
    @SerializedName("cmd")
    private String cmd;

    public UpdateCreditCardRequest(String accountNum, String nameOnCard, String addressLine1, String city, String state, String zip, String cc_num, String exp_date, String cvv2_code) {
        this.accountNum = accountNum;
        this.nameOnCard = nameOnCard;
        this.addressLine1 = addressLine1;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.cc_num = cc_num;
        this.exp_date = exp_date;
        this.cvv2_code = cvv2_code;
        cmd = "creditCardUpdate";
    }
}
