/*
 * Runs the app's main screen: a three-tab ViewPager of Manage, Phone and Chat container fragments
 * under a sliding tab strip, plus a navigation drawer that opens overlay fragments, places a
 * mobile call, sends a log report or logs out. onCreate builds the views, injects dependencies,
 * and starts or stops the SIP service depending on the account's SIP config. onResume subscribes
 * event handlers and onPause removes them. Intent extras, local broadcasts and the public
 * setMainActivity methods switch tabs and then tell a container which child screen to show, often
 * after a handler delay. The pager adapter's current-fragment pointer drives drawer and back
 * handling.
 */
package com.telnera.dev.orange.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.databinding.MainActivityBinding;
import com.telnera.dev.orange.events.RefreshAccountListEvent;
import com.telnera.dev.orange.events.sip.NewVoicemailEvent;
import com.telnera.dev.orange.events.sip.RegistrationEvent;
import com.telnera.dev.orange.events.sip.UnregisterEvent;
import com.telnera.dev.orange.fragments.AccountSummaryFragment;
import com.telnera.dev.orange.fragments.AppSettingsFragment;
import com.telnera.dev.orange.fragments.BaseFragment;
import com.telnera.dev.orange.fragments.BottomMenuFragment;
import com.telnera.dev.orange.fragments.ChatFragmentContainer;
import com.telnera.dev.orange.fragments.ContactUsFragment;
import com.telnera.dev.orange.fragments.FreeCustomerNotificationFragment;
import com.telnera.dev.orange.fragments.HomeSmartUsersFragment;
import com.telnera.dev.orange.fragments.ManageFragmentContainer;
import com.telnera.dev.orange.fragments.PhoneFragmentContainer;
import com.telnera.dev.orange.fragments.WakeupCallFragment;
import com.telnera.dev.orange.manage.ManageMenuLine;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.services.SipUserInfoRefreshService;
import com.telnera.dev.orange.utils.AccountUtils;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Prefs;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.widgets.SlidingTabLayout;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import javax.inject.Inject;

public class MainActivity extends ItpActivity {
    /**
     * Created in initDrawer and null until then, which is why the lifecycle and back-stack
     * callbacks check it before use.
     */
    private ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawer;
    ListView drawerList;
    ViewPager pager;
    SlidingTabLayout tabs;
    private ItpDrawerAdapter pagerAdapter;
    public ManageMenuLine clickedMenuLine = new ManageMenuLine();

    /**
     * Injected fields stay null until the inject call in onCreate, so no method that reads them
     * may run before that call.
     */
    @Inject Handler handler;
    @Inject Account account;
    @Inject Lines lines;
    @Inject ApiClient apiClient;
    @Inject CallManager callManager;
    @Inject AppSettings appSettings;
    @Inject ItpApp itpApp;
    @Inject ChatDialogManager chatDialogManager;

    /**
     * Values of the MAINACTIVITY_START_FRAGMENT extra; checkStartFragmentIntent compares them
     * ignoring case.
     */
    public static final String RECENT_CALLS_DIRECT_LINK= "RECENT_CALLS";
    public static final String CONTACTS_DIRECT_LINK= "OPEN_MAINACTIVITY_CONTACTS";
    /**
     * Extra naming the line of a missed call; together with RECENT_CALLS_DIRECT_LINK it makes the
     * owning account current before recent calls are shown.
     */
    public static final String MISSED_CALL_LINE = "MISSED_CALL_LINE";
    /**
     * Extra read by checkVoicemail; the value "voicemail", in any case, opens VoicemailActivity to
     * play new messages.
     */
    public static final String ACTION_EXTRA_MESSAGE = "ACTION_EXTRA_MESSAGE";
    public static final String MAINACTIVITY_START_FRAGMENT = "MAINACTIVITY_START_FRAGMENT";
    /**
     * Tag given to each overlay fragment the drawer adds to main_fragment_container.
     */
    public static final String MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT";
    private static final int DRAWER_ITEMS = 9;
    /**
     * Home's drawer position; onBackPressed and the back-stack listener treat this selection as
     * "no overlay open".
     */
    private static final int DRAWER_POSITION_HOME = 0;
    private static final int DRAWER_POSITION_ACCOUNT_SUMMARY = 1;
    private static final int DRAWER_POSITION_WAKEUP = 2;
    private static final int DRAWER_POSITION_MOBILE_CALL = 3;
    private static final int DRAWER_POSITION_CONTACT = 4;
    private static final int DRAWER_POSITION_SETTINGS = 5;
    private static final int DRAWER_POSITION_USERS = 6;
    private static final int DRAWER_POSITION_LOGOUT = 7;
    private static final int DRAWER_POSITION_REPORT = 8;
    private MainActivityBinding view;
    /**
     * Captured in onPrepareOptionsMenu and null until the options menu is first prepared, so
     * onNewVoicemailResult checks it first.
     */
    private Menu menu;


    /**
     * Hides the soft keyboard two ways: the window's soft-input mode keeps it from opening on its
     * own, and hideSoftInputFromWindow closes one already shown for the focused view. With no
     * focused view only the mode change applies.
     */
    public void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
             imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs each time the options menu is created, so the keyboard is dismissed whenever the
        // action bar menu is built.
        hideKeyboard();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITPLog.Log(Log.INFO, "MainActivity: onCreate");
        // The layout is set before injection and before the view lookups below; the binding gives
        // direct references to the drawer, list, pager and tabs.
        view=MainActivityBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());
        // Fills the @Inject fields; every later use of account, handler, lines or appSettings in
        // this method depends on this call.
        getItpApp().getAppComponent().inject(this);

        // UI stuff
        drawer = view.drawer;
        drawerList = view.drawerList;
        pager = view.drawerPager;
        tabs = view.slidingTabs;

        pagerAdapter = new ItpDrawerAdapter();
        pager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side alive, so with three tabs all three containers stay
        // attached whichever tab is shown.
        pager.setOffscreenPageLimit(2);

        // set page change listener to the ViewPager
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            public void onPageSelected(int position) {
                // getItem is called only for its side effect of pointing the adapter's
                // currentFragment at the newly selected tab.
                pagerAdapter.getItem(position);
            }

            public void onPageScrollStateChanged(int state) {
                // Runs only once a swipe has settled, so a half-finished drag neither clears back
                // stacks nor resets tabs.
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    // make sure there are no backstacks and reset the tabs that are not shown
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // Leaving for Manage resets both Chat and Phone, landing on Phone resets Chat,
                    // and landing on Chat resets Phone. Each getItem call here also moves the
                    // adapter's currentFragment to the tab it returns.
                    if (pagerAdapter.getCurrentFragment() instanceof ManageFragmentContainer) {
                        ((ChatFragmentContainer) pagerAdapter.getItem(pagerAdapter.INDEX_CHAT_FRAGMENT)).showRecentChats();
                        ((PhoneFragmentContainer) pagerAdapter.getItem(pagerAdapter.INDEX_PHONE_FRAGMENT)).showRootFragment();
                    }else if (pagerAdapter.getCurrentFragment() instanceof PhoneFragmentContainer) {
                        ((ChatFragmentContainer) pagerAdapter.getItem(pagerAdapter.INDEX_CHAT_FRAGMENT)).showRecentChats();
                    } else if (pagerAdapter.getCurrentFragment() instanceof ChatFragmentContainer) {
                        ((PhoneFragmentContainer) pagerAdapter.getItem(pagerAdapter.INDEX_PHONE_FRAGMENT)).showRootFragment();
                    }
                }
            }
        });

        // setup the sliding tabs
        tabs.setViewPager(pager);
        tabs.setBackgroundResource(R.drawable.tab_background);
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.selected_tab_indicator));
        tabs.setDividerColors(Color.WHITE);

        Intent in = getIntent();

        // When the launch intent asks for recent calls or contacts, the SIP service is left alone;
        // otherwise it is started if the account has SIP config, or unregistered and stopped if
        // not.
        if (!checkStartFragmentIntent(in)) {
            // Determine if a service still exists to handle incoming calls.  Start one if it doesn't
            if (account.hasSipConfig()) {
                startService(new Intent(this, PortSipService.class));
            } else {
                Events.getDefault().post(new UnregisterEvent());
                stopService(new Intent(this, PortSipService.class));
            }
        }

        final ActionBar actionBar = getSupportActionBar();
        // The title is hidden and home is shown as up, the slot where the drawer toggle from
        // initDrawer draws its indicator.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Must run after the action bar setup and before onPostCreate, which syncs the toggle
        // created here.
        initDrawer();

        // Only this path passes true, so the configured startup tab is applied only when the
        // launch intent carries no start-fragment extra. Calls from onResume and registration
        // results refresh the header without moving the tab.
        if (in.getStringExtra(MAINACTIVITY_START_FRAGMENT) == null) {
            setPhoneStatusDisplay(true);
        }

        // Keeps the drawer indicator and the drawer's highlighted row in step with overlay
        // fragments on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackChangeListener);

        // One receiver is registered under three actions; RECEIVER_NOT_EXPORTED limits it to
        // broadcasts sent from within this app, and one unregisterReceiver call removes all three
        // registrations.
        ContextCompat.registerReceiver(this, broadcast_receiver, new IntentFilter("restart_main_activity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, broadcast_receiver, new IntentFilter("end_main_activity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, broadcast_receiver, new IntentFilter("switch_to_recent_calls"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // A crash marker of "1" triggers one log report on this start; the marker is reset to "0"
        // before sending, so each marked crash is reported once.
        String bAppCrashed = Prefs.getString("HAS_APP_CRASHED", null);

        if ( !TextUtils.isEmpty(bAppCrashed) && bAppCrashed.equalsIgnoreCase("1")) {
            Prefs.putString("HAS_APP_CRASHED", "0");
            // Logs the installed version name ahead of the report; if the package lookup fails the
            // error is ignored and the report is still sent.
            try {
                PackageInfo pInfo = itpApp.getApplicationContext().getPackageManager().getPackageInfo(itpApp.getApplicationContext().getPackageName(), 0);
                ITPLog.Log(Log.DEBUG, "Version Name: " + pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) { }
            ITPLog.Log(Log.ERROR, "found app crashed, sending report");
            ITPLog.SendLogReport(getApplicationContext(), account, apiClient);
        }
    }

    /**
     * Acts only on the ACTION_EXTRA_MESSAGE extra; any other value, a missing extra or a null
     * intent does nothing. Only onNewIntent calls it.
     */
    private void checkVoicemail(Intent in) {
        if(in != null) {
            String action = in.getStringExtra(ACTION_EXTRA_MESSAGE);
            if(action != null && action.equalsIgnoreCase("voicemail")) {
                Intent intent = new Intent(getBaseContext(), VoicemailActivity.class);
                intent.putExtra("VM_ACTION", "PLAY_NEW");
                intent.setFlags(0x80000);
                startActivity(intent);
            }
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launch intent;
        // setPhoneStatusDisplay reads FROM_CHAT_ACTIVITY from that launch intent, not from this
        // one.
        super.onNewIntent(intent);
        checkVoicemail(intent);
        checkStartFragmentIntent(intent);
    }


    /**
     * Returns true when the intent asked for recent calls or contacts, which tells onCreate to
     * skip the SIP service start/stop. Both targets open after 500 ms so the pager and its
     * fragments exist; for recent calls setMainActivityRecentCalls adds its own 500 ms, about 1000
     * ms in all. Unknown link names and missing extras return false.
     */
    public boolean checkStartFragmentIntent(Intent in) {
        if (in != null) {
            String linkName = in.getStringExtra(MAINACTIVITY_START_FRAGMENT);
            if (linkName != null) {
                if (linkName.equalsIgnoreCase(RECENT_CALLS_DIRECT_LINK)) {
                    String lineName = in.getStringExtra(MISSED_CALL_LINE);
                    if (lineName != null) {
                        Account.AccountData acct = account.getAccountByLine(lineName);
                        // A missed call on another account makes that account current, both in the
                        // injected Account and in the static current data, and passes the number
                        // to the Manage container. An unknown line or the same account leaves
                        // everything as is.
                        if ((acct != null) && !(acct.getAccountNum().equalsIgnoreCase(account.getAccountNum()))) {
                            account.currentAccountNum = acct.getAccountNum();
                            Account.setCurrentAccountData(acct);
                            ((ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT)).setAccountNumber(account.currentAccountNum);
                        }
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setMainActivityRecentCalls();
                        }
                    }, 500);
                    return true;
                } else if (linkName.equalsIgnoreCase(CONTACTS_DIRECT_LINK)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showContacts();
                        }
                    }, 500);
                    return true;
                }
            }
        }

        return false;
    }

    @SuppressWarnings("ConstantConditions")
    public void setMainActivityDialpad() {
        // Switches without animation and calls showDialPad at once; unlike the other setters,
        // nothing is delayed.
        pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
        ((ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT)).showDialPad();
    }

    @SuppressWarnings("ConstantConditions")
    public void setMainActivityManageMenu() {
        pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
        // The 100 ms delay lets the tab switch settle before the container swaps its child
        // fragment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ManageFragmentContainer manageFragment = (ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT);
                // business accounts get the manage menu, all others the line list
                if (account.isBusiness()) {
                    manageFragment.setManageMenuFragment();
                } else {
                    manageFragment.setManageLineFragment();
                }
            }
        }, 100);
    }
    @SuppressWarnings("ConstantConditions")
    public void setMainActivityManageLines() {
        pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT)).setManageLineFragment();
            }
        }, 100);
    }

    @SuppressWarnings("ConstantConditions")
    public void setMainActivityOfficeScreen() {
        pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT)).setOfficeFragment();
            }
        }, 100);
    }

    /**
     * Both the tab change and showRecentCalls run 500 ms later. The one-argument setCurrentItem
     * scrolls smoothly, unlike the other setters here, which pass false.
     */
    public void setMainActivityRecentCalls() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(pagerAdapter.INDEX_PHONE_FRAGMENT);
                ((PhoneFragmentContainer) pagerAdapter.getItem(pagerAdapter.INDEX_PHONE_FRAGMENT)).showRecentCalls();
            }
        }, 500);
    }

    /**
     * Delegates to the adapter, which first re-syncs its pointer with the pager's current page.
     */
    public Fragment getCurrentFragment(){
        return pagerAdapter.getCurrentFragment();
    }
    public void setMainActivityChat() {
        pager.setCurrentItem(pagerAdapter.INDEX_CHAT_FRAGMENT, false);
    }
    public void setMainActivityManage() {
        pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
    }

    public void setMainActivityManage(boolean smoothScroll) {
        pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, smoothScroll);
    }

    @SuppressWarnings("ConstantConditions")
    public void showContacts() {
        // Opens contacts inside whichever tab is shown; the setCurrentItem calls keep that same
        // tab. If the current fragment is none of the three containers, nothing happens.
        if (pagerAdapter.getCurrentFragment() instanceof ManageFragmentContainer) {
            pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
            ((ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT)).showContactFragment();
        }else if (pagerAdapter.getCurrentFragment() instanceof PhoneFragmentContainer) {
            pager.setCurrentItem(pagerAdapter.INDEX_PHONE_FRAGMENT, false);
            ((PhoneFragmentContainer) pagerAdapter.getItem(pagerAdapter.INDEX_PHONE_FRAGMENT)).showContactFragment();
        } else if (pagerAdapter.getCurrentFragment() instanceof ChatFragmentContainer) {
            pager.setCurrentItem(pagerAdapter.INDEX_CHAT_FRAGMENT, false);
            ((ChatFragmentContainer) pagerAdapter.getItem(pagerAdapter.INDEX_CHAT_FRAGMENT)).showContactFragment();
        }
    }

    /**
     * Refreshes the Phone tab header from the SIP registration state; with bCreate true it also
     * applies the startup-screen setting. The work is posted with a 1 ms delay, so it runs from
     * the handler's queue after the caller returns, not inline.
     */
    private void setPhoneStatusDisplay(final boolean bCreate) {
        handler.postDelayed(new Runnable() {
            public void run() {
                // if we have a successful port sip registration, let's show Online icon in the Phone tab header
                boolean registered =lines.isRegistered();

                // Without SIP config the Phone startup setting opens Manage instead; for example
                // STARTUP_SCREEN_PHONE with no SIP config lands on index 0, Manage.
                boolean bManageTab = !account.hasSipConfig();
                // Passes the current state, so an unregistered result clears the online state.
                tabs.setPhoneTitleView(registered);

                // Re-points the adapter's currentFragment at the shown page.
                pagerAdapter.getItem(pager.getCurrentItem());

                if(bCreate) {
                    // set the default tab appropriately
                    if(appSettings.getStartupScreen().equals("STARTUP_SCREEN_PHONE")) {
                        if (bManageTab) {
                            pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
                        } else {
                            pager.setCurrentItem(pagerAdapter.INDEX_PHONE_FRAGMENT, false);
                        }
                    }else if(appSettings.getStartupScreen().equals("STARTUP_SCREEN_MANAGE")) {
                        pager.setCurrentItem(pagerAdapter.INDEX_MANAGE_FRAGMENT, false);
                    }else if(appSettings.getStartupScreen().equals("STARTUP_SCREEN_CHAT")) { // set MainActivity to default Chats Tab
                        pager.setCurrentItem(pagerAdapter.INDEX_CHAT_FRAGMENT, false);
                    }
                }
                // Checked on every run, including runs from onResume and registration events, so a
                // launch intent flagged FROM_CHAT_ACTIVITY keeps returning the pager to Chat.
                if (getIntent().getBooleanExtra("FROM_CHAT_ACTIVITY", false)) {
                    pager.setCurrentItem(pagerAdapter.INDEX_CHAT_FRAGMENT, false);
                }
            }
        }, 1);
    }

    /**
     * The hardware menu key toggles the left drawer and is consumed; all other keys get the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (getDrawer().isDrawerOpen(Gravity.LEFT)) {
                getDrawer().closeDrawer(Gravity.LEFT);
            } else {
                getDrawer().openDrawer(Gravity.LEFT);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the adapter's currentFragment on return to the screen.
        pagerAdapter.getItem(pager.getCurrentItem());
        ITPLog.Log(Log.INFO, "MainActivity: onResume");
        // Starts the user-info refresh service on every resume.
        startService(new Intent(this, SipUserInfoRefreshService.class));
        // Handlers are named by string, so each string must match a public method name below.
        // onPause removes these subscriptions, so events arrive only while the activity is
        // resumed. RunType.MAIN requests delivery on the main thread, where the handlers touch
        // views.
        Events.getDefault().subscribe(this, new MethodRegistration(RegistrationEvent.class, "onRegistrationResult", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(NewVoicemailEvent.class, "onNewVoicemailResult", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(RefreshAccountListEvent.class, "onRefreshAccountList", RunType.MAIN));

        // Refreshes the online indicator without moving the selected tab.
        setPhoneStatusDisplay(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ITPLog.Log(Log.INFO, "MainActivity: onDestroy");
        // Exceptions are swallowed because logout and report already unregister the receiver, and
        // unregistering a receiver that is no longer registered throws.
        try { unregisterReceiver(broadcast_receiver); } catch(Exception e) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        ITPLog.Log(Log.INFO, "MainActivity: onPause");
        // Removes the subscriptions made in onResume.
        Events.getDefault().unsubscribe(this);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Aligns the toggle's icon with the drawer's restored open or closed state;
            // drawerToggle exists by now because initDrawer ran in onCreate.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance only while its indicator is shown, which is
        // while no overlay is on the back stack. Once showUpButton or the back-stack listener
        // disables it, the home press falls through to the up handling below.
        if (drawerToggle != null && drawerToggle.isDrawerIndicatorEnabled() && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The last entry of the manager's fragment list is taken as the topmost fragment. A
            // BaseFragment may consume the up press; if it does not, one back-stack entry is
            // popped. For other fragment types the press pops, and goes to the superclass when
            // nothing was popped.
            if(getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1) instanceof BaseFragment) {
                BaseFragment f = (BaseFragment)getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);

                if (!f.onOptionsItemSelected(item)) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                return true;
            } else {
                if(getSupportFragmentManager().popBackStackImmediate()) {
                    return true;
                }
            }
        } else if (item.getItemId() == R.id.action_voicemail) {
            // only play voicemail when SIP is available and registered
            if (account.getSipConfig().isAvailable()) {
                if (lines.isRegistered()) {
                    Intent intent = new Intent(getBaseContext(), VoicemailActivity.class);
                    intent.putExtra("VM_ACTION", "PLAY_NEW");
                    intent.setFlags(0x80000);
                    startActivity(intent);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the switch-account icon only when more than one account exists, with the combined
     * new-voicemail count as a badge: a total of 0 hides the badge, and 3 shows "3". Clicking
     * hands this activity to AccountUtils to run the switch. With one account the icon is hidden.
     */
    public void showSwitchAccount() {
        final ImageView ivSwitchAccount = (ImageView) findViewById(R.id.actionBarSwitchAccount);
        int totalNewVmCnt = account.getTotalNewVmCnt();
        final TextView tvVmCnt = (TextView) findViewById(R.id.actionBarVmCnt);

        if((ivSwitchAccount != null) && (Account.getAccountList().size() > 1)) {
            ivSwitchAccount.setVisibility(View.VISIBLE);

            tvVmCnt.setText(String.valueOf(totalNewVmCnt));
            if (totalNewVmCnt > 0) {
                tvVmCnt.setVisibility(View.VISIBLE);
            } else {
                tvVmCnt.setVisibility(View.GONE);
            }
            final MainActivity m = this;
            ivSwitchAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.w("ITP", "switch accounts clicked.");
                    AccountUtils.AccountListSwitchClick(m);
                }
            });
        } else if (ivSwitchAccount != null) {
            ivSwitchAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Ends every call, logs out, stops the SIP service and the receiver, posts UnregisterEvent,
     * then starts the app's launch activity and kills the current process. The hangup loop depends
     * on each hangup freeing its line, because it fetches the first occupied line again on every
     * pass.
     */
    private void report () {
        while (lines.hasOccupiedLine()) {
            callManager.hangup(lines.getFirstOccupiedLine(), "MainActivity:report");
        }

        account.logout();

        stopService(new Intent(this, PortSipService.class));
        unregisterReceiver(broadcast_receiver);
        Events.getDefault().post(new UnregisterEvent());

        // restart the app
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    /**
     * Same teardown as report but with no relaunch: calls are hung up one by one until none is
     * occupied, the account is logged out, the SIP service stopped and the receiver unregistered,
     * then the activity finishes and the process is killed.
     */
    private void logout () {
        // drop all calls before logging out
        while (lines.hasOccupiedLine()) {
            callManager.hangup(lines.getFirstOccupiedLine(), "MainActivity:logout");
        }

        account.logout();
        stopService(new Intent(this, PortSipService.class));

        unregisterReceiver(broadcast_receiver);

        Events.getDefault().post(new UnregisterEvent());
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    /**
     * Builds the drawer list and its toggle. Clicks are matched by the row's label text against
     * the DRAWER_POSITION_* string resources, not by position, so the drawer_items array and those
     * strings must stay identical for an entry to do anything; an unmatched label only closes the
     * drawer.
     */
    private void initDrawer() {
        final DrawerAdapter adapter = new DrawerAdapter(this, account);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the row that is already selected only closes the drawer, so the same
                // overlay is not stacked twice.
                if (position == adapter.getSelectedItem()) {
                    drawer.closeDrawer(drawerList);
                    return;
                }

                // pop all fragments off of the backstack
                while (getSupportFragmentManager().popBackStackImmediate() == true);

                // The loop above has popped every overlay, so at most one drawer fragment is on
                // the back stack at a time. The selection is set before dispatch so the highlight
                // follows the tap.
                adapter.setSelectedItem(position);
                if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_HOME))) {
                    // close all fragments and return to our main tabs
                    while (getSupportFragmentManager().popBackStackImmediate() == true);
                    drawer.closeDrawer(drawerList);

                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_LOGOUT))) {
                    // logout kills the process, so this tap does nothing further.
                    logout();
                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_REPORT))) {
                    ITPLog.SendLogReport(getApplicationContext(), account, apiClient);
                    Toast.makeText(getApplicationContext(), "Report Sent", Toast.LENGTH_SHORT).show();

                    // Sending a report opens no screen, so the highlight goes back to Home at
                    // position 0.
                    adapter.setSelectedItem(0);
                    drawer.closeDrawer(drawerList);
                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_ACCOUNT_SUMMARY))) {
                    // Overlays are added, not replaced, on top of the pager in
                    // main_fragment_container and pushed on the back stack. The back-stack
                    // listener then hides the drawer indicator, and back or up removes the
                    // overlay.
                    getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, new AccountSummaryFragment(), MAIN_FRAGMENT_TAG).addToBackStack(null).commit();
                    drawer.closeDrawer(drawerList);
                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_CONTACT))) {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, new ContactUsFragment(), MAIN_FRAGMENT_TAG).addToBackStack(null).commit();
                    drawer.closeDrawer(drawerList);
                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_SETTINGS))) {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, new AppSettingsFragment(), MAIN_FRAGMENT_TAG).addToBackStack(null).commit();
                    drawer.closeDrawer(drawerList);
                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_WAKEUP))) {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, new WakeupCallFragment(), MAIN_FRAGMENT_TAG).addToBackStack(null).commit();
                    drawer.closeDrawer(drawerList);
                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_MOBILE_CALL))) {
                    // Check if we can do a mobile call first
                    if ((account.isMobileEnabled()) && (account.getAccessNum() != null) && Utils.validatePhoneNumber(account.getAccessNum())) {
                        // ACTION_CALL dials directly and needs the phone-call permission; without
                        // it startActivity throws SecurityException, which is logged, and the tap
                        // ends with the drawer closed.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel://" + account.getAccessNum()));
                        try {
                            startActivity(callIntent);
                        } catch (SecurityException e) {
                            // This exception occurs because of permissions.
                            ITPLog.Log(Log.INFO, "MainActivity: Mpbile Call Selected - dont have phone permission");                        }
                    } else {
                        // Accounts without mobile calling, or with a missing or invalid access
                        // number, get a message dialog instead, with its invite button hidden.
                        FreeCustomerNotificationFragment freeNotification = new FreeCustomerNotificationFragment().newInstance("Message", getString(R.string.generic_mobile_call_disabled_error), account, apiClient, null);
                        freeNotification.setInviteButtonVisible(false);
                        freeNotification.show(getSupportFragmentManager(), "FreeCustomer");
                    }
                    drawer.closeDrawer(drawerList);
                } else if (adapter.getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_USERS))) {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, new HomeSmartUsersFragment(), MAIN_FRAGMENT_TAG).addToBackStack(null).commit();
                    drawer.closeDrawer(drawerList);
                } else {
                    drawer.closeDrawer(drawerList);
                }
            }
        });


        // After the toggle's own handling, each drawer callback goes on to the tab fragment
        // currently shown so that fragment can react to the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                BaseFragment curr = pagerAdapter.getCurrentFragment();
                curr.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                BaseFragment curr = pagerAdapter.getCurrentFragment();
                curr.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                BaseFragment curr = pagerAdapter.getCurrentFragment();
                curr.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                BaseFragment curr = pagerAdapter.getCurrentFragment();
                curr.onDrawerStateChanged(newState);
            }
        };
        drawer.setDrawerListener(drawerToggle);

        // The drawer starts with Home highlighted.
        adapter.setSelectedItem(0);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: close an open drawer; let an overlay in
        // main_fragment_container consume it; pop the overlay when a drawer entry other than Home
        // is selected; let the current tab consume it; otherwise use the default back handling.
        if (drawer.isDrawerOpen(drawerList)) {
            drawer.closeDrawer(drawerList);

        } else if(getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof BaseFragment) {
            BaseFragment f = (BaseFragment)getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);

            // An overlay whose onBackPressed returns true has handled the press, and nothing else
            // happens.
            if (!f.onBackPressed()) {
                if (((DrawerAdapter)drawerList.getAdapter()).getSelectedItem() != DRAWER_POSITION_HOME) {
                    getSupportFragmentManager().popBackStack();
                } else if (pagerAdapter.getCurrentFragment().onBackPressed() == false) {
                    super.onBackPressed();
                }
            }
        } else if (((DrawerAdapter)drawerList.getAdapter()).getSelectedItem() != DRAWER_POSITION_HOME) {
            getSupportFragmentManager().popBackStack();
        } else if (pagerAdapter.getCurrentFragment().onBackPressed() == false) {
            super.onBackPressed();
        }
    }

    /**
     * Returns the three tab containers from instances held in fields, so the same fragment objects
     * come back each time until restoreState swaps them. getItem also records its result in
     * currentFragment.
     */
    public class ItpDrawerAdapter extends FragmentPagerAdapter {
        private static final int FRAGMENT_COUNT = 3;
        private int INDEX_PHONE_FRAGMENT = 0;
        private int INDEX_CHAT_FRAGMENT = 1;
        private int INDEX_MANAGE_FRAGMENT = 2;
        private BaseFragment phoneFragment = new PhoneFragmentContainer();
        private BaseFragment manageFragment = new ManageFragmentContainer();
        private BaseFragment chatFragment= new ChatFragmentContainer();
        /**
         * Last fragment returned by getItem; Phone before any lookup.
         */
        private BaseFragment currentFragment = phoneFragment;
        /**
         * Saves the four fragment references through the fragment manager, which needs them
         * attached, and saves them only when all four are. Otherwise it logs which are not
         * attached and returns an empty bundle.
         */
        public Parcelable saveState() {
            Bundle bundle = new Bundle();
            FragmentManager fm = getSupportFragmentManager();
            if(fm != null) {
                // Only save fragments that were added to activity.
                if (manageFragment.isAdded() && phoneFragment.isAdded() && chatFragment.isAdded() && currentFragment.isAdded()){
                    fm.putFragment(bundle, "manageFragment", manageFragment);
                    fm.putFragment(bundle, "phoneFragment", phoneFragment);
                    fm.putFragment(bundle, "chatFragment", chatFragment);
                    fm.putFragment(bundle, "currentFragment", currentFragment);
                } else {
                    ITPLog.Log(Log.WARN, "manageFragment is " + (manageFragment.isAdded() ? "": "NOT Added ") + "phoneFragment is " + (phoneFragment.isAdded() ? "": "NOT Added ") + "chatFragment is " + (chatFragment.isAdded() ? "": "NOT Added ") + "currentFragment is " + (currentFragment.isAdded() ? "": "NOT Added "));
                }
            }
            return bundle;
        }

        /**
         * Replaces the field instances with the fragments the manager recreated, so later calls
         * reach the live fragments; a bundle saved without these keys gives null for each.
         */
        public void restoreState(Parcelable state, ClassLoader loader) {
            FragmentManager fm = getSupportFragmentManager();
            if(fm != null) {
                Bundle bundle = (Bundle) state;
                manageFragment = (BaseFragment) fm.getFragment(bundle, "manageFragment");
                phoneFragment = (BaseFragment) fm.getFragment(bundle, "phoneFragment");
                chatFragment = (BaseFragment) fm.getFragment(bundle, "chatFragment");
                currentFragment = (BaseFragment) fm.getFragment(bundle, "currentFragment");
            }
        }
        public ItpDrawerAdapter() {
            super(getSupportFragmentManager());

            // These assignments set the tab order that holds: Manage 0, Phone 1, Chat 2,
            // overriding the field initialisers.
            INDEX_MANAGE_FRAGMENT = 0;
            INDEX_PHONE_FRAGMENT = 1;
            INDEX_CHAT_FRAGMENT = 2;
        }

        /**
         * Maps a tab index to its container and stores it in currentFragment; any other index
         * throws IndexOutOfBoundsException. Asking for a tab other than the shown one moves the
         * pointer there until the next getCurrentFragment call.
         */
        public Fragment getItem (int position){
            if (position == INDEX_PHONE_FRAGMENT) {
                return currentFragment = phoneFragment;
            } else if (position == INDEX_MANAGE_FRAGMENT) {
                return currentFragment = manageFragment;
            } else if (position == INDEX_CHAT_FRAGMENT) {
                return currentFragment = chatFragment;
            } else {
                throw new IndexOutOfBoundsException(String.format("No fragment for index %d", position));
            }

        }

        /**
         * Calls getItem with the pager's current page first, so the result always matches the page
         * shown, even after getItem was used for another tab.
         */
        public BaseFragment getCurrentFragment() {
            pagerAdapter.getItem(pager.getCurrentItem()) ;
            return currentFragment;
        }

        public int getPageIcon(int position) {
            if (position == INDEX_PHONE_FRAGMENT) {
                return R.drawable.icon_tab_phone;
            } else if (position == INDEX_MANAGE_FRAGMENT) {
                return R.drawable.icon_tab_manage;
            } else if (position == INDEX_CHAT_FRAGMENT) {
                return R.drawable.icon_tab_chat;
            } else {
                throw new IndexOutOfBoundsException(String.format("No fragment for index %d", position));
            }

        }

        public String getPageTitle (int position) {
            if (position == INDEX_PHONE_FRAGMENT) {
                return getString(R.string.tab_title_phone);
            } else if (position == INDEX_MANAGE_FRAGMENT) {
                return "Control";
            } else if (position == INDEX_CHAT_FRAGMENT) {
                return getString(R.string.tab_title_chat);
            } else {
                throw new IndexOutOfBoundsException(String.format("No fragment for index %d", position));
            }

        }

        @Override
        public int getCount() {
            // Must equal the number of index branches in getItem and the other lookups; a larger
            // count would make the pager request an index that throws.
            return FRAGMENT_COUNT;
        }
    }

    /**
     * List adapter for the drawer: labels come from the drawer_items resource, and one row is
     * highlighted. selectedItem starts at -1, meaning no row, until initDrawer sets it to 0.
     */
    private static class DrawerAdapter extends BaseAdapter {
        private String[] items = new String[DRAWER_ITEMS];
        private int selectedItem = -1;
        private Account account;

        public DrawerAdapter(Context context, Account account) {
            this.account = account;
            // Replaces the placeholder array, so getCount follows the resource's length, not
            // DRAWER_ITEMS.
            items = context.getResources().getStringArray(R.array.drawer_items);
        }

        public int getSelectedItem() {
            return selectedItem;
        }

        public void setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
            // notifyDataSetChanged redraws the rows so the highlight moves at once.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through a ViewHolder stored in the view's tag. Visibility, colours and
         * icon are set on every call because a recycled row keeps whatever the previous position
         * left.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView)convertView.findViewById(R.id.drawer_item_icon);
                holder.name = (TextView)convertView.findViewById(R.id.drawer_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // The users entry is hidden for business accounts and for SIP configs limited to
            // on-net. GONE hides the row but keeps its position, so the positions of later rows do
            // not shift.
            if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_USERS)) && (account.isBusiness() || account.getSipConfig().isOnnetOnly())) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }

            // The highlighted row gets the selected-colour background with opaque black text;
            // other rows get a transparent background with opaque white text.
            if (position == selectedItem) {
                convertView.setBackgroundColor(parent.getResources().getColor(R.color.drawer_item_selected));
                holder.name.setTextColor(0xFF000000);
            } else {
                convertView.setBackgroundColor(parent.getResources().getColor(android.R.color.transparent));
                holder.name.setTextColor(0xFFFFFFFF);
            }

            // Icons are chosen by label text, as clicks are; an unmatched label gets the launcher
            // icon.
            if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_HOME))) {
                holder.icon.setImageResource(R.drawable.ic_drawer_home);
            } else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_ACCOUNT_SUMMARY))) {
                holder.icon.setImageResource(R.drawable.ic_drawer_account);
            } else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_WAKEUP))) {
                holder.icon.setImageResource(R.drawable.ic_drawer_wakeup);
            } else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_MOBILE_CALL))) {
                holder.icon.setImageResource(R.drawable.ic_action_dial);
            } else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_CONTACT))) {
                holder.icon.setImageResource(R.drawable.ic_drawer_contact);
            } else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_SETTINGS))) {
                holder.icon.setImageResource(R.drawable.ic_drawer_settings);
            } else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_USERS))) {
                holder.icon.setImageResource(R.drawable.ic_drawer_users);
            }  else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_LOGOUT))) {
                holder.icon.setImageResource(R.drawable.ic_drawer_logout);
            }  else if (getItem(position).equalsIgnoreCase(parent.getResources().getString(R.string.DRAWER_POSITION_REPORT))) {
                    holder.icon.setImageResource(R.drawable.ic_drawer_settings);

                    if ((account != null) &&  (account.getChatSettings() != null)) {
                        convertView.setVisibility(View.VISIBLE);
                    } else {
                        convertView.setVisibility(View.VISIBLE);
                    }
            } else {
                holder.icon.setImageResource(R.drawable.ic_launcher);
            }

            holder.name.setText(getItem(position));

            return convertView;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView name;
        }
    }
    /**
     * Handles the three local actions registered in onCreate: restart finishes this instance and
     * starts a new MainActivity, end only finishes, and switch_to_recent_calls opens recent calls
     * after the usual 500 ms delay.
     */
    BroadcastReceiver broadcast_receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("restart_main_activity")) {
                finish();
                startActivity(new Intent(getBaseContext(), MainActivity.class));
            } else if (action.equals("end_main_activity")) {
                finish();
            } else if (action.equals("switch_to_recent_calls")) {
                setMainActivityRecentCalls();
            }
        }
    };

    /**
     * The drawer indicator shows only when no overlay is on the back stack. When the stack
     * empties, Home is highlighted again, and onBackPressed checks that selection to choose
     * between popping an overlay and passing back to the tab.
     */
    private FragmentManager.OnBackStackChangedListener backStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (drawerToggle != null) {
                int backstackCount = getSupportFragmentManager().getBackStackEntryCount();

                drawerToggle.setDrawerIndicatorEnabled(backstackCount == 0);
                if (backstackCount == 0) {
                    ((DrawerAdapter) drawerList.getAdapter()).setSelectedItem(DRAWER_POSITION_HOME);
                }
            }
        }
    };

    /**
     * Updates the action-bar voicemail badge: the count text is always set, and the badge is
     * hidden at zero. Does nothing when the badge view is not in the current layout.
     */
    private void showVoicemailCount() {
        int newVmCount = account.getTotalNewVmCnt();
        TextView tv = (TextView) findViewById(R.id.actionBarVmCnt);

        if (tv != null) {
            tv.setText(String.valueOf(newVmCount));
            if (newVmCount > 0) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Event handler named in onResume; refreshes the badge, then hides the voicemail action item
     * once the menu has been prepared.
     */
    public void onNewVoicemailResult(NewVoicemailEvent event) {
        ITPLog.Log(Log.INFO, "MainActivity: onNewVoicemailResult");
        showVoicemailCount();

        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_voicemail);
            if(item != null) {
                item.setVisible(false);
            }
        }
    }
    /**
     * Event handler named in onResume; re-evaluates whether the account switcher is shown.
     */
    public void onRefreshAccountList(RefreshAccountListEvent event) {
        ITPLog.Log(Log.INFO, "MainActivity: onRefreshAccountList");
        showSwitchAccount();
    }

   /**
    * Holds the last requested bottom-menu flags, so they exist even before the Manage container
    * has its bottom menu; getBottomMenuDisplay returns this same instance.
    */
   private BottomMenuDisplay btmMenuDisplay = new BottomMenuDisplay();

    /**
     * Every button defaults to shown.
     */
    public class BottomMenuDisplay {
        public Boolean showContactsBtn = true;
        public Boolean showRecentCallsBtn = true;
        public Boolean showDialPadBtn = true;
        public Boolean showOfficeBtn = true;
        public Boolean showManageBtn = true;
    }
    public BottomMenuDisplay getBottomMenuDisplay() {
        return btmMenuDisplay;
    }

    /**
     * Stores the requested flags, forcing Office hidden unless its condition holds, then pushes
     * them to the bottom menu inside the Manage container. If that container is not attached yet,
     * it retries once after 500 ms on a new Handler bound to the calling thread's looper; a second
     * miss is only logged, and the flags stay readable through getBottomMenuDisplay.
     */
    public void setBottomMenuDisplay(Boolean showContactsBtnIn, Boolean showRCBtnIn, Boolean showDialPadBtnIn, Boolean showOfficeBtnIn, Boolean showManageBtnIn) {
        // first we'll set the Bottom Menu flags (used in the case the fragment has not yet been created)
        btmMenuDisplay.showContactsBtn = showContactsBtnIn;
        btmMenuDisplay.showRecentCallsBtn = showRCBtnIn;
        btmMenuDisplay.showDialPadBtn = showDialPadBtnIn;
        // the Office button needs a plan (unless a non-billable "Lines" menu) or the dashboard flag
        if ((hasPlan() && !((account.getMenuManage().equalsIgnoreCase("Lines") && (!account.isAccountBillable())))) || (account.getSettingFlags().getShowDashBoard() != 0)) {
            btmMenuDisplay.showOfficeBtn = showOfficeBtnIn;
        } else {
            btmMenuDisplay.showOfficeBtn = false;
        }
        btmMenuDisplay.showManageBtn = showManageBtnIn;

        // if the Manage fragment is created, then let's set the Bottom Menu flags
        if(pagerAdapter.manageFragment.isAdded()) {
            setBottomMenuDisplay();
        } else {
            ITPLog.Log(Log.INFO, "MainActivity: setBottomMenuDisplay - manageFragment is not yet attached");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pagerAdapter.manageFragment.isAdded()) {
                        setBottomMenuDisplay();
                    } else {
                        ITPLog.Log(Log.INFO, "MainActivity: setBottomMenuDisplay - manageFragment is not yet attached after delay");
                    }
                }
            }, 500);
        }
    }
    /**
     * Looks the bottom menu up by id among the Manage container's child fragments; if it is not
     * there yet, the flags stay only in btmMenuDisplay.
     */
    private void setBottomMenuDisplay() {
        BottomMenuFragment btmMenuAct = (BottomMenuFragment) pagerAdapter.manageFragment.getChildFragmentManager().findFragmentById(R.id.btmMenu);
        if (btmMenuAct != null) {
            btmMenuAct.setDisplay(btmMenuDisplay);
        }
    }

    /**
     * Keeps a reference to the menu for onNewVoicemailResult; returning true keeps the menu
     * displayed.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;

        return true;
    }
    /**
     * Fetches the Manage container through getItem, which also moves the adapter's currentFragment
     * to Manage.
     */
    public void hideAccountDisplay() {
        ((ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT)).setAccountDisplay(false);
    }
    public void showAccountDisplay() {
        ((ManageFragmentContainer)pagerAdapter.getItem(pagerAdapter.INDEX_MANAGE_FRAGMENT)).setAccountDisplay(true);
    }
    /**
     * Runs on registration results while the activity is resumed; updates only the Phone tab
     * header, never the selected tab.
     */
    public void onRegistrationResult(RegistrationEvent event) {
        setPhoneStatusDisplay(false);
    }
    public Account getAccount() { return account; }

    /**
     * True only when SIP config exists and has a non-empty caller ID for the current account
     * number.
     */
    public boolean hasPlan() {
        return (account.hasSipConfig() && (account.getSipConfig().getCallerID(account.getAccountNum()).length() > 0));
    }

    /**
     * Disabling the drawer indicator makes the toggle show the up arrow, and home-as-up is then
     * enabled again; hideUpButton turns the indicator back on. The back-stack listener also sets
     * the indicator, so its next change overrides either call.
     */
    public void showUpButton() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        drawerToggle.setDrawerIndicatorEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void hideUpButton() {
        drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
