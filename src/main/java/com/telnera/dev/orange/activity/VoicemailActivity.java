/*
 * Opens the voicemail screen and, on each resume, carries out the action named by the VM_ACTION
 * intent extra. For "LIST_ALL" it adds a VoicemailListFragment under a fixed tag, unless one is
 * already there. For "PLAY_NEW" it fetches the mailbox list, keeps only the new messages and hands
 * them to VoicemailMsgActivity, then finishes. The intent's action is used only on the first
 * resume; every later resume uses "LIST_ALL". Back and Up presses go to the list fragment first,
 * found by that same tag, and every resume cancels the voicemail notification.
 */
package com.telnera.dev.orange.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.api.Constants;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.VoicemailActivityBinding;
import com.telnera.dev.orange.fragments.VoicemailListFragment;
import com.telnera.dev.orange.fragments.VoicemailMsgFragment;
import com.telnera.dev.orange.models.ApiRequest.VMMessageListRequest;
import com.telnera.dev.orange.models.VoiceMailMessageInfo;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VoicemailActivity extends ItpActivity {

	/**
	 * Intent extra key for the action. Only "LIST_ALL" and "PLAY_NEW" are acted on, compared
	 * without regard to case; any other value is just logged as unknown.
	 */
	public static final String VM_ACTION = "VM_ACTION";
    @Inject
    Account account;

    @Inject
    ApiClient apiClient;

	VoicemailActivityBinding view; 
    /**
     * Assigned only when a fetch succeeds, and returned by getVmMsgList, so it stays null until
     * then.
     */
    private ArrayList<VoiceMailMessageInfo> vmMessageList;
    String currentFile;
    private String currentAction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inject
		getItpApp().getAppComponent().inject(this);

		view = VoicemailActivityBinding.inflate(getLayoutInflater());
		setContentView(view.getRoot());

		try {
			// Missing extras or a missing key throw here and leave an empty action. An empty
			// action matches neither case, so the first resume only logs "Unknown Voicemail
			// Action" and the next resume shows the list.
			currentAction = getIntent().getExtras().get(VM_ACTION).toString();
		} catch (Exception e) {
			currentAction = "";
			ITPLog.LogException(e, "no current action");
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		ITPLog.Log(Log.DEBUG, "", "Voicemail Activity onCreate");
		// The list is fetched in onResume, which always follows.
	}

	@Override
	public void onBackPressed() {
		// The tag must match the one used when the fragment is added in getVMMessageList. The
		// fragment decides first, and the activity handles Back only when the fragment returns
		// true.
		VoicemailListFragment vlf = (VoicemailListFragment) getSupportFragmentManager().findFragmentByTag("VoicemailListFragment");
		if (vlf != null) {
			if (vlf.onBackPressed()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// If the fragment does not consume Up, the activity finishes. Either way the event
			// counts as handled. Without a list fragment, Up falls through to the superclass.
			VoicemailListFragment vlf = (VoicemailListFragment) getSupportFragmentManager().findFragmentByTag("VoicemailListFragment");
			if (vlf != null) {
				if (!vlf.onOptionsItemSelected(item)) {
					finish();
				}
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The intent's action runs once, and then it is overwritten. Later resumes, such as after
		// returning from another screen, only make sure the list fragment exists and do not fetch
		// and relaunch the player again.
		getVMMessageList(true, currentAction);
        currentAction = "LIST_ALL";

		clearVoicemailNotification();
	}

	private void getVMMessageList(final boolean reload, final String vmAction) {
        if (vmAction.equalsIgnoreCase("LIST_ALL")) {
            VoicemailListFragment vlf = (VoicemailListFragment)getSupportFragmentManager().findFragmentByTag("VoicemailListFragment");
            // Skipping the add when the tagged fragment exists stops repeated resumes from
            // stacking duplicate list fragments in the holder.
            if (vlf == null) {
                VoicemailListFragment vf = new VoicemailListFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.vmActivtyFragmentHolder, vf,"VoicemailListFragment").commit();
            }
        } else if (vmAction.equalsIgnoreCase("PLAY_NEW")) {

            // The request is built from the account number, the username, the caller ID configured
            // for that account number, and the MY_MAILBOXES option.
            final VMMessageListRequest vmMessageReq = new VMMessageListRequest(account.getAccountNum(), account.getUsername(),
                    account.getSipConfig().getCallerID(account.getAccountNum()), Constants.VoiceMailboxGetOption.MY_MAILBOXES);
            apiClient.getVMMessageList(vmMessageReq, new Callback<ArrayList<VoiceMailMessageInfo>>() {
                @Override
                public void success(ArrayList<VoiceMailMessageInfo> arrayList, Response response) {
                    try {
                        // The full list is kept for getVmMsgList, even though only the filtered
                        // subset is passed on.
                        vmMessageList = arrayList;
                        Log.w("ITP","Got Voicemail Message List.");

                        VoicemailMsgFragment fmf = null;
                        fmf = new VoicemailMsgFragment();
                        ArrayList<VoiceMailMessageInfo> vmNewMsgList = new ArrayList<VoiceMailMessageInfo>();
                        // A message counts as new when its web status is "U", or when its status
                        // is "N" and its web status is "0". For example, status "N" with web
                        // status "1" is skipped, and status "R" with web status "U" is kept.
                        for (VoiceMailMessageInfo vmi : vmMessageList) {
                            // web status is unplayed or 'N' and '0'
                            if (vmi.getWebStatus().equalsIgnoreCase("U")
                                    || (vmi.getStatus().equalsIgnoreCase("N") && vmi.getWebStatus().equalsIgnoreCase("0"))) {
                                vmNewMsgList.add(vmi);
                            }
                        }
                        // With zero new messages the user sees a toast and the screen closes, so
                        // no list is shown on this path.
                        if (vmNewMsgList.size() < 1) {
                            Toast.makeText(getApplicationContext(), "No New Messages", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // The first new message, in the order the server returned them,
                            // becomes the page to open. VoicemailMsgActivity receives no
                            // CURRENT_ITEM extra from here, so it starts at page 0, which is this
                            // same message.
                            String currentMsgID = vmNewMsgList.get(0).getMsgID();

                            Intent intent = new Intent(getApplicationContext(), VoicemailMsgActivity.class);
                            intent.putExtra("CURRENT_MSG_ID", currentMsgID);
                            // The list travels as a Serializable extra, and VoicemailMsgActivity
                            // reads it back with getSerializableExtra.
                            intent.putExtra("VM_LIST", vmNewMsgList);
                            // FLAG_ACTIVITY_NEW_TASK is required because the start goes through
                            // the application context instead of an activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                            finish();
                        }
                    } catch (IllegalStateException e){
                        Log.w("ITP", "illegal state exception on voice mail activity");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.w("ITP","Voicemail Message List retrieval failed.");
                    Toast.makeText(getApplicationContext(), "Could not load voicemail", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        } else {
            Log.w("ITP", "Unknown Voicemail Action.");
        }
	}

	// older way of getting the data; not called anymore

	private void getVMMessageListOld(final boolean reload, final String vmAction) {

		final VMMessageListRequest vmMessageReq = new VMMessageListRequest(account.getAccountNum(), account.getUsername(),
				account.getSipConfig().getCallerID(account.getAccountNum()), Constants.VoiceMailboxGetOption.MY_MAILBOXES);
		apiClient.getVMMessageList(vmMessageReq, new Callback<ArrayList<VoiceMailMessageInfo>>() {
			@Override
			public void success(ArrayList<VoiceMailMessageInfo> arrayList, Response response) {
                try {
                    vmMessageList = arrayList;
                    Log.w("ITP","Got Voicemail Message List.");

                    VoicemailListFragment vf = new VoicemailListFragment();
                    VoicemailMsgFragment fmf = new VoicemailMsgFragment();
                    if (vmAction.equalsIgnoreCase("LIST_ALL")) {
                        getSupportFragmentManager().beginTransaction().add(R.id.vmActivtyFragmentHolder, vf).commit();
                    } else if (vmAction.equalsIgnoreCase("PLAY_NEW")) {
                        ArrayList<VoiceMailMessageInfo> vmNewMsgList = new ArrayList<VoiceMailMessageInfo>();
                        for (VoiceMailMessageInfo vmi : vmMessageList) {
                            // web status is unplayed or 'N' and '0'
                            if (vmi.getWebStatus().equalsIgnoreCase("U")
                                    || (vmi.getStatus().equalsIgnoreCase("N") && vmi.getWebStatus().equalsIgnoreCase("0"))) {
                                vmNewMsgList.add(vmi);
                            }
                        }
                        if (vmNewMsgList.size() < 1) {
                            Toast.makeText(getApplicationContext(), "No New Messages", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String currentMsgID = vmNewMsgList.get(0).getMsgID();

                            Intent intent = new Intent(getApplicationContext(), VoicemailMsgActivity.class);
                            intent.putExtra("CURRENT_MSG_ID", currentMsgID);
                            intent.putExtra("VM_LIST", vmNewMsgList);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                    } else {
                        Log.w("ITP", "Unknown Voicemail Action.");
                    }
                } catch (IllegalStateException e){
                    Log.w("ITP", "illegal state exception on voice mail activity");
                }
			}

			@Override
			public void failure(RetrofitError arg0) {
				Log.w("ITP","Voicemail Message List retrieval failed.");
			}
		});
	}

	/**
	 * Returns null until a "PLAY_NEW" fetch has succeeded, because the "LIST_ALL" path never fills
	 * this field.
	 */
	public ArrayList<VoiceMailMessageInfo> getVmMsgList() {
		return vmMessageList;
	}

	/**
	 * Cancels the notification with the NOTIFICATION_VM_ID id. The null check covers
	 * getSystemService returning no manager.
	 */
	public void clearVoicemailNotification() {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (mNotificationManager != null) {
			mNotificationManager.cancel(ItpApp.NOTIFICATION_VM_ID);
		}
	}

}
