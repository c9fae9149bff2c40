/*
 * Keeps the app's accounts in two stores: a static list of AccountData records saved as JSON in
 * Prefs under PREFS_ACCOUNT_LIST, and a static currentAccount record, the selected one. The
 * selection is saved under a separate key by serializing the Account instance itself. getAccount
 * rebuilds both stores at startup and must run first, because it sets the static Gson used by
 * save, saveCurrentAccount, saveAccountList, getSettingFlags and AccountData.setSettingFlags. Many
 * setters on the current account end in save(), which writes the selection key, puts a copy of the
 * record into the list by account number and username, and then rewrites the list. Login and
 * voicemail-count calls go through ApiClient callbacks that fold server results back into these
 * records.
 */
package com.telnera.dev.orange.app.injection;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.api.SipUserInfo;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.models.ApiRequest.LoginRequest;
import com.telnera.dev.orange.models.ApiRequest.VoiceMailCountRequest;
import com.telnera.dev.orange.models.ChatSettings;
import com.telnera.dev.orange.models.Login;
import com.telnera.dev.orange.models.LoginApp;
import com.telnera.dev.orange.models.NewVoiceMail;
import com.telnera.dev.orange.models.ReLoginData;
import com.telnera.dev.orange.models.ResetAccountItem;
import com.telnera.dev.orange.models.SettingFlags;
import com.telnera.dev.orange.models.VmData;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.sip.SipConfig;
import com.telnera.dev.orange.sip.SipConfigLine;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Prefs;
import com.telnera.dev.orange.utils.TelephonyServiceInterface;
import com.telnera.dev.orange.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * The account state is held in statics, so instances share it: each constructor replaces
 * currentAccount for every holder of any Account object.
 */
public class Account {

	/**
	 * Prefs key for the JSON array of all saved AccountData records.
	 */
	public static final String PREFS_ACCOUNT_LIST = "ITPAccountList";
	/**
	 * Prefs key for a serialized Account; getAccount reads only its currentAccountNum from it.
	 */
	private static final String PREFS_KEY = "account";
	private static boolean showRegistration;
	/**
	 * getSavedAccountList and clearAccounts replace this list object, so a list obtained earlier
	 * from getAccountList no longer reflects later changes after either call.
	 */
	private static ArrayList<AccountData> myAccountList = new ArrayList<>();
	/**
	 * Assigned only in getAccount; every method that serializes or parses through it needs
	 * getAccount to have run first.
	 */
	private static Gson gson;
	/**
	 * Filled lazily by getChatSettings from currentAccount, and replaced by setChatSettings.
	 */
	private ChatSettings chatSettings;
	/**
	 * When non-null, getSipConfig returns this ahead of the current record's own config.
	 */
	private SipConfig sipConfig;
	/**
	 * Mirror of the last phone number handled by populateFromLogin, the saveAccount overloads and
	 * updateAccountWithReloginData.
	 */
	private String phoneNumber = "";
	/**
	 * Gson serializes this field into PREFS_KEY, and getAccount uses it to find the selected
	 * entry; saveCurrentAccount syncs it from currentAccount before each write.
	 */
	public String currentAccountNum = "";
	public boolean showAccountList = false;
	private TelephonyServiceInterface telephonyServiceInterface;
	/**
	 * Package-private and static; it stays null until one of the private constructors runs.
	 */
	static AccountData currentAccount;


	/**
	 * Copies into the existing record instead of swapping the reference, so code that already
	 * holds currentAccount sees the new values; throws if no Account has been constructed yet.
	 */
	public static void setCurrentAccountData(AccountData account){
		currentAccount.copyAccountData(account);
	}

	/**
	 * Updates the selected number and the record in memory only; nothing reaches Prefs until a
	 * later save or saveCurrentAccount.
	 */
	public void setCurrentAccount(AccountData account){
		currentAccountNum = account.getAccountNum();
		setCurrentAccountData(account);
	}

	private Account(){
		currentAccount = new AccountData();
	}

	/**
	 * Copies the given list entry, so later edits to the current record do not change that entry
	 * until save() writes a copy back.
	 */
	private Account(AccountData account){
		currentAccount = new AccountData(account);
	}

	/**
	 * One account's login, feature and ringer state, serialized by Gson into the saved list. An
	 * accountNum of "-1" marks a cleared or empty record, which deletedAccount and
	 * removeInvalidAccount look for.
	 */
	public static class AccountData {
		private String accountNum = "-1";
		private String username = "";
		private String email = "";
		private String password = "";
		private String phoneNumber = "";
		private String token = "";
		private String session = "";
		private boolean isDefault = false;
		/**
		 * -99 means never set (see isAccountBillableSet), 1 means billable, and -1 selects
		 * shouldUseDefaultLoginPassword.
		 */
		private int isAccountBillable = -99;
		private boolean isInRegisterring = false;
		private boolean rememberLogin = true;
		private int voiceNote = 0;
		/**
		 * Holds SettingFlags as JSON text rather than as an object; see setSettingFlags and
		 * Account.getSettingFlags.
		 */
		private String settingFlags = "";
		private int chatUserId = -1;
		private String lastAvailableMAC = "";
		private boolean ringerFlag = true;
		private int newVmCnt = 0;
		private ArrayList<String> linkedAccountList = new ArrayList<>();
		private int contactColorVersion = 0;

		/**
		 * Read as a flag: only the value 1 counts as a business account.
		 */
		private int isBusiness;

		private String menuManage;

		private String supportNumber;

		private String accessNum;

		private boolean isMobileEnabled;

		private boolean isVoipEnabled;

		private boolean isSupportEnabled;

		private boolean isManageEnabled;

		private String loginMessage;

		private String accountDisplay;

		private
		SipUserInfo sipInfo;

		private SipConfig sipConfig;

		private
		ChatSettings chatSettings;

		public AccountData() {} // do nothing

		/**
		 * Shallow copy: strings and primitives are copied by value, but linkedAccountList,
		 * sipInfo, sipConfig and chatSettings stay shared with the source record.
		 */
		public AccountData(AccountData accountData) {
			this.accountNum = accountData.accountNum;
			this.username = accountData.username;
			this.email = accountData.email;
			this.password = accountData.password;
			this.phoneNumber = accountData.phoneNumber;
			this.token = accountData.token;
			this.session = accountData.session;
			this.isBusiness = accountData.isBusiness;
			this.menuManage = accountData.menuManage;
			this.supportNumber = accountData.supportNumber;
			this.accessNum = accountData.accessNum;
			this.isMobileEnabled = accountData.isMobileEnabled;
			this.isVoipEnabled = accountData.isVoipEnabled;
			this.isSupportEnabled = accountData.isSupportEnabled;
			this.isManageEnabled = accountData.isManageEnabled;
			this.isAccountBillable = accountData.isAccountBillable;
			this.loginMessage = accountData.loginMessage;
			this.isInRegisterring = accountData.isInRegisterring;
			this.rememberLogin = accountData.rememberLogin;
			this.accountDisplay = accountData.accountDisplay;
			this.chatUserId = accountData.chatUserId;
			this.lastAvailableMAC = accountData.lastAvailableMAC;
			this.voiceNote = accountData.voiceNote;
			this.sipInfo = accountData.sipInfo;
			this.sipConfig = accountData.sipConfig;
			this.chatSettings = accountData.chatSettings;
			this.newVmCnt = accountData.newVmCnt;
			this.contactColorVersion = accountData.contactColorVersion;
			this.linkedAccountList = accountData.linkedAccountList;
			this.settingFlags = accountData.settingFlags;
			this.ringerFlag = accountData.ringerFlag;
		}

		public void setMenuManage(String menuManage) {
			this.menuManage = menuManage;
		}

		public void setIsBusiness(int isBusiness) {
			this.isBusiness = isBusiness;
		}

		public void setMobileEnabled(boolean mobileEnabled) {
			isMobileEnabled = mobileEnabled;
		}

		public void setVoipEnabled(boolean voipEnabled) {
			isVoipEnabled = voipEnabled;
		}

		public void setSupportEnabled(boolean supportEnabled) {
			isSupportEnabled = supportEnabled;
		}

		public void setManageEnabled(boolean manageEnabled) {
			isManageEnabled = manageEnabled;
		}

		public void setIsAccountBillable(int isAccountBillable) {
			this.isAccountBillable = isAccountBillable;
		}

		public void setAccountDisplay(String accountDisplay) {
			this.accountDisplay = accountDisplay;
		}

		/**
		 * Serializes through the outer static gson, so getAccount must have run first or this
		 * throws on a null Gson.
		 */
		public void setSettingFlags(SettingFlags settings) {
			this.settingFlags = gson.toJson(settings);
		}

		/**
		 * Same field set as the copy constructor, applied in place, so the target keeps its
		 * identity and shares the source's list and config objects.
		 */
		public void copyAccountData(AccountData accountData) {
			this.accountNum = accountData.accountNum;
			this.username = accountData.username;
			this.email = accountData.email;
			this.password = accountData.password;
			this.phoneNumber = accountData.phoneNumber;
			this.token = accountData.token;
			this.session = accountData.session;
			this.isBusiness = accountData.isBusiness;
			this.menuManage = accountData.menuManage;
			this.supportNumber = accountData.supportNumber;
			this.accessNum = accountData.accessNum;
			this.isMobileEnabled = accountData.isMobileEnabled;
			this.isVoipEnabled = accountData.isVoipEnabled;
			this.isSupportEnabled = accountData.isSupportEnabled;
			this.isManageEnabled = accountData.isManageEnabled;
			this.isAccountBillable = accountData.isAccountBillable;
			this.loginMessage = accountData.loginMessage;
			this.isInRegisterring = accountData.isInRegisterring;
			this.rememberLogin = accountData.rememberLogin;
			this.accountDisplay = accountData.accountDisplay;
			this.voiceNote = accountData.voiceNote;
			this.chatUserId = accountData.chatUserId;
			this.lastAvailableMAC = accountData.lastAvailableMAC;
			this.sipInfo = accountData.sipInfo;
			this.sipConfig = accountData.sipConfig;
			this.chatSettings = accountData.chatSettings;
			this.newVmCnt = accountData.newVmCnt;
			this.contactColorVersion = accountData.contactColorVersion;
			this.linkedAccountList = accountData.linkedAccountList;
			this.settingFlags = accountData.settingFlags;
			this.ringerFlag = accountData.ringerFlag;
		}

		public String getAccountNum() {
			return accountNum;
		}

		public void setAccountNum(String accountNum) {
			this.accountNum = accountNum;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setLastAvailableMAC(String lastAvailableMAC) {
			this.lastAvailableMAC = lastAvailableMAC;
		}

		public String getEmail() {
			return this.email;
		}

		public String getPassword() {
			return this.password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public int getNewVmCnt() {
			return newVmCnt;
		}

		public int getContactColorVersion() {
			return contactColorVersion;
		}

		public void setContactColorVersion(int mv) {
			contactColorVersion = mv;
		}

		public boolean getRememberLogin() {
			return rememberLogin;
		}

		public boolean isDefaultAccount() {
			return isDefault;
		}

		/**
		 * Falls back to a label built from the number when no display name is stored; for example,
		 * an empty accountDisplay with accountNum "123" yields "Account:123".
		 */
		public String getAccountDisplay() {
			if (TextUtils.isEmpty(accountDisplay)) {
				return "Account:" + getAccountNum();
			}
			return accountDisplay;
		}

		public ArrayList<String> getLinkedAccountList() {
			return linkedAccountList;
		}

		public void setLinkedAccountList(ArrayList<String> linkedAccountList) {
			this.linkedAccountList = linkedAccountList;
		}

		public String getSettingFlags() {
			return settingFlags;
		}

		public boolean isAccountRingerOn() {
			return ringerFlag;
		}

		/**
		 * Takes a boxed Boolean, so passing null throws on unboxing into the primitive field.
		 */
		public void setRingerFlag(Boolean ringer) {
			this.ringerFlag = ringer;
		}
	}

	/**
	 * Builds a LoginRequest from device and app details and posts it. On success it takes the
	 * session cookie from the response headers and hands a Login to account.populateFromLogin, the
	 * parameter rather than this. A failed request changes no account state. Only the request
	 * setup runs under this object's lock; the callback runs later, outside it.
	 */
	public synchronized void loginWith(ApiClient apiClient, ItpApp application, final Account account, final String accountNum,
	                                   final String postEmail, final String password, String loginCode,
	                                   final String cell, String macAddress, int isAutoLogin) {
		Network network = new Network(application.getApplicationContext());
		// A caller-supplied MAC is used as given; a null or empty one is replaced by the address
		// that Network reports.
		if (TextUtils.isEmpty(macAddress)) {
			macAddress = network.getMacAddress();
		}
		telephonyServiceInterface = new TelephonyServiceInterface(application.getApplicationContext());
		final String uniqueId = telephonyServiceInterface.getUniqueID();
		String versionName = "";
		try {
			// If the package lookup throws NameNotFoundException, versionName stays "" and the
			// device string ends in an empty build part.
			versionName = application.getApplicationContext().getPackageManager().getPackageInfo(application.getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// %S upper-cases each string argument, so brand, manufacturer, device, model and version
		// name all appear in capitals, while %d prints the SDK level as a plain integer.
		String deviceInfo = String.format("Android [%S;%S;%S;%S] v.%d b.%S", Build.BRAND, Build.MANUFACTURER, Build.DEVICE, Build.MODEL, Build.VERSION.SDK_INT, versionName);
		// postEmail fills two argument positions, which the log line below reports as both
		// postEmail and Username.
		LoginRequest loginRequest = new LoginRequest(application.getApplicationContext(), accountNum, postEmail, postEmail, password, deviceInfo, cell, isAutoLogin, loginCode, macAddress, uniqueId);
		ITPLog.Log(Log.INFO,
				"Account::loginWith() requesting login for AccountNum:" + accountNum + " postEmail:" + postEmail + " Username:" + postEmail);
		apiClient.login(loginRequest, new Callback<LoginApp>() {
			@Override
			public void success(LoginApp loginApp, Response response) {
				String sessionCookie = "";
				// Every Set-Cookie header overwrites the previous one, so the last one wins; with
				// none, the session stays "".
				for (Header header : response.getHeaders()) {
					if (header.getName().equals("Set-Cookie")) {
						int pos = header.getValue().indexOf("; path");
						// Keeps only the part before "; path"; for example, "sid=abc; path=/"
						// becomes "sid=abc", and a value without "; path" is kept whole.
						sessionCookie = pos < 0 ? header.getValue() : header.getValue().substring(0, pos);
					}
				}

				// The account number and server flags come from the response, but username and
				// email both use postEmail, the phone uses cell, and the password is the one that
				// was sent.
				Login login = new Login(loginApp.getAccountNum(), postEmail, postEmail, cell, loginApp.getPWToken(), sessionCookie,
						loginApp.getIsBusiness(), loginApp.getMenuManage(), loginApp.getSupportNumber(),
						loginApp.getAccessNum(), loginApp.isNavManageEnabled(), loginApp.isNavVoipEnabled(), loginApp.isNavMobileEnabled(),
						loginApp.isNavSupportEnabled(), loginApp.getIsAccountBillable(), loginApp.getAccountDisplay(), loginApp.getVoiceNote(),
						loginApp.getSettingFlags(), password);
				ITPLog.Log(Log.INFO, "Account::loginWith() calling populateFromLogin with AccountNum:" + login.getAccountNum()
						+ " postEmail:" + login.getEmail() + " Username:" + login.getUsername());
				account.populateFromLogin(login);
			}

			@Override
			public void failure(RetrofitError retrofitError) {
			}
		});
	}

	/**
	 * Matches on account number and username together, both case-insensitively; the same number
	 * under a different username counts as a different account.
	 */
	public boolean isAccountExists(String accountNum, String username) {
		if (myAccountList == null) {
			return false;
		}

		Iterator<AccountData> accountListIterator = myAccountList.iterator();
		while (accountListIterator.hasNext()) {
			AccountData accountData = accountListIterator.next();
			if (accountData.getAccountNum().equalsIgnoreCase(accountNum) &&
					accountData.getUsername().equalsIgnoreCase(username)) {
				return true;
			}
		}

		return false;
	}

	public static ArrayList<AccountData> getAccountList() {
		return myAccountList;
	}

	/**
	 * The TypeToken keeps the ArrayList<AccountData> element type at runtime so Gson builds
	 * AccountData entries; the parsed list replaces the static list outright.
	 */
	public static ArrayList<AccountData> getSavedAccountList(Gson gson, String accountList) {
		Type type = new TypeToken<ArrayList<AccountData>>() {
		}.getType();
		Log.d("ITP", "getSavedAccountList(): loading saved account list");
		myAccountList = gson.fromJson(accountList, type);
		return myAccountList;
	}


	/**
	 * Selects the startup account. For each entry in list order, it takes the entry if its number
	 * matches the saved selection, otherwise the entry if it is marked default, and otherwise
	 * falls back to index 0. Because both tests run per entry, a default entry that comes before
	 * the saved one wins; for example, with list [A (default), B] and saved number B, A is
	 * returned at x=0. When the default or the first entry is chosen, saveCurrentAccount records
	 * it as the new selection.
	 */
	static Account getAccount(Gson g) {
		String accountListJSON = Prefs.getString(PREFS_ACCOUNT_LIST, null);
		String acctNum = Prefs.getString(PREFS_KEY, null);

		gson = g;
		if (acctNum != null && acctNum.length() > 0) {
			// The stored value is a whole serialized Account, not a bare number; only its
			// currentAccountNum is used.
			Account acct = g.fromJson(acctNum, Account.class);
			acctNum = acct.currentAccountNum;
		} else {
			acctNum = "";
		}


		// With no saved list, the static list is not reloaded and a blank record with accountNum
		// "-1" becomes current.
		if (TextUtils.isEmpty(accountListJSON) || accountListJSON.equalsIgnoreCase("[]")) {
			return new Account();
		}

		ArrayList<AccountData> accountDataList = getSavedAccountList(g, accountListJSON);
		Account account;
		for (int x = 0; x < accountDataList.size(); x++) {
			AccountData accountData = accountDataList.get(x);
			ITPLog.Log(Log.DEBUG,
					"getAccount(): Account " + accountData.getAccountNum() + " has " + accountData.getNewVmCnt() + " new voicemails");
			if (accountData.getAccountNum().equalsIgnoreCase(acctNum)) {
				account = new Account(accountData);
				return account;
			} else if (accountData.isDefaultAccount()) {
				account = new Account(accountData);
				account.saveCurrentAccount();
				return account;
			}
		}

		account = new Account(accountDataList.get(0));
		account.saveCurrentAccount();
		return account;
	}

	public String getMenuManage() {
		return currentAccount.menuManage;
	}

	public boolean isBusiness() {

		return (currentAccount.isBusiness == 1);
	}

	/**
	 * Checks the first list entry with that number; a number not in the list returns false.
	 */
	public static boolean isAccountBusiness(String account) {
		ArrayList<AccountData> accountList = getAccountList();
		for (AccountData element : accountList) {
			AccountData accountElement = element;
			if (accountElement.getAccountNum().equalsIgnoreCase(account)) {
				return (accountElement.isBusiness == 1);
			}
		}
		return false;
	}

	/**
	 * Maps a null number, which Gson can leave when the JSON lacks the field, to "".
	 */
	public String getAccountNum() {
		if (currentAccount.accountNum == null) {
			return "";
		}

		return currentAccount.accountNum;
	}

	public String getUsername() {
		return currentAccount.username;
	}

	public String getPassword() {
		return currentAccount.password;
	}

	public String getToken() {
		return currentAccount.token;
	}

	/**
	 * Treats both null, as set by clearToken, and "" as having no token.
	 */
	public boolean hasToken() {
		return !TextUtils.isEmpty(currentAccount.token);
	}

	public String getSession() {
		return currentAccount.session;
	}

	public ArrayList<String> getLinkedAccountList() {
		return currentAccount.getLinkedAccountList();
	}

	public void setLinkedAccountList(ArrayList<String> linkedAccountList) {
		currentAccount.setLinkedAccountList(linkedAccountList);
	}

	public boolean hasSession() {
		return !TextUtils.isEmpty(currentAccount.session);
	}

	public String getEmail() {
		return currentAccount.getEmail();
	}

	public int getNewVmCnt() {
		return currentAccount.getNewVmCnt();
	}

	/**
	 * Parses the stored JSON on every call; when parsing yields null, a default SettingFlags is
	 * returned, so callers never get null.
	 */
	public SettingFlags getSettingFlags() {
		SettingFlags sf = gson.fromJson(currentAccount.getSettingFlags(), SettingFlags.class);
		return (sf == null ? new SettingFlags() : sf);
	}

	/**
	 * Sums newVmCnt over the saved list, skipping null entries; for example, counts 2, 0 and 3
	 * give 5. If an exception is thrown, the sum reached so far is returned after logging.
	 */
	public int getTotalNewVmCnt() {
		int cnt = 0;

		try {
			for (AccountData accountData : myAccountList) {
				if (accountData == null) {
					continue;
				}
				ITPLog.Log(Log.DEBUG, "getTotalNewVmCnt() Account " + accountData.getAccountNum()
						+ " has " + accountData.getNewVmCnt() + " new voicemails");
				cnt += accountData.getNewVmCnt();
			}
		} catch (Exception e) {
			ITPLog.Log(Log.ERROR, "getTotalNewVmCnt() caught exception");
		}

		return cnt;
	}

	/**
	 * Stores the count on the current record and persists it, so the matching list entry picks up
	 * the new count through save().
	 */
	public void setNewVmCnt(int vmCnt) {
		currentAccount.newVmCnt = vmCnt;
		save();
	}


	public void setNewVmCnt(VmData vmData) {
		return;
	}

	public int getContactColorVersion() {
		return currentAccount.getContactColorVersion();
	}

	public void setContactColorVersion(int mv) {
		currentAccount.setContactColorVersion(mv);
	}

	public String getPhoneNumber() {
		return currentAccount.phoneNumber;
	}

	public String getLoginMessage() {
		return currentAccount.loginMessage;
	}

	public void clearLoginMessage() {
		currentAccount.loginMessage = "";
	}

	public SipUserInfo getSipInfo() {
		return currentAccount.sipInfo;
	}

	/**
	 * Returns, in order of priority, the instance override, then the current record's config, and
	 * otherwise a new empty SipConfig that is not stored, so the result is never null.
	 */
	public SipConfig getSipConfig() {
		if (sipConfig != null) {
			return sipConfig;
		}
		if (currentAccount.sipConfig == null)
			return new SipConfig();

		return currentAccount.sipConfig;
	}

	/**
	 * Once the cache is filled, later changes to currentAccount.chatSettings made outside
	 * setChatSettings are not seen here.
	 */
	public ChatSettings getChatSettings() {
		if (chatSettings == null)
			chatSettings = currentAccount.chatSettings;
		return chatSettings;
	}

	/**
	 * Reports false when no chat settings exist; otherwise the settings decide for the current
	 * account number.
	 */
	public Boolean smsEnabled() {
		Boolean smsEnabled = false;

		String acctNum = getAccountNum();
		final ChatSettings chatSettings = getChatSettings();

		if (chatSettings != null) {
			smsEnabled = chatSettings.getSmsEnabled(acctNum);
		}
		return smsEnabled;
	}

	public void setSipInfo(SipUserInfo sipInfo) {
		currentAccount.sipInfo = sipInfo;
		save();
	}

	/**
	 * True only for a business account (isBusiness == 1) with either no SIP config or an empty
	 * caller ID for its own number; for example, a business account whose config has no caller ID
	 * for that number returns true.
	 */
	public boolean isFreeBusinessAccount() {
		return ((!hasSipConfig() || getSipConfig().getCallerID(currentAccount.getAccountNum()).length() <= 0) &&
				currentAccount.isBusiness == 1);
	}

	public boolean hasSipConfig() {
		return (getSipConfig() != null &&
				getSipConfig().hasConfig());
	}

	public boolean hasChatSettings() {
		return getChatSettings() != null;
	}

	/**
	 * Updates every list entry with that number, whatever its username, then persists the list; it
	 * leaves currentAccount and the instance override unchanged.
	 */
	public void setSipConfigForAccount(SipConfig sipConfig, String accountNum) {
		ITPLog.Log(Log.DEBUG, "setSipConfigForAccount():" + accountNum);
		for (AccountData accountData : getAccountList()) {
			if (accountData.getAccountNum().equalsIgnoreCase(accountNum)) {
				accountData.sipConfig = sipConfig;
			}
		}
		saveAccountList();
	}

	/**
	 * Sets both the instance override and the current record, so getSipConfig returns it and
	 * save() persists it.
	 */
	public void setSipConfig(SipConfig sipConfig) {
		this.sipConfig = sipConfig;
		currentAccount.sipConfig = sipConfig;
		save();
	}

	/**
	 * setChatUserId already calls save(), so this writes Prefs twice. A null argument throws
	 * before anything changes.
	 */
	public void setChatSettings(ChatSettings chatSettings) {
		setChatUserId(chatSettings.getChatUserID());
		this.chatSettings = chatSettings;
		currentAccount.chatSettings = chatSettings;
		save();
	}

	/**
	 * Nulls rather than empties both fields; hasToken, hasSession and needsLogin treat null the
	 * same as "".
	 */
	public void clearToken() {
		currentAccount.token = null;
		currentAccount.session = null;
		save();
	}

	/**
	 * The token survives logout only when remember-login is on; the session is always dropped, and
	 * the result is always true.
	 */
	public boolean logout() {
		if (!this.isRememberLogin()) {
			currentAccount.token = null;
		}
		currentAccount.session = null;
		save();
		return true;
	}

	/**
	 * True only when the username or password is empty and there is also neither a token nor a
	 * session. Stored credentials alone are enough to return false, even with no token.
	 */
	public boolean needsLogin() {
		if ((currentAccount.username.equalsIgnoreCase("") || currentAccount.password.equalsIgnoreCase(""))) {
			if (TextUtils.isEmpty(currentAccount.token) && TextUtils.isEmpty(currentAccount.session)) {
				return true;
			}
			return false;
		}

		return false;
	}

	/**
	 * Overwrites the current record from the Login, then save() writes it to the selection key and
	 * puts it into the list by number and username. Afterwards, every list entry with the same
	 * username, under any account number, gets the new token, and the list is persisted again.
	 */
	public void populateFromLogin(Login login) {
		ITPLog.Log(Log.DEBUG,
				"populateFromLogin() [account:" + login.getAccountNum() + " username:" + login.getUsername() + "]");
		currentAccount.accountNum = login.getAccountNum();
		currentAccount.username = login.getUsername();
		currentAccount.email = login.getEmail();
		currentAccount.phoneNumber = login.getPhoneNumber();
		currentAccount.password = login.getPassword();
		phoneNumber = login.getPhoneNumber();
		currentAccount.token = login.getToken();
		currentAccount.session = login.getSession();
		currentAccount.isBusiness = login.getIsBusiness();
		currentAccount.menuManage = login.getMenuManage();
		currentAccount.supportNumber = login.getSupportNumber();
		currentAccount.accessNum = login.getAccessNum();
		currentAccount.isManageEnabled = login.isManagedEnabled();
		currentAccount.isVoipEnabled = login.isVoipEnabled();
		currentAccount.isSupportEnabled = login.isSupportEnabled();
		currentAccount.isMobileEnabled = login.isMobileEnabled();
		currentAccount.isAccountBillable = login.getIsAccountBillable();
		currentAccount.accountDisplay = login.getAccountDisplay();
		currentAccount.voiceNote = login.getVoiceNote();
		currentAccount.settingFlags = login.getSettingFlags();
		save();

		for (AccountData accountData : getAccountList()) {
			if (accountData.getUsername().equalsIgnoreCase(login.getUsername())) {
				accountData.setToken(login.getToken());
			}
		}
		saveAccountList();
	}

	/**
	 * Builds a separate record and leaves currentAccount's fields untouched;
	 * saveAccount(AccountData) first writes the current selection and then inserts or replaces
	 * this record in the list.
	 */
	public void populateFromLoginForNewAccountOnly(Login login) {
		AccountData account = new AccountData();
		account.accountNum = login.getAccountNum();
		account.username = login.getUsername();
		account.email = login.getEmail();
		account.password = login.getPassword();
		account.phoneNumber = login.getPhoneNumber();
		phoneNumber = login.getPhoneNumber();
		account.token = login.getToken();
		account.session = login.getSession();
		account.isBusiness = login.getIsBusiness();
		account.menuManage = login.getMenuManage();
		account.supportNumber = login.getSupportNumber();
		account.accessNum = login.getAccessNum();
		account.isManageEnabled = login.isManagedEnabled();
		account.isVoipEnabled = login.isVoipEnabled();
		account.isSupportEnabled = login.isSupportEnabled();
		account.isMobileEnabled = login.isMobileEnabled();
		account.isAccountBillable = login.getIsAccountBillable();
		account.accountDisplay = login.getAccountDisplay();
		account.voiceNote = login.getVoiceNote();
		account.settingFlags = login.getSettingFlags();

		saveAccount(account);
	}

	/**
	 * Index of the entry matching the current record's number and username, case-insensitively, or
	 * -1; unlike the other overload, it does not skip entries with null fields.
	 */
	private int accountListPos() {
		for (int x = 0; x < myAccountList.size(); x++) {
			AccountData accountElement = myAccountList.get(x);
			if (accountElement.accountNum.equalsIgnoreCase(currentAccount.accountNum) &&
					accountElement.username.equalsIgnoreCase(currentAccount.username)) {
				return x;
			}
		}

		return -1;
	}

	/**
	 * Entries with a null number or username are skipped rather than compared.
	 */
	private int accountListPos(AccountData accountArg) {
		for (int x = 0; x < myAccountList.size(); x++) {
			AccountData accountElement = myAccountList.get(x);
			if (accountElement.accountNum == null || accountElement.username == null) {
				continue;
			}
			if (accountElement.accountNum.equalsIgnoreCase(accountArg.accountNum) &&
					accountElement.username.equalsIgnoreCase(accountArg.username)) {
				return x;
			}
		}

		return -1;
	}


	/**
	 * Finds the entry with this number and the old username, renames it, and sets its phone. With
	 * auto_login 1 it stores the new token; otherwise it clears the token. The session is cleared
	 * in both cases. The current record's phone is updated even when no entry matches, in which
	 * case the result is false.
	 */
	public boolean updateAccountWithReloginData(ReLoginData reloginData) {
		ITPLog.Log(Log.DEBUG, "setSipConfigForAccount():" + reloginData.account_num);
		phoneNumber = reloginData.phone_number;
		currentAccount.setPhoneNumber(reloginData.phone_number);

		for (int x = 0; x < myAccountList.size(); x++) {
			AccountData accountData = myAccountList.get(x);

			if (accountData == null) {
				continue;
			}

			if (accountData.accountNum.equalsIgnoreCase(reloginData.account_num) &&
					accountData.username.equalsIgnoreCase(reloginData.old_username)) {
				accountData.username = reloginData.new_username;
				accountData.setPhoneNumber(reloginData.phone_number);

				if (reloginData.auto_login == 1) {
					accountData.token = reloginData.token;
					accountData.session = "";
				} else {
					accountData.token = "";
					accountData.session = "";
				}

				// If the current record is the same account, it gets the same rename and token
				// handling; otherwise, when auto_login is 0, the updated entry is copied into the
				// current record.
				if (currentAccount.accountNum.equalsIgnoreCase(reloginData.account_num) &&
						currentAccount.username.equalsIgnoreCase(reloginData.old_username)) {

					currentAccount.username = reloginData.new_username;
					if (reloginData.auto_login == 1) {
						currentAccount.token = reloginData.token;
						currentAccount.session = "";
					} else {
						currentAccount.token = "";
						currentAccount.session = "";
					}
				} else if (reloginData.auto_login == 0) {
					setCurrentAccountData(accountData);
				}

				saveAccountList();
				return true;
			}
		}

		return false;
	}

	/**
	 * The scan keeps overwriting the index, so at most one entry is removed: the last one with
	 * number "-1".
	 */
	private static void removeInvalidAccount() {
		int AccountRec = -1;

		for (int x = 0; x < myAccountList.size(); x++) {
			AccountData account = myAccountList.get(x);
			if (account != null &&
					account.accountNum.equalsIgnoreCase("-1")) {
				AccountRec = x;
			}
		}

		if (AccountRec > -1) {
			myAccountList.remove(AccountRec);
		}
	}

	/**
	 * Index of the last entry numbered "-1", skipping null entries and null numbers, or -1 when
	 * there is none.
	 */
	private static int deletedAccount() {
		int AccountRec = -1;

		for (int x = 0; x < myAccountList.size(); x++) {
			AccountData account = myAccountList.get(x);
			if (account == null ||
					account.accountNum == null) {
				continue;
			}

			if (account.accountNum.equalsIgnoreCase("-1")) {
				AccountRec = x;
			}
		}

		return AccountRec;
	}

	/**
	 * Trace: the list becomes empty and the current number becomes "-1". clearToken then runs
	 * save(), which appends a "-1" copy to the list, and saveAccountList removes it again through
	 * deletedAccount, so the saved list ends up as "[]".
	 */
	public void clearAccounts() {
		myAccountList = new ArrayList<AccountData>();
		currentAccount.setAccountNum("-1");
		clearToken();
	}

	/**
	 * Matches on number and username; the list is rewritten even when nothing was removed.
	 */
	public void removeAccount(AccountData accountArg) {
		ITPLog.Log(Log.DEBUG, "removeAccount():" + accountArg.accountNum);
		int pos = accountListPos(accountArg);
		if (pos > -1) {
			myAccountList.remove(pos);
		}
		saveAccountList();
	}

	public static String logAccountList() {
		String accountLog = "";

		for (AccountData accountData : myAccountList) {
			accountLog += " [account:" + accountData.getAccountNum() +
					" user:" + accountData.getUsername() + "]";
		}

		return accountLog;
	}

	/**
	 * Marks isDefault on each entry that matches the current number and username, drops at most
	 * one "-1" entry, and serializes copies of the remaining entries. Prefs is written only when
	 * the new JSON differs from the stored JSON. Any exception is logged and swallowed, so a
	 * failed write leaves the earlier Prefs value in place.
	 */
	public static void saveAccountList() {
		try {
			String accountLog = "";
			int removePos = -1;

			Iterator<AccountData> listIterator = myAccountList.iterator();
			while (listIterator.hasNext()) {
				AccountData accountElement = listIterator.next();
				if (accountElement.accountNum != null &&
						accountElement.username != null &&
						accountElement.accountNum.equalsIgnoreCase(currentAccount.accountNum) &&
						accountElement.username.equalsIgnoreCase(currentAccount.username)) {
					accountElement.isDefault = true;
				} else {
					accountElement.isDefault = false;
				}

				// Nothing is removed inside this loop, so every pass computes the same index; with
				// an empty list it stays -1.
				removePos = deletedAccount();
				accountLog += " [account:" + accountElement.getAccountNum() + " user:" + accountElement.getUsername()
						+ " newVM:" + accountElement.getNewVmCnt() + " is " + (accountElement.isDefault ? "" : "not ")
						+ "current account]";
			}
			ITPLog.Log(Log.DEBUG, "saveAccountList(): list has " + myAccountList.size() + "entries accountList" + accountLog);
			if (removePos > -1) {
				ITPLog.Log(Log.DEBUG, "saveAccountList(): Removing duplicated account at pos:" + removePos);
				myAccountList.remove(removePos);
			}

			String oldAccountListJSON = Prefs.getString(PREFS_ACCOUNT_LIST, null);

			// Serializes copies built by the copy constructor instead of the live entries.
			ArrayList<AccountData> newAccountList = new ArrayList<>();
			Iterator<AccountData> iterator = myAccountList.iterator();

			while (iterator.hasNext()) {
				AccountData acctData = iterator.next();
				ArrayList<AccountData> accountDataList = newAccountList;

				AccountData acctDataWrapper = new AccountData(acctData);

				accountDataList.add(acctDataWrapper);
			}

			String newAccountListJSON = gson.toJson(newAccountList);
			if (!newAccountListJSON.equalsIgnoreCase(oldAccountListJSON)) {

				ITPLog.Log(Log.DEBUG, "saveAccountList(): Changed writing to Shared Preferences");
				Prefs.putString(PREFS_ACCOUNT_LIST, newAccountListJSON);
			} else {

				ITPLog.Log(Log.DEBUG, "saveAccountList(): Did not change not writing to Shared Preferences");
			}
		} catch (Exception e) {
			ITPLog.LogException(e, "Error, trying to save account list");
		}
	}

	/**
	 * Syncs currentAccountNum and then serializes this instance. Gson skips static fields, so only
	 * instance fields such as currentAccountNum, not currentAccount itself, reach PREFS_KEY.
	 */
	public void saveCurrentAccount() {
		currentAccountNum = currentAccount.getAccountNum();
		String acctNum = gson.toJson(this);
		Prefs.putString(PREFS_KEY, acctNum);
	}

	public AccountData getCurrentAccount() {
		return currentAccount;
	}

	/**
	 * Writes the selection key first. An existing match by number and username is removed and the
	 * new record is appended, so an updated account moves to the end of the list; for example,
	 * updating A in [A, B] gives [B, A'].
	 */
	public void saveAccount(AccountData account) {
		saveCurrentAccount();

		if (isAccountExists(account.getAccountNum(), account.getUsername())) {
			int oldAcctPos = -1;

			for (AccountData accountData : myAccountList) {
				if (accountData.getAccountNum().equalsIgnoreCase(account.getAccountNum()) &&
						accountData.getUsername().equalsIgnoreCase(account.getUsername())) {
					oldAcctPos = myAccountList.indexOf(accountData);
					break;
				}
			}

			if (oldAcctPos >= 0) {
				myAccountList.remove(oldAcctPos);
				myAccountList.add(account);
			}
		} else {
			myAccountList.add(account);
		}

		saveAccountList();
	}

	/**
	 * Copies the reset item into a new or existing list entry, using the username as both email
	 * and username. It writes nothing to Prefs, so the change stays in memory until a later
	 * saveAccountList.
	 */
	public void saveAccount(ResetAccountItem account) {
		ITPLog.Log(Log.DEBUG, "saveAccount():" + account.account_num);
		phoneNumber = account.cell_number;

		AccountData acct = new AccountData();
		acct.setAccountNum(account.account_num);
		acct.setEmail(account.username);
		acct.setPassword(account.password);
		acct.setUsername(account.username);
		acct.setPhoneNumber(account.cell_number);
		acct.setLastAvailableMAC(account.mac);
		acct.setToken(account.token);
		acct.setMenuManage(account.menuManage);
		acct.setIsBusiness(account.isBusiness);
		acct.setIsAccountBillable(account.isAccountBillable);
		acct.setAccountDisplay(account.accountDisplay);
		acct.setSettingFlags(account.settingFlags);
		int accountPos = accountListPos(acct);
		if (accountPos < 0) {
			ITPLog.Log(Log.DEBUG, "saveAccount() adding account " + account.account_num + " to list");
			myAccountList.add(acct);
			// currentAccountNum is "-1" after clearAccounts, because clearToken → save →
			// saveCurrentAccount copies the cleared number into it; only then does this entry
			// become current.
			if (currentAccountNum.equalsIgnoreCase("-1")) {
				currentAccountNum = account.account_num;
				// The current record becomes the list entry itself, not a copy, so until a later
				// save() replaces the entry, edits to either one show in both.
				currentAccount = acct;
			}
		} else {
			AccountData oldAcct = myAccountList.get(accountPos);
			oldAcct.setAccountNum(account.account_num);
			oldAcct.setEmail(account.username);
			oldAcct.setUsername(account.username);
			oldAcct.setPassword(account.password);
			oldAcct.setPhoneNumber(account.cell_number);
			phoneNumber = account.cell_number;
			oldAcct.setLastAvailableMAC(account.mac);
			oldAcct.setToken(account.token);
			oldAcct.setIsBusiness(account.isBusiness);
			oldAcct.setIsAccountBillable(account.isAccountBillable);
			oldAcct.setAccountDisplay(account.accountDisplay);
			oldAcct.setSettingFlags(account.settingFlags);
			oldAcct.setMenuManage(account.menuManage);
			myAccountList.set(accountPos, oldAcct);
			if (currentAccountNum.equalsIgnoreCase("-1")) {
				currentAccountNum = account.account_num;
				currentAccount = oldAcct;
			}
		}
	}

	/**
	 * Inserts or updates only the login fields of the list entry; the current selection and Prefs
	 * are left untouched.
	 */
	public void saveAccount(String accountNum, String email, String username,
	                        String phoneNumber, String token, String macAddress, String password) {
		AccountData acct = new AccountData();
		ITPLog.Log(Log.DEBUG, "saveAccount():" + accountNum);
		acct.setAccountNum(accountNum);
		acct.setEmail(email);
		acct.setPassword(password);
		acct.setUsername(username);
		acct.setPhoneNumber(phoneNumber);
		this.phoneNumber = phoneNumber;
		acct.setLastAvailableMAC(macAddress);
		acct.setToken(token);

		int accountPos = accountListPos(acct);
		if (accountPos < 0) {
			ITPLog.Log(Log.DEBUG, "saveAccount() adding account " + accountNum + " to list");
			myAccountList.add(acct);
		} else {
			AccountData oldAcct = myAccountList.get(accountPos);
			oldAcct.setAccountNum(accountNum);
			oldAcct.setEmail(email);
			oldAcct.setUsername(username);
			oldAcct.setPassword(password);
			oldAcct.setPhoneNumber(phoneNumber);
			this.phoneNumber = phoneNumber;
			oldAcct.setLastAvailableMAC(macAddress);
			oldAcct.setToken(token);
			myAccountList.set(accountPos, oldAcct);
		}

	}

	/**
	 * Order matters: the selection key is written first, then a fresh copy of the current record
	 * replaces the list entry at the matching position or is appended, and finally the list is
	 * written. If the number or username changed since the last save, no match is found and a new
	 * entry is appended beside the old one.
	 */
	private void save() {
		ITPLog.Log(Log.DEBUG, "Account::save():");
		this.saveCurrentAccount();
		int accountPos = accountListPos();
		AccountData acctData = new AccountData(currentAccount);
		ITPLog.Log(Log.DEBUG,
				"save(): Account " + acctData.getAccountNum() + " has " + acctData.getNewVmCnt() + " new voicemails");
		if (accountPos > -1) {
			myAccountList.set(accountPos, acctData);
		} else {
			myAccountList.add(acctData);
		}

		saveAccountList();
	}

	public void setRememberLogin(boolean isRemember) {
		currentAccount.rememberLogin = isRemember;
		save();
	}

	public boolean isRememberLogin() {
		return currentAccount.rememberLogin;
	}

	public void setIsInRegisterring(boolean isInRegisterring) {
		currentAccount.isInRegisterring = isInRegisterring;
		save();
	}

	public boolean getIsInRegisterring() {
		return currentAccount.isInRegisterring;
	}

	public String getSupportNumber() {
		return currentAccount.supportNumber;
	}

	public String getAccessNum() {
		return currentAccount.accessNum;
	}

	public boolean isMobileEnabled() {
		return currentAccount.isMobileEnabled;
	}

	public String getLastAvailableMAC() {
		return currentAccount.lastAvailableMAC;
	}

	public void setLastAvailableMAC(String _MAC) {
		currentAccount.lastAvailableMAC = _MAC;
		save();
	}

	public void setChatUserId(int _chatUserId) {
		currentAccount.chatUserId = _chatUserId;
		save();
	}

	public int getChatUserId() {
		return currentAccount.chatUserId;
	}

	/**
	 * Only the value 1 counts; both -99 (never set) and -1 return false.
	 */
	public boolean isAccountBillable() {
		return currentAccount.isAccountBillable == 1;
	}

	public String getAccountDisplay() {
		return currentAccount.getAccountDisplay();
	}

	public int getVoiceNote() {
		return currentAccount.voiceNote;
	}

	/**
	 * -99 is the field's initial value, so true means some source has assigned it.
	 */
	public boolean isAccountBillableSet() {
		return (currentAccount.isAccountBillable != -99);
	}

	public boolean isAccountRingerOn() {
		return currentAccount.ringerFlag;
	}

	/**
	 * Returns the ringer flag of the first list entry with that number; an unknown number gives
	 * false.
	 */
	public boolean isAccountRingerOn(String account) {
		// kill the warning - if you find an account, you'll return from it
		boolean rv_OK = false;

		ArrayList<AccountData> accountList = Account.getAccountList();
		for (AccountData entry : accountList) {
			if (entry.accountNum.equalsIgnoreCase(account)) {
				return entry.isAccountRingerOn();
			}
		}
		return rv_OK;
	}

	/**
	 * Returns the first list entry whose SIP caller IDs include one whose digits, after the same
	 * extractDigits step used for the line, match the line and whose acct equals that entry's
	 * number. Entries without a SIP config are skipped, and no match gives null.
	 */
	public AccountData getAccountByLine(String line) {
		AccountData rv_null = null;

		// A line that has carried no call yet has no number (null): no account.
		String calledDigits = line == null ? null : Utility.extractDigits(line);
		if (calledDigits == null)
			return rv_null;

		ArrayList<AccountData> accountList = Account.getAccountList();
		for (AccountData account : accountList) {
			if (account.sipConfig == null)
				continue;
			ArrayList<SipConfigLine.callerIDList> lineDetails = account.sipConfig.getCallerIDs();
			for (SipConfigLine.callerIDList line_details : lineDetails) {
				String checkedDigits = Utility.extractDigits(line_details.user);
				if (calledDigits.equalsIgnoreCase(checkedDigits) &&
						account.accountNum.equalsIgnoreCase(line_details.acct)) {
					return account;
				}
			}
		}
		return rv_null;
	}

	/**
	 * A null number, or one not in the list, gives null; the comparison ignores case.
	 */
	public AccountData getAccountByAccountNum(String acctNum) {
		AccountData rv_null = null;

		if (acctNum != null) {
			for (AccountData account : myAccountList) {
				if (account.getAccountNum().equalsIgnoreCase(acctNum))
					return account;
			}
		}
		return rv_null;
	}

	/**
	 * Compares the raw line with each caller ID's user, ignoring case but without extracting
	 * digits as getAccountByLine does. With no match, the result is the ringer flag of the last
	 * entry that had a SIP config, or false if none did; the number logged below is that same
	 * entry's.
	 */
	public boolean isLineRingerOn(String line) {
		boolean setting = false;
		String account = "none";

		if (line == null) {
			line = "";
		}

		for (AccountData accountData : myAccountList) {
			if (accountData.sipConfig == null)
				continue;

			ArrayList<SipConfigLine.callerIDList> callerID_details = accountData.sipConfig.getCallerIDs();
			setting = accountData.isAccountRingerOn();
			account = accountData.getAccountNum();

			for (SipConfigLine.callerIDList callerID : callerID_details) {
				if (line.equalsIgnoreCase(callerID.user)) {
					if (accountData.accountNum.equalsIgnoreCase(callerID.acct))
						return accountData.isAccountRingerOn();
				}
			}
		}
		ITPLog.Log(Log.DEBUG, "Did not match account when looking for ring setting - using 1st" +
				" account in list:" + account);
		return setting;
	}

	public void setAccountRinger(boolean ringerFlag) {
		currentAccount.setRingerFlag(ringerFlag);
		save();
	}

	/**
	 * The current record changes only when its number matches. Only the first list entry with that
	 * number is updated and persisted; when no entry matches, nothing is written.
	 */
	public void setAccountRinger(String account, boolean ringerFlag) {
		if (currentAccount.getAccountNum().equalsIgnoreCase(account))
			currentAccount.setRingerFlag(ringerFlag);

		for (int x = 0; x < myAccountList.size(); x++) {
			if (myAccountList.get(x).getAccountNum().equalsIgnoreCase(account)) {
				myAccountList.get(x).setRingerFlag(ringerFlag);
				saveAccountList();
				break;
			}
		}
	}

	/**
	 * True only when the billable marker is -1.
	 */
	public boolean shouldUseDefaultLoginPassword() {
		boolean rv = false;
		if (currentAccount.isAccountBillable == -1)
			rv = true;
		return rv;
	}

	public static void showRegistration(boolean showReg) {
		showRegistration = showReg;
	}

	public static boolean getShowRegistration() {
		return showRegistration;
	}

	/**
	 * True when the saved list has two or more entries.
	 */
	public static boolean hasMultipleAccounts() {
		boolean multipleAccts = false;

		if (myAccountList.size() > 1) {
			multipleAccts = true;
		}

		return multipleAccts;
	}

	/**
	 * Entries without a usable SIP config or caller ID get a count of 0 at once; the others start
	 * an asynchronous request. The list saved at the end therefore still holds their old counts,
	 * and each callback saves again when its count arrives.
	 */
	public static void getVmCounts(ApiClient apiClient) {

		ITPLog.Log(Log.DEBUG, "getVmCounts()");
		for (AccountData account : myAccountList) {
			if (account.sipConfig == null ||
					!account.sipConfig.hasConfig() ||
					(account.sipConfig.getCallerID(account.getAccountNum()).length() <= 0)) {
				account.newVmCnt = 0;
			} else {
				getVmCnt(apiClient, account);
			}
			// Keeps the current record's count in step with its list entry, since the two are
			// separate objects after save().
			if (account.getAccountNum().equalsIgnoreCase(currentAccount.getAccountNum())) {
				currentAccount.newVmCnt = account.newVmCnt;
			}
		}
		saveAccountList();
	}

	/**
	 * Builds the request from the account's number and username and from its SIP config's
	 * username, domain and caller ID, so the account must have a SIP config. On success, the count
	 * goes to the captured entry, to the current record when the numbers match, and to any list
	 * entry with the same number and username, and the list is then persisted. A failure is only
	 * logged.
	 */
	private static void getVmCnt(ApiClient apiClient, final AccountData account) {
		apiClient.getVMCount(new VoiceMailCountRequest(account.getAccountNum(), account.getUsername(),
				account.sipConfig.getUsername(), account.sipConfig.getDomain(),
				account.sipConfig.getCallerID(account.getAccountNum())), new Callback<NewVoiceMail>() {
			@Override
			public void success(NewVoiceMail newVoiceMail, Response response) {
				Integer vmCnt = newVoiceMail.getVoicemailCount();
				// The count arrives as an Integer; a null value would throw when unboxed into the
				// int field.
				account.newVmCnt = vmCnt;
				if (account.getAccountNum().equalsIgnoreCase(currentAccount.getAccountNum())) {
					currentAccount.newVmCnt = vmCnt;
				}
				// save() may have replaced the list's entry with a copy since the request went out.
				for (AccountData listed : myAccountList) {
					if (account.getAccountNum().equalsIgnoreCase(listed.getAccountNum()) &&
							account.getUsername().equalsIgnoreCase(listed.getUsername())) {
						listed.newVmCnt = vmCnt;
					}
				}
				saveAccountList();
			}

			@Override
			public void failure(RetrofitError error) {
				ITPLog.Log(Log.ERROR, "Account: Got error getting new VM Cnt for " +
						"account " + account.getAccountNum());
			}
		});
	}

	/**
	 * Sends a login request with account "-1", an empty password and 3 as the auto-login argument,
	 * then shows the server's login message in a short Toast. No account state is changed.
	 */
	public synchronized void sendPassword(ApiClient apiClient, ItpApp application, final Context context, final String postEmail) {

		String versionName = "";
		try {
			versionName = application.getApplicationContext().getPackageManager().getPackageInfo(application.getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String deviceInfo = String.format("Android [%S;%S;%S;%S] v.%d b.%S", Build.BRAND, Build.MANUFACTURER, Build.DEVICE, Build.MODEL, Build.VERSION.SDK_INT, versionName);


		Network network = new Network(application.getApplicationContext());
		String macAddress = network.getMacAddress();
		telephonyServiceInterface = new TelephonyServiceInterface(application.getApplicationContext());
		final String uniqueId = telephonyServiceInterface.getUniqueID();

		LoginRequest loginRequest = new LoginRequest(context, "-1", postEmail, postEmail, "", deviceInfo, "", 3, "", macAddress, uniqueId);
		apiClient.login(loginRequest, new Callback<LoginApp>() {
			@Override
			public void success(LoginApp loginApp, Response response) {
				ITPLog.Log(Log.DEBUG, "SUCCESS");
				Toast.makeText(context, loginApp.getLoginMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void failure(RetrofitError error) {
				ITPLog.Log(Log.DEBUG, "FAILURE");
			}
		});
	}


}
