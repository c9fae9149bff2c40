/*
 * Runs the sign-in screen. On create it checks a stored privacy-acceptance flag, then the contact
 * prompt and the runtime permissions, and only then chooses between the registration form, a
 * manual login form and an automatic login from stored account data. The request builders (login,
 * registerApp, requestPassword) read the same text fields. Each builds a LoginRequest with a
 * numeric mode (0 login only, 1 login, 2 create account, 3 resend password) and posts it through
 * the injected ApiClient. A successful reply becomes a Login stored on the shared Account, and the
 * stored account list is reconciled with the server's list. Chat settings are then fetched, and
 * the result code decides whether to fetch the SIP configuration and open MainActivity, show a
 * message first, or log in again after confirmation. Screen state lives in currentDisplay and
 * three boolean flags: the show methods set them and the request builders read them.
 */
package com.telnera.dev.orange.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.databinding.LoginActivityBinding;
import com.telnera.dev.orange.events.RefreshAccountListEvent;
import com.telnera.dev.orange.events.sip.UnregisterEvent;
import com.telnera.dev.orange.fragments.AccountListSettingDialogFragment;
import com.telnera.dev.orange.fragments.ContactPermissionFragment;
import com.telnera.dev.orange.fragments.messageDialogFragment;
import com.telnera.dev.orange.fragments.permissionRequiredDialog;
import com.telnera.dev.orange.models.ApiRequest.CallSQLProcedure;
import com.telnera.dev.orange.models.ApiRequest.LoginRequest;
import com.telnera.dev.orange.models.ApiRequest.RefreshCallAppearanceRequest;
import com.telnera.dev.orange.models.ChatSettings;
import com.telnera.dev.orange.models.Login;
import com.telnera.dev.orange.models.LoginApp;
import com.telnera.dev.orange.models.SettingFlags;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.sip.SipConfig;
import com.telnera.dev.orange.sip.SipConfigRequest;
import com.telnera.dev.orange.utils.FragmentUtils;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.TelephonyServiceInterface;
import com.telnera.dev.orange.utils.Utils;
import com.staticbloc.events.Events;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Models the login flow in a UI
 *  Allows users to login, link another account or create a free account
 *  Gets information for autologin
 *  Gets and stores ChatSettings
 */
public class LoginActivity extends ItpActivity implements ContactPermissionFragment.OnContactPermissionGranted {
    /**
     * Set by the forgot-password click just before requestPassword runs, and cleared in both of
     * its callbacks; while it is set, login() sends mode 3 instead of a normal login.
     */
    private boolean isResendingPassword = false;
    /**
     * True on the free-account and initial screens. It switches the request mode to 2 and replaces
     * the typed password with Utils.getDefaultPassword of the e-mail. It is checked after
     * isLoginOnly, so it wins when both are set: login-only plus creating gives mode 2, not 0.
     */
    private boolean isCreatingAccount = false;
    /**
     * Set when the form is filled from a stored account or after a result-200 confirmation; it
     * turns mode 1 into mode 0 unless isCreatingAccount overrides it.
     */
    private boolean isLoginOnly = false;

    /**
     * Tags stored in currentDisplay. onLoginClick sends a request only for the link and register
     * tags, and onBackPressed uses the register and initial tags to decide where back goes.
     */
    private static final String INITIAL_SCREEN = "InitialScreen";
    private static final String LINK_ACCOUNT_SCREEN = "LinkAccountScreen";
    private static final String FREE_ACCOUNT_SCREEN = "FreeAccountScreen";
    private static final String REGISTER_ACCOUNT_SCREEN = "registerAccountScreen";

    /**
     * Empty until one of the show methods runs. Until then onLoginClick does nothing after its
     * animation, and onBackPressed treats the screen as neither register nor initial.
     */
    private String currentDisplay = "";

    /**
     * Created in onCreateCode only after the privacy and contact checks pass; every later read of
     * the cell number or unique ID goes through it.
     */
    private TelephonyServiceInterface telephonyServiceInterface;
    /**
     * Request code compared in onActivityResult; a matching result reruns onCreateCode whatever
     * the result code is.
     */
    static final int BATTERY_OPTIMIZATION_REQUEST = 1;
    static final int FORGOT_PASSWORD_REQUEST = 3;
    /**
     * View binding inflated in onCreate; every screen method toggles visibility on its fields.
     */
    LoginActivityBinding view;

    /**
     * Filled by the app component in onCreate, after ButterKnife binding and before any request
     * can be sent.
     */
    @Inject ChatDialogManager chatDialogManager;
    @Inject ApiClient apiClient;
    @Inject CallAppearanceManager callAppearanceManager;
    /**
     * Used by centerTitle to defer the title positioning to a later message.
     */
    @Inject Handler handler;
    @Inject Account account;

    /**
     * Request code for the batch sent by requestPermission, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_LIST = 100;

    @Override
    public void onResume() {
        // Only logs; the login flow itself is started from onCreate, not on each resume.
        super.onResume();
        ITPLog.Log(Log.DEBUG, "LoginActivity: onResume");
    }
    private void addActionBar() {
        // Returns early when the theme supplies no support action bar, so the screen then has no
        // up arrow.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // Shows the up arrow; a tap on it goes to onSupportNavigateUp, which applies the
        // onBackPressed rules.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        actionBar.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITPLog.Log(Log.DEBUG, "LoginActivity: onCreate");

        // The binding's root must be the content view before ButterKnife.bind, so the annotated
        // click and check handlers find their views.
        view = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());
        ButterKnife.bind(this);
        // Injection fills the @Inject fields; the onCreateCode calls below read account and
        // apiClient, so injection has to come first.
        getItpApp().getAppComponent().inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value is upper-cased, so "accepted" in any case counts. A missing key gives
        // "", and onCreateCode then shows the privacy screen.
        String accepted = prefs.getString("PrivacyAccepted", "").toUpperCase();
        if (!accepted.equals("ACCEPTED")) {
            onCreateCode();
            return;
        }

        // Privacy is already accepted, so the privacy panel is hidden and the remaining gates run
        // in order: contact prompt, then runtime permissions, then onCreateCode through
        // ignoreDoze.
        view.privacyDisplayContainer.setVisibility(View.GONE);
        // When the contact prompt is shown, the flow resumes from onContactPermissionGranted or
        // onContactPermissionDenied instead of here.
        if (showContactPermissionPopup()) {
            return;
        }
        // hasPermission returns a single combined result that is granted only when the whole chain
        // is granted; otherwise the batch request goes out and onRequestPermissionsResult resumes
        // the flow.
        if (hasPermission()!= PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else {
            ignoreDoze();
        }
    }

    /**
     * Second stage of startup, reached from onCreate through ignoreDoze, from the privacy accept
     * button, from permission results and from onActivityResult. It re-reads the privacy flag
     * because some of these callers reach it without checking.
     */
    private void onCreateCode() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String accepted = prefs.getString("PrivacyAccepted", "").toUpperCase();
        if (!accepted.equals("ACCEPTED")) {
            // Privacy is not yet accepted, so only the policy text is prepared before returning;
            // onAcceptPrivacyClick stores the flag and calls back in.
            view.layoutPrivacyAccepted.setVisibility(View.GONE);
            final TextView textView = view.txtPrivacyPolicy;
            SpannableString s = new SpannableString(textView.getText());
            // For each link span in the policy text, a second span over the same start and end
            // removes the underline, while the URLSpan still handles taps. For example, a link
            // over characters 10 to 24 gets an extra span over 10 to 24.
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            for (URLSpan span: spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        //Note: removes the underline
                        ds.setUnderlineText(false);
                    }
                }, start, end, 0);
            }
            textView.setText(s);
            textView.setLinkTextColor(Color.BLUE);
            // LinkMovementMethod is what makes the URL spans respond to taps; without it the links
            // would only be coloured.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }

        view.privacyDisplayContainer.setVisibility(View.GONE);
        // The same contact gate as in onCreate, needed here because this method is also entered
        // straight after the privacy flag is accepted.
        if (showContactPermissionPopup()) {
            return;
        }

        // Must exist before setupCrashlytics and every branch below, since all of them read the
        // cell number or unique ID from it.
        telephonyServiceInterface = new TelephonyServiceInterface(this);

        setupCrashlytics();

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // There are three branches. A pending registration request shows the link-another-account
        // form. A visible account list, or a needed login or unfinished registration without a
        // default password, shows the manual login form. Anything else logs in automatically from
        // stored data.
        if (Account.getShowRegistration()) {
            addActionBar();
            showRegistration();

        } else if (account.showAccountList || ((account.needsLogin() || account.getIsInRegisterring()) && !account.shouldUseDefaultLoginPassword())) {
            ViewCompat.setElevation(view.login, 4);
            view.createAccountContainer.setVisibility(View.GONE);
            view.noAccountBanner.setVisibility(View.GONE);
            view.linkAccountBanner.setVisibility(View.GONE);
            view.initialScreen.setVisibility(View.GONE);
            view.btnShowLinkAccount.setVisibility(View.GONE);
            view.chkRememberMe.setChecked(account.isRememberLogin());
            // The password field is hidden only when billability has been set and the account is
            // not billable; an unset flag keeps the field visible.
            if (!account.isAccountBillable() && account.isAccountBillableSet()) {
                view.txtPassword.setVisibility(View.GONE);
            } else {
                view.txtPassword.setVisibility(View.VISIBLE);
            }
            // A number read from the device is shown formatted and locked; otherwise the field
            // stays editable so the user can type one.
            String num = telephonyServiceInterface.getCellphoneNumber();
            if (num != null && !num.equalsIgnoreCase("")) {
                view.txtCellPhone.setVisibility(View.VISIBLE);
                view.txtCellPhone.setText(Utils.prettyPhoneNumber2(num));
                view.txtCellPhone.setEnabled(false);
            }
            else {
                view.txtCellPhone.setVisibility(View.VISIBLE);
                view.txtCellPhone.setEnabled(true);
            }
            // In case we have account numbers but have been logged out
                if (account == null || account.getAccountNum() == null || account.getAccountNum().equalsIgnoreCase("") || account.getAccountNum().equalsIgnoreCase("-1") ) {
                    // A stored account number that is null, "" or "-1" gives nothing to log into,
                    // so SwitchMode moves to the no-account flow and the rest of this form setup
                    // is skipped.
                    SwitchMode(view.btnLoginNoAccount);
                    return;
                }
                view.mainBar.setVisibility(View.VISIBLE);
                view.hdrLinkAccount.setText(getResources().getString(R.string.login_link_account_header));
                view.hdrLinkAccount.setVisibility(View.VISIBLE);
                view.linkAccountBanner.setVisibility(View.VISIBLE);
                view.txtUsername.setText(account.getUsername());
                view.txtEmail.setText(account.getEmail());
                view.txtAccountNumber.setText(account.getAccountNum());
                // Prefers the device's number; the stored phone number is used only when the
                // device returns null or empty.
                if (TextUtils.isEmpty(telephonyServiceInterface.getCellphoneNumber())) {
                    view.txtCellPhone.setText(account.getPhoneNumber());
                }
                else {
                    view.txtCellPhone.setText(telephonyServiceInterface.getCellphoneNumber());
                }
                view.txtEmail.setVisibility(View.GONE);

                view.txtAccountNumber.setVisibility(View.GONE);
                // Marks requests from this form as login-only, so login() sends mode 0 unless
                // another screen later clears the flag.
                isLoginOnly = true;

                view.btnLoginNoAccount.setVisibility(View.GONE);
                // Enter on the password field does what the start button does: animate, then call
                // login() 150 ms later, after the 100 ms grow step. Returning true consumes the
                // key; other keys are passed on.
                view.txtPassword.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            animateLoginClick();
                            view.login.postDelayed(new Runnable() {
                                @Override public void run() {
                                    login();
                                }}, 150);
                            return true;
                        }
                        return false;
                    }
                });

            } else {
            // No form is needed here; stored credentials fill the fields and registerApp sends
            // them.
            autoLogin();
        }
    }

    /**
     * Attempts to log in the user automatically
     */
    private void autoLogin() {
        Account.AccountData currentAccountData = account.getCurrentAccount();
        String email = currentAccountData.getUsername();

        String postEmail = currentAccountData.getEmail();
        // A non-empty stored e-mail replaces the username, and the same value fills both the
        // username and e-mail fields, so registerApp sends it as user and as posted e-mail.
        if (!postEmail.equalsIgnoreCase("")) {
            email = postEmail;
        }
        view.txtUsername.setText(email);
        view.txtEmail.setText(email);
        view.txtPassword.setText(currentAccountData.getPassword());
        view.txtAccountNumber.setText(currentAccountData.getAccountNum());
        view.txtCellPhone.setText(currentAccountData.getPhoneNumber());
        // Goes through registerApp rather than login(), so the request carries the account token,
        // and a blank stored password passes validation when a token exists.
        registerApp();
    }

    @OnCheckedChanged(R.id.chkRememberMe)
    public void onCheckedChanged(CompoundButton checkBox, final boolean isChecked) {
        // Stores the checkbox state on the Account as soon as it changes, without waiting for a
        // login.
        account.setRememberLogin(isChecked);
    }

    @OnClick(R.id.btnCancelLogin)
    public void onCancelLoginClick(View view) {
        // Stops the SIP service and posts an unregister event before finishing, then kills the
        // app's own process, so no background work of the app keeps running.
        Intent myService = new Intent(this, PortSipService.class);
        stopService(myService);
        Events.getDefault().post(new UnregisterEvent());
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    /**
     * Displays the register new account dialog
     */
    public void showRegistration() {
        // Keeps the username, password and cell fields, clears any earlier input, and tags the
        // screen as register so onLoginClick calls registerApp.
        view.initialScreen.setVisibility(View.GONE);
        view.btnShowLinkAccount.setVisibility(View.GONE);

        this.currentDisplay = REGISTER_ACCOUNT_SCREEN;
        view.txtEmail.setVisibility(View.GONE);
        // A device number is filled in and locked; without one the field is cleared and left
        // editable, unlike the login form, which keeps any existing text.
        String num = telephonyServiceInterface.getCellphoneNumber();
        if (num != null && !num.equalsIgnoreCase("")) {
            view.txtCellPhone.setText(num);
            view.txtCellPhone.setEnabled(false);
        } else {
            view.txtCellPhone.setText("");
            view.txtCellPhone.setEnabled(true);
        }
        view.mainBar.setVisibility(View.VISIBLE);
        view.txtCellPhone.setVisibility(View.VISIBLE);
        view.txtUsername.setVisibility(View.VISIBLE);
        view.txtPassword.setVisibility(View.VISIBLE);
        view.btnForgotPassword.setVisibility(View.VISIBLE);
        view.login.setVisibility(View.VISIBLE);

        view.txtUsername.setText("");
        view.txtEmail.setText("");
        view.txtPassword.setText("");
        // The header is set from a literal here, while the login form takes it from a string
        // resource.
        view.hdrLinkAccount.setText("LOGIN TO LINK ANOTHER ITP ACCOUNT");
        view.linkAccountBanner.setVisibility(View.VISIBLE);
        view.btnLoginNoAccount.setVisibility(View.GONE);

        view.createAccountContainer.setVisibility(View.GONE);
        view.noAccountBanner.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnLoginNewAccount)
    public void onLoginNewAccountClick(View view) {
        // Opens the account-list dialog without a title bar, through the support fragment manager
        // under the tag "accountListFragment".
        AccountListSettingDialogFragment addNewAccountFragment = new AccountListSettingDialogFragment();
        addNewAccountFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        addNewAccountFragment.show(getSupportFragmentManager(), "accountListFragment");
    }

    /**
     * Animates the login button and calls login
     */
    @OnClick(R.id.start)
    public void onStartClick(View view) {
        // Sends the end_main_activity broadcast, then runs login() 150 ms later, after the 100 ms
        // grow step of animateLoginClick has ended.
        animateLoginClick();
        sendBroadcast(new Intent("end_main_activity"));
        this.view.start.postDelayed(new Runnable() {
            @Override public void run() {
                login();
            }}, 150);
    }
    public void onAcceptPrivacyClick(View view) {
        ITPLog.Log(Log.DEBUG, "onAcceptPrivacyClick: clicked");
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("PrivacyAccepted", "ACCEPTED");
        // commit() writes synchronously, so the flag is stored before onCreateCode re-reads it and
        // moves past the privacy screen.
        editor.commit();
        onCreateCode();
    }

    /**
     * Animates the login button and registers the app on the link or register screens
     */
    public void onLoginClick(View view) {
        // Unlike the start button, this button calls registerApp, and only on the link or register
        // screens; on the initial, free-account or unset screen the delayed task does nothing.
        animateLoginClick();
        sendBroadcast(new Intent("end_main_activity"));
        this.view.login.postDelayed(new Runnable() {
            @Override public void run() {
                if (currentDisplay.equalsIgnoreCase(LINK_ACCOUNT_SCREEN)) {
                    registerApp();
                } else if (currentDisplay.equalsIgnoreCase(REGISTER_ACCOUNT_SCREEN)){
                    registerApp();
                }
            }
        }, 150);
    }

    /**
     * Using <code>{@link LoginRequest}</code> builds a request to the API to register using the users information
     * Display appropriate error messages to the user if unable to login
     * Creates a <code>{@link Login}</code> to store the user info returned by the server
     */
    private void registerApp() {
        // The buttons stay disabled while the request is pending. They are re-enabled on a
        // validation failure, a network failure or in onAfterLoggedInFailed, but not on a
        // successful login.
        allowButtonClicks(false);

        String username;
        String email;
        String password;
        // "-1" is sent when no account number is typed; it is the same value this class treats as
        // no stored account.
        String accountNumByRequest = "-1";
        String accountNum = null;

        // An empty username field falls back to the e-mail field, so a form with only an e-mail
        // still sends a user.
        if (view.txtUsername.getText().toString().equalsIgnoreCase("")) {
            username = view.txtEmail.getText().toString().trim();
        } else {
            username = view.txtUsername.getText().toString();
        }
        // A hidden e-mail field means the username is the login e-mail.
        email = view.txtEmail.getVisibility() == View.GONE ? username : view.txtEmail.getText().toString().trim();
        password = view.txtPassword.getText().toString().trim();
        accountNum = view.txtAccountNumber.getText().toString();

        if (!accountNum.equals("")) {
            accountNumByRequest = accountNum;
        }
        String device = Utils.deviceInfoString(getApplicationContext());
        String phone = view.txtCellPhone.getText().toString();

        // Mode selection: 1 by default, 0 for login-only, 2 when creating an account, checked in
        // that order so creating wins. For example, the free-account screen has isCreatingAccount
        // true, which gives mode 2 and a password derived from the e-mail whatever the password
        // field holds.
        int callingCardAppRegister = 1;
        if (isLoginOnly) {
            callingCardAppRegister = 0;
        }
        if (isCreatingAccount) {
            callingCardAppRegister = 2;
            password = Utils.getDefaultPassword(email);

        }
        // The checks run one after another and each failure overwrites errMsg, so only the last
        // failing message is shown. For example, an empty username and an empty cell number give
        // the cell-number message.
        boolean isValid = true;
        String errMsg = "";
        if (view.txtEmail.getVisibility() != View.GONE && !Utils.isValidEmail(email)) {
            errMsg = "Please enter a valid Email Address.";
            isValid = false;
        }
        if (username.equals("")) {
            errMsg = "Please enter a valid Username.";
            isValid = false;
        }
        String token = account.getToken();
        // A blank password is accepted when the account holds a token, and in modes 2 and 3 in any
        // case.
        if (password.equals("") && TextUtils.isEmpty(token)) {
            if (callingCardAppRegister == 0 || callingCardAppRegister == 1) {
                errMsg = "Please enter a valid Password.";
                isValid = false;
            }
        }

        if (phone.equals("")) {
            errMsg = "Please enter a valid Cellphone number.";
            isValid = false;
        }
        // On failure the display tag is appended to the toast, the buttons come back, and the link
        // form is shown unless it is already showing.
        if (!isValid) {
            errMsg += " crrentDisplay:" + currentDisplay;
            Toast.makeText(this.getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            allowButtonClicks(true);
            if (!currentDisplay.equalsIgnoreCase(LINK_ACCOUNT_SCREEN)) {
                showLinkAccount();
            }
            return;
        }
        // Device identity sent with the request: the unique ID and the MAC, along with the device
        // string built above.
        String UUID = telephonyServiceInterface.getUniqueID();

        Network network = new Network(getApplicationContext());
        String mac = network.getMacAddress();

        // Same rule as for email above: when the e-mail field is hidden, the username is posted as
        // the e-mail.
        String postEmail = email;
        if (view.txtEmail.getVisibility() == View.GONE) {
            postEmail = username;
        }
        // Unlike login(), this passes the stored token, so a request with an empty password can
        // still be sent.
        LoginRequest mRequest = new LoginRequest(this.getApplicationContext(), accountNumByRequest, postEmail, username, password, device, phone, callingCardAppRegister, account.getToken(), mac, UUID);
        ITPLog.Log(Log.INFO, "LoginActivity::login() requesting login for AccountNum:" + accountNumByRequest + " postEmail:" + postEmail + " Username:" + username + " CellPhone:" + phone + " mac:" + mac);
        // Copies for the callback. username and password are reassigned above, so they are not
        // effectively final and the anonymous class cannot capture them.
        String finalUsername = username;
        String finalPassword = password;
        apiClient.login(mRequest, new Callback<LoginApp>() {
            @Override
            public void success(LoginApp loginApp, Response response) {
                // A result below 1 is a refusal shown in a dialog; 1 and above go on to
                // onAfterLoggedInSuccess, which tells the codes apart.
                if (loginApp.getResult() < 1) {
                    onAfterLoggedInFailed(loginApp);
                } else {
                    String cookie = "";
                    // Keeps the cookie up to the "; path" attribute: "sid=ab12; path=/; HttpOnly"
                    // gives "sid=ab12". A header without "; path" is kept whole, and with several
                    // Set-Cookie headers the last one wins.
                    List<Header> lst = response.getHeaders();
                    for (Header r : lst) {
                        if (r.getName().equals("Set-Cookie")) {
                            int x = r.getValue().indexOf("; path");
                            cookie = x >= 0 ? r.getValue().substring(0,x) : r.getValue();

                        }
                    }
                    // The Login is populated into the Account before the list reconciliation, so
                    // processAccountListFromLogin sees the new setting flags.
                    Login login = new Login(finalUsername, email, phone, cookie, finalPassword, loginApp);
                    account.populateFromLogin(login);
                    processAccountListFromLogin(account, mRequest);

                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String refToken = sharedPref.getString("GCM_REGISTRATION_TOKEN_KEY", "");
                    getChatSettings(UUID,refToken);
                    // The MAC from the server's setting flags is saved both with Network and on
                    // the Account, and remember-login is switched on after any successful
                    // registration.
                    network.setSavedMacAddress(LoginActivity.this.account.getSettingFlags().getMac());
                    LoginActivity.this.account.setLastAvailableMAC(LoginActivity.this.account.getSettingFlags().getMac());
                    LoginActivity.this.account.setRememberLogin(true);
                    onAfterLoggedInSuccess(loginApp);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network error only re-enables the buttons and shows a coded toast; the flags
                // and screen stay as they were.
                allowButtonClicks(true);
                Toast.makeText(getApplicationContext(), getString(R.string.no_network_connection)+" (0001)", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Displays a <code>{@link com.telnera.dev.orange.fragments.messageDialogFragment}</code>
     * once a request is provided to the server
     */
    public void onForgotPasswordClick(View view) {
        // isResendingPassword is raised only inside the delayed task, so a login() started before
        // it runs would still send a normal login.
        sendBroadcast(new Intent("end_main_activity"));
        this.view.btnForgotPassword.postDelayed(new Runnable() {
            @Override public void run() {
                ITPLog.Log(Log.DEBUG, "onForgotPasswordClick: clicked");
                // This flag is cleared when the reset request has its reply.
                isResendingPassword = true;
                requestPassword();
            }}, 150);
    }

    /**
     * Builds a <code>{@link LoginRequest}</code> to request account information
     */
    private void requestPassword() {

        // Only a username is required here; the e-mail, password and cell number are not checked.
        allowButtonClicks(false);
        String username;

        if (view.txtUsername.getText().toString().equalsIgnoreCase("")) {
            username = view.txtEmail.getText().toString().trim();
        }
        else {
            username = view.txtUsername.getText().toString();
        }
        if (username.equals("")) {
            Toast.makeText(this.getApplicationContext(), "Please enter a valid Username.", Toast.LENGTH_SHORT).show();
            allowButtonClicks(true);
            return;
        }
        String device = Utils.deviceInfoString(getApplicationContext());
        String phone = view.txtCellPhone.getText().toString();
        String UUID = telephonyServiceInterface.getUniqueID();
        Network network = new Network(getApplicationContext());
        String mac = network.getMacAddress();
        // Mode 3, with account "-1", an empty password and an empty token; the username is sent
        // both as e-mail and as user.
        LoginRequest mRequest = new LoginRequest(this.getApplicationContext(), "-1", username, username, "", device, phone, 3, "", mac, UUID);
        apiClient.login(mRequest, new Callback<LoginApp>() {
            @Override
            public void success(LoginApp loginApp, Response response) {
                ITPLog.Log(Log.DEBUG, "onForgotPasswordClick: success");
                isResendingPassword = false;
                // The activity is reached through getLoginActivity because this code runs in the
                // anonymous callback; its fragment manager hosts the message dialog.
                LoginActivity instance = (LoginActivity) getLoginActivity();
                messageDialogFragment dialogFragment = null;
                // Here any result from 0 up counts as success, while the login paths need 1 or
                // more. Both outcomes show the server's message, marked as success or failure.
                if (loginApp.getResult() > -1) {
                    ITPLog.Log(Log.DEBUG, "onForgotPasswordClick: display success");
                    dialogFragment =  messageDialogFragment.newInstance(true,false,false,false,loginApp.getLoginMsg(),"");
                    dialogFragment.show(instance.getSupportFragmentManager(), "msgDialog");
                }
                else {
                    ITPLog.Log(Log.DEBUG, "onForgotPasswordClick: display fail");
                    dialogFragment =  messageDialogFragment.newInstance(false,true,false,false,loginApp.getLoginMsg(),"");
                    dialogFragment.show(instance.getSupportFragmentManager(), "msgDialog");
                }
                allowButtonClicks(true);
            }

            @Override
            public void failure(RetrofitError error) {
                isResendingPassword = false;
                allowButtonClicks(true);
                Toast.makeText(getApplicationContext(), getString(R.string.no_network_connection)+" (0002)", Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * Covers the three request buttons; the validation branches in login() toggle the same views
     * one by one.
     */
    private void allowButtonClicks(Boolean isAllowed) {
        view.login.setEnabled(isAllowed);
        view.start.setEnabled(isAllowed);
        view.btnForgotPassword.setEnabled(isAllowed);
    }

    public void onLoginNoAccountClick(View view) {
        SwitchMode(view);
    }

    public void onLinkAccountClick(View view) {
        showLinkAccount();
    }

    public void onShowFreeAccountClick(View view) {
        showCreateFreeAccount();
    }

    public void onShowLinkAccountClick(View view) {
        showLinkAccount();
    }

    /**
     * Sets the layout to create a free account
     */
    private void showCreateFreeAccount() {
        // The free-account form shows only the e-mail and cell number, clears the username, and
        // sets isCreatingAccount so a request uses mode 2 with the default password. onLoginClick
        // does nothing for this tag.
        this.currentDisplay = FREE_ACCOUNT_SCREEN;
        addActionBar();
        centerTitle();
        //region set view
        view.txtEmail.setVisibility(View.VISIBLE);
        view.txtCellPhone.setVisibility(View.VISIBLE);
        view.mainBar.setVisibility(View.VISIBLE);
        view.btnShowLinkAccount.setVisibility(View.VISIBLE);

        // Gone region
        view.loginContainer.setVisibility(View.GONE);
        view.initialScreen.setVisibility(View.GONE);
        view.loginChoice.setVisibility(View.GONE);
        view.createAccountContainer.setVisibility(View.GONE);
        view.linkAccountBanner.setVisibility(View.GONE);
        view.hdrLinkAccount.setVisibility(View.GONE);
        view.loginChoice.setVisibility(View.GONE);
        view.btnLinkAccount.setVisibility(View.GONE);
        //Hide UName and Password
        view.txtUsername.setVisibility(View.GONE);
        view.txtUsername.setText("");
        view.txtPassword.setVisibility(View.GONE);
        view.btnShowFreeAccount.setVisibility(View.GONE);
        //endregion

        //region set values
        isCreatingAccount = true;
        // SwitchMode later compares this button text to decide which way to switch, so the text
        // also records which form is showing.
        view.btnLoginNoAccount.setText(getResources().getString(R.string.login_already_have_account));
        view.btnLinkAccount.setText(getResources().getString(R.string.login_link_account));
        //endregion

        //region Display
        view.createAccountContainer.setVisibility(View.VISIBLE);
        view.noAccountBanner.setVisibility(View.VISIBLE);
        view.linkAccountBanner.setVisibility(View.VISIBLE);
        //endregion
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.mainBar.getLayoutParams();
        layoutParams.topMargin=0;
        view.mainBar.setLayoutParams(layoutParams);
    }

    /**
     * Sets the layout to link new account
     */
    private void showLinkAccount() {
        // The link form shows the username, password and cell fields and hides the e-mail, so the
        // requests post the username as e-mail. isCreatingAccount is cleared, so mode 1 or 0 is
        // used.
        this.currentDisplay = LINK_ACCOUNT_SCREEN;
        addActionBar();
        centerTitle();

        //region Display
        view.hdrLinkAccount.setVisibility(View.VISIBLE);
        view.mainBar.setVisibility(View.VISIBLE);
        view.txtUsername.setVisibility(View.VISIBLE);
        view.txtPassword.setVisibility(View.VISIBLE);
        view.txtCellPhone.setVisibility(View.VISIBLE);
        view.linkAccountBanner.setVisibility(View.VISIBLE);
        // Remember-me is hidden on this form; registerApp switches remember-login on after a
        // success anyway.
        view.chkRememberMe.setVisibility(View.GONE);
        view.login.setVisibility(View.VISIBLE);
        //endregion

        view.initialScreen.setVisibility(View.GONE);
        view.btnShowLinkAccount.setVisibility(View.GONE);
        //Hide Email;
        view.txtEmail.setVisibility(View.GONE);

        //set values
        isCreatingAccount = false;
        // Resets the toggle text, so a later SwitchMode goes back to the initial screen.
        view.btnLoginNoAccount.setText(getResources().getString(R.string.login_dont_have_account));
        view.loginContainer.setVisibility(View.VISIBLE);
        //Hide
        view.createAccountContainer.setVisibility(View.GONE);
        view.noAccountBanner.setVisibility(View.GONE);
    }
    private void showInitialScreen() {
        // Choice screen with both the link and free-account entries. isCreatingAccount is set here
        // too, so a login sent from this state would use mode 2. With no stored account number,
        // back from here leaves the activity.
        this.currentDisplay = INITIAL_SCREEN;

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // No up arrow on this screen, because back from it leaves instead of returning to
            // another form.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.show();
        }

        //set view
        centerTitle();
        view.initialScreen.setVisibility(View.VISIBLE);
        view.linkAccountBanner.setVisibility(View.GONE);
        view.hdrLinkAccount.setVisibility(View.GONE);
        view.btnLinkAccount.setVisibility(View.VISIBLE);
        view.loginChoice.setVisibility(View.VISIBLE);
        view.hdrFreeAccount.setVisibility(View.VISIBLE);
        view.btnShowFreeAccount.setVisibility(View.VISIBLE);

        // Hide region
        view.noAccountBanner.setVisibility(View.GONE);
        view.mainBar.setVisibility(View.GONE);
        view.txtUsername.setVisibility(View.GONE);
        view.txtPassword.setVisibility(View.GONE);
        view.txtEmail.setVisibility(View.GONE);
        view.txtCellPhone.setVisibility(View.GONE);
        view.btnShowLinkAccount.setVisibility(View.GONE);
        isCreatingAccount = true;
        view.loginContainer.setVisibility(View.GONE);
        view.createAccountContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.mainBar.getLayoutParams();
        layoutParams.topMargin=0;
        view.mainBar.setLayoutParams(layoutParams);

    }
    /**
     * Positions the header text to the center of the screen
     */
    private void centerTitle() {
        // Posted to the handler with no delay, so it runs after the current message instead of
        // inline. The custom view is placed by the logo width: on a 1080-pixel display with a
        // 400-pixel logo, x becomes (1080 - 400) / 2 = 340.
        handler.postDelayed(new Runnable() {
            public void run() {
                DisplayMetrics display = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(display);
                if (getSupportActionBar() != null) {
                    if (findViewById(R.id.actionbar_logo) != null) {
                        View actionBarMessage = getSupportActionBar().getCustomView();
                        actionBarMessage.setX((display.widthPixels - findViewById(R.id.actionbar_logo).getWidth()) / 2);
                    }
                }
            }
        }, 0);

    }

    /**
     * Acts only when no usable account number is stored; the current text of btnLoginNoAccount
     * decides which way to switch.
     */
    private void SwitchMode(View view) {

        // Underlines the toggle and clears the three text fields on every call, even when nothing
        // else happens afterwards.
        this.view.btnLoginNoAccount.setPaintFlags(this.view.btnLoginNoAccount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.view.txtUsername.setText("");
        this.view.txtEmail.setText("");
        this.view.txtPassword.setText("");
        if (account == null || account.getAccountNum() == null || account.getAccountNum().equalsIgnoreCase("") || account.getAccountNum().equalsIgnoreCase("-1") ) {

            // The text set by showLinkAccount leads to the choice screen; any other text, such as
            // the one set by showCreateFreeAccount, brings back the username and password form and
            // flips the text.
            if (this.view.btnLoginNoAccount.getText().toString().equalsIgnoreCase(getResources().getString(R.string.login_dont_have_account))) {
                showInitialScreen();
            }
            else {
                this.view.mainBar.setVisibility(View.VISIBLE);
                this.view.txtUsername.setVisibility(View.VISIBLE);
                this.view.txtPassword.setVisibility(View.VISIBLE);
                this.view.txtEmail.setVisibility(View.GONE);
                this.isCreatingAccount = false;
                this.view.btnLoginNoAccount.setText(getResources().getString(R.string.login_dont_have_account));
                this.view.loginContainer.setVisibility(View.VISIBLE);
                this.view.createAccountContainer.setVisibility(View.GONE);
                this.view.noAccountBanner.setVisibility(View.GONE);
                this.view.linkAccountBanner.setVisibility(View.GONE);
            }

            return;
        }

    }


    /**
     * Builds a <code>{@link LoginRequest}</code> from the form fields and logs in,
     * or requests the password when it is being resent
     * Creates a <code>{@link Login}</code> from the server response
     */
    private void login() {

        // Unlike registerApp, the first failing check returns at once, the device string is built
        // locally, no token is sent, and a mode-3 reply is handled as a password reset.
        view.login.setEnabled(false);
        view.start.setEnabled(false);
        String username;
        String email;
        String password;
        String accountNum = null;
        String accountNumByRequest = "-1";

        if (view.txtUsername.getText().toString().equalsIgnoreCase("")) {
            username = view.txtEmail.getText().toString().trim();
        }
        else {
            username = view.txtUsername.getText().toString();
        }
        // A hidden e-mail field means the username is the login e-mail.
        email = view.txtEmail.getVisibility() == View.GONE ? username : view.txtEmail.getText().toString().trim();
        password = view.txtPassword.getText().toString().trim();
        accountNum = view.txtAccountNumber.getText().toString();

        if (!accountNum.equals("")) {
            accountNumByRequest = accountNum;
        }
        // The version name falls back to "" when the package lookup fails. In the format below, %S
        // upper-cases each string argument and %d prints the SDK level, so lower-case brand or
        // model values appear upper-cased inside the brackets, followed by v. and the API number.
        String appVersion = "";
        try {
            appVersion = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //Model
        String device = String.format("Android [%S;%S;%S;%S] v.%d b.%S",
                Build.BRAND,Build.MANUFACTURER, Build.DEVICE, Build.MODEL, Build.VERSION.SDK_INT, appVersion);
        String phone = view.txtCellPhone.getText().toString();

        int callingCardAppRegister = 1;
        if (isLoginOnly) {
            callingCardAppRegister = 0;
        }
        if (isCreatingAccount) {
            callingCardAppRegister = 2;
            password = Utils.getDefaultPassword(email);
        }
        // Taken before the resend check, so mode 3 keeps whatever password was derived above.
        String finalPassword = password;
        // A pending password reset overrides every other mode and disables forgot-password until
        // the reply arrives.
        if (isResendingPassword) {
            view.btnForgotPassword.setEnabled(false);
            callingCardAppRegister = 3;
        }

        // Each check shows its own toast, re-enables the three buttons and returns. The password
        // check applies only to modes 0 and 1, so creating (2) and resetting (3) pass with a blank
        // field.
        if (view.txtEmail.getVisibility() != View.GONE && !Utils.isValidEmail(email)) {
            Toast.makeText(this.getApplicationContext(), "Please enter a valid Email Address.", Toast.LENGTH_SHORT).show();
            view.login.setEnabled(true);
            view.start.setEnabled(true);
            view.btnForgotPassword.setEnabled(true);
            return;
        }
        if (username.equals("")) {
            Toast.makeText(this.getApplicationContext(), "Please enter a valid Username.", Toast.LENGTH_SHORT).show();
            view.login.setEnabled(true);
            view.start.setEnabled(true);
            view.btnForgotPassword.setEnabled(true);
            return;
        }
        if (password.equals("")) {
            if (callingCardAppRegister == 0 || callingCardAppRegister == 1) {
                Toast.makeText(this.getApplicationContext(), "Please enter a valid Password.", Toast.LENGTH_SHORT).show();
                view.login.setEnabled(true);
                view.start.setEnabled(true);
                view.btnForgotPassword.setEnabled(true);
                return;
            }
        }

        if (phone.equals("")) {
            Toast.makeText(this.getApplicationContext(), "Please enter a valid CellPhone number.", Toast.LENGTH_SHORT).show();
            view.login.setEnabled(true);
            view.start.setEnabled(true);
            view.btnForgotPassword.setEnabled(true);
            return;
        }
        TelephonyManager telephonyManager;

        if( ContextCompat.checkSelfPermission(this, "android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        } else {
            telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String UUID = telephonyServiceInterface.getUniqueID();

        Network network = new Network(getApplicationContext());
        String mac = network.getMacAddress();

        String postEmail = email;
        if (view.txtEmail.getVisibility() == View.GONE) {
            postEmail = username;
        }
        // The token is sent as "" here, so a blank password passes validation only in modes 2 and
        // 3.
        LoginRequest mRequest = new LoginRequest(this.getApplicationContext(), accountNumByRequest, postEmail, username, finalPassword, device, phone, callingCardAppRegister, "", mac, UUID);
        ITPLog.Log(Log.INFO, "LoginActivity::login() requesting login for AccountNum:" + accountNumByRequest + " postEmail:" + postEmail + " Username:" + username + " CellPhone:" + phone + " mac:" + mac);
        // Completion Handler
        int callingCardAppRegisterCopy = callingCardAppRegister;
        // The mode is read through callingCardAppRegisterCopy because callingCardAppRegister is
        // reassigned above and cannot be captured by the callback.
        apiClient.login(mRequest, new Callback<LoginApp>() {
            @Override
            public void success(LoginApp loginApp, Response response) {
                // Reset reply: shows the server message as a success for results 0 and up, clears
                // the reset flag and re-enables all buttons; nothing is stored on the Account.
                if (callingCardAppRegisterCopy == 3) {
                    LoginActivity instance = (LoginActivity) getLoginActivity();
                    messageDialogFragment dialogFragment = null;
                    if (loginApp.getResult() > -1) {
                        dialogFragment =  messageDialogFragment.newInstance(true,false,false,false,loginApp.getLoginMsg(),"");
                        dialogFragment.show(instance.getSupportFragmentManager(), "msgDialog");
                    }
                    else {
                        dialogFragment =  messageDialogFragment.newInstance(false,true,false,false,loginApp.getLoginMsg(),"");
                        dialogFragment.show(instance.getSupportFragmentManager(), "msgDialog");
                    }
                    isResendingPassword = false;
                    view.login.setEnabled(true);
                    view.start.setEnabled(true);
                    view.btnForgotPassword.setEnabled(true);
                    return;
                }

                if (loginApp.getResult() < 1) {
                    onAfterLoggedInFailed(loginApp);
                } else {
                    String cookie = "";
                    List<Header> lst = response.getHeaders();
                    for (Header r : lst) {
                        if (r.getName().equals("Set-Cookie")) {
                            int x = r.getValue().indexOf("; path");
                            cookie = x >= 0 ? r.getValue().substring(0,x) : r.getValue();

                        }
                    }
                    // Unlike registerApp, the MAC from the setting flags is saved before the
                    // account list is processed.
                    Login login = new Login(username, email, phone, cookie, finalPassword, loginApp);
                    account.populateFromLogin(login);
                    network.setSavedMacAddress(account.getSettingFlags().getMac());
                    account.setLastAvailableMAC(account.getSettingFlags().getMac());
                    processAccountListFromLogin(account, mRequest);

                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String refToken = sharedPref.getString("GCM_REGISTRATION_TOKEN_KEY", "");
                    getChatSettings(UUID, refToken);
                    // A 12-character local MAC replaces the server's value as the last available
                    // MAC: "0A1B2C3D4E5F" is kept, while null or a 17-character colon-separated
                    // form is not.
                    if (mac != null && mac.length() == 12) {
                        account.setLastAvailableMAC(mac);
                    }

                    // Remember-login is switched on only for accounts that use the default
                    // password; otherwise the checkbox value stays.
                    if (account.shouldUseDefaultLoginPassword()) {
                        account.setRememberLogin(true);
                    }

                    onAfterLoggedInSuccess(loginApp);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                view.login.setEnabled(true);
                view.start.setEnabled(true);
                view.btnForgotPassword.setEnabled(true);
                Toast.makeText(getApplicationContext(),getString(R.string.no_network_connection)+" (0003)", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs in the accounts listed in the <code>{@link SettingFlags}</code> that are not stored yet,
     * and removes stored accounts of the user that are no longer listed
     */
    private void processAccountListFromLogin(Account loginApp, LoginRequest loginRequest) {
        // Callers pass the injected account as loginApp, so sf holds the setting flags just stored
        // from the login reply.
        ITPLog.Log(Log.INFO,"LoginActivity: processAccountListFromLogin start");
        if (loginApp != null && loginApp.getSettingFlags() != null) {
            SettingFlags sf = loginApp.getSettingFlags();
            if (sf.getAccountNumbers() != null) {
                for (SettingFlags.AccountNumbers accountEntry : sf.getAccountNumbers()) {
                    // Sends a separate mode-1 login for each listed account number that is not
                    // stored yet for this user. Each pass sends its own copy of the request, as
                    // the body is written only when the request goes out. The callbacks read only
                    // the user, email, cell number and password, the same in every copy.
                    if (!account.isAccountExists(accountEntry.getAccountNumber(), loginRequest.getUser())) {
                        ITPLog.Log(Log.INFO,"LoginActivity: found non-existing account start processing " + accountEntry.getAccountNumber());
                        // The Gson round trip builds an independent LoginRequest from the
                        // serialised fields. Setting the account number, mode and password on it
                        // leaves the caller's request untouched.
                        LoginRequest accountRequest = new Gson().fromJson(new Gson().toJson(loginRequest), LoginRequest.class);
                        accountRequest.setAccountNum(accountEntry.getAccountNumber());
                        accountRequest.setCallingCardAppRegister(1);
                        // Uses the password held by the Account after populateFromLogin, not the
                        // text typed into the form.
                        accountRequest.setPassword(loginApp.getPassword());

                        apiClient.login(accountRequest, new Callback<LoginApp>() {
                            @Override
                            public void success(LoginApp alternateLoginApp, Response response) {
                                // A failed side login is only logged; the main login flow
                                // continues regardless.
                                if (alternateLoginApp.getResult() < 1) {
                                    ITPLog.Log(Log.INFO,"LoginActivity: login failed for " + accountEntry.getAccountNumber());
                                } else {
                                    String cookie = "";
                                    List<Header> lst = response.getHeaders();
                                    for (Header r : lst) {
                                        if (r.getName().equals("Set-Cookie")) {
                                            int x = r.getValue().indexOf("; path");
                                            cookie = x >= 0 ? r.getValue().substring(0,x) : r.getValue();

                                        }
                                    }
                                    Login login = new Login(loginRequest.getUser(), loginRequest.getEmail(), loginRequest.getCellNumber(), cookie, accountRequest.getPassword(), alternateLoginApp);
                                    ITPLog.Log(Log.INFO,"LoginActivity: saving account into list " + login.getAccountNum());
                                    // Adds the account to the list through
                                    // populateFromLoginForNewAccountOnly, then fetches the SIP
                                    // config for that account number.
                                    account.populateFromLoginForNewAccountOnly(login);
                                    new Network(getApplicationContext()).setSavedMacAddress(account.getSettingFlags().getMac());
                                    account.setLastAvailableMAC(account.getSettingFlags().getMac());
                                    SipConfigRequest sipRequest = new SipConfigRequest(login.getAccountNum(), "getConfig", getApplicationContext());
                                    apiClient.getSipConfig(sipRequest, new Callback<SipConfig>() {
                                        @Override
                                        public void success(SipConfig s, Response response) {
                                            ITPLog.Log(Log.DEBUG, "got SipConfig from ITP");
                                            account.setSipConfigForAccount(s, login.getAccountNum());

                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            // A failed side fetch starts MainActivity too,
                                            // independently of the main flow's own start.
                                            Toast.makeText(getApplicationContext(), getString(R.string.no_network_connection) + " (0004)", Toast.LENGTH_SHORT).show();
                                            startMainActivity();
                                        }
                                    });

                                    // Posted once per added account, whether or not its SIP config
                                    // arrives.
                                    Events.getDefault().post(new RefreshAccountListEvent());

                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                ITPLog.Log(Log.ERROR,"LoginActivity: error processing login for account list," + error.getMessage());
                            }
                        });

                    }
                }
            }
            try {
                // Iterates over a snapshot of the list, so whatever removeAccount does to the
                // stored list does not disturb the loop.
                ArrayList<Account.AccountData> accountListCopy = new ArrayList<>(Account.getAccountList());
                for (Account.AccountData accountData : accountListCopy) {
                    // Only entries of the user who just logged in are compared. An entry is kept
                    // when its account number matches, ignoring case, any number the server
                    // listed.
                    if (accountData.getUsername().equalsIgnoreCase(loginRequest.getUser())) {
                        Boolean found = false;
                        for (SettingFlags.AccountNumbers accountNumbers : sf.getAccountNumbers()) {
                            if (accountData.getAccountNum().equalsIgnoreCase(accountNumbers.getAccountNumber())) {
                                found = true;
                            }
                        }
                        if (!found) {
                            account.removeAccount(accountData);
                        }
                        // When the removed entry was the current account, the first remaining
                        // entry becomes current; with an empty list the current data is left as it
                        // was.
                        if (!found && accountData.getAccountNum().equalsIgnoreCase(account.getAccountNum()) && accountData.getUsername().equalsIgnoreCase(account.getUsername())) {
                            if (Account.getAccountList().size() > 0) {
                                Account.setCurrentAccountData(Account.getAccountList().get(0));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the removal pass is logged, and the login flow goes on.
                ITPLog.LogException(e, "LoginActivity: error process list");
            }
        }
    }

    /**
     * Called when the user fails to register
     */
    private void onAfterLoggedInFailed(LoginApp loginApp) {
        // OK on this dialog does nothing further; the buttons are re-enabled straight away so the
        // user can retry.
        showLoginResultDialog("Login Failed", loginApp.getLoginMsg(), new LoginDialogInterface() {
            @Override public void onOkButtonClicked() {
            }});
        if (loginApp.getResult() == -1) {
        } else {
            loginApp.getResult();
        }
        view.login.setEnabled(true);
        view.start.setEnabled(true);
        view.btnForgotPassword.setEnabled(true);
    }
    /**
     * Called when the user is registered
     */
    private void onAfterLoggedInSuccess(LoginApp loginApp) {

            // Any success first ends a pending registration; result 200 sets it again below.
            if (account.getIsInRegisterring()) {
                account.setIsInRegisterring(false);
            }
            // Result 1 fetches the SIP config at once. 100 waits for the user to close a message
            // first. 200 asks for confirmation and then re-runs login() as a login-only request.
            // Other results of 1 or more take none of these branches.
            if (loginApp.getResult() == 1) {
                getSipConfigAndStartMainActivity();
            }

            if (loginApp.getResult() == 100) {
                showLoginResultDialog("", loginApp.getLoginMsg(), new LoginDialogInterface() {
                    @Override public void onOkButtonClicked() {
                        getSipConfigAndStartMainActivity();
                    }});
            } else if (loginApp.getResult() == 200) {
                account.setIsInRegisterring(true);
                showLoginResultDialog("Confirmation", loginApp.getLoginMsg(), new LoginDialogInterface() {
                    @Override public void onOkButtonClicked() {
                        view.txtAccountNumber.setText(account.getAccountNum());
                        isLoginOnly = true;
                        isCreatingAccount = false;
                        // With isLoginOnly set and isCreatingAccount cleared, login() sends mode 0
                        // with the account number now placed in the hidden field.
                        login();
                    }});
            }
    }

    /**
     * Sends the unique ID and the stored GCM registration token ("" when none is stored) with the
     * account in a CallSQLProcedure. On success the settings are stored, the logger gets the
     * account, and the chat dialog manager is initialised before the system dialogs are processed.
     * A failure is only logged, so login continues without chat settings.
     */
    private void getChatSettings(String UUID, String refToken) {
        CallSQLProcedure callSQLProcedure = new CallSQLProcedure();
        callSQLProcedure.getChatSettings(account, "", UUID,refToken);

        apiClient.getChatServer(callSQLProcedure, new Callback<ChatSettings>() {
            @Override
            public void success(ChatSettings chatSettings, Response response) {
                ITPLog.Log(Log.DEBUG, "got chat server from ITP SMS numbers:" + chatSettings.getSmsNumbers());
                account.setChatSettings(chatSettings);
                ITPLog.setAccount(account);
                chatDialogManager.init();
                // Reads the settings back from the Account after storing them, and skips the
                // system dialogs when that gives null.
                if (account.getChatSettings() != null) {
                    chatDialogManager.processSystemDialogs(account.getChatSettings().getSystemDialogs());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w("ITP", "get chat server from ITP fail:" + error);
            }
        });
    }

    /**
     * Requests the chat settings and a call appearance refresh, then calls the API using a
     * <code>{@link SipConfigRequest}</code>, sets the response as the <code>{@link SipConfig}</code>
     * and starts the <code>{@link MainActivity}</code>
     */
    private void getSipConfigAndStartMainActivity() {
        // The three requests go out one after another without waiting for each other, and only the
        // SIP config callbacks start MainActivity, so chat settings may arrive after it has
        // started.
        String UUID = telephonyServiceInterface.getUniqueID();
        CallSQLProcedure callSQLProcedure = new CallSQLProcedure();
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final String refToken = sharedPref.getString("GCM_REGISTRATION_TOKEN_KEY", "");
        getChatSettings(UUID, refToken);

        RefreshCallAppearanceRequest refreshCallAppearanceRequest = new RefreshCallAppearanceRequest(account.getAccountNum(), account.getUsername());
        apiClient.refreshCallAppearance(refreshCallAppearanceRequest, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse s, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

        SipConfigRequest sipConfigRequest = new SipConfigRequest(account.getAccountNum(), "getConfig", getApplicationContext());
        apiClient.getSipConfig(sipConfigRequest, new Callback<SipConfig>() {
            @Override
            public void success(SipConfig s, Response response) {
                ITPLog.Log(Log.DEBUG, "got SipConfig from ITP");
                // The config is stored and the call appearance manager initialised before
                // voicemail counts are requested and MainActivity starts.
                account.setSipConfig(s);
                callAppearanceManager.init(getApplicationContext(), s);
                ITPLog.Log(Log.DEBUG, "caling getVmCounts(): ");
                Account.getVmCounts(apiClient);
                startMainActivity();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_network_connection)+" (0005)", Toast.LENGTH_SHORT).show();
                // MainActivity starts even without a SIP config, after a coded toast.
                startMainActivity();
            }
        });
    }


    /**
     * Static, so the fragment manager can recreate it without an activity instance; it shows the
     * pre_registration layout with a single OK button that only dismisses.
     */
    public static class PreRegistrationDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View dialogView = inflater.inflate(R.layout.pre_registration, null);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle(R.string.pre_registration_header_text);
            alertBuilder.setView(dialogView);
            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return alertBuilder.create();
        }

    }

    /**
     * Displays a <code>{@link android.app.Dialog}</code> to the user from the <code>{@link com.telnera.dev.orange.activity.LoginActivity}</code>
     * @param title
     * @param message
     * @param callBack
     */
    private void showLoginResultDialog(String title, String message, LoginDialogInterface callBack) {
        // newInstance is an instance method, so a throwaway LoginResultDialog is created just to
        // call it; the one it returns is shown under the tag "dialog".
        LoginResultDialog loginResultDialog = new LoginResultDialog().newInstance(title,message, callBack);
        loginResultDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * The title and message travel in the arguments bundle, while the callback is kept only in a
     * field; OK calls the callback and dismisses only when that field is set.
     */
    public static class LoginResultDialog extends DialogFragment {
        private LoginDialogInterface dialogCallBack;

        public void setDialogCallBack(LoginDialogInterface loginDialogInterface) {
            dialogCallBack = loginDialogInterface;
        }

        public LoginDialogInterface getDialogCallBack() {
            return dialogCallBack;
        }


        public LoginResultDialog newInstance(String title, String message, LoginDialogInterface loginDialogInterface) {
            LoginResultDialog f = new LoginResultDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            f.setArguments(args);
            f.setDialogCallBack(loginDialogInterface);
            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString("title"))
                    .setMessage(getArguments().getString("message"))
                    .setCancelable(false)
                    .setPositiveButton(R.string.contact_us_field_empty_dialog_pos, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (dialogCallBack != null) {
                                getDialogCallBack().onOkButtonClicked();
                                dialog.dismiss();
                            }
                        }
                    });
            // setCancelable(false) on the fragment stops back presses and outside taps from
            // closing it, so OK is the only way out.
            setCancelable(false);
            return builder.create();
        }


    }

    public interface LoginDialogInterface {
        void onOkButtonClicked();
    }

    /**
     * finish() removes this activity, so back from MainActivity does not return to the login
     * screen; the fade replaces the default transition.
     */
    public void startMainActivity() {
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Animates the <code>{@link com.telnera.dev.orange.activity.LoginActivity}</code> register
     * button once tapped by increasing the size and reseting it
     */
    private void animateLoginClick() {

        // Grows to 110% height and 105% width over 100 ms; the listener then shrinks it back to
        // 100% over another 100 ms.
        view.login.animate()
                        .setDuration(100)
                        .scaleY(1.1f)
                        .scaleX(1.05f)
                        .setListener(
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The animator keeps its listener, so it is cleared here;
                                        // otherwise each shrink would end by starting another.
                                        view.login.animate()
                                                .setDuration(100)
                                                .scaleY(1.0f)
                                                .scaleX(1.0f)
                                                .setListener(null)
                                                .start();
                                    }
                                })
                        .start();
    }

    /**
     * Displays the pre registration <code>{@link android.app.AlertDialog}</code>
     */
    private void showPreRegistrationDialog() {
        PreRegistrationDialog preRegistrationDialog =new PreRegistrationDialog();
        preRegistrationDialog.show(getSupportFragmentManager(),"dialog");

    }
    private void showAccountList() {
    }

    private void hideAccountList() {
    }
    /**
     * Makes the given account current and either starts the main activity
     * or fills in the login form and logs in when the login is remembered
     */
    public void loginAccount(Account.AccountData accountData) {
        // Switches the current account first, so the needsLogin and registration checks below
        // apply to the chosen entry.
        Account.setCurrentAccountData(accountData);
        // Goes straight to the SIP config when the account needs no login and is not
        // mid-registration, or when it uses the default password.
        if ((!account.needsLogin() && !account.getIsInRegisterring()) || (account.shouldUseDefaultLoginPassword())) {
            getSipConfigAndStartMainActivity();
        }
        else {
            //fill in remaining
            this.view.txtEmail.setText(accountData.getEmail());
            // Hides the e-mail field so login() posts the username as e-mail, and hides the cell
            // field while keeping its text.
            this.view.txtEmail.setVisibility(View.GONE);
            this.view.txtCellPhone.setVisibility(View.GONE);
            this.view.txtAccountNumber.setText(accountData.getAccountNum());
            this.view.txtUsername.setText(accountData.getUsername());
            hideAccountList();
            isLoginOnly = true;
            isCreatingAccount = false;
            // Logs in by itself only when the entry remembers its login; otherwise the filled form
            // waits for the start button.
            if (accountData.getRememberLogin()) {
                login();
            }
        }
    }

    /**
     * Lets fragments hosted here reach the injected Account.
     */
    public Account getAccount() {
        return account;
    }
    @Override
    public void onBackPressed() {
        // Back on the register screen clears the registration request and opens MainActivity
        // instead of leaving. With no usable stored account number, back returns to the initial
        // screen from any other screen and leaves only from the initial one. With an account, back
        // behaves normally.
        if (currentDisplay.equalsIgnoreCase(REGISTER_ACCOUNT_SCREEN)) {
            Account.showRegistration(false);
            startMainActivity();
            return;
        } else if (account == null || account.getAccountNum() == null || account.getAccountNum().equalsIgnoreCase("") || account.getAccountNum().equalsIgnoreCase("-1") ) {
            if (this.currentDisplay.equalsIgnoreCase(INITIAL_SCREEN)) {
                super.onBackPressed();
            } else {
                if (view.initialScreen != null) {
                    showInitialScreen();
                }
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard from the focused view first, then applies the onBackPressed rules.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        onBackPressed();
        return true;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_LIST:
                // Re-checks the full chain instead of reading the grantResults entries, and shows
                // the required-permission dialog when anything is missing. commitAllowingStateLoss
                // lets the dialog be added after state is saved, and an IllegalStateException is
                // logged.
                if (grantResults.length > 0 && hasPermission()== PackageManager.PERMISSION_GRANTED) {
                    ignoreDoze();
                } else {
                    permissionRequiredDialog dialog = new permissionRequiredDialog();
                    dialog.setMsg("In order to use the ITP APP you need to allow the requested permissions.");
                    try {
                        getSupportFragmentManager().beginTransaction().add(dialog, "permissionRequiredDialog .TAG_FRAGMENT").commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        ITPLog.Log(Log.WARN, "onRequestPermissionsResult: Could not show dialog requiring permission");
                        e.printStackTrace();
                    }
                }
            // After the dialog branch, control falls through to default, which only breaks.
            default:
                break;

        }
    }
    /**
     * Checks the permissions as a chain: each is queried only if the one before was granted, so
     * the result is PERMISSION_GRANTED only when all are granted. From Android 12 (S),
     * BLUETOOTH_CONNECT is the last link. For example, with the microphone granted but contacts
     * denied, the rest keep their DENIED defaults and DENIED is returned.
     */
    private int hasPermission() {
        int mic = PackageManager.PERMISSION_DENIED;
        int contact = PackageManager.PERMISSION_DENIED;
        int isPhone = PackageManager.PERMISSION_DENIED;
        int isReadExternalStorage = PackageManager.PERMISSION_DENIED;
        int isWriteExternalStorage = PackageManager.PERMISSION_DENIED;
        int isAnswerCall = PackageManager.PERMISSION_DENIED;

        int Granted = PackageManager.PERMISSION_GRANTED;
        mic = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (mic == Granted) {
            contact = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        }
        if (contact == Granted) {
            isPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        }
        if (isPhone == Granted) {
            isReadExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (isReadExternalStorage == Granted) {
            isWriteExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (isWriteExternalStorage == Granted) {
            isAnswerCall = ContextCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            int BT = PackageManager.PERMISSION_DENIED;
            if (isAnswerCall == Granted) {
                BT = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
            }
            return BT;
        } else {
            return isAnswerCall;
        }
    }
    private void requestPermission() {
        // Requests all seven permissions in one batch; the answers come back to
        // onRequestPermissionsResult with REQUEST_PERMISSION_LIST.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.BLUETOOTH_CONNECT}
                , REQUEST_PERMISSION_LIST);
    }
    private void testCode() {
    }

    /**
     * Builds the user ID from the current account number and phone, so account 1234 with phone
     * 5550100 gives " account:1234 phoneNum:5550100", with a leading space. The unique ID and MAC
     * are set as custom keys.
     */
    private void setupCrashlytics() {
        String uuid = telephonyServiceInterface.getUniqueID();
        Network network = new Network(getApplicationContext());
        String mac = network.getMacAddress();
        String crashlyticsInfo = "";
        if (account != null ) {
            if (account.currentAccountNum != null) {
                crashlyticsInfo = " account:"+ account.getCurrentAccount().getAccountNum();
            }
            if (account.getPhoneNumber() != null) {
                crashlyticsInfo  += " phoneNum:"+account.getPhoneNumber();
            }
        }

        ItpApp.getCrashlytics().setUserId(crashlyticsInfo);
        ItpApp.getCrashlytics().setCustomKey("UUID",uuid);
        ItpApp.getCrashlytics().setCustomKey("mac",mac);
    }
    /**
     * Continues straight into onCreateCode once the permission chain is granted.
     */
    private void ignoreDoze() {
        onCreateCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onCreateCode runs again whatever the result; a non-OK result first shows a long toast.
        if (requestCode == BATTERY_OPTIMIZATION_REQUEST) {
            if (resultCode != RESULT_OK) {
                permissionRequiredDialog dialog = new permissionRequiredDialog();
                dialog.setMsg("You have enabled optimizations that interfere with the ITP APP.  You need to allow the permission in order to use the ITP APP.");
                Toast.makeText(this,"You have enabled optimizations that interfere with the ITP APP.  You need to allow the permission in order to use the ITP APP.",
                        Toast.LENGTH_LONG).show();
            }
            onCreateCode();
        }
    }
    /**
     * Returns true when the prompt fragment is shown, which happens when contacts access is not
     * granted and ContactAccessAccepted is not stored as accepted in any case. Callers then stop
     * their startup and wait for the fragment's callbacks.
     */
    private Boolean showContactPermissionPopup() {
        int accessStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        String accepted = sharedPref.getString("ContactAccessAccepted", "");
        if (accessStatus != PackageManager.PERMISSION_GRANTED && !accepted.toUpperCase().equals("ACCEPTED")) {
            FragmentUtils.showContactPermissionFragment(this);
            return true;
        }
        return false;
    }
    @Override
    public void onContactPermissionGranted() {
        requestPermission();
    }
    @Override
    public void onContactPermissionDenied() {
        // Shows the same required-permission dialog as a failed permission result.
        permissionRequiredDialog dialog = new permissionRequiredDialog();
        dialog.setMsg("In order to use the ITP APP you need to allow the requested permissions.");
        try {
            getSupportFragmentManager().beginTransaction().add(dialog, "permissionRequiredDialog .TAG_FRAGMENT").commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            ITPLog.Log(Log.WARN, "onRequestPermissionsResult: Could not show dialog requiring permission");
            e.printStackTrace();
        }
    }

    /**
     * Returns this activity as an ItpActivity; the request callbacks cast it back to LoginActivity
     * to reach its support fragment manager.
     */
    public ItpActivity getLoginActivity() {
        return  this;
    }
}
