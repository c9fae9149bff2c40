/*
 * Hosts one child screen at a time in the chat_container_main slot of the chat tab. It swaps that
 * slot between a chat list, contacts lists in two modes, a dialpad and a free-account screen. Each
 * swap first commits the removal of whatever fragment holds the slot, then commits an add of the
 * new one, and sets the bottom menu to match: the button for the current screen is hidden and the
 * other one shown, and the dialpad hides the whole menu. The options menu adds a new-chat popup, a
 * group-chat wizard and the active-call bar. Back presses pop the back stack, hand off to the main
 * activity on the root chat screen, or otherwise return to recent chats.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.GroupChatWizardActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.databinding.ChatContainerBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.utils.ActiveCall;
import com.telnera.dev.orange.utils.ITPLog;

import javax.inject.Inject;

public class ChatFragmentContainer extends BaseFragment {

    /**
     * Tag given to chat and contacts children added by the menu handlers; the first chat fragment,
     * the dialpad and the free-account screen are added without a tag.
     */
    private static final String CHAT_FRAGMENT_TAG = "CHAT_FRAGMENT_TAG";


    /**
     * Simple class name of the first fragment shown; onBackPressed compares against it to decide
     * when back should leave the tab. It is set in UpdateContainerFragment on a fresh start and in
     * onCreateView on recreation.
     */
    private String CHAT_TAB_ROOT_FRAGMENT = "";


    @Inject
    Account account;

    @Inject
    CallManager callManager;


    @Inject
    ChatDialogManager chat;

    @Inject
    ItpApp itpApp;

    @Inject
    ApiClient apiClient;

    @Inject
    DB db;


    /**
     * Latest ChatFragment created here, kept so cleanUp can reach it before switching away or when
     * the tab is hidden; it is replaced but never cleared, so it may point at a fragment already
     * removed from the slot.
     */
    ChatFragment chatFragment;

    @Inject
    Lines lines;

    /**
     * View binding set in onCreateView; every click handler and the options menu read it, so they
     * must not run before onCreateView.
     */
    ChatContainerBinding view;

    /**
     * Drives the active-call bar, which onCreateOptionsMenu fills in each time the menu is built.
     */
    private ActiveCall activeCall = new ActiveCall();

    public ChatFragmentContainer()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater and not attached to container;
        // the root is returned for the framework to attach.
        view = ChatContainerBinding.inflate(getLayoutInflater());
        RelativeLayout root = view.getRoot();

        // On a fresh start the first chat child is added here. On recreation the fragment manager
        // restores the children it already had, so adding again would put a second fragment in the
        // slot; only the root name is restored.
        if (savedInstanceState == null) {
            UpdateContainerFragment();
        } else {
            // Matches the name UpdateContainerFragment records, since chatFragment itself is not
            // rebuilt on this path.
            CHAT_TAB_ROOT_FRAGMENT = ChatFragment.class.getSimpleName();
        }

        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The parameter view shadows the binding field, so the binding is reached through
        // this.view.
        this.view.menuChatDialPad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuDialpadClick(v);
            }
        });

        this.view.menuChatGeneralContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMenuGeneralContactsClick(v);

            }
        });


        this.view.menuChatContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMenuContactsClick(v);

            }
        });

        this.view.menuChatChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMenuChatClick(v);

            }
        });

    }

    /**
     * Only the hidden transition acts: the last chat fragment is told to clean up, and becoming
     * visible changes nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (chatFragment != null) {
            if (!isVisibleToUser) {
                chatFragment.cleanUp();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public void showContactFragment() {
        showContactFragment("MODE_ALL");
    }

    public void showContactFragment(String mode)
    {
        // Does nothing if the fragment is not attached or has no manager, leaving the current
        // screen in place.
        if (isAdded() && getFragmentManager() != null) {
            // remove old one.
            removeOldFragment();

            ContactsFragment contactsFragment = new ContactsFragment();
            contactsFragment.setMode(mode);
            getFragmentManager().beginTransaction().add(R.id.chat_container_main, contactsFragment, CHAT_FRAGMENT_TAG).commit();

            // Contacts is now showing, so its button is hidden and the chat button is offered as
            // the way back.
            view.chatBottomMenu.setVisibility(View.VISIBLE);
            view.menuChatContact.setVisibility(View.GONE);
            view.menuChatChat.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Records the new fragment in chatFragment so that later cleanUp calls reach this instance;
     * the menu then offers contacts instead of chat.
     */
    public void onMenuChatClick(View view) {
        removeOldFragment();
        // create ChatFragment
        chatFragment = new ChatFragment();
        getFragmentManager().beginTransaction().add(R.id.chat_container_main, chatFragment, CHAT_FRAGMENT_TAG).commit();
        this.view.chatBottomMenu.setVisibility(View.VISIBLE);
        this.view.menuChatContact.setVisibility(View.VISIBLE);
        this.view.menuChatChat.setVisibility(View.GONE);

    }

    /**
     * Cleans up any chat state first, then opens contacts in MODE_ALL, the same mode as
     * showContactFragment().
     */
    public void onMenuGeneralContactsClick(View view) {
        Log.w("ITP", "new chat clicked open contacts.");
        // clean last chat fragment status.
        if (chatFragment != null)
            chatFragment.cleanUp();
        showContactFragment("MODE_ALL");

    }


    public void onMenuDialpadClick(View view) {

        showDialPad();
    }

    // show the dialpad fragment to user.
    public void showDialPad() {
        // Same attach guard as showContactFragment; an unattached call does nothing.
        if (isAdded() && getFragmentManager() != null) {
            ITPLog.Log(Log.INFO, "ChatFragmentContainer: showDialPad");

            if (chatFragment != null)
                chatFragment.cleanUp();

            // remove old one.
            removeOldFragment();

            // Free business accounts get the PhoneFreeAccount screen in place of the dialpad;
            // neither is tagged.
            if (shouldShowPhoneFreeAccount()) {
                getFragmentManager().beginTransaction().add(R.id.chat_container_main, new PhoneFreeAccount()).commit();
            } else {
                getFragmentManager().beginTransaction().add(R.id.chat_container_main, new DialPadFragment()).commit();
            }


            // With the whole menu hidden, back is the way out: the slot's class name differs from
            // the root, so with an empty back stack onBackPressed calls showRecentChats.
            view.chatBottomMenu.setVisibility(View.GONE);

        }
    }

    private boolean shouldShowPhoneFreeAccount() {
        if (account.isFreeBusinessAccount()) {
            return true;
        }
        return false;
    }


    /**
     * Same swap as showContactFragment but in MODE_CHAT, while the general-contacts button uses
     * MODE_ALL.
     */
    public void onMenuContactsClick(View view) {


        // clean last chat fragment status.
        if (chatFragment != null)
            chatFragment.cleanUp();

        // remove old one.
        removeOldFragment();

        ContactsFragment contactsFragment = new ContactsFragment();
        contactsFragment.setMode("MODE_CHAT");

        getFragmentManager().beginTransaction().add(R.id.chat_container_main, contactsFragment, CHAT_FRAGMENT_TAG).commit();
        this.view.chatBottomMenu.setVisibility(View.VISIBLE);
        this.view.menuChatContact.setVisibility(View.GONE);
        this.view.menuChatChat.setVisibility(View.VISIBLE);
    }


    /**
     * Finds whatever occupies the slot by container id and commits its removal as its own
     * transaction, which runs before the add committed after it. The cast requires every child
     * placed in the slot to extend BaseFragment.
     */
    private void removeOldFragment() {
        if (isAdded() && getFragmentManager() != null) {
            // remove old one.
            BaseFragment pFragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.chat_container_main);
            getFragmentManager().beginTransaction().remove(pFragment).commit();
        }
    }

    /**
     * Adds the first ChatFragment untagged and records its simple name, "ChatFragment", as the tab
     * root that onBackPressed compares against.
     */
    private void UpdateContainerFragment() {

        // first start with chat fragment.
        chatFragment = new ChatFragment();

        // start with chat page.
        getFragmentManager().beginTransaction().add(R.id.chat_container_main,chatFragment).commit();
        CHAT_TAB_ROOT_FRAGMENT = chatFragment.getClass().getSimpleName();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        ITPLog.Log(Log.DEBUG,"ChatFragmentContainer: onCreateOptionsMenu ");
        inflater.inflate(R.menu.chat_tab, menu);
        // Wraps each title in a span over its full length so that every item is drawn in the
        // actionbar_text colour.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString s = new SpannableString(item.getTitle());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_text)), 0, s.length(), 0);
            item.setTitle(s);
        }

        // The account-list item is hidden here, and showing the account switch is left to the main
        // activity's showSwitchAccount.
        MenuItem item = menu.findItem(R.id.btnAccountList);
        getMainActivity().showSwitchAccount();
        item.setVisible(false);

        // now set the listener.
        menu.findItem(R.id.action_new_chat).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Log.w("ITP", "new chat clicked open contacts.");
                // The popup is built with this container's injected objects in MODE_ALL; returning
                // false leaves the click unconsumed so normal menu handling still runs.
                ContactsPopupFragment contactsPopupFragment = new ContactsPopupFragment();
                contactsPopupFragment.Init(itpApp, apiClient,  account,  db,  callManager,  chat, "MODE_ALL", null);
                contactsPopupFragment.show(getFragmentManager(), "Contact");

                return false;
            }
        });

        // now set the listener.
        menu.findItem(R.id.action_new_group_chat).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The group-chat wizard is started with an empty bundle and the application
                // context.
                Bundle bundle = new Bundle();
                GroupChatWizardActivity.start(itpApp.getApplicationContext(), bundle);

                return false;
            }
        });


        // The active-call bar is refreshed on every menu build, using the call and line state to
        // fill the number, duration and end-call views.
        activeCall.showActiveCall(itpApp, callManager, lines, view.activeCallPlaceholder, view.activeCallDisplayLayout.txtCurrentCallNumber, view.activeCallDisplayLayout.txtCallDuration, view.activeCallDisplayLayout.btnEndCall);

    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        
    }

    /**
     * Same swap as onMenuChatClick, but any exception from removing, adding or updating the menu
     * is caught and dropped, so the call just stops.
     */
    public void showRecentChats()
    {

        try {
            // remove old one.
            removeOldFragment();
            // create ChatFragment
            chatFragment = new ChatFragment();
            getFragmentManager().beginTransaction().add(R.id.chat_container_main, chatFragment, CHAT_FRAGMENT_TAG).commit();
            view.chatBottomMenu.setVisibility(View.VISIBLE);
            view.menuChatContact.setVisibility(View.VISIBLE);
            view.menuChatChat.setVisibility(View.GONE);
        } catch (Exception e) {
            //silently fail...
        }
    }

    /**
     * Always returns true, so every back press counts as handled here. For example, with an empty
     * back stack and the first ChatFragment in the slot, its name matches the root
     * case-insensitively and the main activity is told via setMainActivityManage(true); with
     * contacts showing, the names differ and recent chats are shown instead.
     */
    @Override
    public boolean onBackPressed() {

        boolean directAction = false;

        if(getActivity() != null)
        {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.chat_container_main);
            // if backstack isn't empty, that indicates there are more fragments to go back to.
            // So we'll pop off the backstack and go back to the previous fragment.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            else if (fragment != null && fragment.getClass().getSimpleName().equalsIgnoreCase(CHAT_TAB_ROOT_FRAGMENT)) {
                directAction = true;
                getMainActivity().setMainActivityManage(directAction);
            }
            else if(getFragmentManager() != null) {
                showRecentChats();
            }
        }

        return true;
    }


    /**
     * Injection happens on attach, which comes before onCreateView and menu creation, so the
     * injected fields are set before any handler uses them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }



}
