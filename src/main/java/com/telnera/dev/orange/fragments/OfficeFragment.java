/*
 * Shows the favorites grid, a recent-call list, the voicemail count, the door buzzer, the ringer
 * slider and the residential line buttons for the current account and its linked accounts.
 * Dependencies are injected in onAttach, the binding is built in onCreateView, and onViewCreated
 * wires the buttons and starts the contacts loader. When the loader delivers phone contacts,
 * onLoadFinished rebuilds favorites from database rows and then merges the server's line list into
 * them through getAccountLines, saving new rows and dropping stale server-managed ones. The
 * favorites list is shared by the grid adapter, the drag callback, sorting and
 * resetFavoriteIndexes, which writes list positions back to each contact's order. onResume reloads
 * favorites and registers the broadcast receiver and event subscription, and onPause removes both.
 */
package com.telnera.dev.orange.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.action.LinkAction;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.VoicemailActivity;
import com.telnera.dev.orange.adapters.OfficeContactAdapter;
import com.telnera.dev.orange.adapters.ResidentialLinesAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.calls.CallEntry;
import com.telnera.dev.orange.databinding.FragmentOfficeBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.sip.NewVoicemailEvent;
import com.telnera.dev.orange.loaders.ContactsLoader;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.manage.AccountLineRequest;
import com.telnera.dev.orange.models.ApiRequest.GetLinkRequest;
import com.telnera.dev.orange.models.ApiRequest.RefreshCallAppearanceRequest;
import com.telnera.dev.orange.models.ApiRequest.VoiceMailCountRequest;
import com.telnera.dev.orange.models.CallAppearance;
import com.telnera.dev.orange.models.CallInfoData;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.DoorEntry;
import com.telnera.dev.orange.models.Favorite;
import com.telnera.dev.orange.models.LinkInfo;
import com.telnera.dev.orange.models.NewVoiceMail;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.sip.SipConfigLine;
import com.telnera.dev.orange.utils.AccountUtils;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.portsip.PortSipSdk;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the loader callbacks so the phone contact list built by ContactsLoader is delivered
 * to onLoadFinished, which drives the favorites build.
 */
public class OfficeFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Contact>>{

    /**
     * The injected fields are filled in onAttach, so none of them can be used from the constructor
     * or field initializers.
     */
    @Inject() Account account;
    @Inject() ChatDialogManager chatManager;
    @Inject() CallManager callManager;
    @Inject() Lines lines;
    @Inject() Handler handler;
    @Inject() ItpApp itpApp;
    @Inject() ApiClient apiClient;
    @Inject() AppSettings appSettings;
    @Inject() PortSipSdk sdk;
    @Inject() DB db;
    @Inject() CallAppearanceManager callAppearanceManager;

    /**
     * Holds the view binding created in onCreateView; every widget access in this class goes
     * through it, including the access in network callbacks.
     */
    FragmentOfficeBinding view;

    /**
     * Read only in onViewCreated, so a value set through showDisablingOverlay(boolean) takes
     * effect the next time the view is created.
     */
    boolean showDisablingOverlay = false;
    /**
     * Number of days added to today's date to get the start of the recent-call window, which gives
     * the last 30 days up to now.
     */
    private static final int CALL_RECORD_RANGE = -30;

    private View fragmentView;

    /**
     * Screen position of the last long press, passed to the contact menu so it can place itself
     * near the pressed item.
     */
    int[] longClickLocation = new int[2];

    /**
     * Keyed by the number after Utils.normalizePhoneNumberOnly and filled in onLoadFinished;
     * loadRecentCalls uses it to attach photo, name and contact link to call entries. A later
     * contact with the same normalized number replaces an earlier one.
     */
    private Map<String, Contact> phoneContactsMap;
    private Map<String, Contact> officeContactsMap;
    /**
     * Reset in onLoadFinished and filled by loadRecentCalls with one entry per grouped call, keyed
     * by the raw number of that entry.
     */
    private Map<String, CallEntry> callsMap;

    /**
     * The ordered list behind the favorites grid. loadLocalContacts rebuilds it from the database,
     * getAccountLines adds and removes server lines, drag moves reorder it in place, and
     * resetFavoriteIndexes writes each position back to the contact's stored order.
     */
    private ArrayList<Favorite> favorites;
    /**
     * The loader's full contact list; it stays null until the first load finishes, which is why
     * the linking code checks it before use.
     */
    private ArrayList<Contact> phoneContacts;
    /**
     * Contact rows read from the database for the current account and every linked account;
     * loadLocalContacts clears it and loadLocalAccountContacts appends to it per account.
     */
    ArrayList<Contact> localDbContacts;
    private ArrayList<CallEntry> calls;

    /**
     * Bounds of the recent-call query; kept as fields because the transaction callable in
     * loadRecentCalls reads them.
     */
    private Calendar startDate;
    private Calendar endDate;

    private OfficeContactAdapter adapter;
    private OfficeContactAdapter adapterRecentCalls;
    /**
     * Sort keys passed to SortOfficeContact; the spinner passes its own item text through the same
     * method.
     */
    private static final String OFFICE_CONTACT_SORT_BY_AUTO = "Auto";
    private static final String OFFICE_CONTACT_SORT_BY_NAME = "Name";
    private static final String OFFICE_CONTACT_SORT_BY_EXT = "Extension";
    private ResidentialLinesAdapter linesAdapter;

    /**
     * Loader id used with initLoader, so a recreated fragment reconnects to the same contacts
     * loader instead of starting a second one.
     */
    private static final int CONTACTS_LOADER_CODE = 1000;
    /**
     * The loader contacts flagged as on network, handed to the add-favorites dialog as a separate
     * group.
     */
    private ArrayList<Contact> onNetworkContact;

    /**
     * View holder from the most recent long press. OnContactDragged can only start a drag while it
     * is set, and hideMoveFavoriteDisplay clears it, so each drag needs a fresh long press.
     */
    private OfficeContactAdapter.OfficeContactViewHolder officeContactViewHolder;

    /**
     * Receives clicks, long presses, drags and releases from the favorites grid adapter and maps
     * them to calls, chats, the popup menu or a drag.
     */
    private final OfficeContactAdapter.OnContactEventListener contactEventListener = new OfficeContactAdapter.OnContactEventListener() {
        @Override
        public void OnContactReleased(Object contact) {
            Log.d("ITP", "OfficeContactAdapter.OnContactEventListener OnContactReleased");
            // A release ends the move mode: the overlay is removed and the stored long-press
            // holder is cleared.
            hideMoveFavoriteDisplay();
        }

        @Override
        public void OnContactDragged(Object view) {
            ITPLog.Log(Log.DEBUG, "OfficeContactAdapter.OnContactEventListener: OnContactDragged");
            View officeContactItem = (View) view;
            // The drag starts on the holder saved by the long press; the menu opened by that long
            // press is then hidden so it does not cover the item being dragged.
            if (officeContactViewHolder != null)
                itemTouchHelper.startDrag(officeContactViewHolder);
            hideLongHoldMenu();
        }

        @Override
        public void OnContactClicked(Object contact, String command, int[] location) {
            Log.d("ITP", "OfficeContactAdapter.OnContactEventListener OnContactClicked");
            Contact currentContact = (Contact) contact;
            // The command comes from the favorite type set in createFavoriteList and is compared
            // case-insensitively: "Dial" places a call, "Popup" opens the menu without the move
            // overlay, "Chat" opens a chat, and any other value does nothing.
            if (command.equalsIgnoreCase("Dial")) {
                callManager.CheckLinesAndStartPhoneCall(currentContact, getActivity());
            } else if (command.equalsIgnoreCase("Popup")) {
                displayLongHoldMenu(currentContact, command, location, false);
            } else if (command.equalsIgnoreCase("Chat")) {
                chatManager.StartChat(currentContact, getActivity());
            }
        }

        @Override
        public void OnContactLongClicked(Object contact, OfficeContactAdapter.OfficeContactViewHolder viewHolder, String command, int[] location) {
            ITPLog.Log(Log.DEBUG, "OfficeContactAdapter.OnContactEventListener: OnContactLongClicked");
            // The location is stored before the menu opens, and the holder is stored after it, so
            // a drag that follows this long press has the holder it needs.
            longClickLocation = location;
            Contact currentContact = (Contact) contact;
            displayLongHoldMenu(currentContact, command, longClickLocation, true);
            officeContactViewHolder = viewHolder;
        }
    };


    /**
     * Drag callback for the favorites grid. getMovementFlags below overrides the directions given
     * to this constructor and returns drag flags only, so items can be dragged in all four
     * directions while no swipe direction is enabled.
     */
    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Any open contact menu, looked up by the tag used in displayLongHoldMenu, is closed
            // as soon as an item starts moving.
            OfficeContactMenuFragment f = (OfficeContactMenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("officeContactMenuFragment");
            if (f != null) {
                f.dismiss();
            }
            // The favorites list is changed in place to match the move: the item is removed at
            // fromPos and inserted at toPos, shifting those between. Example: [A,B,C,D] moved from
            // 0 to 2 becomes [B,C,D] and then [B,C,A,D], which is the order the adapter is told
            // about.
            final int fromPos = viewHolder.getAdapterPosition();
            final int toPos = target.getAdapterPosition();
            Favorite fav = favorites.get(fromPos);
            favorites.remove(fromPos);
            favorites.add(toPos, fav);
            ITPLog.Log(Log.DEBUG, "Moved: from " + fromPos + " to " + toPos);
            adapter.notifyItemMoved(fromPos, toPos);
            // When the first slot takes part in the move, the grid is scrolled back to position 0
            // so the top row stays in view.
            if(fromPos == 0 || toPos == 0){
                ITPLog.Log(Log.DEBUG, "Set scrollposition");
                view.officeContactList.scrollToPosition(0);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only the drag action gets flags here; the swipe flags stay zero, so onSwiped has no
            // direction that can trigger it.
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.END | ItemTouchHelper.START | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }


        @Override
        public boolean isLongPressDragEnabled() {
            // Lets the touch helper start a drag on long press by itself, alongside the explicit
            // startDrag in OnContactDragged.
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public void onMoved(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, final int toPos, int x, int y) {
            // Intentionally does nothing
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when a drag ends: the move overlay is removed and every favorite is renumbered
            // from its new list position and saved, which is what makes the new order persist.
            super.clearView(recyclerView, viewHolder);
            hideMoveFavoriteDisplay();
            resetFavoriteIndexes();
        }
    };

    final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);

    /**
     * A single menu instance reused for every popup; init is called before each show to load the
     * current contact into it.
     */
    final OfficeContactMenuFragment contactMenu = new OfficeContactMenuFragment();

    /**
     * Passed to the contact menu and the add-favorites dialog. After a favorite is deleted, the
     * list is rebuilt from the database and renumbered, which closes the gap left behind. Example:
     * remaining orders 1, 2, 4 become 1, 2, 3.
     */
    private OfficeContactMenuFragment.OnListChanged contactListChanged = new OfficeContactMenuFragment.OnListChanged() {
        @Override
        public void onFavoriteDeleted() {
            favorites.clear();
            loadLocalContacts();
            resetFavoriteIndexes();
        }
    };

    /**
     * Registered in onResume and unregistered in onPause; on the call appearance update action it
     * redraws the residential line buttons, if that adapter exists.
     */
    BroadcastReceiver broadcast_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if(intent.getAction().equalsIgnoreCase("CALL_APPEARANCE_MANAGER_UPDATED")){
                if(linesAdapter != null){
                    linesAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Receives the getLink result requested in onCreateOptionsMenu. An active value of 1 shows the
     * slider as linked with the current ringer state, any other value shows it as off, and a
     * failed request is treated the same as link down.
     */
    private Callback<LinkInfo> linkInfoCallback = new Callback<LinkInfo>() {
        @Override
        public void success(LinkInfo linkInfo, Response response) {
            ITPLog.Log(Log.DEBUG, "linkInfoCallback Success");
            if (linkInfo.getActive() == 1) {
                setRingSlider(true);
            } else {
                setRingSlider(false);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            ITPLog.Log(Log.WARN, "linkInfoCallback Failure");
            setRingSlider(false);
        }
    };

    /**
     * A public no-argument constructor, which the platform needs to recreate the fragment after a
     * configuration change or process restart.
     */
    public OfficeFragment() {
        ITPLog.Log(Log.INFO, "OfficeFragment: OfficeFragment Creating new OfficeFragment");
    }

    @Override
    public void onAttach(android.content.Context context){
        // The application's injection component fills the @Inject fields here, before any view or
        // lifecycle code reads them.
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ITPLog.Log(Log.DEBUG, "OfficeFragment: onCreateView");
        ITPLog.Log(Log.DEBUG, "OfficeFragment: onCreateView Value of this: " + this);
        // Inflates the binding without the container argument; the root is kept both in
        // fragmentView and through the binding.
        view = FragmentOfficeBinding.inflate(getLayoutInflater());
        fragmentView = view.getRoot();

        view.officeContactList.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ITPLog.Log(Log.DEBUG, "officeContactList: onLongClick");
                return false;
            }
        });

        // Setup business and residential sections
        if (account.isBusiness()) {
            // Only one of the two sections is made visible, chosen by whether the account is a
            // business account.
            view.sectionBusiness.setVisibility(View.VISIBLE);
        } else {
            view.sectionResidential.setVisibility(View.VISIBLE);
        }

        // The layout root must be a RelativeLayout, or this cast throws.
        return (RelativeLayout)fragmentView;
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        ITPLog.Log(Log.DEBUG, "OfficeFragment: onViewCreated");
        ITPLog.Log(Log.DEBUG, "OfficeFragment: onViewCreated Value of this: " + this);
        super.onViewCreated(fragmentView, savedInstanceState);

        // The favorites grid uses four columns and is frozen, which stops the RecyclerView from
        // doing layout and scroll updates while frozen.
        view.officeContactList.setLayoutManager(new GridLayoutManager(getActivity(),4, GridLayoutManager.VERTICAL, false) );
        view.officeContactList.setLayoutFrozen(true);

        view.officeRecentList.setLayoutManager(new GridLayoutManager(getActivity(),4, GridLayoutManager.VERTICAL, false) );
        // Residential line buttons are shown two per row.
        view.residentialLinesList.setLayoutManager(new GridLayoutManager(getActivity(),2, GridLayoutManager.VERTICAL, false) );

        // Start loader
        // initLoader reuses an existing loader after a recreation and reconnects its callbacks.
        getLoaderManager().initLoader(CONTACTS_LOADER_CODE, null, this);

        view.btnVMView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The voicemail screen reads VM_ACTION: "LIST_ALL" opens the full list, while the
                // listen button passes "PLAY_NEW".
                startVMActivity("LIST_ALL");
            }
        });

        view.btnVMListen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startVMActivity("PLAY_NEW");
            }
        });

        view.btnRinger.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ringerClicked();
            }
        });

        view.doorBuzzer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openDoorClicked();
            }
        });

        view.btnAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddFavs();
            }
        });
        view.btnAddFavorite2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddFavs();
            }
        });

        view.btnOfficeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                officeChatClicked();
            }
        });
        // Accounts on the "homeoffice" plan get the office button background on the family chat
        // button.
        if(account.getSettingFlags().getPlanType().equalsIgnoreCase("homeoffice")){
            view.btnFamily.setBackgroundResource(R.drawable.click_effect_office_btn);
        }
        view.btnFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familyChatClicked();
            }
        });
        view.btnEfax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                efaxClicked();
            }
        });

        // The overlay reflects the flag as it was when the view was created.
        view.officeFragmentDisablingOverlay.setVisibility(showDisablingOverlay ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog receives the on-network and phone contact groups, and getContactList returns how
     * many candidates it can offer. The dialog opens only when that count is above zero; otherwise
     * a toast says no contacts are left.
     */
    private void showAddFavs() {
        AddFavoritesDialogFragment addFavoritesDialogFragment = new AddFavoritesDialogFragment();
        addFavoritesDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        addFavoritesDialogFragment.addOnNetworkContacts(onNetworkContact);
        addFavoritesDialogFragment.addPhoneContacts(phoneContacts);
        if(addFavoritesDialogFragment.getContactList(db, account.getAccountNum(), contactListChanged, account.getLinkedAccountList()) > 0){
            addFavoritesDialogFragment.show(getActivity().getSupportFragmentManager(), "addFavoriteMenuFragment");
        }else{
            Toast.makeText(itpApp.getApplicationContext(), "No more contacts available", Toast.LENGTH_SHORT).show();
        }
    }

    private void officeChatClicked() {
        // The office group chat opens only when a chat dialog entry for this account exists in the
        // database; otherwise a toast is shown.
        ChatDialogEntry e = Utils.getOfficeDialog(account.getAccountNum(), db);
        if (e != null) {
            chatManager.StartGroupChat(e.getDialogId());
        } else {
            Toast.makeText(itpApp.getApplicationContext(), "This feature is not available on this APP.", Toast.LENGTH_SHORT).show();
        }
    }

    private void familyChatClicked() {
        ChatDialogEntry e = Utils.getFamilyDialog(account.getAccountNum(), false, db);
        if (e != null) {
            chatManager.StartGroupChat(e.getDialogId());
        } else {
            Toast.makeText(itpApp.getApplicationContext(), "This feature is not available with this plan.", Toast.LENGTH_SHORT).show();
        }
    }

    private void efaxClicked() {
        Toast.makeText(itpApp.getApplicationContext(), "Efax Coming Soon", Toast.LENGTH_SHORT).show();
    }

    /**
     * With a door given, its user and domain are sent along with the device MAC address; with
     * null, the account-level overload is used.
     */
    private void openDoor(DoorEntry defaultDoor){
        Network net = new Network(itpApp.getApplicationContext());
        if (defaultDoor != null) {
            AccountUtils.openDoor(apiClient, account, net.getMacAddress(), defaultDoor.getUser(), defaultDoor.getDomain(), getActivity().getApplicationContext());
        } else {
            AccountUtils.openDoor(apiClient, account, net.getMacAddress(), getActivity().getApplicationContext());
        }
    }

    private void openDoorClicked() {
        // Opens the default or only door, or lets the user pick one when several exist
        ArrayList<DoorEntry> residentialDoorEntries = account.getSipConfig().getDoors(account.getAccountNum());

        Network net = new Network(itpApp.getApplicationContext());
        // Nothing happens when the account has no door list. A default door saved in settings wins
        // over the list size; otherwise one door opens directly, two or more open a picker dialog,
        // and an empty list falls back to openDoor(null).
        if (residentialDoorEntries != null) {
            if (appSettings.isDefaultDoorSet()) {
                openDoor(appSettings.getDefaultDoor());
            } else {
                if (residentialDoorEntries.size() == 1) {
                    openDoor(residentialDoorEntries.get(0));
                } else if(residentialDoorEntries.size() >= 2){
                    DoorListFragment door = new DoorListFragment();
                    // The picker runs in open-door mode, and the dismissal callback passed here
                    // takes no action.
                    door.init(residentialDoorEntries, apiClient, account, itpApp, DoorListFragment.MODE_OPEN_DOOR, appSettings, new DoorListFragment.DoorListFragmentCallBack() {
                        @Override
                        public void onDismissed(DoorEntry doorSelected) {
                        }
                    });
                    door.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    door.show(getActivity().getSupportFragmentManager(), "doorListFragment");
                }else{
                    openDoor(null);
                }
            }
        }
    }

    private void ringerClicked() {
        Network net = new Network(itpApp.getApplicationContext());
        // The checked state after the click becomes the account's ringer flag.
        AccountUtils.updateRingerFlag(account, view.btnRinger.isChecked());
    }

    private void startVMActivity (String vmMode) {
        Intent i = new Intent(getActivity(), VoicemailActivity.class);
        i.putExtra("VM_ACTION", vmMode);
        // Starts the voicemail screen with FLAG_ACTIVITY_NEW_DOCUMENT.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        startActivity(i);
    }

    @Override
    public ContactsLoader onCreateLoader(int id, Bundle args) {
        // Creates the loader in "MODE_FULL_LIST" mode; its List<Contact> result arrives in
        // onLoadFinished.
        return new ContactsLoader(getActivity(), apiClient, account, db, "MODE_FULL_LIST", chatManager);
    }

    /**
     * Public entry point for other screens: rebuilds favorites from the database, then refetches
     * the server line list to merge into them.
     */
    public void onFavoriteListChanged() {
        loadLocalContacts();
        loadOfficeContacts();
    }

    @Override
    public void onLoadFinished(Loader<List<Contact>> loader, List<Contact> contacts) {
        ITPLog.Log(Log.DEBUG, "OfficeFragment: onLoadFinished");
        // Create contacts list
        phoneContacts = new ArrayList<>();
        phoneContactsMap = new HashMap<>();
        for (Contact c : contacts) {
            phoneContacts.add(c);
            phoneContactsMap.put(Utils.normalizePhoneNumberOnly(c.getNumber()), c);
        }

        // Create on network list
        onNetworkContact = new ArrayList<>();
        // Picks out the contacts flagged as on network for the add-favorites dialog.
        for (Contact c : contacts) {
            if (c.isOnNetwork()) {
                onNetworkContact.add(c);
            }
        }
        callsMap = new HashMap<>();

        // Order matters: loadLocalContacts replaces the favorites list, and loadOfficeContacts
        // then merges server lines into that new list.
        loadLocalContacts();
        loadOfficeContacts();
    }

    private void hideLongHoldMenu() {
        // Dismisses the menu only while it is visible.
        if (contactMenu != null && contactMenu.isVisible()) {
            contactMenu.dismiss();
        }
    }

    /**
     * Loads the contact, the command and the screen position into the shared menu and shows it
     * under the tag that onMove looks up. The move overlay is shown only for long presses, which
     * are the entry to dragging.
     */
    private void displayLongHoldMenu(Contact c, String command, int[] location, boolean showMoveFavorite){
        contactMenu.init(account, c, callManager, chatManager, itpApp, apiClient, db, contactListChanged, command, location, phoneContacts);
        contactMenu.setStyle(DialogFragment.STYLE_NO_TITLE,0);
        contactMenu.show(getActivity().getSupportFragmentManager(), "officeContactMenuFragment");
        if(showMoveFavorite){
            showMoveFavoriteDisplay();
        }
    }

    private void loadLocalAccountContacts(String accountNumber){
        try{
            Dao dao = db.getDao(Contact.class);
            QueryBuilder<Contact, Long> queryBuilder = dao.queryBuilder();
            // ORMLite combines the last two clauses with or(2) and then and(2), giving (extOrder
            // >= 0 OR chatOrder >= 0) AND favAccount = accountNumber.
            queryBuilder.where().ge("extOrder",0).ge("chatOrder", 0).or(2).eq("favAccount", accountNumber).and(2);
            PreparedQuery preparedQuery = queryBuilder.prepare();
            List<Contact> tmpLocalCon = dao.query(preparedQuery);
            // Rows are appended rather than replacing the list, so one caller can load the current
            // account and then each linked account into the same list.
            if(localDbContacts == null){
                localDbContacts = new ArrayList<>();
            }
            localDbContacts.addAll(new ArrayList<Contact>(tmpLocalCon));
            ITPLog.Log(Log.DEBUG, "loadLocalAccountContacts: Account " + accountNumber + " had " + localDbContacts.size() + " contacts");
        }catch(SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Turns each loaded contact into up to two favorites: a call favorite when extOrder is above 0
     * and a chat favorite when chatOrder is above 0. A call favorite is "Popup" when its calling
     * number is longer than 5 characters and it is not an app line, else "Dial". Example:
     * "5551234567" gives Popup and extension "101" gives Dial. A row whose orders are both 0
     * matches the query but yields no favorite.
     */
    private void createFavoriteList(){
        new JSONArray();
        int callFavorites = 0;
        int chatFavorites = 0;
        for(Contact c : localDbContacts){

            // Phone contacts can only be linked once the loader has delivered them.
            if(phoneContacts != null) {
                linkPhoneContacts(c);
            }

            if (c.getExtOrder() > 0){
                callFavorites++;
                if (c.getNumberForCalling().length() > 5 && !c.isAppLine()) {
                    favorites.add(new Favorite(c, "Popup", c.getExtOrder()));
                } else {
                    favorites.add(new Favorite(c, "Dial", c.getExtOrder()));
                }
            }

            if (c.getChatOrder() > 0) {
                chatFavorites++;
                favorites.add(new Favorite(c, "Chat", c.getChatOrder()));
            }
            ITPLog.Log(Log.VERBOSE, "loadLocalAccountContacts: Added " + c.getContactJson(0).toString());
        }

        // The add button shows once favorites exist; with none, the banner with the second add
        // button is shown instead.
        if(favorites != null && !favorites.isEmpty()) {
            view.btnAddFavorite.setVisibility(View.VISIBLE);
            view.addFavorite2Banner.setVisibility(View.GONE);
        }else{
            view.btnAddFavorite.setVisibility(View.INVISIBLE);
            view.addFavorite2Banner.setVisibility(View.VISIBLE);
        }


        ITPLog.Log(Log.VERBOSE, "loadLocalAccountContacts: Added " + callFavorites + " call favorites and " + chatFavorites + " chat favorites");
    }

    /**
     * Starts a fresh favorites list and reloads rows, first for the current account and then for
     * each linked account.
     */
    private void loadLocalContacts() {
        ITPLog.Log(Log.DEBUG, "OfficeFragment: LoadLocalContacts start");
        favorites = new ArrayList<Favorite>();
        if (localDbContacts != null)
            localDbContacts.clear();
        loadLocalAccountContacts(account.getAccountNum());
        if(account.getLinkedAccountList() != null) {
            for(String acct: account.getLinkedAccountList()){
                // The current account is skipped here because it was loaded just above, so its
                // rows are not added twice.
                if(!acct.equalsIgnoreCase(account.getAccountNum())){
                    loadLocalAccountContacts(acct);
                }
            }
        }
        // Favorites are built, sorted by order and then handed to a new grid adapter.
        createFavoriteList();
        //create the adapter

        this.SortOfficeContact(OFFICE_CONTACT_SORT_BY_AUTO);

        adapter = new OfficeContactAdapter(itpApp.getApplicationContext(), favorites, null, contactEventListener,account, "MODE_CONTACTS", db, handler);
        view.officeContactList.setAdapter(adapter);
        // ItemTouchHelper ignores a repeat attach to the same RecyclerView, so calling this on
        // every reload does not add the helper twice.
        itemTouchHelper.attachToRecyclerView(view.officeContactList);
        // Residential phone lines
        if(!account.isBusiness()){
            view.residentialLinesList.setVisibility(View.VISIBLE);

            // One button per caller ID on the account. A tap looks up the call appearance by user,
            // domain and type: HOLD resumes the call screen if any line is busy, else replaces the
            // call using the held call's name, caller ID and leg id. CONFIRMED resumes when busy,
            // else reports the line in use. Any other status, or no appearance, opens the dialpad.
            // The host activity must be MainActivity for those casts.
            linesAdapter = new ResidentialLinesAdapter(itpApp.getApplicationContext(), account.getSipConfig().getCallerIDs(account.getAccountNum()), account, new ResidentialLinesAdapter.onLineClickedCallBack() {
                @Override
                public void onLineClicked(SipConfigLine.callerIDList line, String type) {
                    if (line != null) {
                        ITPLog.Log(Log.DEBUG, "OfficeFragment: using callerID " + line.user);
                        CallAppearance apr = CallAppearanceManager.getAppearance(line.user, line.domain, type);
                        if(apr != null) {
                            if(apr.getStatus().equalsIgnoreCase("HOLD")) {
                                CallInfoData info = apr.getCallInfo();
                                boolean isBusy = lines.hasOccupiedLine();
                                if(isBusy){
                                    PhoneCallActivity.resumePhoneCall(itpApp.getApplicationContext());
                                }else {
                                    PhoneCallActivity.replaceCall(getActivity().getApplicationContext(), info.getRemotecnam(), info.getRemotecid(), info.getLegId());
                                }
                            }else if(apr.getStatus().equalsIgnoreCase("CONFIRMED")){
                                boolean isBusy = lines.hasOccupiedLine();
                                if(isBusy){
                                    PhoneCallActivity.resumePhoneCall(itpApp.getApplicationContext());
                                }else {
                                    messageDialogFragment.newInstance(false, true, false, false, "THIS LINE IS IN USE", "").show(getActivity().getSupportFragmentManager(), "msgDialog");
                                }
                            }else{
                                ((MainActivity) getActivity()).setMainActivityDialpad();
                            }
                        }else{
                            ((MainActivity) getActivity()).setMainActivityDialpad();
                        }
                    } else {
                        // A null line means there is no second line; the message lines are joined
                        // with the system line separator.
                        messageDialogFragment.newInstance(false, true, false, false, "YOU DO NOT HAVE A SECOND " + System.getProperty("line.separator") +
                                "LINE ON THIS ACCOUNT" + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                "TO PURCHASE ONE," + System.getProperty("line.separator") +
                                "CALL 1-800-555-0100", "").show(getActivity().getSupportFragmentManager(), "msgDialog");
                    }
                }
            }, callAppearanceManager);

            view.residentialLinesList.setAdapter(linesAdapter);
        }else{
            view.residentialLinesList.setVisibility(View.GONE);
        }

        ITPLog.Log(Log.DEBUG, "OfficeFragment: LoadLocalContacts end");
    }

    /**
     * Builds the recent-call list from the database, covering the last 30 days up to now.
     */
    private void loadRecentCalls(){
        try {
            Dao<CallEntry, Long> dao = db.getDao(CallEntry.class);
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();
            startDate.add(Calendar.DAY_OF_YEAR, CALL_RECORD_RANGE);
            Log.w("ITP", "startdate: " + startDate.getTime().toString());
            Log.w("ITP", "enddate: " + endDate.getTime().toString());
            final ArrayList<CallEntry> all = new ArrayList<>();
            calls = new ArrayList<>();
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {

                    QueryBuilder<CallEntry, Long> qb = dao.queryBuilder();
                    // The query runs inside an ORMLite transaction and copies the results into the
                    // final list, because the callable cannot reassign locals.
                    qb.where().between("date", startDate.getTimeInMillis(), endDate.getTimeInMillis());
                    PreparedQuery<CallEntry> pq = qb.prepare();
                    List<CallEntry> be = dao.query(pq);
                    all.addAll(be);
                    return null;
                }
            });

            // Entries are grouped by normalized number with a linear scan. A match counts one more
            // call, raises the on-net and app flags if the newer entry has them, and keeps the
            // later date and its duration. Example: the same number at 10:00 for 60s and 12:00 for
            // 30s leaves one entry dated 12:00 with 30s.
            for (CallEntry e : all) {
                boolean found = false;
                for (CallEntry i : calls) {
                    if (Utils.normalizePhoneNumber(i.getNumber()).equals(Utils.normalizePhoneNumber(e.getNumber())) ) {
                        i.addCallCount();
                        if (e.isDialedNumberOnNet()) {
                            i.setIsOnNet(true);
                        }
                        if (e.isApp()) {
                            i.setIsApp(true);
                        }
                        if (e.getDate() > i.getDate()) {
                            i.setDate(e.getDate());
                            i.setDuration(e.getDuration());
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // New record
                    String dialedNumber = Utils.normalizePhoneNumber(e.getDialedNumber());
                    // phoneContacts and phoneContactsMap are set together in onLoadFinished, so
                    // checking one covers the other.
                    if(phoneContacts != null) { // Trying to get the contact number
                        Contact localContact = phoneContactsMap.get(Utils.normalizePhoneNumberOnly(dialedNumber));
                        if (localContact != null) {
                            e.setPhotoUri(localContact.getPhotoUri());
                            e.setNumberType(localContact.getType());
                            e.setLinkedContact(localContact);
                            if(localContact.getUri()  != null)
                                e.setContactUri(localContact.getUri().toString());
                            if (!TextUtils.isEmpty(localContact.getDisplayName()))
                                e.setName(localContact.getDisplayName());
                        }
                    }
                    calls.add(e);
                }
            }

            for (CallEntry callEntry : calls) {
                callsMap.put(callEntry.getNumber(), callEntry);
            }

            // Sorts newest first: an older left entry returns 1, which places it after the newer
            // one.
            Collections.sort(calls, new Comparator<CallEntry>() {

                @Override
                public int compare(CallEntry lhs, CallEntry rhs) {
                    if (lhs.getDate() < rhs.getDate()) {
                        return 1;
                    } else if (lhs.getDate() > rhs.getDate()) {
                        return -1;
                    }
                    return 0;
                }
            });
           // Both click and long click open the contact menu with the move overlay. Calls with no
           // linked contact get a temporary Contact with id -1, built from the dialed number and
           // the call's name.
           adapterRecentCalls = new OfficeContactAdapter(itpApp.getApplicationContext(), null, calls, new OfficeContactAdapter.OnContactClickedListener() {
                @Override
                public void OnContactClicked(Object callEntry, String command, int[] location) {
                    CallEntry ce = (CallEntry) callEntry;
                    Contact c = ce.getLinkedContact()  == null ?  new Contact(-1, ce.getDialedNumber(), ce.getDialedNumber(), ce.getName(),"", false, -1L, -1) : ce.getLinkedContact();
                    displayLongHoldMenu(c, command, location, true);
                }
           }, account, "MODE_CALLS", new OfficeContactAdapter.OnContactLongClickedListener() {
               @Override
               public void OnContactLongClicked(Object callEntry, String command, int[] location) {

                   ITPLog.Log(Log.DEBUG, "OfficeContactAdapter: OnContactLongClicked");
                   CallEntry ce = (CallEntry) callEntry;
                   Contact c = ce.getLinkedContact() == null ? new Contact(-1, ce.getDialedNumber(), ce.getDialedNumber(), ce.getName(),"", false, -1L, -1) : ce.getLinkedContact();
                   displayLongHoldMenu(c, command, location, true);
               }
           }, db, handler);
            view.officeRecentList.setAdapter(adapterRecentCalls);
            // The touch helper stays attached to the favorites grid, so only favorites can be
            // dragged.
            itemTouchHelper.attachToRecyclerView(view.officeContactList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server lines are fetched only for business accounts, or residential accounts allowing more
     * than one user, using "OFFICE_List" or "res_fav_list" with one retry allowed. The sort
     * spinner listener is then set so that any selection re-sorts the favorites.
     */
    private void loadOfficeContacts() {
        if (account.isBusiness() || account.getSettingFlags().getMaxUsers() > 1) {
                getAccountLines(account.isBusiness() ? new AccountLineRequest(account.getAccountNum(), account.getUsername(), "OFFICE_List") : new AccountLineRequest(account.getAccountNum(),account.getUsername(), "res_fav_list"), true, phoneContacts);
        }

        // Sort the list as requested by the user
        view.officeSortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();
                // The selected item text is passed on; SortOfficeContact orders by favorite order
                // whatever key it gets.
                SortOfficeContact(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    /**
     * Finds the first phone contact with the same non-negative id but a different calling number,
     * links it and copies its emails. Every other phone contact with the same display name and a
     * number differing from both is then linked too. Example: favorite id 42 with number A, phone
     * entries "Ann"/B with id 42 and "Ann"/C give links to B and C. Ids below zero never match.
     */
    private void linkPhoneContacts(Contact c){
        if (phoneContacts != null) {     // Make sure that we have contact
            String name = null;
            for (Contact lc : phoneContacts) {

                if(c.getId() == lc.getId() &&
                        c.getId() >= 0 &&
                        !c.getNumberForCalling().equalsIgnoreCase(lc.getNumberForCalling()) ) { // Contact has a Local contact record.
                    c.addLinkedContact(lc);
                    for(String lEmail : lc.getEmailContact()){
                        c.addEmailContact(lEmail);
                    }
                    name = lc.getDisplayName();
                    for(Contact lc2 : phoneContacts){
                        // Also link other numbers of the same phone contact
                        if(name.equalsIgnoreCase(lc2.getDisplayName()) && !lc.getNumberForCalling().equalsIgnoreCase(lc2.getNumberForCalling()) && !c.getNumberForCalling().equalsIgnoreCase(lc2.getNumberForCalling()) ){
                            c.addLinkedContact(lc2);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void linkAllPhoneContacts(){
        // Runs the phone contact linking for the contact of each current favorite.
        for( Favorite fav : favorites){
                linkPhoneContacts(fav.getContact());
        }
    }
    /**
     * Fetches the account's lines from the server and merges them into favorites. Nothing is done
     * unless the main activity is attached. Only the length of the color array is needed, so the
     * typed array is recycled right after reading it.
     */
    private void getAccountLines(final AccountLineRequest mRequest, final boolean retry, final List<Contact> phoneContacts) {
        if (getMainActivity() != null) {
            final TypedArray typedId = getMainActivity().getResources().obtainTypedArray(R.array.extBtnBgColors);
            final int colorCount = typedId.length();
            typedId.recycle();

            apiClient.getAccountLines(mRequest, new Callback<ArrayList<AccountLine>>() {
                @Override
                public void success(ArrayList<AccountLine> accountLines, Response response) {
                    if (favorites == null) {
                        favorites = new ArrayList<>();
                    }
                    officeContactsMap = new HashMap<>();


                    ArrayList<String> linkedAccountList = new ArrayList<>();
                    ArrayList<String> remoteNumbers = new ArrayList<>();
                    int colorId = 0;
                    // For each server line: collect linked account numbers other than the current
                    // one without duplicates, record the line's number for the cleanup pass, and
                    // build a contact with id -1 from the server data.
                    for (AccountLine a : accountLines) {
                        Contact c;
                        Favorite favorite;
                        String extAccountNumber = a.getExtAccountNum();
                        if(!extAccountNumber.equalsIgnoreCase(account.getAccountNum())  && !linkedAccountList.contains(extAccountNumber)){
                            linkedAccountList.add(extAccountNumber);
                        }
                        // adding remote userNumber for residential user data cleanup
                        remoteNumbers.add(a.getPhoneNumber());


                        c = new Contact(-1, a.getPhoneNumber(), a.getPhoneNumber(), a.getEXTName(), "", false, -1L, -1);
                        favorite = new Favorite(c, "Dial", c.getExtOrder());
                        // Whether the user has the line enabled
                        c.setVisible(a.isVisible());
                        c.setSrvLinkedCells(a.getlnkCell_numbers());
                        c.setSrvEmails(a.getlnkEmail());
                        c.setChatUserId(a.getChatUserID());
                        // Color ids cycle through the color array and wrap to 0. Example: with 3
                        // colors, lines get 0, 1, 2, 0, and so on. Only newly created favorites
                        // store the color.
                        int nextColorId = colorId + 1;
                        if (nextColorId >= colorCount) {
                            nextColorId = 0;
                        }
                        int favoriteIndex = favorites.indexOf(favorite); // Check if the favorite is already saved locally.
                        if(favoriteIndex < 0){ // Favorite does not exist
                            // A line missing from favorites is added if its contact is not already
                            // among the database rows, and always for the residential list.
                            if(!localDbContacts.contains(c) || mRequest.getDataType().equalsIgnoreCase("res_fav_list")) { // Not having this would show a duplicated favorite
                                ITPLog.Log(Log.DEBUG, "OfficeFragment: getAccountLines newContact: displayName = " + c.getDisplayName() + " number = " + c.getNumber());
                                try {
                                    Dao contactDao = db.getDao(Contact.class);
                                    QueryBuilder<Contact, Long> queryBuilder = contactDao.queryBuilder();
                                    // The new order is one more than the highest extOrder below
                                    // 999, with a missing or non-positive maximum counting as 0.
                                    // Example: rows with 3, 7 and 999 give a maximum of 7 and a
                                    // new order of 8.
                                    queryBuilder.where().lt("extOrder", 999);
                                    queryBuilder.selectRaw("MAX(extOrder)");
                                    GenericRawResults<String[]> rawResults =
                                            contactDao.queryRaw(
                                                    queryBuilder.prepareStatementString());
                                    String[] resultArray = rawResults.getResults().get(0);
                                    Integer maxExtOrderNum = 0;
                                    if (resultArray[0] != null) {
                                        if (Integer.parseInt(resultArray[0]) > 0) {
                                            maxExtOrderNum = Integer.parseInt(resultArray[0]);
                                        }
                                    }
                                    c.setExtOrder(maxExtOrderNum + 1);
                                    c.setFavAccount(extAccountNumber);
                                    c.setBgColor(colorId);

                                    // The source tag records which server list created the
                                    // favorite; the cleanup pass below removes only favorites
                                    // tagged this way.
                                    c.setFavoriteSource(mRequest.getDataType().equals("OFFICE_List") ? "Biz_Ext" : (mRequest.getDataType().equals("res_fav_list") ? "Res_Fav_List" : ""));
                                    // Linking appropriate phone contact
                                    linkPhoneContacts(c);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // Built after setExtOrder, so this favorite carries the newly
                                // assigned order, unlike the lookup favorite made at the top of
                                // the loop.
                                Favorite favorite1 = new Favorite(c, "Dial", c.getExtOrder());
                                favorites.add(favorite1);

                                // A residential favorite whose display name matches an existing
                                // favorite with a different calling number is treated as a changed
                                // number. The just-added entry is dropped, the old row is deleted,
                                // and the old contact takes the new number before being saved, so
                                // it keeps its place. Example: "Mom" with an old and a new number
                                // ends as one "Mom" favorite with the new number.
                                if(c.getFavoriteSource() != null && c.getFavoriteSource().equals("Res_Fav_List")) {
                                    ITPLog.Log(Log.INFO, "Received contact \"" + c.getDisplayName() + "\" is an automatically added favorite. Checking if the cell number has changed.");
                                    Contact oldContact = null;
                                    for(Favorite fav : favorites) {
                                        if(c.getDisplayName().equals(fav.getContact().getDisplayName()) && !c.getNumberForCalling().equals(fav.getContact().getNumberForCalling())) {
                                            oldContact = fav.getContact();
                                            break;
                                        }
                                    }
                                    if(oldContact != null){
                                        ITPLog.Log(Log.INFO, "Found an existing favorite with matching display names but different cell numbers (Existing: " + oldContact.getNumberForCalling() + " | New: " + c.getNumberForCalling() + "). Updating existing favorite.");
                                        favorites.remove(favorite1);
                                        oldContact.deleteContact(db);
                                        oldContact.setNumber(c.getNumber());
                                        oldContact.setNumberForCalling(c.getNumberForCalling());
                                        c = oldContact;
                                    }else {
                                        ITPLog.Log(Log.INFO, "Couldn't find an existing favorite with a matching nickname and different cell number. Adding new favorite.");
                                    }
                                }

                                c.saveToDB(db);
                            }
                        }else{ // Favorite Exist just update the favorite
                            // For a favorite that already exists, the server name, emails, linked
                            // cells and chat id are refreshed and saved, while its order and color
                            // are kept.
                            Contact oldContact = favorites.get(favoriteIndex).getContact();
                            oldContact.setDisplayName(a.getEXTName());
                            oldContact.setSrvEmails(a.getlnkEmail());
                            oldContact.setSrvLinkedCells(a.getlnkCell_numbers());
                            oldContact.setChatUserId(a.getChatUserID());
                            oldContact.saveToDB(db);
                        }
                        colorId = nextColorId;

                    }

                    // Start cleanup user data
                    Iterator<Favorite> favoriteIterator = favorites.iterator();
                    while (favoriteIterator.hasNext()) {
                        Contact c = favoriteIterator.next().getContact();
                        if(remoteNumbers.indexOf(c.getNumber()) < 0){
                            String source = c.getFavoriteSource();
                            if(c.getNumberForCalling() == null || source.equalsIgnoreCase("Biz_Ext") || source.equalsIgnoreCase("Res_Fav_List")) {
                                c.deleteContact(db);
                                favoriteIterator.remove();
                            }
                        }
                    }
                    // The linked accounts seen in this response replace the account's list, which
                    // loadLocalContacts reads on its next run.
                    account.setLinkedAccountList(linkedAccountList);
                    try {
                        Dao dao = db.getDao(Contact.class);
                        dao.queryForAll();
                    } catch (SQLException e) {
                            e.printStackTrace();
                    }
                    // After merging, the list is sorted, the empty-state widgets are updated, and
                    // a new grid adapter is set and the touch helper attached again.
                    SortOfficeContact(OFFICE_CONTACT_SORT_BY_AUTO);
                    if(favorites != null && !favorites.isEmpty()) {
                        view.btnAddFavorite.setVisibility(View.VISIBLE);
                        view.addFavorite2Banner.setVisibility(View.GONE);
                    }else{
                        view.btnAddFavorite.setVisibility(View.INVISIBLE);
                        view.addFavorite2Banner.setVisibility(View.VISIBLE);
                    }
                    adapter = new OfficeContactAdapter(itpApp.getApplicationContext(), favorites, null, contactEventListener,account, "MODE_CONTACTS", db, handler);
                    view.officeContactList.setAdapter(adapter);
                    // Connect the item touch helper again
                    itemTouchHelper.attachToRecyclerView(view.officeContactList);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The first failure retries once with retry set to false, so a second failure
                    // shows the no-network toast with code 0011 instead of looping.
                    if (retry) {
                        getAccountLines(mRequest, false, phoneContacts);
                    } else {
                        Toast.makeText(itpApp.getApplicationContext(), getString(R.string.no_network_connection) + " (0011)", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    /**
     * Whatever sortType is passed, favorites are ordered by their order value, ascending.
     * Collections.sort is stable, so equal orders, such as a contact's call and chat favorites,
     * keep their relative list order.
     */
    private void SortOfficeContact(String sortType){
        ITPLog.Log(Log.DEBUG, "OfficeFragment: SortOfficeContact");
        if(favorites != null){
            Collections.sort(favorites, new Comparator<Favorite>() {
                @Override
                public int compare(Favorite lhs, Favorite rhs) {
                    return lhs.getOrder() - rhs.getOrder();
                }
            });

            if(adapter != null)
                adapter.notifyDataSetChanged();
            else
                ITPLog.Log(Log.WARN, "OfficeFragment: SortOfficeContact with null adapter");
        }else{
            ITPLog.Log(Log.WARN, "OfficeFragment: SortOfficeContact with null favorites");
        }
    }

    private void hideAccountDisplay() {
        getMainActivity().hideAccountDisplay();
    }

    @Override
    public void onResume() {
        ITPLog.Log(Log.DEBUG, "OfficeFragment: OnResume ");
        super.onResume();


        // Asks the server to refresh call appearances; both outcomes are ignored here, and updates
        // reach this screen through the broadcast receiver.
        RefreshCallAppearanceRequest request = new RefreshCallAppearanceRequest(account.getAccountNum(), account.getUsername());

        apiClient.refreshCallAppearance(request, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse updateResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });




        // The cached count shows at once, and getVmCnt replaces it when the server answers.
        setVmCntDisplay(account.getNewVmCnt());
        getVmCnt();
        hideAccountDisplay();

        FragmentManager fm = getChildFragmentManager();

        // The bottom menu is added to the child container only when it is not already there, so
        // repeated resumes do not stack copies.
        BottomMenuFragment frag = (BottomMenuFragment)fm.findFragmentById(R.id.officeBtmMenu);
        getMainActivity().setBottomMenuDisplay(true, false, true, false, true);
        if(frag == null) {
            BottomMenuFragment fragment = new BottomMenuFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.officeBtmMenu, fragment,"BottomFragment");
            transaction.commit();
        }

        // The event library calls onNewVoicemailResult by name on the main thread, so renaming
        // that method stops delivery.
        Events.getDefault().subscribe(this, new MethodRegistration(NewVoicemailEvent.class, "onNewVoicemailResult", RunType.MAIN));

        // Favorites are rebuilt from the database on every resume, so changes made on other
        // screens show up.
        loadLocalContacts();


        // Registration here is paired with the unregister in onPause, so each resume and pause
        // registers and removes the receiver exactly once.
        getActivity().registerReceiver(broadcast_receiver, new IntentFilter("CALL_APPEARANCE_MANAGER_UPDATED"));
        ITPLog.Log(Log.DEBUG, "OfficeFragment: OnResume End");
    }

    @Override
    public void onPause() {
        ITPLog.Log(Log.DEBUG, "OfficeFragment: OnPause ");
        ITPLog.Log(Log.DEBUG, "OfficeFragment: OnPause Value of this: " + this);
        super.onPause();
        // Undoes the receiver registration and event subscription made in onResume.
        getActivity().unregisterReceiver(broadcast_receiver);
        Events.getDefault().unsubscribe(this);
    }

    @Override
    public void onDestroy() {
        ITPLog.Log(Log.DEBUG, "OfficeFragment: onDestroy ");
        ITPLog.Log(Log.DEBUG, "OfficeFragment: onDestroy Value of this: " + this);
        super.onDestroy();
    }

    private void setVmCntDisplay(Integer vmCnt) {
        TextView txtNewVmCnt = view.txtOfficeNewVmCnt;
        // A count above zero shows the badge with the number; zero hides it.
        if (vmCnt > 0 ) {
            txtNewVmCnt.setVisibility(View.VISIBLE);
            txtNewVmCnt.setText(vmCnt.toString());
        } else {
            txtNewVmCnt.setVisibility(View.GONE);
        }
    }

    private void getVmCnt() {
        final TextView txtVmCnt = view.txtOfficeNewVmCnt;
        // The request identifies the account, user, SIP user and domain, and the caller ID of the
        // current account.
        VoiceMailCountRequest request = new VoiceMailCountRequest(account.getAccountNum(), account.getUsername(), account.getSipConfig().getUsername(),
                account.getSipConfig().getDomain(),
                account.getSipConfig().getCallerID(account.getAccountNum()));
        apiClient.getVMCount(request, new Callback<NewVoiceMail>() {
            @Override
            public void success(NewVoiceMail newVoiceMail, Response response) {
                // The new count updates this screen's badge, is cached on the account for the next
                // resume, and refreshes the action bar total.
                Integer vmCnt = newVoiceMail.getVoicemailCount();
                setVmCntDisplay(vmCnt);
                account.setNewVmCnt(vmCnt);
                showVoicemailCount();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the badge is hidden rather than showing a stale number.
                txtVmCnt.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showVoicemailCount() {
        // The action bar shows the total of new voicemails across accounts only when it is above
        // zero and more than one account exists.
        int vmCnt = account.getTotalNewVmCnt();
        if(getActivity() != null) {
            TextView tv = (TextView) getActivity().findViewById(R.id.actionBarVmCnt);
            tv.setText(String.valueOf(vmCnt));
            if (vmCnt > 0 && Account.getAccountList().size() > 1) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Fragment currentFragment = null;
        if(getMainActivity() != null){
            currentFragment = getMainActivity().getCurrentFragment();
        }else{
            ITPLog.Log(Log.WARN, "OfficeFragment: onCreateOptionsMenu Could not getMainActivty - it was null");
        }

        // The menu is built only while the current fragment is ManageFragmentContainer, matched by
        // simple class name, and is marked visible to the user; renaming that class disables this
        // branch.
        if(currentFragment != null && currentFragment.getClass().getSimpleName().equalsIgnoreCase("ManageFragmentContainer") && currentFragment.getUserVisibleHint()){
            ITPLog.Log(Log.DEBUG, "OfficeFragment: onCreateOptionsMenu ");
            super.onCreateOptionsMenu(menu, inflater);
            menu.clear();
            // Business accounts show the extension name and number; residential accounts hide the
            // extension field and show the formatted caller ID number in the name field.
            view.txtExtName.setText(account.getSipConfig().getCallerIDExtDisplay(account.getAccountNum()));
            if (account.isBusiness()) {
                view.txtExtension.setText(account.getSipConfig().getCallerIDUsername(account.getAccountNum()));
            } else {
                view.txtExtension.setVisibility(View.INVISIBLE);
                view.txtExtName.setText(Utils.prettyPhoneNumber(account.getSipConfig().getCallerIDUsername(account.getAccountNum())));
            }

            // Requests the device's link state using its MAC address; linkInfoCallback updates the
            // ring slider with the result.
            Network net = new Network(itpApp.getApplicationContext());
            GetLinkRequest glr = new GetLinkRequest(account.getAccountNum(), account.getUsername(), account.getSipConfig().getUsername(), net.getMacAddress(), account.getSipConfig().getCallerID(account.getAccountNum()));
            apiClient.getLink(glr, linkInfoCallback);

            inflater.inflate(R.menu.office_tab, menu);
            // Both the account list item and the setup item are hidden after inflating; the setup
            // item still gets a click handler that opens the setup dialog with the current
            // favorites.
            MenuItem accountMenu = menu.findItem(R.id.btnAccountList);
            getMainActivity().showSwitchAccount();
            accountMenu.setVisible(false);

            MenuItem menuItem = menu.findItem(R.id.action_setup_office);
            menuItem.setVisible(false);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    OfficeSetupFragment setupFragment = new OfficeSetupFragment();
                    setupFragment.init(account, callManager, chatManager, itpApp, apiClient, db, favorites);
                    setupFragment.setStyle(DialogFragment.STYLE_NO_TITLE,0);
                    setupFragment.show(getActivity().getSupportFragmentManager(), "officeSetupFragment");
                    return false;
                }
            });
        }else if(currentFragment != null){
            ITPLog.Log(Log.DEBUG, "OfficeFragment: onCreateOptionsMenu Current fragment" + currentFragment.getClass().getSimpleName() + " fragment uservisible setting" + currentFragment.getUserVisibleHint());
        }else{
            ITPLog.Log(Log.WARN, "OfficeFragment: onCreateOptionsMenu Current fragment is null");
        }
    }

    public void onNewVoicemailResult(NewVoicemailEvent event) {
        ITPLog.Log(Log.INFO, "OfficeFragment: onNewVoicemailResult");
        // The count is refetched only while this fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            getVmCnt();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Contact>> loader) {

    }

    private void showMoveFavoriteDisplay() {
        // Move mode shows a repeating background behind the grid and a semi-transparent black
        // layer over the favorites area.
        view.officeContactList.setBackgroundResource(R.drawable.backrepeat);
        view.bgFavorites.setBackgroundColor(Color.parseColor("#4D000000"));
    }

    private void hideMoveFavoriteDisplay() {
        // Clearing the holder here means a drag can only start again after the next long press.
        officeContactViewHolder = null;
        view.officeContactList.setBackgroundResource(0);
        view.bgFavorites.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Renumbers favorites from 1 in list order with one counter shared by all types: call
     * favorites write extOrder, chat favorites write chatOrder, and each contact is saved.
     * Example: [Dial x, Chat y, Dial z] with orders 1, 2, 4 become 1, 2, 3.
     */
    private void resetFavoriteIndexes(){
        int count = 1;
        for(Favorite fav: favorites){
            fav.setOrder(count);
            if(fav.getType().equalsIgnoreCase("Dial") || fav.getType().equalsIgnoreCase("Popup") ){
                fav.getContact().setExtOrder(count);
            }else if( fav.getType().equalsIgnoreCase("Chat") ){
                fav.getContact().setChatOrder(count);
            }
            fav.getContact().saveToDB(db);
            count += 1;
        }
    }

    private void removedPosition(Integer position){
        try {
            Dao dao = db.getDao(Contact.class);
            QueryBuilder<Contact, Long> queryBuilder = dao.queryBuilder();
            // Selects (chatOrder >= position OR extOrder >= position) AND favAccount in the linked
            // account list, then lowers each order above 1 by one. Example: position 3 and a
            // contact with extOrder 5 and chatOrder 0 give extOrder 4.
            queryBuilder.where().ge("chatOrder", position).ge("extOrder", position).or(2).in("favAccount", account.getLinkedAccountList()).and(2);
            PreparedQuery preparedQuery = queryBuilder.prepare();
            List<Contact> tmpLocalCon = dao.query(preparedQuery);
            for(Contact c : tmpLocalCon){
                if(c.getExtOrder() > 1){
                    c.setExtOrder(c.getExtOrder() - 1);
                }
                if(c.getChatOrder() > 1){
                    c.setChatOrder(c.getChatOrder() - 1);
                }
                c.saveToDB(db);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showDisablingOverlay(boolean show) {
        // Only stores the flag; onViewCreated applies it.
        showDisablingOverlay = show;
    }

    /**
     * Slider positions map to ringer states: 0 turns the ringer flag off with the link off, 1
     * keeps the link on with the ringer off, and 2 turns both on. Each case then redraws the
     * slider to match.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch(progress) {
                case 0:
                    // app off
                    AccountUtils.updateRingerFlag(account, false);
                    LinkAction linkAction0 = new LinkAction(getContext(), false, account, itpApp, apiClient);
                    setRingSlider(false, false);
                    break;
                case 1:
                    // app silent
                    AccountUtils.updateRingerFlag(account, false);
                    LinkAction linkAction1 = new LinkAction(getContext(), true, account, itpApp, apiClient);
                    setRingSlider(true, false);
                    break;
                case 2:
                    // app on
                    AccountUtils.updateRingerFlag(account, true);
                    LinkAction linkAction2 = new LinkAction(getContext(), true, account, itpApp, apiClient);
                    setRingSlider(true, true);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void setRingSlider(Boolean linkUp) {
        // Uses the ringer state stored on the account.
        setRingSlider(linkUp, account.isAccountRingerOn());
    }

    /**
     * Link down shows APP OFF at 0 with the red thumb; link up shows APP ON at 2 with green when
     * the ringer is on, or APP SILENT at 1 with yellow. Nothing is drawn without an activity. The
     * listener is attached after the progress is set, so the very first programmatic setProgress
     * does not reach it.
     */
    private void setRingSlider(Boolean linkUp, Boolean ringerOn) {
        FragmentActivity a = getActivity();
        if(a != null) {
            if (!linkUp) {
                view.txtRingSetting.setText("APP OFF");
                view.sliderRing.setProgress(0);
                view.sliderRing.setThumb(ContextCompat.getDrawable(a, R.drawable.toggle_slide_red_small));
            } else if (ringerOn) {
                view.txtRingSetting.setText("APP ON");
                view.sliderRing.setProgress(2);
                view.sliderRing.setThumb(ContextCompat.getDrawable(a, R.drawable.toggle_slide_green_small));
            } else {
                view.txtRingSetting.setText("APP SILENT");
                view.sliderRing.setProgress(1);
                view.sliderRing.setThumb(ContextCompat.getDrawable(a, R.drawable.toggle_slide_yellow_small));
            }
            view.sliderRing.setOnSeekBarChangeListener(seekBarListener);
        } else {
            ITPLog.Log(Log.WARN, "setRingSlider could not get activity/context");
        }
    }
}
