/*
 * Runs the screen for creating a new group chat or editing an existing one, chosen by whether the
 * launching intent carries a dialog id under EXTRA_DIALOG_ID. onCreate resolves that id through
 * the injected dialog registry, fills the shared contacts list and binds it to a four-column grid
 * adapter. System groups take their members from the database; other groups use the dialog's own
 * members. The contacts popup and the adapter's remove callback both change that same list and
 * then push it back into the adapter. Layout-bound click handlers route to createGroup or
 * updateGroup, which check the title and member count before handing off to the chat dialog
 * manager, and for system groups to the API client as well.
 */
package com.telnera.dev.orange.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.telnera.dev.orange.adapters.ContactSmallAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatContact;
import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.databinding.GroupChatWizardActivityBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.fragments.ContactsPopupFragment;
import com.telnera.dev.orange.fragments.messageDialogFragment;
import com.telnera.dev.orange.models.ApiRequest.UpdateSystemChatGroupRequest;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupChatWizardActivity extends ItpActivity {
    @Inject ItpApp app;
    @Inject ApiClient apiClient;
    @Inject Account account;
    @Inject DB db;
    @Inject CallManager callManager;
    @Inject ChatDialogManager chat;
    @Inject ChatDialogs dialogs;



    /**
     * Shared by the adapter, the contacts popup and the create/update calls; each change below is
     * followed by setContacts and notifyDataSetChanged so the grid reflects it.
     */
    ContactSmallAdapter adapter;
    ArrayList<Contact> contacts;

    GroupChatWizardActivityBinding view;
    /**
     * True only when no dialog id arrived; it decides whether the back button reopens the popup
     * and whether the save button creates or updates.
     */
    private boolean isCreatingNewGroup = false;
    public static final String EXTRA_DIALOG_ID = "dialog";
    /**
     * The empty default is replaced in onCreate by the intent extra, which is null when absent;
     * TextUtils.isEmpty treats null and "" alike, so both mean create mode.
     */
    private String dialog_id = "";
    /**
     * Stays null in create mode; the edit-mode handlers dereference it.
     */
    private ChatDialogEntry currentDialog;

    /**
     * An empty or null dialog_id means a new group, so the popup opens in "MODE_GROUPCHAT"; any id
     * gives "MODE_GROUPCHAT_EDIT".
     */
    private void showContactPopup() {
        if(TextUtils.isEmpty(dialog_id))
        {
            showContactPopup("MODE_GROUPCHAT");
        } else {
            showContactPopup("MODE_GROUPCHAT_EDIT");
        }
    }

    private void showContactPopup(String mode) {
        ContactsPopupFragment contact = new ContactsPopupFragment();
        // Hands over the live contacts list, so the popup sees the current members; chosen
        // contacts come back through contactsPopupCallback.onAddButtonClicked.
        contact.Init(app, apiClient, account, db, callManager, chat, mode, contactsPopupCallback, contacts);
        contact.show(getSupportFragmentManager(), "Contact");
    }

    @Override
    public void onCreate(Bundle created) {
        super.onCreate(created);
        // Injection has to run before dialogs, account and chat are read a few lines below.
        getItpApp().getAppComponent().inject(this);
        view = GroupChatWizardActivityBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        // The base class installed a custom action bar view; this screen hides the bar and relies
        // on its own header and back button.
        actionBar.hide();

        dialog_id = getIntent().getStringExtra(EXTRA_DIALOG_ID);
        ITPLog.Log(Log.DEBUG,"GroupChatWizard: dialog=" + dialog_id);

        if (TextUtils.isEmpty(dialog_id)) {
            isCreatingNewGroup = true;
            contacts = new ArrayList<>();
            //Load popup with no contacts selected
            showContactPopup();
        } else {
            view.txtGrpHeader1.setText("Edit Group");
            view.txtGrpHeader2.setText("Edit Group Name");
            isCreatingNewGroup = false;
            // An id the registry doesn't know finishes the activity and returns, so none of the
            // code below touches a null dialog.
            currentDialog = dialogs.getDialogByDialogId(dialog_id);
            if(currentDialog == null){
                finish();
                return;
            }
            contacts = new ArrayList<>();

            if(currentDialog.isDialogASystemGroup()) {
                // System groups replace the empty list with the member list read from the database
                // for this account number and dialog id.
                contacts = Utils.getSystemChatContactList(currentDialog.getAccountNum(), currentDialog.getDialogId(), db);
            }
            else {
                for(Contact contact : currentDialog.getContacts()){
                    // The member whose number matches the signed-in account's phone number
                    // (case-insensitive) is labelled "You"; others take the cached name of their
                    // chat contact when one exists and otherwise keep the name they had.
                    if(contact.getNumber().equalsIgnoreCase(account.getPhoneNumber()))
                        contact.setDisplayName("You");
                    else
                    {
                        ChatContact c = chat.getChatContact(contact.getChatUserId());
                        if(c != null) {
                            contact.setDisplayName(c.getCachedName());
                        }
                    }
                    contacts.add(contact);
                    ITPLog.Log(Log.DEBUG,"GroupChatWizard: contact number"+contact.getNumber()+" chatID:"+contact.getChatUserId()+ " displayName:"+contact.getDisplayName());
                }
            }

            view.groupChatTitle.setText(currentDialog.getNormalizedDisplayName());
            view.chkMuteGroupChat.setChecked(currentDialog.getMute());
        }
        ITPLog.Log(Log.DEBUG,"GroupChatWizard: participants:"+ String.valueOf(contacts.size()));

        // hide the create/update/delete/exit buttons
        if (isCreatingNewGroup) {
            view.groupChatCreateGroup.setVisibility(View.GONE);
            view.groupChatUpdateGroup.setVisibility(View.GONE);
            view.groupChatDeleteGroup.setVisibility(View.GONE);
            view.groupChatExitGroup.setVisibility(View.GONE);
            view.btnEditParticipants.setVisibility(View.GONE);
        }
        else
        {
            int userChatID = account.getChatUserId();
            view.groupChatCreateGroup.setVisibility(View.GONE);
            view.groupChatDeleteGroup.setVisibility(View.GONE);
            view.groupChatExitGroup.setVisibility(View.GONE);

            // Ownership is decided by comparing the dialog's user id with the account's chat user
            // id; non-owners lose add, update and edit-participants, while owners keep the title
            // and add controls enabled.
            if (currentDialog != null ) {
                // we are working with an existing group
                if (currentDialog.getUserId() != userChatID) {
                    // we can't edit it if we aren't the owner
                    view.groupChatAddContacts.setVisibility(View.GONE);
                    view.groupChatUpdateGroup.setVisibility(View.GONE);
                    view.btnEditParticipants.setVisibility(View.GONE);

                    currentDialog.isOccupantCurrentlyInGroup(userChatID, account.getPhoneNumber());
                }
                else {
                    view.groupChatTitle.setEnabled(true);
                    view.groupChatAddContacts.setEnabled(true);
                    view.groupChatUpdateGroup.setVisibility(View.GONE);
                }
            }
        }

        // "VIEW_SYS" only for an existing system group; in create mode the mode is "VIEW" and the
        // account number and dialog id passed to the adapter are null.
        final String adapterMode = currentDialog != null && currentDialog.isDialogASystemGroup() ? "VIEW_SYS": "VIEW";
        final String currentAccountNumber = currentDialog != null ? currentDialog.getAccountNum() : null;
        final String currentDialogId = currentDialog != null ? currentDialog.getDialogId() : null;
        adapter = new ContactSmallAdapter(this, contacts, contactClickedListener, adapterMode, db,currentAccountNumber,currentDialogId);
        // Four columns per row, so 9 participants fill three rows of 4, 4 and 1.
        view.groupChatContactList.setLayoutManager(new GridLayoutManager(GroupChatWizardActivity.this, 4, GridLayoutManager.VERTICAL, false));
        view.groupChatContactList.setAdapter(adapter);

        view.groupChatAddContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always opens in edit mode, even while a new group is being created.
                showContactPopup("MODE_GROUPCHAT_EDIT");
            }
        });

        view.btnChatGroupBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // In create mode, back reopens the contact picker instead of leaving, so the user
                // can change the selection before naming the group.
                if (isCreatingNewGroup) {
                    showContactPopup();
                } else {
                    finish();
                }
            }
        });

        view.chkMuteGroupChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Edits apply the mute state to the existing dialog at once; in create mode the
                // checkbox is only read later in StartGroupChat's success callback.
                if (currentDialog != null ) {
                    currentDialog.setMute(view.chkMuteGroupChat.isChecked());
                }
            }
        });

        if(contacts != null)
        {
            // Shows the starting participant count; onAddButtonClicked refreshes it after
            // additions.
            Integer grpCount = contacts.size();
            view.cntGrpParticipants.setText(grpCount.toString());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity context; extras
     * without EXTRA_DIALOG_ID open it in create mode.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, GroupChatWizardActivity.class);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * One layout button serves both flows, switched on isCreatingNewGroup.
     */
    public void onCreateGroupClicked(View v) {
        if(isCreatingNewGroup)
        {
            createGroup();
        }
        else
        {
            updateGroup();
        }
    }

    public void onEditParticipantsClicked(View v) {
        showContactPopup();
    }

    /**
     * Checks the title first, then that at least one contact is selected; either failure shows a
     * toast and returns before the chat manager is called.
     */
    private void createGroup() {
        String subject = view.groupChatTitle.getText().toString();
        boolean error = TextUtils.isEmpty(subject);
        if (error) {
            Toast.makeText(getApplicationContext(), "Please provide a name for the group", Toast.LENGTH_SHORT).show();
            return;
        }

        if (contacts.size() < 1) {
            Toast.makeText(getApplicationContext(), "At least 1 contact must be selected", Toast.LENGTH_SHORT).show();
            return;
        }
        this.StartGroupChat(contacts, subject);
    }

    private void updateGroup() {

        String subject ="";

        // display names of the form **prefix**name keep their prefix
        Boolean isSystemGroup = currentDialog.getDisplayName().matches("\\*\\*.+\\*\\*.+") ? true:false;

        if(isSystemGroup)
        {
            // Keeps everything up to and including the second "**" and appends the edited title:
            // "**Sales**Team" gives indexOf("**", 2) = 7, end 9, prefix "**Sales**", so the title
            // "Ops" yields "**Sales**Ops".
            subject = currentDialog.getDisplayName().subSequence(0,currentDialog.getDisplayName().indexOf("**", 2) + 2) + view.groupChatTitle.getText().toString();
        }
        else
        {
            subject = view.groupChatTitle.getText().toString();
        }
        ITPLog.Log(Log.DEBUG,"GroupChatWizard: "+subject+ "participants:"+ String.valueOf(contacts.size()));
        // A prefixed subject is at least five characters long, so this check only rejects an empty
        // title on the unprefixed path.
        if (TextUtils.isEmpty(subject)) {
            Toast.makeText(getApplicationContext(), "Please provide a subject for the group", Toast.LENGTH_SHORT).show();
            return;
        }

        if (contacts.size() < 1) {
            Toast.makeText(getApplicationContext(), "At least 1 contact must be selected", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only system groups also send the new subject to the server. For them the saved
        // confirmation, local update and finish wait for the server to accept the change.
        if (currentDialog.isDialogASystemGroup())
        {
            ITPLog.Log(Log.DEBUG,"GroupChatWizard: Updating a system group can only change the group name");
            // Sends the signed-in account's number and username with the dialog id and the full
            // subject, including any preserved prefix.
            UpdateSystemChatGroupRequest request = new UpdateSystemChatGroupRequest(account.getAccountNum(),account.getUsername(),currentDialog.getDialogId(),subject);
            // A final copy is needed because the anonymous callback captures it.
            final String newSubject = subject;

            apiClient.updateSystemChatGroup(request,
                    new Callback<UpdateResponse>() {
                        @Override
                        public void success(UpdateResponse updateResponse, Response response) {
                            messageDialogFragment savedDialog = messageDialogFragment.newInstance(true, false, false, false, "YOUR CHANGES HAVE BEEN SAVED.", "");
                            // Showing a DialogFragment after the state is saved throws
                            // IllegalStateException, and this callback can arrive after the
                            // activity has stopped, so the dialog is skipped then.
                            if (!getSupportFragmentManager().isStateSaved()) savedDialog.show(getSupportFragmentManager(), "msgDialog");
                            chat.UpdateGroupChat(dialog_id, newSubject, contacts);
                            finish();
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            // On failure the wizard stays open with the user's edits, so the save
                            // can be retried.
                            ITPLog.Log(Log.ERROR,"GroupChatWizard: system group update failed " + error);
                            Toast.makeText(getApplicationContext(), "Unable to save changes to the group", Toast.LENGTH_SHORT).show();
                        }
                    });
            return;
        }
        // Non-system groups make no server call here; the confirmation, local update and finish
        // happen at once.
        messageDialogFragment dialog = messageDialogFragment.newInstance(true, false, false, false, "YOUR CHANGES HAVE BEEN SAVED.", "");
        dialog.show(getSupportFragmentManager(), "msgDialog");
        // Keyed by the id taken from the intent.
        chat.UpdateGroupChat(dialog_id, subject, contacts);
        finish();

    }


    /**
     * Removes the dialog by its own id and closes the screen.
     */
    private void deleteGroup() {
        chat.DeleteDialog(currentDialog.getDialogId());
        finish();
    }

    public void onUpdateGroupClicked(View v) {
        updateGroup();
    }

    public void onDeleteGroupClicked(View v) {
        deleteGroup();
    }

    public void onExitGroupClicked(View v) {

        // The exit button is disabled while LeaveGroup runs and re-enabled before the screen
        // finishes.
        v.setEnabled(false);
        chat.LeaveGroup(currentDialog.getDialogId());
        v.setEnabled(true);
        finish();

    }

    /**
     * ArrayList.remove uses Contact.equals and removes only the first matching entry.
     */
    ContactSmallAdapter.OnContactClickedListener contactClickedListener = new ContactSmallAdapter.OnContactClickedListener() {
        @Override
        public void onRemoveClicked(Contact contact) {
            contacts.remove(contact);
            adapter.setContacts(contacts);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Single contact clicks are ignored; selections arrive in batches through onAddButtonClicked.
     */
    ContactsPopupFragment.onAction contactsPopupCallback = new ContactsPopupFragment.onAction() {
        @Override
        public void onContactClicked(Contact contact) {

        }
        @Override
        public void onAddButtonClicked(ArrayList<Contact> c) {
            for (Contact contact:c) {
                // contains uses Contact.equals, so members already present are skipped: [A, B]
                // plus a popup result of [B, C] gives [A, B, C].
                if(!(contacts).contains(contact))
                {
                    contacts.add(contact);
                }
            }

            adapter.setContacts(contacts);
            adapter.notifyDataSetChanged();
            Integer grpCount = contacts.size();
            view.cntGrpParticipants.setText(grpCount.toString());
        }
    };


    /**
     * The contacts parameter hides the field of the same name; the caller passes that field.
     */
    private void StartGroupChat(ArrayList<Contact> contacts, String subject) {

        // The dialog manager creates the group and answers through this callback; the wizard
        // finishes on both success and error.
        chat.CreateNewGroupChat(contacts, subject, new ChatDialogManager.CreateNewDialogCallback() {
            @Override
            public void onSuccess(ChatDialogEntry dialog) {
                messageDialogFragment savedDialog = messageDialogFragment.newInstance(true, false, false, false, "YOUR CHANGES HAVE BEEN SAVED.", "");
                if (!getSupportFragmentManager().isStateSaved()) savedDialog.show(getSupportFragmentManager(), "msgDialog");
                chat.StartGroupChat(dialog.getDialogId());
                // Mute is applied only when checked, on the entry looked up again by the new id
                // from the dialog registry.
                if(view.chkMuteGroupChat.isChecked()){
                    ChatDialogEntry curDialog = dialogs.getDialogByDialogId(dialog.getDialogId());
                    curDialog.setMute(view.chkMuteGroupChat.isChecked());
                }

                finish();
            }

            @Override
            public void onError(List<String> errors) {
                // Errors are logged and reported; the wizard closes.
                ITPLog.Log(Log.ERROR,"GroupChatWizard: group creation failed " + errors);
                Toast.makeText(getApplicationContext(), "Unable to create the group", Toast.LENGTH_SHORT).show();
                // The error path also closes the wizard, so the selected contacts and title are
                // not kept.
                finish();
            }
        });

    }
}
