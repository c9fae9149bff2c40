/*
 * Immutable snapshot of one login, with no setters. The short constructor pulls the account values
 * out of a LoginApp reply and passes them to the full constructor, which stores every field. The
 * getters then hand each value back unchanged.
 */
package com.telnera.dev.orange.models;

/**
 * One successful login as Account.populateFromLogin takes it: the credentials the user typed plus
 * the session cookie and the account values of the LoginApp reply.
 */
public class Login {
    private String accountNum;
    private String username;
    private String email;
    private String phoneNumber;
    private String token;
    private String session;
    /**
     * Kept as the int LoginApp received, unlike the nav flags, which arrive here already as
     * booleans.
     */
    private int isBusiness;
    private String menuManage;
    private String supportNumber;
    private String accessNum;
    private boolean managedEnabled;
    private boolean voipEnabled;
    private boolean mobileEnabled;
    private boolean supportEnabled;
    private int isAccountBillable;
    private String accountDisplay;
    private int voiceNote;
    /**
     * JSON text exactly as LoginApp.getSettingFlags returns it, or null when the reply had no
     * settingFlags.
     */
    private String settingFlags;
    private String password;

    /**
     * loginApp must not be null. Its PWToken is stored as token, and the nav ints become booleans
     * through LoginApp's equality test with 1, so navVoip 1 gives voipEnabled true and navVoip 2
     * gives false. The session and password come from the caller, not from the reply.
     */
    public Login(String username, String email, String phoneNumber, String session, String password, LoginApp loginApp) {
        this(loginApp.getAccountNum(), username, email, phoneNumber, loginApp.getPWToken(), session,
                loginApp.getIsBusiness(), loginApp.getMenuManage(), loginApp.getSupportNumber(), loginApp.getAccessNum(),
                loginApp.isNavManageEnabled(), loginApp.isNavVoipEnabled(), loginApp.isNavMobileEnabled(),
                loginApp.isNavSupportEnabled(), loginApp.getIsAccountBillable(), loginApp.getAccountDisplay(),
                loginApp.getVoiceNote(), loginApp.getSettingFlags(), password);
    }

    /**
     * Arguments are positional, and several neighbouring ones share a type (Strings, booleans), so
     * swapping two of them still compiles and silently stores values in the wrong fields. The
     * delegating constructor above must keep this exact order.
     */
    public Login(String accountNum, String username, String email, String phoneNumber, String token, String session,
                 int isBusiness, String menuManage, String supportNumber, String accessNum, boolean managedEnabled,
                 boolean voipEnabled, boolean mobileEnabled, boolean supportEnabled, int isAccountBillable,
                 String accountDisplay, int voiceNote, String settingFlags, String password) {
        this.accountNum = accountNum;
        this.username = username;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.token = token;
        this.session = session;
        this.isBusiness = isBusiness;
        this.menuManage = menuManage;
        this.supportNumber = supportNumber;
        this.accessNum = accessNum;
        this.managedEnabled = managedEnabled;
        this.voipEnabled = voipEnabled;
        this.mobileEnabled = mobileEnabled;
        this.supportEnabled = supportEnabled;
        this.isAccountBillable = isAccountBillable;
        this.accountDisplay = accountDisplay;
        this.voiceNote = voiceNote;
        this.settingFlags = settingFlags;
        this.password = password;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return session;
    }

    public int getIsBusiness() {
        return isBusiness;
    }

    public String getMenuManage() {
        return menuManage;
    }

    public String getSupportNumber() {
        return supportNumber;
    }

    public String getAccessNum() {
        return accessNum;
    }

    public boolean isManagedEnabled() {
        return managedEnabled;
    }

    public boolean isVoipEnabled() {
        return voipEnabled;
    }

    public boolean isMobileEnabled() {
        return mobileEnabled;
    }

    public boolean isSupportEnabled() {
        return supportEnabled;
    }

    public int getIsAccountBillable() {
        return isAccountBillable;
    }

    public String getAccountDisplay() {
        return accountDisplay;
    }

    public int getVoiceNote() {
        return voiceNote;
    }

    public String getSettingFlags() {
        return settingFlags;
    }

    public String getPassword() {
        return password;
    }
}
