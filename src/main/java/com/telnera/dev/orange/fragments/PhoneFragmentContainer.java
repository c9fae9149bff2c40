/*
 * Hosts the phone tab: one child slot (phone_container_main) holds the contacts, dial pad, recent
 * calls, office or free-account screen, with a bottom menu to switch between them and an
 * ongoing-call banner above. Each switch removes whatever sits in the slot, adds the new screen
 * under PHONE_FRAGMENT_TAG, and then sets the menu buttons, mostly hiding the one for the screen
 * now shown. The account is read from the main activity in onCreateView and again in onResume. Its
 * free-business flag decides whether the slot gets the free-account screen instead of the usual
 * phone screens. While a line is occupied, a runnable on the injected handler refreshes the banner
 * every second until the call ends or the fragment pauses.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.databinding.PhoneContainerBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.ApiRequest.VoiceMailCountRequest;
import com.telnera.dev.orange.models.NewVoiceMail;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.utils.ActiveCall;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.itpAppNotifications;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * contains default phone functionality:
 * bottom menu
 * can manage back button clicks
 */
public class PhoneFragmentContainer extends BaseFragment {
    public static final String CONTACTS_FRAGMENT_TAG = "ContactsFragmentContainer";
    /**
     * Tag given to every child added to the slot, whatever screen it is, so it names the slot's
     * occupant rather than one fragment class.
     */
    public static final String PHONE_FRAGMENT_TAG = "PhoneFragmentContainer";
    /**
     * The fields below are filled by the app component in onAttach, so they are null before then.
     */
    @Inject
    DB db;
    @Inject
    Handler handler;
    @Inject
    Lines lines;
    @Inject
    ItpApp itpApp;
    @Inject
    CallManager callManager;
    @Inject
    ApiClient apiClient;
    @Inject
    ChatDialogManager chat;
    /**
     * Binding for the container layout, set in onCreateView; every method that touches menu
     * buttons or the banner needs the view to exist already.
     */
    PhoneContainerBinding view;
    /**
     * Cached from the main activity and re-read on resume; the free-business test and the SIP
     * checks in onCreateOptionsMenu all read this copy.
     */
    public Account account;
    /**
     * Simple class name of the screen treated as the tab root; onBackPressed compares the slot's
     * fragment to it case-insensitively, and only the free-account paths and showRecentCalls set
     * it.
     */
    private String PHONE_TAB_ROOT_FRAGMENT = "";
    /**
     * Helper that shows the active-call display; it is wired to the banner views from
     * onCreateOptionsMenu.
     */
    private ActiveCall activeCall = new ActiveCall();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = PhoneContainerBinding.inflate(getLayoutInflater());
        RelativeLayout containerLayout = view.getRoot();
        // Cached here so that menu creation and the visibility helpers can read it without going
        // back to the activity.
        account = getAccount();
        return containerLayout;
    }

    /**
     * Empties the slot before a new screen goes in; because the callers then use add rather than
     * replace, skipping this would stack screens on top of each other. The cast assumes the slot
     * only ever holds BaseFragment subclasses.
     */
    private void removeOldFragment(){
        if (getFragmentManager() != null) {
            BaseFragment oldFragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.phone_container_main);
            if (oldFragment != null) {
                getFragmentManager().beginTransaction()
                        .remove(oldFragment)
                        .commit();
            }
        }
    }

    /**
     * Simulates a tap on the call-mode contacts button so that the listener set in onViewCreated
     * runs onPhoneMenuContactClick; it needs onViewCreated to have run first.
     */
    public void showContacts() {
        view.menuContact.performClick();
    }

    /**
     * The default mode is MODE_ALL, the same mode the new-chat button passes.
     */
    public void showContactFragment() {
        showContactFragment("MODE_ALL");
    }

    public void showContactFragment(String mode) {
        removeOldFragment();

        ContactsFragment cf = new ContactsFragment();
        cf.setMode(mode);
        if(getFragmentManager() != null) {
            getFragmentManager().beginTransaction().
                    add(R.id.phone_container_main, cf, PHONE_FRAGMENT_TAG)
                    .commit();
        }

        // Menu state for contacts: the call-mode contacts button is hidden and the dial pad,
        // general contacts and recent calls buttons are shown.
        view.phoneBottomMenu.setVisibility(View.VISIBLE);
        view.menuContact.setVisibility(View.GONE);
        view.menuGeneralContacts.setVisibility(View.VISIBLE);
        view.menuDialPad.setVisibility(View.VISIBLE);
        view.menuRecentCalls.setVisibility(View.VISIBLE);
        showMenuOffice();
    }


    /**
     * Same as showContactFragment but in MODE_CALL; getFragmentManager is used without a null
     * check, so it must only run while attached.
     */
    public void onPhoneMenuContactClick(View v) {
        ContactsFragment cf;
        removeOldFragment();
        cf = new ContactsFragment();
        cf.setMode("MODE_CALL");
        getFragmentManager().beginTransaction()
                .add(R.id.phone_container_main, cf, PHONE_FRAGMENT_TAG)
                .commit();

        view.phoneBottomMenu.setVisibility(View.VISIBLE);
        view.menuContact.setVisibility(View.GONE);
        view.menuGeneralContacts.setVisibility(View.VISIBLE);
        view.menuDialPad.setVisibility(View.VISIBLE);
        view.menuRecentCalls.setVisibility(View.VISIBLE);
        showMenuOffice();
    }



    public void onMenuDialpadClick(View v) {
        showDialPad();
    }

    public void showDialPad() {
        BaseFragment bf;

        removeOldFragment();

        // Free business accounts get the free-account screen instead of a dial pad; that branch
        // records it as the tab root and leaves the menu buttons as they were.
        if(shouldShowPhoneFreeAccount()) {
            bf = new PhoneFreeAccount();
            getFragmentManager().beginTransaction()
                    .add(R.id.phone_container_main, bf, PHONE_FRAGMENT_TAG)
                    .commit();
            PHONE_TAB_ROOT_FRAGMENT = "PhoneFreeAccount";
        } else {
            bf = new DialPadFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.phone_container_main, bf, PHONE_FRAGMENT_TAG)
                    .commit();

            // The whole bottom menu is hidden while the dial pad shows; updatePhoneDisplay repeats
            // this by matching the slot's class name, so a refresh does not bring the menu back.
            view.phoneBottomMenu.setVisibility(View.GONE);
            view.menuContact.setVisibility(View.VISIBLE);
            view.menuGeneralContacts.setVisibility(View.GONE);
            view.menuDialPad.setVisibility(View.GONE);
            view.menuRecentCalls.setVisibility(View.VISIBLE);
            showMenuOffice();
        }
    }

    public void onMenuRecentCallsClick(View v) {
        showRecentCalls();
    }

    public void showRecentCalls() {
        // Returns early, only logging, when detached or without a fragment manager; this matters
        // because UpdateContainerFragment and onBackPressed also reach this method, not just taps.
        if (! isAdded() || getFragmentManager() == null) {
            ITPLog.Log(Log.DEBUG, "PhoneFragmentContainer::showRecentCalls: fragment not added or fragment manager is null");
            return;
        }

        removeOldFragment();

        getFragmentManager().beginTransaction()
                .add(R.id.phone_container_main, new RecentCallsFragment(), PHONE_FRAGMENT_TAG)
                .commit();

        // Recorded as root, so a back press while recent calls is showing goes to the main
        // activity instead of reloading this screen.
        PHONE_TAB_ROOT_FRAGMENT = "RecentCallsFragment";

        // Opening the call history also clears any ringing-call notification.
        itpAppNotifications.clearRingingCallNotification(getActivity());

        view.phoneBottomMenu.setVisibility(View.VISIBLE);
        view.menuContact.setVisibility(View.VISIBLE);
        view.menuGeneralContacts.setVisibility(View.VISIBLE);
        view.menuDialPad.setVisibility(View.VISIBLE);
        view.menuRecentCalls.setVisibility(View.GONE);
        showMenuOffice();
    }


    public void onMenuOfficeClick(View v) {
        BaseFragment cf;
        removeOldFragment();
        cf = new OfficeFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.phone_container_main, cf, PHONE_FRAGMENT_TAG)
                .commit();

        view.phoneBottomMenu.setVisibility(View.VISIBLE);
        view.menuContact.setVisibility(View.VISIBLE);
        view.menuGeneralContacts.setVisibility(View.VISIBLE);
        view.menuDialPad.setVisibility(View.VISIBLE);
        view.menuRecentCalls.setVisibility(View.VISIBLE);
        // The office button is hidden here directly instead of through showMenuOffice, as the
        // other switches do.
        view.menuOffice.setVisibility(View.GONE);
    }

    /**
     * NEW chat
     */
    public void onMenuContactsClick(View view) {
        ITPLog.Log(Log.WARN, "PhoneFragmentContainer.onMenuContactsClick: new chat clicked open contacts.");
        showContactFragment("MODE_ALL");
    }

    /**
     * Public way to reset the tab: clears the back stack and shows the root screen that the
     * account type selects.
     */
    public void showRootFragment() {
        UpdateContainerFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared first so that items from another tab or an earlier call to this method do not
        // pile up.
        menu.clear();
        // The phone toolbar items only appear when SIP is available and not limited to on-net
        // calls; otherwise the menu stays empty, but the display is still refreshed at the end.
        if (account.getSipConfig().isAvailable() && !account.getSipConfig().isOnnetOnly()) {
            inflater.inflate(R.menu.phone_tab, menu);
            final MenuItem menuVM = menu.findItem(R.id.action_voicemail);
            final MenuItem menuContacts = menu.findItem(R.id.action_contacts);
            final MenuItem menuAccountList = menu.findItem(R.id.btnAccountList);

            final MenuItem menuSetupOffice=menu.findItem(R.id.action_setup_office);
            if(menuSetupOffice!=null){
                menuSetupOffice.setVisible(false);
            }
            getMainActivity().showSwitchAccount();
            menuAccountList.setVisible(false);
            activeCall.showActiveCall(itpApp, callManager, lines, view.activeCallPlaceholder, view.activeCallDisplayLayout.txtCurrentCallNumber,
                    view.activeCallDisplayLayout.txtCallDuration, view.activeCallDisplayLayout.btnEndCall);

            if (menuContacts != null) {
                // The toolbar contacts item opens a popup dialog in MODE_ALL rather than swapping
                // the slot; returning false leaves the item unconsumed, so the usual menu handling
                // still runs.
                menuContacts.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.w("ITP", "new chat clicked open contacts.");
                        ContactsPopupFragment cf = new ContactsPopupFragment();
                        cf.Init(itpApp, apiClient, account, db, callManager, chat, "MODE_ALL", null);
                        cf.show(getFragmentManager(), "Contact");
                        return false;
                    }
                });
            }

            if (menuVM != null) {
                // The count request is built from the account number, username and SIP identity;
                // the reply arrives later through the callback, so the item's visibility changes
                // after the menu is already on screen.
                final VoiceMailCountRequest vmCount = new VoiceMailCountRequest(account.getAccountNum(), account.getUsername(), account.getSipConfig().getUsername(), account.getSipConfig().getDomain(), account.getSipConfig().getCallerID(account.getAccountNum()));
                apiClient.getVMCount(vmCount, new Callback<NewVoiceMail>() {

                    @Override
                    public void success(NewVoiceMail mail, Response response) {
                        if (mail.getVoicemailCount() > 0)
                            menuVM.setVisible(false);
                        else
                            menuVM.setVisible(false);
                    }


                    @Override
                    public void failure(RetrofitError error) {
                        menuVM.setVisible(false);
                    }
                });
            }

        }
        // Runs whether or not the SIP menu was inflated.
        updatePhoneDisplay();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each bottom button is routed to its handler; the parameter named view shadows the
        // binding field, which is why the binding is reached through this.view.
        this.view.menuDialPad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneFragmentContainer.this.onMenuDialpadClick(view);
            }
        });
        this.view.menuGeneralContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneFragmentContainer.this.onMenuContactsClick(view);
            }
        });
        this.view.menuOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneFragmentContainer.this.onMenuOfficeClick(view);
            }
        });
        this.view.menuContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneFragmentContainer.this.onPhoneMenuContactClick(view);
            }
        });
        this.view.menuRecentCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneFragmentContainer.this.onMenuRecentCallsClick(view);
            }
        });

        // Puts the root screen in the slot on every view creation, first popping any back stack.
        UpdateContainerFragment();

        updatePhoneDisplay();
    }

    @Override
    public void onResume() {
        // Re-read before the refresh, so an account change made in the main activity is seen by
        // the free-business test.
        account = getAccount();
        updatePhoneDisplay();
        super.onResume();
    }

    private void UpdateContainerFragment() {
        try {

            // popBackStackImmediate pops at once, so the count drops on each pass and the loop
            // stops at zero; the deferred popBackStack would leave the count unchanged and the
            // loop would never end.
            while (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStackImmediate();
            }

            if (shouldShowPhoneFreeAccount()) {
                BaseFragment cf;
                cf = new PhoneFreeAccount();
                // replace, unlike add, also drops whatever screen was in the slot, so
                // removeOldFragment is not needed on this path.
                getFragmentManager().beginTransaction()
                        .replace(R.id.phone_container_main, cf, PHONE_FRAGMENT_TAG)
                        .commit();
                PHONE_TAB_ROOT_FRAGMENT = "PhoneFreeAccount";
            } else {
                // For other accounts the root is recent calls, which also records the root name
                // and sets the menu buttons.
                showRecentCalls();
            }
        } catch (Exception ex) {
        }
        return;

    }

    public void updatePhoneDisplay() {
        setDragViewText();
        setCallOnGoing();
        if (shouldShowPhoneFreeAccount()) {
            // The bottom menu is shown or hidden first by account type; the dial pad check below
            // can then hide it again.
            view.phoneBottomMenu.setVisibility(View.GONE);
        } else {
            view.phoneBottomMenu.setVisibility(View.VISIBLE);
        }

        // Matched case-insensitively by simple class name through the activity's fragment manager;
        // when the slot holds a DialPadFragment the menu stays hidden even for paid accounts.
        if(getActivity() != null) {
            Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.phone_container_main);
            if (f != null && (f.getClass().getSimpleName().equalsIgnoreCase("DialPadFragment"))) {
                view.phoneBottomMenu.setVisibility(View.GONE);
            }
        }

        showMenuOffice();
    }

    public void setDragViewText() {

    }

    private void showMenuOffice() {

        if(view.menuOffice == null){
            ITPLog.Log(Log.WARN, "PhoneFragmentContainer: showMenuOffice null menu_office button");
            return;
        }

        if (account.isBusiness()) {
            view.menuOffice.setVisibility(View.GONE);

        } else {
            view.menuOffice.setVisibility(View.GONE);
        }
    }

    /**
     * The one test behind every free-account decision in this class; it reads account, so it needs
     * onCreateView to have run.
     */
    private boolean shouldShowPhoneFreeAccount() {

        if (account.isFreeBusinessAccount()) {
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the one-second banner refresh; onResume starts it again through updatePhoneDisplay
        // and setCallOnGoing.
        handler.removeCallbacks(updateCallsDurationAndStateRunnable);
    }

    /**
     * Opens the call screen again if a line is still occupied; otherwise tells the user and hides
     * the banner at once, which covers a tap landing after the call ended but before the next
     * refresh tick.
     */
    private void resumeOnGoingCall() {
        if(lines == null)
            return;

        if(lines.hasOccupiedLine()) {
            PhoneCallActivity.resumePhoneCall(itpApp.getApplicationContext());
        }
        else {
            Toast.makeText(itpApp.getApplicationContext(), "Call has ended already.", Toast.LENGTH_SHORT).show();
            view.ongoingCallContainer.setVisibility(View.GONE);
        }
    }

    public void onResumeCallContainerClicked(View v) {
        resumeOnGoingCall();
    }

    void onResumeCallClicked(View view) {
        resumeOnGoingCall();
    }

    public void onEndCallClicked(View view) {
        if(lines == null)
            return;

        if(lines.hasOccupiedLine())
        {
            // Only the current line is hung up; hiding the banner is left to the refresh, which
            // hides it once no line is occupied.
            callManager.hangup(lines.getCurrentLine(), "PhoneFragmentContainer:onEndCallClicked");
        }
        else
        {
            Toast.makeText(itpApp.getApplicationContext(), "Call has ended already.", Toast.LENGTH_SHORT).show();
            this.view.ongoingCallContainer.setVisibility(View.GONE);
        }
    }

    public void setCallOnGoing() {

        if(lines==null)
            return;

        // Starts the refresh chain; with no active call nothing is posted, and the banner keeps
        // whatever visibility it already had.
        if(lines.hasOccupiedLine())
            handler.post(updateCallsDurationAndStateRunnable);
    }

    /**
     * Self-rescheduling loop: each run updates the banner, then posts itself again one second
     * later only while a line is still occupied, so the chain ends by itself when the call ends.
     */
    private Runnable updateCallsDurationAndStateRunnable = new Runnable() {
        @Override
        public void run() {
            updateCallsDurationAndStateRunnable();

            if(lines.hasOccupiedLine())
                handler.postDelayed(this, 1000);
        }
    };


    /**
     * Call state, duration and status text are all read from the current line. When no line is
     * occupied the banner is hidden and the refresh cancelled.
     */
    public void updateCallsDurationAndStateRunnable() {

        if(lines==null)
            return;

        if(lines.hasOccupiedLine()) {
            if(view.ongoingCallContainer.getVisibility() != View.VISIBLE)
                view.ongoingCallContainer.setVisibility(View.VISIBLE);

            // Empty defaults let a line with no participant show blank text instead of failing on
            // null.
            String receiver = "", name = "";
            if(lines.getCurrentLine() != null && lines.getCurrentLine().getParticipant() != null) {
                receiver = lines.getCurrentLine().getParticipant().getFormattedNumber();
                name = lines.getCurrentLine().getParticipant().getName();
            }
            // A participant whose formatted number is the literal "ITP App" is shown by name
            // instead.
            if(receiver.equalsIgnoreCase("ITP App")) {
                view.txtCurrentCallNumber.setText(name);
            }
            else {
                view.txtCurrentCallNumber.setText(receiver);
            }

            // Connected or answered calls show the elapsed duration; every other state shows the
            // line's status text.
            if(lines.getCurrentLine().getState() == Session.State.CONNECTED ||
                    lines.getCurrentLine().getState() == Session.State.ANSWERED)
            {
                view.txtCallDuration.setText(lines.getCurrentLine().getCallDuration());
            }
            else
                view.txtCallDuration.setText(lines.getCurrentLine().getStatus());
        }

        else {
            view.ongoingCallContainer.setVisibility(View.GONE);
            handler.removeCallbacks(updateCallsDurationAndStateRunnable);
        }
    }

    private boolean isCurrentFragmentContactsFragment() {
        BaseFragment currentFragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.phone_container_main);
        if (currentFragment instanceof ContactsFragment) {
            return true;
        }

        return false;
    }

    /**
     * Back first pops this manager's back stack; otherwise, with the recorded root in the slot, it
     * calls setMainActivityManage(true); otherwise it returns to the free-account root or to
     * recent calls. It returns true on every path, even when detached.
     */
    @Override
    public boolean onBackPressed() {

        if(getActivity() != null) {
            Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.phone_container_main);
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }

            // For example, after showRecentCalls the slot holds a RecentCallsFragment, whose
            // simple name equals the recorded root, so this branch runs.
            if (f != null && f.getClass().getSimpleName().equalsIgnoreCase(PHONE_TAB_ROOT_FRAGMENT)) {
                getMainActivity().setMainActivityManage(true);
            } else if (shouldShowPhoneFreeAccount()) {
                UpdateContainerFragment();
            } else if (getFragmentManager() != null) {
                showRecentCalls();
            }
        }
        return true;
    }

    /**
     * Reaches through the main activity, so it only works while attached; onCreateView and
     * onResume call it.
     */
    Account getAccount() {
        return getMainActivity().getAccount();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(PhoneFragmentContainer.this);
    }
}
