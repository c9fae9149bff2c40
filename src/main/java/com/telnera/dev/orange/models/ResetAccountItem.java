/*
 * Plain holder of public fields for an account reset payload, with account identity, login fields,
 * billing flags and a nested SettingFlags object.
 */
package com.telnera.dev.orange.models;

public class ResetAccountItem {
    public String token;
    public int isBusiness;
    public int isAccountBillable;
    public String accountDisplay;
    public String mac;
    public String account_num;
    public String password;
    public String cell_number;
    public String username;
    public SettingFlags settingFlags;
    public String menuManage;
}
