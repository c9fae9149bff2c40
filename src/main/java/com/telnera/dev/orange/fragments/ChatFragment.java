/*
 * Shows the injected ChatDialogs list in a RecyclerView with a text filter, and lets the user open
 * a dialog, long-press it for a popup menu, or multi-select dialogs for bulk actions. A tap opens
 * ChatActivity with "mode" and "dialog" extras. Selection changes go through chatSelectedListener
 * to menuDisplay, which rebuilds the options menu from counts over the selected entries;
 * onOptionsItemSelected then acts through ChatDialogManager, often after a messageDialogFragment
 * confirmation, and finishes with cleanUp. refreshViewVisibility pushes the current dialog list
 * into the adapter, and lifecycle callbacks and the event-bus handlers subscribed in onCreate all
 * call it; onCreateOptionsMenu must run before menuDisplay because it stores the menu and
 * inflater.
 */
package com.telnera.dev.orange.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.ChatActivity;
import com.telnera.dev.orange.activity.GroupChatWizardActivity;
import com.telnera.dev.orange.adapters.ChatDialogAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.telnera.dev.orange.databinding.ChatDialogBinding;
import com.telnera.dev.orange.events.chat.ChatDialogReadyEvent;
import com.telnera.dev.orange.events.chat.GroupChatUpdateEvent;
import com.telnera.dev.orange.events.chat.NewChatMessageEvent;
import com.telnera.dev.orange.utils.ITPLog;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class ChatFragment extends BaseFragment {
    /**
     * Binding set in onCreateView; refreshViewVisibility and onViewCreated reach the list, filter,
     * spinner and empty view through it.
     */
    ChatDialogBinding view;

    /**
     * These injected fields stay null until onAttach runs the app component injection, so nothing
     * before onAttach may use them.
     */
    @Inject
    ItpApp app;
    @Inject
    ChatDialogs dialogs;
    @Inject
    ChatDialogManager chat;
    @Inject
    Account account;
    @Inject
    ApiClient apiClient;

    /**
     * Created once in onViewCreated and kept when the view is recreated; it also holds the
     * selection state (getSelectedChatPositions) that the menu logic reads.
     */
    private ChatDialogAdapter adapter;
    /**
     * Saved by onCreateOptionsMenu; menuDisplay dereferences both, so a selection change before
     * the options menu exists would fail.
     */
    private Menu myMenu;
    private MenuInflater myInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached to the container here; returning it makes it the fragment's
        // view for onViewCreated.
        view = ChatDialogBinding.inflate(getLayoutInflater());
        return view.getRoot();
    }

    /**
     * Empties the adapter's selection, then refreshViewVisibility reloads and redraws the list so
     * selection marks disappear.
     */
    public void clearSelections() {
        adapter.clearSelections();
        refreshViewVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is set before the adapter is attached at the end of this method.
        this.view.dialogsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        this.view.chatDialogFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is registered before the adapter may exist, so text typed before
                // that is not applied as a filter.
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }
        });

        // The spinner stays visible until the first refreshViewVisibility, from onResume or an
        // event, hides it.
        this.view.spinnerLayout.spinner.setVisibility(View.VISIBLE);

        // On view recreation the existing adapter, with its selection, is reattached below instead
        // of being rebuilt.
        if (adapter == null) {
            adapter = new ChatDialogAdapter(getActivity(), dialogs.getDialogs(), chatSelectedListener, new ChatDialogAdapter.OnClickedListener() {
                @Override
                public boolean onClicked(ChatDialogEntry position) {
                    // While any dialog is selected a tap opens nothing and returns true; after
                    // launching the chat screen it returns false.
                    if(getSelectedCnt() > 0){
                        return true;
                    } else {
                        // Open the chat screen in private or group mode for this dialog
                        Bundle extras = new Bundle();
                        // A dialog that is neither private nor group gets no "mode" extra, but the
                        // dialog ID is still passed.
                        if (position.isDialogTypePrivate())
                            extras.putString("mode", "PRIVATE");
                        else if (position.isDialogTypeGroup())
                            extras.putString("mode", "GROUP");

                        extras.putString("dialog", position.getDialogId());
                        ITPLog.Log(Log.DEBUG, "ChatFragment: clicked on chat :"
                                + position.getDisplayName() + " type:"
                                + position.getDialogType() +  " dialog ID:"
                                + position.getDialogId());
                        ChatActivity.start(getActivity(), extras);
                    }
                    return false;
                }

                @Override
                public void onLongClick(ChatDialogEntry chatDialogEntry, View v) {
                    // The popup is anchored to the long-pressed row view; private and group
                    // dialogs use different menu resources.
                    PopupMenu popupMenu = new PopupMenu(getActivity(), v, Gravity.CENTER);
                    if(chatDialogEntry.isDialogTypePrivate()){
                        popupMenu.getMenuInflater().inflate(R.menu.chat_dialog_popup_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Every item click is reported as handled; only delete does any
                                // work, and refreshViewVisibility re-reads the store afterwards.
                                if(item.getItemId() == R.id.action_delete_dialog){
                                    ChatFragment.this.chat.DeleteDialog(chatDialogEntry.getDialogId());
                                    refreshViewVisibility();
                                }
                                return true;
                            }
                        });
                    } else if(chatDialogEntry.isDialogTypeGroup()){
                        popupMenu.getMenuInflater().inflate(R.menu.chat_dialog_group_popup_menu, popupMenu.getMenu());
                        MenuItem groupInfo = popupMenu.getMenu().findItem(R.id.action_group_info);
                        MenuItem leaveGroup = popupMenu.getMenu().findItem(R.id.action_leave_group);
                        MenuItem deleteGroup = popupMenu.getMenu().findItem(R.id.action_delete_group);
                        // Membership is checked by chat user ID and phone number: current members
                        // get Leave, non-members get Delete; group info is made visible in either
                        // case.
                        if(chatDialogEntry.isOccupantCurrentlyInGroup(account.getChatUserId(), account.getPhoneNumber())){
                            if(chatDialogEntry.getUserId() != account.getChatUserId()){
                               groupInfo.setVisible(true);
                            } else {
                               groupInfo.setVisible(true);
                            }
                            // Only leaveGroup is null-checked; deleteGroup is then assumed to
                            // exist in the same menu resource.
                            if(leaveGroup != null) {
                                leaveGroup.setVisible(true);
                                deleteGroup.setVisible(false);
                            }
                        } else {
                            if(leaveGroup != null){
                                leaveGroup.setVisible(false);
                                deleteGroup.setVisible(true);
                            }
                        }
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.action_group_info) {
                                    Bundle mode = new Bundle();
                                    mode.putString("dialog", chatDialogEntry.getDialogId());
                                    // The wizard is started from the application context, with
                                    // only the dialog ID in the bundle.
                                    GroupChatWizardActivity.start(app.getApplicationContext(), mode);
                                } else if (item.getItemId() == R.id.action_leave_group) {
                                    // Unlike the delete branch, leaving does not call
                                    // refreshViewVisibility here.
                                    ChatFragment.this.chat.LeaveGroup(chatDialogEntry.getDialogId());
                                } else if(item.getItemId() == R.id.action_delete_group) {
                                    ChatFragment.this.chat.DeleteDialog(chatDialogEntry.getDialogId());
                                    refreshViewVisibility();
                                }
                                return true;
                            }
                        });
                    }
                    popupMenu.show();
                }

            });

        }
        this.view.dialogsList.setAdapter(adapter);
    }

    /**
     * Does nothing until the adapter exists. Otherwise it hides the spinner, shows the list or the
     * empty view depending on whether the store has dialogs, and hands the adapter the current
     * list, sorted and redrawn. With zero dialogs the list is hidden, the empty view is shown, and
     * the adapter still gets the empty list.
     */
    private void refreshViewVisibility() {
        if (adapter != null) {
            view.spinnerLayout.spinner.setVisibility(View.GONE);

            if (dialogs != null && !dialogs.getDialogs().isEmpty()) {
                view.dialogsList.setVisibility(View.VISIBLE);
                view.dialogsEmpty.setVisibility(View.GONE);
            } else {
                view.dialogsList.setVisibility(View.GONE);
                view.dialogsEmpty.setVisibility(View.VISIBLE);
            }

            adapter.setDialogs(dialogs.getDialogs());
            adapter.sort();
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);

        // Handlers are registered by method-name string and run on the main thread, so renaming
        // onNewChatMessageEvent, onChatDialogReady or onGroupChatUpdateEvent silently breaks
        // delivery. Subscribing in onCreate keeps them registered until onDestroy, across view
        // recreation.
        Events.getDefault().subscribe(this, new MethodRegistration(NewChatMessageEvent.class, "onNewChatMessageEvent", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(ChatDialogReadyEvent.class, "onChatDialogReady", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(GroupChatUpdateEvent.class, "onGroupChatUpdateEvent", RunType.MAIN));
    }

    @Override
    public void onResume() {
        super.onResume();

        //
        // Check to see and update all dialogs that are due
        //
        Calendar expire = Calendar.getInstance();

        List<ChatDialogEntry> myList = dialogs.getDialogs();
        for (ChatDialogEntry dialog : myList) {
            if (dialog.getMute()) {
                // getMuteFor is an epoch-millisecond expiry. If muteFor is 1000 and now is 2000,
                // compareTo gives a positive result, so the mute is cleared, the expiry is reset
                // to 0 and the entry is saved through the manager.
                expire.setTimeInMillis(dialog.getMuteFor());
                if (Calendar.getInstance().compareTo(expire) >= 0) {
                    // Remove mute status from entry as it has expired...
                    dialog.setMute(false);
                    dialog.setMuteFor(0L);
                    chat.UpdateChatDialog(dialog);
                }
            }

        }

        // Runs after the unmute pass so the list reflects any expired mutes.
        refreshViewVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("ITP", "ChatFragment: onDestroy()");
        // Removes every registration made in onCreate, so no handler runs after destruction.
        Events.getDefault().unsubscribe(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pager-style visibility hint; the list is refreshed each time the fragment becomes
        // visible to the user.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshViewVisibility();
        }
    }

    /**
     * Called by the event bus on the main thread; the event content is not used, only a full
     * refresh is done.
     */
    public void onChatDialogReady(ChatDialogReadyEvent event) {
        refreshViewVisibility();
    }

    public void onNewChatMessageEvent(NewChatMessageEvent event) {
        refreshViewVisibility();
    }

    public void onGroupChatUpdateEvent(GroupChatUpdateEvent event) {
        // Only events with an empty dialog ID trigger a refresh; updates naming a specific dialog
        // are ignored here.
        if (TextUtils.isEmpty(event.getDialogId()))
            refreshViewVisibility();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        ITPLog.Log(Log.DEBUG, "ChatFragment: onCreateOptionsMenu ");
        // Stored for menuDisplay, which clears and re-inflates this same menu when the selection
        // changes.
        myMenu = menu;
        myInflater = inflater;
        // Resets the overflow icon to white in normal mode; if the overflow button cannot be found
        // yet, the call does nothing.
        changeOverflowMenuIconColor(Color.WHITE);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));

    }

    /**
     * Leaves selection mode: it returns early when detached, because getResources and getActivity
     * need an attached fragment. Otherwise it clears the selection, restores the black action bar
     * and the custom bar container, hides the up button, and invalidates the options menu so
     * onCreateOptionsMenu rebuilds the normal menu.
     */
    public void cleanUp() {
        if(!isAdded()){
            return;
        }
        clearSelections();
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        getActivity().findViewById(R.id.itp_actionbar_container).setVisibility(View.VISIBLE);
        getMainActivity().hideUpButton();
        getActivity().supportInvalidateOptionsMenu();
        refreshViewVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_block:
                for(ChatDialogEntry entry : getSelectedChats()){
                }
                break;

            case R.id.action_unblock:
                for(ChatDialogEntry entry : getSelectedChats()){
                }
                break;
            // Uses the first selected entry; menuDisplay only shows this item when exactly one
            // group is selected.
            case R.id.action_group_info: {
                Bundle mode = new Bundle();
                mode.putString("dialog", getSelectedChats().get(0).getDialogId());
                GroupChatWizardActivity.start(app.getApplicationContext(), mode);
            }
            break;
            case R.id.action_new_group_chat: {
                Bundle mode = new Bundle();
                // An empty bundle starts the wizard without a dialog ID.
                GroupChatWizardActivity.start(app.getApplicationContext(), mode);
            }
            break;
            case R.id.action_leave_group:
                // Family and system groups are skipped and only flagged; each other selected group
                // is left, and one notice is shown afterwards if any were skipped.
                boolean familyGroup = false;
                for(ChatDialogEntry entry : getSelectedChats()){
                    if(entry.isDialogAFamilyGroup() || entry.isDialogASystemGroup())
                        familyGroup = true;
                    else
                        chat.LeaveGroup(entry.getDialogId());
                }
                if(familyGroup){
                    messageDialogFragment df = messageDialogFragment.newInstance(false,
                            true, false, true, "THIS IS A DEFAULT GROUP. IT CANNOT BE DELETED.", "",  false, null, false,
                            R.drawable.btn_yes, R.drawable.ok_chat_button);
                    df.show(getActivity().getSupportFragmentManager(), "msgDialog");
                }
                break;

            case R.id.action_delete:
                // On confirm, an unchecked checkbox deletes only unlocked messages from each
                // selected dialog that is not a family or system group, then deletes the dialog if
                // nothing is left. For 3 messages with 1 locked, 2 are deleted and the dialog
                // stays. A checked box deletes those whole dialogs. Either button ends with
                // cleanUp.
                messageDialogFragment.OnMessageDialogFragmentBtnListener listener = new messageDialogFragment.OnMessageDialogFragmentBtnListener() {
                    @Override
                    public void onYesClicked(int chosen, boolean checkboxChecked) {
                        List<ChatDialogEntry> selectedChats = getSelectedChats();

                        if(!checkboxChecked){
                            // Only delete messages that are not locked...
                            for (int i = selectedChats.size() - 1; i >= 0; i--) {
                                if (!selectedChats.get(i).isDialogAFamilyGroup() && !selectedChats.get(i).isDialogASystemGroup()) {
                                    List<ChatMessageEntry> messages = chat.getChatMessagesByDialogId(selectedChats.get(i).getDialogId());
                                    for (int j = messages.size() - 1; j >= 0; j--) {
                                        if (!messages.get(j).getLock()) {
                                            chat.DeleteMessage(messages.get(j).getMessageId());
                                        }
                                    }
                                    // Verify if this chat dialog is now empty... if it is, delete it as well...
                                    messages = chat.getChatMessagesByDialogId(selectedChats.get(i).getDialogId());
                                    if(messages.size() == 0)
                                        chat.DeleteDialog(selectedChats.get(i).getDialogId());
                                }
                            }
                        } else {
                            // Delete all chats...
                            for (int i = selectedChats.size() - 1; i >= 0; i--) {
                                if (!selectedChats.get(i).isDialogAFamilyGroup() && !selectedChats.get(i).isDialogASystemGroup())
                                    chat.DeleteDialog(selectedChats.get(i).getDialogId());
                            }
                        }
                        cleanUp();
                    }

                    @Override
                    public void onNoClicked() {
                        cleanUp();
                    }
                };

                // Decides whether the "Delete locked messages" checkbox is offered; the break ends
                // only the message scan of the current dialog.
                List<ChatDialogEntry> selectedChats = getSelectedChats();
                boolean anyLocked = false;
                for (int i = 0; i < selectedChats.size(); i++) {
                    List<ChatMessageEntry> messages = chat.getChatMessagesByDialogId(selectedChats.get(i).getDialogId());
                    for (int j = messages.size() - 1; j >= 0; j--) {
                        if (messages.get(j).getLock()) {
                            anyLocked = true;
                            break;
                        }
                    }
                }

                messageDialogFragment df;
                // The title is built from the selection count: 1 gives "1 CONVERSATION WILL BE
                // DELETED.", 3 gives "3 CONVERSATIONS WILL BE DELETED."
                if(anyLocked)
                    df = messageDialogFragment.newInstance(false, true, true, true, ""
                            + getSelectedCnt() + " CONVERSATION"
                            + ((getSelectedCnt() != 1) ? "S" : "")
                            + " WILL BE DELETED.", "", false,
                            "Delete locked messages", false,
                            R.drawable.delete_chat_button, R.drawable.cancel_chat_button);
                else
                    df = messageDialogFragment.newInstance(false, true, true, true, ""
                                    + getSelectedCnt() + " CONVERSATION"
                                    + ((getSelectedCnt() != 1) ? "S" : "")
                                    + " WILL BE DELETED.", "", false,
                            null, false,
                            R.drawable.delete_chat_button, R.drawable.cancel_chat_button);
                df.setListener(listener);
                df.show(getActivity().getSupportFragmentManager(), "msgDialog");
                Log.v("ITP", "Selected chats: " + getSelectedCnt());
                // Returns early, so the closeOptionsMenu and cleanUp at the end are skipped; the
                // dialog listener calls cleanUp instead.
                return true;

            case R.id.action_mute:
                messageDialogFragment.OnMessageDialogFragmentBtnListener listenerMute = new messageDialogFragment.OnMessageDialogFragmentBtnListener() {
                    @Override
                    public void onYesClicked(int chosen, boolean checkboxChecked) {
                        List<ChatDialogEntry> selectedChats = getSelectedChats();
                        for (ChatDialogEntry iterable_element : selectedChats) {
                            // Set mute status (true) and time (current time + N) of expiry...
                            Calendar stillMute = Calendar.getInstance();
                            // chosen is the ID of the picked duration, and the expiry is now plus
                            // that amount, so 8 hours from a start of 0 ms gives 28,800,000 ms. If
                            // no ID matches, the old muteFor is kept; if that is 0, the next
                            // onResume treats the mute as expired.
                            if (chosen == R.id.mute_8_hours) {
                                stillMute.add(Calendar.HOUR, 8);
                                iterable_element.setMuteFor(stillMute.getTimeInMillis());
                            }
                            if (chosen == R.id.mute_1_week) {
                                stillMute.add(Calendar.WEEK_OF_YEAR, 1);
                                iterable_element.setMuteFor(stillMute.getTimeInMillis());
                            }
                            if (chosen == R.id.mute_1_year) {
                                stillMute.add(Calendar.YEAR, 1);
                                iterable_element.setMuteFor(stillMute.getTimeInMillis());
                            }
                            // The dialog's checkbox decides whether notifications still show while
                            // the dialog is muted.
                            iterable_element.setShowNotifWhileMuted(checkboxChecked);
                            iterable_element.setMute(true);
                            chat.UpdateChatDialog(iterable_element);
                        }
                        cleanUp();
                        }

                    @Override
                    public void onNoClicked() {
                        cleanUp();
                    }
                };
                messageDialogFragment dfm = messageDialogFragment.newInstance(false, false, true, true, "MUTE CHAT FOR...", "", true, "Show notifications", true, R.drawable.ok_chat_button, R.drawable.cancel_chat_button);
                dfm.setListener(listenerMute);
                dfm.show(getActivity().getSupportFragmentManager(), "msgDialog");
                // Like delete, this skips the shared cleanup below and relies on the listener's
                // cleanUp.
                return true;

            case R.id.action_unmute:
                // Only the mute flag is cleared; the stored expiry is left as it was.
                for (ChatDialogEntry iterable_element : getSelectedChats()) {
                    iterable_element.setMute(false);
                    chat.UpdateChatDialog(iterable_element);
                }
                break;
            default:
                break;
        }
        // For the immediate actions the options menu is closed and selection mode is reset.
        getActivity().closeOptionsMenu();
            cleanUp();
        return true;
    }

    /**
     * Rebuilds the multiselect menu: it hides every item in the all_items group, then shows items
     * based on counts over the current selection. It needs myMenu and myInflater from
     * onCreateOptionsMenu.
     */
    public void menuDisplay(){
        int selected_count = getSelectedCnt();
        Log.v("ITP", "Selected chats: "+selected_count);
        myMenu.clear();
        myInflater.inflate(R.menu.multiselect_chat_menu, myMenu);

        MenuItem group_info = myMenu.findItem(R.id.action_group_info);
        MenuItem new_group_chat = myMenu.findItem(R.id.action_new_group_chat);
        MenuItem leave_group = myMenu.findItem(R.id.action_leave_group);
        MenuItem delete = myMenu.findItem(R.id.action_delete);
        MenuItem mute = myMenu.findItem(R.id.action_mute);
        MenuItem unmute = myMenu.findItem(R.id.action_unmute);

        myMenu.setGroupVisible(R.id.all_items, false);

        // With nothing selected only "new group chat" is offered.
        if(selected_count == 0){
            new_group_chat.setVisible(true);
        } else {
            List<ChatDialogEntry> selectedChats = getSelectedChats();
            int nSystemGroup = 0;
            int nGroup = 0;
            int nInGroup = 0;
            int nContactMuted = 0;
            // Counts groups, system groups, groups the user is currently in, and muted dialogs
            // among the selected entries.
            for (int i = 0; i < selectedChats.size(); i++) {
                if (selectedChats.get(i).isDialogTypeGroup()) {
                    nGroup++;
                    if (selectedChats.get(i).isDialogASystemGroup()){
                        nSystemGroup++;
                    }
                    if(selectedChats.get(i).isOccupantCurrentlyInGroup(
                            account.getChatUserId(), account.getPhoneNumber()
                    )){
                        nInGroup++;
                    }
                }
                if (selectedChats.get(i).getMute()){
                    nContactMuted++;
                }
            }
            // If no groups are selected, Delete is shown. If all are groups, one group gets Group
            // info, and with no system group Delete is shown when the user is in none and Leave
            // when the user is in all. In a mixed selection, Delete needs no system group and no
            // joined group. Two groups with one joined show neither Delete nor Leave.
            if (nGroup == 0){
                delete.setVisible(true);
            } else {
                if (nGroup == selected_count) {
                    if (nGroup == 1){
                        group_info.setVisible(true);
                    }

                    if (nInGroup == 0 && nSystemGroup == 0) {
                        delete.setVisible(true);
                    } else if (nInGroup == selected_count && nSystemGroup == 0) {
                        leave_group.setVisible(true);
                    }
                } else if (nSystemGroup == 0 && nInGroup == 0) {
                    delete.setVisible(true);
                }
            }

            // Mute is shown when none are muted and Unmute when all are; a mixed selection offers
            // neither.
            if(nContactMuted == 0){
                mute.setVisible(true);
            } else if(nContactMuted == selected_count){
                unmute.setVisible(true);
            }

        }

        MenuItem item;
        // Every title, hidden ones included, is wrapped in a span with the actionbar_text color.
        for(int i = 0; i < myMenu.size(); i++){
            item = myMenu.getItem(i);
            SpannableString s = new SpannableString(item.getTitle());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_text)), 0, s.length(), 0);
            item.setTitle(s);
        }

    }

    /**
     * The size of the adapter's selection map; the adapter must already exist.
     */
    private int getSelectedCnt(){
        Log.w("ITP", "Chat List Fragment "
                + adapter.getSelectedChatPositions().size()
                + " Items Selected:");
        return adapter.getSelectedChatPositions().size();
    }

    private List<ChatDialogEntry> getSelectedChats(){
        List<ChatDialogEntry> items = new ArrayList<>();
        // The array values are adapter positions, resolved through getItem in the array's key
        // order.
        SparseIntArray ids = adapter.getSelectedChatPositions();
        for(int i = 0; i < ids.size(); i++){
            items.add(adapter.getItem(ids.valueAt(i)));
        }
        return items;
    }

    @Override
    public void onDestroyOptionsMenu(){
        super.onDestroyOptionsMenu();
    }

    /**
     * Finds the overflow button by its accessibility content description in the window's decor
     * view, and takes the first match cast to AppCompatImageView.
     */
    private void changeOverflowMenuIconColor(int color) {
        String overflowDescription = getString(R.string.accessibility_overflow);
        final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();

        final ArrayList<View> outViews = new ArrayList<>();
        decorView.findViewsWithText(outViews, overflowDescription,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

        if (outViews.isEmpty()) {
            return;
        }
        AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
        overflow.setColorFilter(color);
    }

    /**
     * Called by the adapter when the selection changes. It rebuilds the menu, then switches
     * between selection styling (up button, container hidden, grey bar) and normal styling; the
     * overflow icon is recolored only when exactly one item is selected.
     */
    private ChatDialogAdapter.OnItemSelectedListener chatSelectedListener = new ChatDialogAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected() {
            menuDisplay();
            if (getSelectedCnt() > 0) {
                getMainActivity().showUpButton();
                getActivity().findViewById(R.id.itp_actionbar_container).setVisibility(View.GONE);
                ActionBar actionBar = getActionBar();
                if (actionBar != null)
                    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#434343")));

                if (getSelectedCnt() < 2) changeOverflowMenuIconColor(Color.parseColor("#00dd00"));
            } else {
                getMainActivity().hideUpButton();
                getActivity().findViewById(R.id.itp_actionbar_container).setVisibility(View.VISIBLE);
                ActionBar actionBar = getActionBar();
                if (actionBar != null)
                    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
                changeOverflowMenuIconColor(Color.WHITE);
            }
        }
    };
}
