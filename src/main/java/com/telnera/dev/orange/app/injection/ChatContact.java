/*
 * Holds one chat contact, stored by ORMLite in the itp_chat_contact table and mapped to JSON by
 * Gson under the same snake_case names. It links a chat user id to a login, a phone number, a
 * phone-book contact id and two display names. The deleted and app-installed flags are stored as
 * integers and read back as booleans.
 */
package com.telnera.dev.orange.app.injection;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "itp_chat_contact")
public class ChatContact {

    /**
     * Primary key in the table; saving another contact with the same user_id targets the same row.
     */
    @DatabaseField(id = true)
    @SerializedName("user_id")
    private int user_id;

    //Login (can be phone number)
    @DatabaseField
    @SerializedName("user_login")
    private String user_login;

    //Phone number
    @DatabaseField
    @SerializedName("phone_number")
    private String phone_number;

    @DatabaseField
    @SerializedName("contact_id")
    private long contact_id;

    @DatabaseField
    @SerializedName("cached_name")
    private String cached_name;

    @DatabaseField
    @SerializedName("deleted")
    private int deleted;

    @DatabaseField
    @SerializedName("app_installed")
    private int app_installed;

    @DatabaseField
    @SerializedName("system_name")
    private String system_name;

    public ChatContact() { }

    /**
     * Uses cached_name as system_name as well, so both names start out equal.
     */
    public ChatContact(int user_id, String user_login, String phone_number, long contact_id, String cached_name, int deleted) {
        this(user_id, user_login, phone_number, contact_id, cached_name, deleted, cached_name);
    }

    /**
     * Every contact built this way is marked as having the app installed; only
     * setAppInstalled(false) clears it.
     */
    public ChatContact(int user_id, String user_login, String phone_number, long contact_id, String cached_name, int deleted, String system_name) {
        this.user_id = user_id;
        this.user_login = user_login;
        this.phone_number = phone_number;
        this.contact_id = contact_id;
        this.cached_name = cached_name;
        this.deleted = deleted;
        this.app_installed = 1;
        this.system_name = system_name;
    }

    public int getUserId() {
        return user_id;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public String getUserLogin() {
        return user_login;
    }

    public void setCachedName(String cached_name) {
        this.cached_name = cached_name;
    }

    public String getCachedName() {
        return this.cached_name;
    }

    public void setPhoneContactId(long contact_id){
        this.contact_id = contact_id;
    }

    public long getPhoneContactId(){
        return this.contact_id;
    }

    /**
     * True only when the stored value is exactly 1; any other number, such as 2, reads as not
     * deleted.
     */
    public boolean isDeleted() {
        return deleted == 1;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public boolean isAppInstalled() {
        return app_installed == 1;
    }

    /**
     * Stores the boolean as 1 or 0 so that isAppInstalled reads it back correctly.
     */
    public void setAppInstalled(boolean app_installed) {
        this.app_installed = app_installed ? 1 : 0;
    }

    public String getSystemname() {
        return this.system_name;
    }

    public void setSystemname(String system_name) {
        this.system_name = system_name;
    }
}
