/*
 * Lets the account holder list, add, edit and delete the users attached to the account, and resend
 * a user's signup email, all through asynchronous ApiClient callbacks. One form of four text
 * fields serves two modes. Add mode shows the user grid. Edit mode starts when a grid item is
 * tapped, which hides the grid and fills the form from that user. The selectedHomeSmartUser field
 * decides the mode, and back, toolbar home, a successful save or delete and each successful reload
 * return to add mode by clearing it. Each successful add, update or delete calls
 * loadHomeSmartUsers again, which refreshes the list, the user-limit fields and the title from the
 * first entry of the reply.
 */
package com.telnera.dev.orange.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.adapters.HomeSmartUsersAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.api.Constants;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.ProgressDialogFragment;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.HomeSmartUsersBinding;
import com.telnera.dev.orange.models.ApiRequest.AddHomeSmartUserRequest;
import com.telnera.dev.orange.models.ApiRequest.DeleteHomeSmartUserRequest;
import com.telnera.dev.orange.models.ApiRequest.HomeSmartUsersRequest;
import com.telnera.dev.orange.models.ApiRequest.ResendHomeSmartSignupEmailRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateHomeSmartUserRequest;
import com.telnera.dev.orange.models.HomeSmartUser;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Dependencies arrive by injection in onAttach, which runs before onCreate, so account and
 * apiClient are ready when the first load starts.
 */
public class HomeSmartUsersFragment extends BaseFragment {

    @Inject Account account;
    @Inject ApiClient apiClient;

    /**
     * Generated binding for the layout. Several methods take a parameter also named view, which is
     * why the code reaches the binding through this.view or HomeSmartUsersFragment.this.view.
     */
    HomeSmartUsersBinding view;

    /**
     * Handed to the adapter by reference and replaced whole on each successful reload, never
     * edited in place. It starts empty, so setTitle does nothing until the first non-empty reply.
     */
    ArrayList<HomeSmartUser> homeSmartUsers = new ArrayList<>();
    /**
     * Null means add mode; non-null means edit mode for this user. The focus listeners, back
     * handling, delete, resend and setUpPage's edit branch all read it.
     */
    HomeSmartUser selectedHomeSmartUser;

    /**
     * Mode keys compared case-insensitively in setUpPage and setTitle; setUpPage only sets the
     * title for any other string.
     */
    private final String ADD_MODE = "addMode";
    private final String EDIT_MODE = "editMode";
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final static int CONTACT_PICKER_RESULT = 1001;
    private String userLimitMessage = "";
    /**
     * Copied from the first user in the last successful reply. Before any reply both are 0, so
     * newUsersAllowedCheck finds 0 <= 0 and blocks with an empty message. With maxUsers 5 and
     * numUsers 5 it blocks; with numUsers 4 it allows.
     */
    private int maxUsers, numUsers;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp)getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before onCreateView, and its success callback later updates the
        // binding and the adapter set up in onViewCreated.
        loadHomeSmartUsers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with the fragment's own inflater rather than the parameter and does not attach
        // the root to container; the framework adds the returned root.
        view = HomeSmartUsersBinding.inflate(getLayoutInflater());
        return view.getRoot();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding wires the @OnClick methods for the save, delete and resend buttons. The add and
        // choose-contact buttons get their listeners directly below.
        ButterKnife.bind(this, view);

        // Starts in add mode. The title part of setUpPage is skipped while the list is still empty
        // and is filled in once the load returns.
        setUpPage(account.getSettingFlags().getLoginType(), ADD_MODE);

        // The adapter gets the same list reference. The selection is stored before setUpPage
        // because the edit branch passes it to isUsersLogin, which reads its username.
        final HomeSmartUsersAdapter adapter = new HomeSmartUsersAdapter(homeSmartUsers, account, new HomeSmartUsersAdapter.OnHomeSmartUserClickListener() {
                @Override
                public void onHomeSmartUserClick(HomeSmartUser user) {
                    selectedHomeSmartUser = user;
                    setUpPage(account.getSettingFlags().getLoginType(), EDIT_MODE);
                    HomeSmartUsersFragment.this.view.usersRecyclerView.setVisibility(View.GONE);
                    fillHomeSmartUserInfo(user);
                }
            }
        );
        // Users are laid out in a three-column grid.
        this.view.usersRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.view.usersRecyclerView.setAdapter(adapter);

        this.view.chooseContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact picker opens only while below the limit; otherwise
                // newUsersAllowedCheck has already shown the limit dialog.
                if (newUsersAllowedCheck()) {
                    showContacts();
                }
            }
        });

        this.view.addUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding makes no limit check here; the server's reply text decides whether the
                // add fails.
                addHomeSmartUser();
            }
        });

        // Focusing or tapping any field while adding shows the limit dialog when the account is
        // full; typing is not blocked, because the result is ignored here.
        setTextFocusClick(this.view.nameEditText);
        setTextFocusClick(this.view.emailEditText);
        setTextFocusClick(this.view.cellNumberEditText);
        setTextFocusClick(this.view.nicknameEditText);
    }

    /**
     * The focus listener covers tabbing or first touch into a field. The click listener covers
     * taps on a field that already has focus, which raise no focus change.
     */
    private void setTextFocusClick(View view) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is true only when the field gains focus, and the check runs only in add mode,
                // since editing an existing user does not count against the limit.
                if (b && selectedHomeSmartUser == null) {
                    newUsersAllowedCheck();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedHomeSmartUser == null) {
                    newUsersAllowedCheck();
                }
            }
        });
    }

    /**
     * Fetches the users for the account number, username and caller-ID username. A non-empty reply
     * replaces the list, the limits and the title. An empty reply leaves via onBackPressed. A
     * failure only logs, so the previous list and limits stay in force.
     */
    private void loadHomeSmartUsers() {
        ITPLog.Log(Log.DEBUG, getClass().getSimpleName() + ".loadHomeSmartUsers: Loading HomeSmart users");
        HomeSmartUsersRequest request = new HomeSmartUsersRequest(account.getAccountNum(), account.getUsername(), account.getSipConfig().getCallerIDUsername(account.getAccountNum()));
        apiClient.getHomeSmartUsers(request, new Callback<ArrayList<HomeSmartUser>>() {
            @Override
            public void success(ArrayList<HomeSmartUser> homeSmartUsers, Response response) {
                ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".loadHomeSmartUsers: Successfully got " + homeSmartUsers.size() + " HomeSmart users.");

                // An empty reply is treated as having no users to manage.
                if (homeSmartUsers.size() > 0) {
                    HomeSmartUsersFragment.this.homeSmartUsers = homeSmartUsers;
                    // Any selection refers to the previous list, so it is dropped and the form
                    // returns to add mode.
                    if (selectedHomeSmartUser != null) {
                        // The previous selection refers to an entry of the replaced list, so edit
                        // mode is left and the form is cleared before the new data is shown.
                        setUpPage(account.getSettingFlags().getLoginType(), ADD_MODE);
                        HomeSmartUsersFragment.this.view.usersRecyclerView.setVisibility(View.VISIBLE);
                        clearHomeSmartUserInfo();
                    }
                    selectedHomeSmartUser = null;

                    // The limit message and counts come from the first entry only, the same entry
                    // setTitle reads the plan type from.
                    userLimitMessage = HomeSmartUsersFragment.this.homeSmartUsers.get(0).getUserLimitMessage();
                    maxUsers = HomeSmartUsersFragment.this.homeSmartUsers.get(0).getMaxUsers();
                    numUsers = HomeSmartUsersFragment.this.homeSmartUsers.get(0).getNumUsers();

                    // The adapter still holds the old list object, so it must be given the new
                    // reference before notifyDataSetChanged redraws every item.
                    HomeSmartUsersAdapter adapter = (HomeSmartUsersAdapter)HomeSmartUsersFragment.this.view.usersRecyclerView.getAdapter();
                    adapter.setHomeSmartUsers(HomeSmartUsersFragment.this.homeSmartUsers);
                    HomeSmartUsersFragment.this.view.usersRecyclerView.getAdapter().notifyDataSetChanged();

                    // Sets the title again because the earlier setTitle calls returned early while
                    // the list was empty.
                    setTitle(ADD_MODE);
                } else {
                    // With no selection this defers to BaseFragment's back handling; with one it
                    // only drops back to add mode.
                    onBackPressed();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.WARN, "HomeSmartUsersFragment" + ".loadHomeSmartUsers: Failed to get HomeSmart users. error: " + error.getMessage());
            }
        });
    }

    /**
     * Back is consumed, returning true, when leaving edit mode; in add mode the decision is left
     * to BaseFragment.
     */
    @Override
    public boolean onBackPressed() {
        if (selectedHomeSmartUser != null) {
            setUpPage(account.getSettingFlags().getLoginType(), ADD_MODE);
            view.usersRecyclerView.setVisibility(View.VISIBLE);
            clearHomeSmartUserInfo();
            selectedHomeSmartUser = null;
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same rule as back: it first leaves edit mode, and
        // only in add mode does it go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (selectedHomeSmartUser != null) {
                    setUpPage(account.getSettingFlags().getLoginType(), ADD_MODE);
                    view.usersRecyclerView.setVisibility(View.VISIBLE);
                    clearHomeSmartUserInfo();
                    selectedHomeSmartUser = null;
                    return true;
                } else {
                    return super.onOptionsItemSelected(item);
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the four fields and checks name, email and nickname in that order. Only the first
     * missing one is reported, and mobile is optional. For example, name "Ann" with email and
     * nickname blank gives "Please enter Email".
     */
    private void addHomeSmartUser() {
        String name = view.nameEditText.getText().toString();
        String email = view.emailEditText.getText().toString();
        String mobileNumber = view.cellNumberEditText.getText().toString();
        String nickname = view.nicknameEditText.getText().toString();

        String message = "";
        boolean valid = true;

        if (name.isEmpty()) {
            valid = false;
            message = "Please enter Name";
        }
        if (valid && email.isEmpty()) {
            valid = false;
            message = "Please enter Email";
        }
        if (valid && nickname.isEmpty()) {
            valid = false;
            message = "Please enter Nickname";
        }

        if (valid) {
            ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".addHomeSmartUser: " + "Adding HomeSmart user. email = " + email + "; nickname = " + nickname);

            // Both callbacks dismiss this dialog, so it never outlives the request.
            final ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.show(getFragmentManager(), "Adding", "Adding user");

            // Sends the account, the entered fields and the caller-ID username; the fifth argument
            // is passed as an empty string.
            AddHomeSmartUserRequest request = new AddHomeSmartUserRequest(account.getAccountNum(), account.getUsername(),
                email, name, "", account.getSipConfig().getCallerIDUsername(account.getAccountNum()), nickname, mobileNumber);

            apiClient.addHomeSmartUser(request, new Callback<UpdateResponse>() {
                @Override
                public void success(UpdateResponse updateResponse, Response response) {
                    progressDialogFragment.dismiss();
                    // An empty response string means success; any other text is an error message
                    // from the server and is shown to the user as is.
                    if (!updateResponse.getResponse().equalsIgnoreCase("")) { // Failure
                        ITPLog.Log(Log.WARN, "HomeSmartUsersFragment" + ".addHomeSmartUser(): " + "updateResponse = " + updateResponse.getResponse());
                        messageDialogFragment.newInstance(false, true, false, true, updateResponse.getResponse(), "", false, null, false, R.drawable.btn_yes, R.drawable.ok_chat_button)
                            .show(getActivity().getSupportFragmentManager(), "msgDialog");
                    } else {    // Success
                        ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".addHomeSmartUser(): " + "Successfully added HomeSmart user.");

                        // Show success message dialog to user
                        messageDialogFragment.newInstance(true, false, false, true, "FAMILY MEMBER HAS BEEN ADDED.", "", false, null, false, R.drawable.btn_yes, R.drawable.ok_chat_button)
                            .show(getActivity().getSupportFragmentManager(), "msgDialog");

                        // Refresh the list of users
                        loadHomeSmartUsers();

                        // Clear fields
                        clearHomeSmartUserInfo();

                        // The invite SMS is offered only when a mobile number was typed.
                        // mobileNumber is a local copy read before clearHomeSmartUserInfo, so
                        // clearing the fields does not affect it.
                        if (!mobileNumber.isEmpty()) {
                            ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".addHomeSmartUser: " + "Opening SMS to send invite");
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("smsto:"));
                            i.setType("vnd.android-dir/mms-sms");
                            // The number typed in the form is normalized by Utils before it
                            // becomes the message address.
                            String formattedMobileNumber = Utils.normalizePhoneNumberOnly(mobileNumber);
                            i.putExtra("address", formattedMobileNumber);
                            i.putExtra("sms_body", "I added you as a user for the new Example App. You should download it at http://apps.example/appstore . You can also check your email "+ email +" for more information.");
                            // Without an app to handle the intent, only a warning is logged; the
                            // user has already been added on the server.
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                ITPLog.Log(Log.WARN, "Failed to open SMS app");
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport failure only logs and dismisses the progress dialog. The fields
                    // keep their text, so the user can retry.
                    ITPLog.Log(Log.WARN, "HomeSmartUsersFragment" + ".addHomeSmartUser(): " + "error = " + error.getMessage());
                    progressDialogFragment.dismiss();
                }
            });

        } else {
            // Shows the first validation message; no request is sent.
            messageDialogFragment.newInstance(false, true, false, true, message, "", false, null, false,  R.drawable.btn_yes, R.drawable.ok_chat_button)
                    .show(getActivity().getSupportFragmentManager(), "errorMsgDialog");
        }
    }

    /**
     * Called through the ButterKnife binding made in onViewCreated.
     */
    @OnClick(R.id.save_user_button)
    public void saveUserButtonPressed() {
        updateHomeSmartUser();
    }

    /**
     * Returns true while numUsers is below maxUsers. Otherwise it shows userLimitMessage and
     * returns false. Callers that ignore the result still get the dialog.
     */
    private boolean newUsersAllowedCheck() {
        String message = userLimitMessage;
        if (maxUsers <= numUsers) {
            messageDialogFragment.newInstance(false, true, false, true, message, "", false, null, false,  R.drawable.btn_yes, R.drawable.ok_chat_button)
                    .show(getActivity().getSupportFragmentManager(), "errorMsgDialog");
            return false;
        }

        return  true;
    }

    @OnClick(R.id.delete_user_button)
    public void deleteUserButtonPressed() {
        // Does nothing without a selection; otherwise it passes the selected user's login id to
        // the confirmation flow.
        if (selectedHomeSmartUser != null)
            deleteHomeSmartUser(selectedHomeSmartUser.getLoginId());
    }

    @OnClick(R.id.resend_user_signup_email_button)
    public void resendUserSignupEmailButtonPressed() {
        resendHomeSmartUserSignupEmail();
    }

    /**
     * Uses the same validation as addHomeSmartUser, then sends the edits keyed by the selected
     * user's login id, so a selection must exist when this runs.
     */
    private void updateHomeSmartUser() {
        String name = view.nameEditText.getText().toString();
        String email = view.emailEditText.getText().toString();
        String mobileNumber = view.cellNumberEditText.getText().toString();
        String nickname = view.nicknameEditText.getText().toString();

        String message = "";
        boolean valid = true;

        if (name.isEmpty()) {
            valid = false;
            message = "Please enter Name";
        }
        if (valid && email.isEmpty()) {
            valid = false;
            message = "Please enter Email";
        }
        if (valid && nickname.isEmpty()) {
            valid = false;
            message = "Please enter Nickname";
        }

        if (valid) {
            ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".updateHomeSmartUser: " + "Updating HomeSmart user. email = " + email + "; nickname = " + nickname);

            final ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.show(getFragmentManager(), "Saving", "Saving user");

            UpdateHomeSmartUserRequest request = new UpdateHomeSmartUserRequest(account.getAccountNum(), account.getUsername(),
                selectedHomeSmartUser.getLoginId(), email, name, "", nickname, mobileNumber
            );

            apiClient.updateHomeSmartUser(request, new Callback<UpdateResponse>() {
                @Override
                public void success(UpdateResponse updateResponse, Response response) {
                    progressDialogFragment.dismiss();
                    // The same empty-string-means-success rule as for adding applies here.
                    if (!updateResponse.getResponse().equalsIgnoreCase("")) { // Failure
                        ITPLog.Log(Log.WARN, "HomeSmartUsersFragment" + ".updateHomeSmartUser(): " + "updateResponse = " + updateResponse.getResponse());
                        messageDialogFragment.newInstance(false, true, false, true, updateResponse.getResponse(), "", false, null, false, R.drawable.btn_yes, R.drawable.ok_chat_button)
                                .show(getActivity().getSupportFragmentManager(), "msgDialog");
                    } else {    // Success
                        ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".updateHomeSmartUser(): " + "Successfully updated HomeSmart user.");

                        // Show success message dialog to user
                        messageDialogFragment.newInstance(true, false, false, true, "YOUR CHANGES HAVE BEEN SAVED.", "", false, null, false, R.drawable.btn_yes, R.drawable.ok_chat_button)
                                .show(getActivity().getSupportFragmentManager(), "msgDialog");

                        // Refresh the list of users
                        loadHomeSmartUsers();

                        // Clear fields
                        clearHomeSmartUserInfo();

                        // Switches the form back to add mode right away; selectedHomeSmartUser
                        // itself is cleared in the reload's success callback.
                        setUpPage(account.getSettingFlags().getLoginType(), ADD_MODE);
                        view.usersRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ITPLog.Log(Log.WARN, "HomeSmartUsersFragment" + ".updateHomeSmartUser(): " + "error = " + error.getMessage());
                    progressDialogFragment.dismiss();
                }
            });
        } else {
            messageDialogFragment.newInstance(false, true, false, true, message, "", false, null, false,  R.drawable.btn_yes, R.drawable.ok_chat_button)
                    .show(getActivity().getSupportFragmentManager(), "errorMsgDialog");
        }
    }

    /**
     * Asks for confirmation first and sends the delete request only from the Yes handler. Its
     * success path refreshes and resets without inspecting the response text.
     */
    private void deleteHomeSmartUser(final int loginId) {
        final messageDialogFragment dialogFragment =
                messageDialogFragment.newInstance(false, true, true, true, "ARE YOU SURE YOU WANT TO DELETE THIS FAMILY MEMBER?", "");
        dialogFragment.setListener(new messageDialogFragment.OnMessageDialogFragmentBtnListener() {
            @Override
            public void onYesClicked(int id, boolean flag) {
                ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".deleteHomeSmartUser: " + "Deleting HomeSmart user");

                // Shown only after Yes, and dismissed by both callbacks.
                final ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.show(getFragmentManager(), "Deleting", "Deleting user");

                DeleteHomeSmartUserRequest request = new DeleteHomeSmartUserRequest(account.getAccountNum(), account.getUsername(),
                        loginId
                );

                apiClient.deleteHomeSmartUser(request, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".deleteHomeSmartUser(): " + "Successfully deleted HomeSmart user.");
                        progressDialogFragment.dismiss();
                        // Refresh the list of users
                        loadHomeSmartUsers();

                        // Clear fields
                        clearHomeSmartUserInfo();

                        // Returns to add mode at once instead of waiting for the reload to do it.
                        setUpPage(account.getSettingFlags().getLoginType(), ADD_MODE);
                        view.usersRecyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ITPLog.Log(Log.WARN, "HomeSmartUsersFragment" + ".deleteHomeSmartUser(): " + "error = " + error.getMessage());
                        progressDialogFragment.dismiss();
                    }
                });
            }

            // Choosing No sends nothing and leaves the selection and form as they were.
            @Override
            public void onNoClicked() {
            }
        });

        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * Requires a selection and sends its username, the value the form shows in the email field.
     * Any success reply gets the confirmation dialog, whatever its content.
     */
    private void resendHomeSmartUserSignupEmail() {
        if (selectedHomeSmartUser == null) {
            return;
        }

        final String username = selectedHomeSmartUser.getUsername();
        ResendHomeSmartSignupEmailRequest request = new ResendHomeSmartSignupEmailRequest(account.getAccountNum(), account.getUsername(),
                username
        );

        apiClient.resendHomeSmartUserSignupEmail(request, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse updateResponse, Response response) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Success")
                        .setMessage("The email has been sent. Please check " + username + " for the login details.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.WARN, "HomeSmartUsersFragment" + ".resendHomeSmartUserSignupEmail(): " + "error = " + error.getMessage());
                new AlertDialog.Builder(getContext())
                        .setTitle("Error")
                        .setMessage("Looks like something went wrong.\n" + "Please check you internet connection and try again.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Opens the system contact picker; the chosen contact comes back to onActivityResult under
     * CONTACT_PICKER_RESULT.
     */
    private void showContacts() {
        ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".showContacts: " + "Showing contact list for contact selection");
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and unknown request codes go to the superclass untouched.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case CONTACT_PICKER_RESULT:
                    ITPLog.Log(Log.DEBUG, "HomeSmartUsersFragment" + ".onActivityResult: " + "Selected a contact");
                    String name = "", cellNumber = "", email = "";
                    try {
                        Uri contactData = data.getData();
                        if (contactData != null) {
                            // The last path segment of the picked contact URI is its contact id,
                            // used as the filter in all three queries below.
                            String contactId = contactData.getLastPathSegment();
                            String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                            Cursor cursor = null;
                            try {
                                // The name is read from the contact's first phone row, so a
                                // contact without any phone number leaves name empty.
                                cursor = getActivity().getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null
                                );
                                if (cursor != null && cursor.moveToFirst()) {
                                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                }
                            } catch (Exception e) {
                                ITPLog.Log(Log.WARN, "Selected contact has no name. e = " + e.getMessage());
                            } finally {
                                if (cursor != null) cursor.close();
                            }
                            try {
                                // Only numbers of TYPE_MOBILE match; when several exist, the first
                                // row returned is used.
                                cursor = getActivity().getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + "=?", new String[]{contactId, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)}, null
                                );
                                if (cursor != null && cursor.moveToFirst()) {
                                    cellNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                }
                            } catch (Exception e) {
                                cellNumber = "";
                                ITPLog.Log(Log.WARN, "Selected contact has no mobile numbers. e = " + e.getMessage());
                            } finally {
                                if (cursor != null) cursor.close();
                            }
                            try {
                                // Takes the first email row of the contact; none leaves email
                                // empty.
                                cursor = getActivity().getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.DATA}, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{contactId}, null
                                );
                                if (cursor != null && cursor.moveToFirst()) {
                                    email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                }
                            } catch (Exception e) {
                                email = "";
                                ITPLog.Log(Log.WARN, "Selected contact has no email addresses. e = " + e.getMessage());
                            } finally {
                                // Each cursor is closed in its own finally, so a failing query
                                // cannot leak the one before it.
                                if (cursor != null) cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        ITPLog.Log(Log.ERROR, "Exception e = " + e.getMessage());
                    } finally {
                        // Runs whatever happened above, overwriting anything typed with the picked
                        // values or empty strings. Nickname is always cleared because contacts
                        // supply none.
                        view.nameEditText.setText(name);
                        view.emailEditText.setText(email);
                        view.cellNumberEditText.setText(cellNumber);
                        view.nicknameEditText.setText("");
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears only the text; the enabled state and visibility set by setUpPage stay as they are.
     */
    private void clearHomeSmartUserInfo() {
        this.view.nameEditText.setText("");
        this.view.emailEditText.setText("");
        this.view.cellNumberEditText.setText("");
        this.view.nicknameEditText.setText("");
    }

    /**
     * The email field shows the user's username, and the stored phone number is reformatted for
     * display by Utils.prettyPhoneNumber2.
     */
    private void fillHomeSmartUserInfo(HomeSmartUser homeSmartUser) {
        this.view.nameEditText.setText(homeSmartUser.getFirstName());
        this.view.emailEditText.setText(homeSmartUser.getUsername());
        this.view.cellNumberEditText.setText(Utils.prettyPhoneNumber2(homeSmartUser.getPhoneNumber()));
        this.view.nicknameEditText.setText(homeSmartUser.getExtName());
    }

    /**
     * Sets the title, then adjusts enabled state and visibility by mode and login type. The ADMIN
     * and USER cases differ; any other login type changes only the views shared by all types.
     */
    private void setUpPage(int loginType, String mode) {
        setTitle(mode);
        if (mode.equalsIgnoreCase(ADD_MODE)) {
            switch (loginType) {
                case Constants.UserLoginTypes.ADMIN:
                    this.view.addUserButton.setVisibility(View.VISIBLE);
                    break;
                case Constants.UserLoginTypes.USER:
                    // A USER in add mode gets a read-only form and no add button.
                    this.view.nameEditText.setEnabled(false);
                    this.view.chooseContactButton.setEnabled(false);
                    this.view.emailEditText.setEnabled(false);
                    this.view.cellNumberEditText.setEnabled(false);
                    this.view.nicknameEditText.setEnabled(false);
                    this.view.addUserButton.setVisibility(View.GONE);
                    break;
            }
            // Edit-only controls are hidden in add mode for every login type.
            this.view.editUserButtonsGroup.setVisibility(View.GONE);
            this.view.resendUserSignupEmailButton.setVisibility(View.GONE);
        } else if (mode.equalsIgnoreCase(EDIT_MODE)) {
            this.view.editUserButtonsGroup.setVisibility(View.VISIBLE);

            // Needs a non-null selection, which the click handler sets before calling setUpPage
            // with EDIT_MODE.
            boolean selectedUserIsLogin = isUsersLogin(selectedHomeSmartUser);
            switch (loginType) {
                case Constants.UserLoginTypes.ADMIN:
                    // An ADMIN may delete any user except the entry matching the admin's own
                    // login.
                    this.view.deleteUserButton.setEnabled(!selectedUserIsLogin);
                    break;
                case Constants.UserLoginTypes.USER:
                    this.view.nameEditText.setEnabled(false);
                    this.view.chooseContactButton.setEnabled(false);

                    // A USER may change email, mobile and nickname only on their own entry, and
                    // may never change the name or delete.
                    this.view.emailEditText.setEnabled(selectedUserIsLogin);
                    this.view.cellNumberEditText.setEnabled(selectedUserIsLogin);
                    this.view.nicknameEditText.setEnabled(selectedUserIsLogin);

                    this.view.deleteUserButton.setEnabled(false);
                    break;
            }
            this.view.addUserButton.setVisibility(View.GONE);
            this.view.resendUserSignupEmailButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the account's username against the user's username, ignoring case.
     */
    private boolean isUsersLogin(HomeSmartUser selectedHomeSmartUser) {
        return (account.getUsername().equalsIgnoreCase(selectedHomeSmartUser.getUsername()));
    }

    /**
     * Chooses the add or edit title from the plan type of the first user. "office" in any letter
     * case picks the office strings; anything else picks the family strings. An empty list leaves
     * the title unchanged.
     */
    private void setTitle(String mode) {
        if (homeSmartUsers.size() <= 0) {
            return;
        }

        String type = homeSmartUsers.get(0).getAppPlanType();
        String title;
        if (mode.equalsIgnoreCase(ADD_MODE)) {
            title = (type.equalsIgnoreCase("office")) ? getString(R.string.user_list_add_officesmart_user) : getString(R.string.user_list_add_family_member);
        } else {
            title = (type.equalsIgnoreCase("office")) ? getString(R.string.user_list_edit_officesmart_user) : getString(R.string.user_list_edit_family_member);
        }

        this.view.userListTitle.setText(title);
    }
}
