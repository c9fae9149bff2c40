/*
 * Shows a voicemail inbox: a spinner of mailboxes fetched from the API, a RecyclerView of messages
 * for the chosen mailbox, and action bar items and buttons that act on the rows the user has
 * selected. Loading mailboxes fills the spinner, the spinner's selection listener calls
 * refreshMessageList, and that request's result goes to setVmMsgList, which rebinds the adapter,
 * the header counts and the menu. accountMailboxes and the spinner share positions, with two
 * synthetic entries at 0 and 1 ahead of the real mailboxes. Selection lives in the adapter's view
 * holders, so every selection query walks the RecyclerView's attached children, and menuDisplay is
 * re-run after selection changes and list updates.
 */
package com.telnera.dev.orange.fragments;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.VoicemailActivity;
import com.telnera.dev.orange.activity.VoicemailMsgActivity;
import com.telnera.dev.orange.adapters.VoiceMailListAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.api.Constants;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.databinding.VoicemailListBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.sip.NewVoicemailEvent;
import com.telnera.dev.orange.models.AccountMailboxLoginRight;
import com.telnera.dev.orange.models.ApiRequest.AccountMailboxesLoginRightsRequest;
import com.telnera.dev.orange.models.ApiRequest.VMMessageListRequest;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.VoiceMailMessageInfo;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.PhoneContactInterface;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.utils.VmMsgStatusUpdater;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * VoicemailListFragment will be where we show the list of the Voicemail messages.
 *
 */
public class VoicemailListFragment extends BaseFragment {

    private Menu myMenu;

    private static final int VOICEMAIL_LOADER_REQUEST_CODE = 1002;

    /**
     * Messages currently shown; the same list is handed to the adapter, and getSelectedVMs indexes
     * it by adapter position, so the two must stay in step.
     */
    private ArrayList<VoiceMailMessageInfo> mVmMsgList;
    private VoiceMailListAdapter adapter;

    @Inject Account account;
    @Inject AppSettings appSettings;
    @Inject ApiClient apiClient;
    @Inject Handler handler;
    @Inject DB db;
    @Inject CallManager callManager;
    @Inject ChatDialogManager chat;

    /**
     * Binding created in onCreateView; every method that touches widgets assumes it exists, so
     * none of them may run before the view is created.
     */
    VoicemailListBinding view;

    /**
     * Null until the first mailbox request succeeds, and refreshMessageList returns early while it
     * is. Index i matches spinner position i, including the All Messages and New Messages entries
     * at 0 and 1.
     */
    ArrayList<AccountMailboxLoginRight> accountMailboxes;

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 0;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    @Override
    public void onAttach(Context context) {
        // Injection runs here, before onCreateView and onViewCreated, because onViewCreated
        // immediately uses account and apiClient.
        super.onAttach(context);
        //dependency injection
        ((ItpApp) getActivity().getApplication())
                .getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removes the NewVoicemailEvent registration made in initCallBacks, so the event bus stops
        // calling into a destroyed fragment.
        Events.getDefault().unsubscribe(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = VoicemailListBinding.inflate(getLayoutInflater());

        return view.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads mailboxes on every resume, keeping whichever spinner position is current, so the
        // spinner reflects server-side changes since the fragment was last shown.
        updateVoiceMailboxes();
    }

    /**
     * Actions follow the selection count. With none, all are hidden and the logo shows on black.
     * With exactly one, chat, listen and delete show on gray. With more than one, only listen and
     * delete show, since chat needs a single target. Before onCreateOptionsMenu sets myMenu there
     * is nothing to show: the menu's items start hidden, as with no selection.
     */
    private void menuDisplay() {
        if (myMenu == null) {
            return;
        }
        myMenu.findItem(R.id.voicemail_actionbar_chat).setVisible(false);
        myMenu.findItem(R.id.voicemail_actionbar_listen).setVisible(false);
        myMenu.findItem(R.id.voicemail_actionbar_delete).setVisible(false);

        // The menu is first reset to the no-selection look; the branches below only switch items
        // and colour back on.
        ActionBar actionBar = this.getActionBar();

        if(actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        }

        int selCnt = getSelectedCnt();

        if (selCnt == 0) {
            getActivity().findViewById(R.id.actionbar_logo).setVisibility(View.VISIBLE);
        } else if (selCnt == 1) {
            getActivity().findViewById(R.id.actionbar_logo).setVisibility(View.INVISIBLE);
            myMenu.findItem(R.id.voicemail_actionbar_chat).setVisible(true);
            myMenu.findItem(R.id.voicemail_actionbar_listen).setVisible(true);
            myMenu.findItem(R.id.voicemail_actionbar_delete).setVisible(true);
            if(actionBar != null) {actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#434343")));}
        } else if (selCnt > 1) {
            getActivity().findViewById(R.id.actionbar_logo).setVisibility(View.INVISIBLE);
            myMenu.findItem(R.id.voicemail_actionbar_listen).setVisible(true);
            myMenu.findItem(R.id.voicemail_actionbar_delete).setVisible(true);
            if(actionBar != null) {actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#434343")));}
        }
    }

    /**
     * Counts selected rows only among the RecyclerView's attached children, reading each view
     * holder's flag, so rows without an attached view are not counted.
     */
    private int getSelectedCnt() {
        int vmSelCnt = 0;
        for (int i=0; i< view.vwVoicemailList.getChildCount(); ++i) {
            VoiceMailListAdapter.VMListViewHolder holder = (VoiceMailListAdapter.VMListViewHolder) view.vwVoicemailList.getChildViewHolder(view.vwVoicemailList.getChildAt(i));
            if (holder.isSelected()) {
                vmSelCnt++;
            }
        }

        Log.w("ITP","VM List Fragment "+ vmSelCnt + " Items Selected:");

        return vmSelCnt;
    }

    /**
     * The adapter calls this when it reports a selection, so the action bar follows the selection
     * count.
     */
    private VoiceMailListAdapter.OnItemSelectedListener vmSelectedListener = new VoiceMailListAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected() {
            menuDisplay();
        }
    };

    /**
     * The adapter reports a saved message; reloading the list picks up its changed status.
     */
    private VoiceMailListAdapter.OnItemSavedListener vmSavedListener = new VoiceMailListAdapter.OnItemSavedListener() {
        @Override
        public void onItemSaved() {
            refreshMessageList(true);
        }
    };

    /**
     * Refetches the mailbox list and rebuilds the spinner while keeping the current position;
     * unlike the load in onViewCreated it makes no caller ID based choice.
     */
    private void updateVoiceMailboxes() {
        AccountMailboxesLoginRightsRequest request = new AccountMailboxesLoginRightsRequest(account.getAccountNum(), account.getUsername(), true,
                Constants.VoiceMailboxGetOption.MY_MAILBOXES);

        apiClient.getAccountMailboxesLoginRights(request, new Callback<ArrayList<AccountMailboxLoginRight>>() {
            @Override
            public void success(ArrayList<AccountMailboxLoginRight> accountMailboxLoginRights, Response response) {
                ITPLog.Log(Log.DEBUG, "");

                // The response can arrive after the fragment is detached, when getContext returns
                // null and the views are gone; returning here avoids touching them.
                if (!isAdded()){
                    return;
                }

                // Synthetic entries go at positions 0 and 1, so spinner positions 0 and 1 map to
                // the two aggregate views that refreshMessageList treats specially.
                accountMailboxLoginRights.add(0, new AccountMailboxLoginRight("All Messages", 0));
                accountMailboxLoginRights.add(1, new AccountMailboxLoginRight("New Messages", 0));

                // Save off the current mailboxes
                accountMailboxes = new ArrayList<AccountMailboxLoginRight>(accountMailboxLoginRights);

                ArrayList<String> mailboxDisplays = new ArrayList<String>();
                for (int i = 0; i < accountMailboxLoginRights.size(); i++) {
                    AccountMailboxLoginRight accountMailbox = accountMailboxLoginRights.get(i);
                    // Collapses runs of spaces and tabs to one space, e.g. "101  \tSales" becomes
                    // "101 Sales".
                    accountMailbox.setMailboxNumberDisplay(accountMailbox.getMailboxNumberDisplay().replaceAll("[ \t]+", " "));

                    // Create a list of Mailbox Display Names to be displayed.
                    mailboxDisplays.add(accountMailbox.getMailboxNumberDisplay());
                    // Get the user's full caller ID string.
                    String fullCallerID = Utils.prettyPhoneNumber(
                            account.getSipConfig().
                                    getCallerIDUsername(account.getAccountNum()));
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, mailboxDisplays);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_white_background);

                // Maintain the selected mailbox.
                int selectedMailboxIndex = view.voiceMailboxesSpinner.getSelectedItemPosition();

                view.voiceMailboxesSpinner.setAdapter(spinnerArrayAdapter);
                // Replacing the listener each time keeps a single one; its refresh is what loads
                // messages after the spinner reports a selection.
                view.voiceMailboxesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        refreshMessageList(true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Before the first load nothing is selected (-1); the first load then picks the mailbox.
                if (selectedMailboxIndex != AdapterView.INVALID_POSITION)
                    view.voiceMailboxesSpinner.setSelection(selectedMailboxIndex);
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.DEBUG, "");
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup the List.
        this.view.vwVoicemailList.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // Initial mailbox load; unlike updateVoiceMailboxes, it chooses a starting mailbox itself.
        AccountMailboxesLoginRightsRequest request = new AccountMailboxesLoginRightsRequest(account.getAccountNum(), account.getUsername(), true,
                Constants.VoiceMailboxGetOption.MY_MAILBOXES);

        apiClient.getAccountMailboxesLoginRights(request, new Callback<ArrayList<AccountMailboxLoginRight>>() {
            @Override
            public void success(ArrayList<AccountMailboxLoginRight> accountMailboxLoginRights, Response response) {
                ITPLog.Log(Log.DEBUG, "");

                if (!isAdded()){
                    return;
                }

                // Position 0, All Messages, unless a business mailbox matches below.
                int selectedMailbox = 0;        // Set a default selection.

                accountMailboxLoginRights.add(0, new AccountMailboxLoginRight("All Messages", 0));
                accountMailboxLoginRights.add(1, new AccountMailboxLoginRight("New Messages", 0));

                // Save off the current mailboxes
                accountMailboxes = new ArrayList<AccountMailboxLoginRight>(accountMailboxLoginRights);

                ArrayList<String> mailboxDisplays = new ArrayList<String>();
                for (int i = 0; i < accountMailboxLoginRights.size(); i++) {
                    AccountMailboxLoginRight accountMailbox = accountMailboxLoginRights.get(i);
                    accountMailbox.setMailboxNumberDisplay(accountMailbox.getMailboxNumberDisplay().replaceAll("[ \t]+", " "));

                    // Create a list of Mailbox Display Names to be displayed.
                    mailboxDisplays.add(accountMailbox.getMailboxNumberDisplay());
                    // Get the user's full caller ID string.
                    String fullCallerID = Utils.prettyPhoneNumber(
                            account.getSipConfig().
                                    getCallerIDUsername(account.getAccountNum()));

                    // If this is a Business account, select the mailbox whose display name either is the caller ID
                    // or starts with it.
                    if (account.isBusiness()) {
                        // Display names were collapsed above, so a single space after the caller
                        // ID is enough; e.g. caller ID X matches "X" and "X Front Desk" but not
                        // "X2". The loop does not stop at a match, so the last matching index
                        // wins.
                        if (accountMailbox.getMailboxNumberDisplay().startsWith(fullCallerID + " ") ||
                                accountMailbox.getMailboxNumberDisplay().equalsIgnoreCase(fullCallerID)) {
                            selectedMailbox = i;
                        }
                    }
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, mailboxDisplays);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_white_background);

                VoicemailListFragment.this.view.voiceMailboxesSpinner.setAdapter(spinnerArrayAdapter);
                VoicemailListFragment.this.view.voiceMailboxesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        refreshMessageList(true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Applying the choice lets the listener above load the matching messages.
                VoicemailListFragment.this.view.voiceMailboxesSpinner.setSelection(selectedMailbox);
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.DEBUG, "");
            }
        });

        // Initialize the adapter.
        setVmMsgList(((VoicemailActivity) getActivity()).getVmMsgList());
    }

    /**
     * Keeps the menu for menuDisplay before inflating it, then wires all listeners; the layout
     * buttons get their click listeners only here, so they do nothing until the menu is created.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        myMenu = menu;
        inflater.inflate(R.menu.voicemail_list_menu, menu);
        initCallBacks();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home acts as clear selection while any row is selected, and the press is consumed;
        // otherwise it falls through to normal navigation.
        if ((id == android.R.id.home) && (getSelectedCnt() > 0)) {
            clearSelectedVMs();
            menuDisplay();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when it consumed the press by clearing the selection, and true when the
     * activity should handle it.
     */
    public boolean onBackPressed() {
        // Check if we need any special action
        if (this.getSelectedCnt() > 0) {
            this.clearSelectedVMs();
            this.menuDisplay();
            return false;
        }
        // Otherwise let main activity handle it
        return true;
    }

    /**
     * Null is ignored and the current list is kept. The first call creates the adapter with both
     * listeners; later calls swap the list into the existing adapter, so the selection and save
     * listeners carry over.
     */
    public void setVmMsgList(ArrayList<VoiceMailMessageInfo> list) {
        if (list == null) {
            return;
        }

        this.mVmMsgList = list;

        if (adapter == null) {
            this.adapter = new VoiceMailListAdapter(this.getActivity(),
                    this.mVmMsgList, apiClient, account, vmSelectedListener, vmSavedListener, db);
        }
        else {
            adapter.updateMsgList(mVmMsgList);
            adapter.notifyDataSetChanged();
        }

        // Set on every call, including the first, when the adapter has just been created.
        view.vwVoicemailList.setAdapter(adapter);

        Log.w("ITP","Voicemail: " + mVmMsgList.size() + "(New:" + newVmCnt().toString() + ")");

        view.txtVmHeaderNew.setText("(New: " +  newVmCnt().toString() + ")");

        view.txtVmHeaderTotal.setText("Voicemail: " + mVmMsgList.size());

        String latestTime = null;
        if (mVmMsgList.size() > 0) {
            latestTime = String.valueOf(mVmMsgList.get(mVmMsgList.size()-1).getVMTime());
            String[] latestDate = latestTime.split("\\s+");
            String[] latestDateDayMonth = latestDate[0].split("\\s+");
            String lastestMonth = latestDate[1];
            String latestDay = latestDate[2];
            String latestYear = latestDate[3];
            Date d = new Date();
            String sysdate = (String) DateFormat.format("MMMM d", d.getTime());
            String currentDate = sysdate.split("\\s+")[0];
            String currentMonth = sysdate.split("\\s+")[0];
            String currentDay = sysdate.split("\\s+")[1];

            if (currentMonth.compareToIgnoreCase(lastestMonth) != 0 || currentDay.compareToIgnoreCase(latestDay) != 0) {
                latestTime = lastestMonth + " " + latestDay;
            }
        }
        Date d = new Date();
        // The header shows when this list was applied, not when any message arrived.
        String time = (String) DateFormat.format("K:mm a", d.getTime());

        // With zero messages the empty-state view is shown in place of the blank list.
        if (mVmMsgList.size() == 0) {
            view.voicemailEmptyList.setVisibility(View.VISIBLE);
        } else {
            view.voicemailEmptyList.setVisibility(View.GONE);
        }

        view.txtVmLastUpdate.setText(time);

        // Rows were rebound, so the action bar is recomputed from the current selection.
        menuDisplay();

        Log.w("ITP","setting VM list: Voicemail: " + mVmMsgList.size() + "(New:" + newVmCnt().toString() + ")");
    }

    /**
     * A message counts as new when its web status is U, or when its status is N and its web status
     * is 0, all case-insensitive; e.g. status N with web status 0 counts, status N with web status
     * S does not. The New Messages filter in refreshMessageList keeps only web status U.
     */
    private Integer newVmCnt() {
        Integer vmCnt = 0;
        for (VoiceMailMessageInfo vmsg : mVmMsgList) {
            if (vmsg.getWebStatus().equalsIgnoreCase("U") || (vmsg.getStatus().equalsIgnoreCase("N") && vmsg.getWebStatus().equalsIgnoreCase("0"))) {
                vmCnt++;
            }
        }
        return vmCnt;
    }

    /**
     * Collects the messages behind selected attached rows, in child order, by mapping each child
     * to its adapter position in mVmMsgList.
     */
    private ArrayList<VoiceMailMessageInfo> getSelectedVMs() {
        ArrayList<VoiceMailMessageInfo> selVMList = new ArrayList<>();
        for (int i=0; i< view.vwVoicemailList.getChildCount(); ++i) {
            View child = view.vwVoicemailList.getChildAt(i);
            VoiceMailListAdapter.VMListViewHolder holder = (VoiceMailListAdapter.VMListViewHolder) view.vwVoicemailList.getChildViewHolder(child);
            if (holder.isSelected()) {
                // Child index differs from the list position once the list is scrolled.
                int position = view.vwVoicemailList.getChildAdapterPosition(child);
                // NO_POSITION means the row has no current adapter position, such as a row being
                // removed, so it is skipped.
                if (position != RecyclerView.NO_POSITION) {
                    selVMList.add(mVmMsgList.get(position));
                }
            }
        }
        return selVMList;
    }

    /**
     * Clears only the attached holders, the same set getSelectedCnt counts, then refreshes the
     * action bar.
     */
    private void clearSelectedVMs() {
        for (int i=0; i< view.vwVoicemailList.getChildCount(); ++i) {
            VoiceMailListAdapter.VMListViewHolder holder = (VoiceMailListAdapter.VMListViewHolder) view.vwVoicemailList.getChildViewHolder(view.vwVoicemailList.getChildAt(i));
            holder.setSelected(false);
        }
        menuDisplay();
    }

    private void initCallBacks() {
        // Unsubscribing first means a menu recreation re-registers from scratch. The method name
        // string must match onNewVoicemailResult, and RunType.MAIN asks for delivery on the main
        // thread, where views can be touched.
        Events.getDefault().unsubscribe(this);
        Events.getDefault().subscribe(this,
                new MethodRegistration(NewVoicemailEvent.class, "onNewVoicemailResult", RunType.MAIN));

        // myMenu was set and inflated in onCreateOptionsMenu before this runs, so these findItem
        // calls resolve.
        myMenu.findItem(R.id.voicemail_actionbar_chat)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        vmChatClicked();
                        return true;
                    }
                });
        myMenu.findItem(R.id.voicemail_actionbar_listen)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        vmListenClicked();
                        return true;
                    }
                });
        myMenu.findItem(R.id.voicemail_actionbar_delete)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        vmDeleteClicked();
                        return true;
                    }
                });

        view.btnVMListListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vmListenClicked();
            }
        });

        view.btnVMListSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected message gets its own SAVE status update, then the current mailbox
                // is reloaded.
                ArrayList<VoiceMailMessageInfo> selVms = getSelectedVMs();
                for (VoiceMailMessageInfo vmMsg : selVms) {
                    VmMsgStatusUpdater vmStatusUpdater = new VmMsgStatusUpdater();
                    vmStatusUpdater.setVmMMsgStatus(apiClient, account.getAccountNum(), account.getUsername(), vmMsg.getMbID(), vmMsg.getMsgID(), "SAVE");
                }
                refreshMessageList(true);
            }
        });

        view.btnVMListDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vmDeleteClicked();
            }
        });

        view.btnVMListCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling back needs exactly one selection; it passes the message's getANI() twice
                // along with an empty string.
                ArrayList<VoiceMailMessageInfo> selVms = getSelectedVMs();
                if(selVms.size() != 1) {
                    Log.w("ITP","Can't call selected VM.  There are " + selVms.size() + " voicemails selected");
                } else {
                    VoiceMailMessageInfo vmMsgInfo = selVms.get(0);
                    PhoneCallActivity.startPhoneCall(
                            getActivity().getApplicationContext(), vmMsgInfo.getANI(), vmMsgInfo.getANI(), "");
                }
            }
        });

        view.btnVMListChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vmChatClicked();
            }
        });

        view.btnVMListMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Texting also needs exactly one selection and hands that message's getANI() to
                // the SMS app.
                ArrayList<VoiceMailMessageInfo> selVms = getSelectedVMs();
                if(selVms.size() != 1) {
                    Log.w("ITP","Can't text selected VM.  There are " + selVms.size() + " voicemails selected");
                } else {
                    VoiceMailMessageInfo vmMsgInfo = selVms.get(0);
                    ChatDialogManager.openSmsApp(getContext(), vmMsgInfo.getANI());
                }
            }
        });
    }

    /**
     * Opens the message screen on the selected messages, starting at index 0 with auto-play; with
     * nothing selected it only logs.
     */
    private void vmListenClicked() {
        String msgID;
        ArrayList<VoiceMailMessageInfo> selVms = getSelectedVMs();
        if(selVms.size() < 1) {
            Log.w("ITP","Can't listen to messages, there are less than one selected voicemail");
        } else {
            msgID = selVms.get(0).getMsgID();

            Intent intent = new Intent(getActivity(), VoicemailMsgActivity.class);
            // NEW_TASK is required because the activity is started from the application context
            // below, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CURRENT_ITEM", 0);
            intent.putExtra("CURRENT_MSG_ID", msgID);
            if (selVms.size() >= 1) {
                intent.putExtra("VM_LIST", selVms);
            } else {
                intent.putExtra("VM_LIST", mVmMsgList);
            }
            intent.putExtra("AUTO_PLAY", true);

            getActivity().getApplicationContext().startActivity(intent);
        }
    }

    private void vmChatClicked() {
        chatClicked();
    }

    /**
     * Asks for confirmation; the selection is read when Yes is tapped, not when the dialog opens.
     */
    private void vmDeleteClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(" ");
        builder.setMessage("Are you sure you want to delete the selected Voicemails?");
        builder.setIcon(R.drawable.itp_logo);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                for (VoiceMailMessageInfo vmMsg : getSelectedVMs()) {
                    VmMsgStatusUpdater vmStatusUpdater = new VmMsgStatusUpdater();
                    vmStatusUpdater.setVmMMsgStatus(apiClient, account.getAccountNum(), account.getUsername(), vmMsg.getMbID(), vmMsg.getMsgID(), "DELETE");
                }
                // After a DELETE request is issued for each selected message, mailboxes are
                // reloaded, keeping the spinner position, and so are messages.
                updateVoiceMailboxes();
                refreshMessageList(true);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Chat needs exactly one selected message. Its normalized getANI() is looked up in the local
     * Contact table first and the first match is used; otherwise a contact is built from the
     * phone's contacts and given the normalized number.
     */
    private void chatClicked() {
        ArrayList<VoiceMailMessageInfo> selVms = getSelectedVMs();
        if (selVms.size() != 1) {
            Log.w("ITP","Can't chat to selected VM.  There are " + selVms.size() + " voicemails selected");
        } else {
            VoiceMailMessageInfo vmMsgInfo = selVms.get(0);
            try {
                List<Contact> contacts = db.getDao(Contact.class).queryForEq("number", Utils.normalizePhoneNumber(vmMsgInfo.getANI()));
                if (contacts.size() > 0) {
                    Contact contact = contacts.get(0);
                    chat.StartChat(contact, getActivity());

                } else {
                    Contact phoneContact = PhoneContactInterface.getPhoneContact(getActivity(), Utils.normalizePhoneNumber(vmMsgInfo.getANI()));
                    phoneContact.setNumber(Utils.normalizePhoneNumber(vmMsgInfo.getANI()));
                    chat.StartChat(phoneContact, getActivity());
                }
            } catch (Exception e) {
                // Any failure in the lookup or in starting the chat is logged, and the click does
                // nothing further.
                Log.e("TelneRa", "Got an error loading the contact", e);
            }
        }
    }

    /**
     * Loads messages for the spinner's current position. Positions 0 and 1 use MY_MAILBOXES and
     * every other position uses MY_MAILBOX, with the mailbox id taken from the same position in
     * accountMailboxes; e.g. position 3 sends accountMailboxes.get(3).getMbId() with MY_MAILBOX.
     */
    private void refreshMessageList(boolean async) {
        // Update the message list.
        Constants.VoiceMailboxGetOption voiceMailboxGetOption;

        int currentlySelectedMailboxIndex = view.voiceMailboxesSpinner.getSelectedItemPosition();
        if (currentlySelectedMailboxIndex == 0 || currentlySelectedMailboxIndex == 1) {           // All Messages and New Messages options
            voiceMailboxGetOption = Constants.VoiceMailboxGetOption.MY_MAILBOXES;
        } else {
            voiceMailboxGetOption = Constants.VoiceMailboxGetOption.MY_MAILBOX;
        }

        // Before the first mailbox load, or while nothing is selected, there is no mailbox to ask
        // for.
        if (accountMailboxes == null || currentlySelectedMailboxIndex == AdapterView.INVALID_POSITION) {
            return;
        }

        VMMessageListRequest vmMessageListRequest = new VMMessageListRequest(account.getAccountNum(), account.getUsername(),
                accountMailboxes.get(view.voiceMailboxesSpinner.getSelectedItemPosition()).getMbId(), voiceMailboxGetOption);

        apiClient.getVMMessageList(vmMessageListRequest, new Callback<ArrayList<VoiceMailMessageInfo>>() {
            @Override
            public void success(ArrayList<VoiceMailMessageInfo> voiceMailMessageInfos, Response response) {
                // Same detach guard as in the mailbox callbacks.
                if (!isAdded()) {
                    return;
                }
                // Remove any non-new messages if we're looking at the new message list.
                for (int i = voiceMailMessageInfos.size() - 1; i >= 0; i--) {
                    // Walking backwards means remove(i) shifts only entries already visited; e.g.
                    // with three entries, removing index 2 leaves 0 and 1 in place for the next
                    // steps. Only position 1, New Messages, filters, read at response time, and it
                    // keeps web status U.
                    VoiceMailMessageInfo info = voiceMailMessageInfos.get(i);
                    if ((view.voiceMailboxesSpinner.getSelectedItemPosition() == 1) && (!info.getWebStatus().equalsIgnoreCase("U"))) {
                        voiceMailMessageInfos.remove(i);
                    }
                }
                setVmMsgList(voiceMailMessageInfos);
                Log.w("ITP", "Got Voicemail Message List.(" + voiceMailMessageInfos.size() + ")");
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the current list and header stay as they were.
                Log.w("ITP","Voicemail Message List retrieval failed.");
            }
        });
    }

    /**
     * The event bus calls this by the name registered in initCallBacks, so renaming it breaks
     * delivery. It refreshes only while the fragment reports itself visible to the user.
     */
    public void onNewVoicemailResult(NewVoicemailEvent result) {
        ITPLog.Log(Log.INFO, "VoicemailListFragment: onNewVoicemailResult");

        if (getUserVisibleHint()) {
            this.refreshMessageList(true);
        }
    }

}
