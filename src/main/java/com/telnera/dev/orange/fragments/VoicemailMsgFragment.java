/*
 * Shows one voicemail message inside VoicemailMsgActivity: caller name, time, saved state and an
 * audio player, with buttons to call back, delete, save or step between messages. The host first
 * passes the message to setVmMsg and can set autoplay with setfAutoPlay. A visible hint, or
 * onResume while visible, then runs setupFragment, which builds a fresh AudioPlayer over the view
 * binding and calls displayVM. displayVM resolves the caller name, plays a local copy from the
 * app's external Downloads/VM folder when a file name matches and otherwise plays the file name as
 * given, and can send a LISTEN status update. The visibility and view-created flags decide when
 * setup runs, and pause and destroy pause or release the player.
 */
package com.telnera.dev.orange.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.VoicemailMsgActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.VoicemailMsgBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.VoiceMailMessageInfo;
import com.telnera.dev.orange.utils.AudioPlayer;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.PhoneContactInterface;
import com.telnera.dev.orange.utils.SpeakerButton;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.utils.VmMsgStatusUpdater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VoicemailMsgFragment extends ItpFragment {

    public static final String ARG_OBJECT = "objectMsgID";

    /**
     * Set in onCreateView; initCallBacks, displayVM and setupFragment all read it, so they can
     * only run once mIsViewCreated is true.
     */
    VoicemailMsgBinding view;

    /**
     * setupFragment passes this to the new AudioPlayer before displayVM updates it, so the player
     * is built with the previous message's name (null on the first run) until displayVM calls
     * setAudioFile.
     */
    private String mFileName;

    private VoiceMailMessageInfo currentVMInfo;

    private ArrayList<VoiceMailMessageInfo>  mVmMsgList;
    private int currentVMIndex;

    /**
     * Read only in displayVM, so it must be set before the page becomes visible to affect that
     * display; with the default false a message is shown without playing.
     */
    private boolean fAutoPlay = false;
    /**
     * Last value accepted by setUserVisibleHint; onResume rebuilds the player and onPause pauses
     * it only while this is true.
     */
    private boolean mIsVisibleToUser = false;
    /**
     * Set in onCreateView; setUserVisibleHint runs setup only once it is true, because setup needs
     * the binding.
     */
    private boolean mIsViewCreated = false;

    @Inject
    ApiClient apiClient;

    @Inject
    Account account;

    @Inject
    DB db;

    private AudioPlayer player;

    private String callbackNumber;

    // Kept so the download can be removed and the receiver unregistered later
    private DownloadManager downloadManager;
    /**
     * The id returned by enqueue in downloadFile. The receiver compares incoming completion
     * broadcasts against it, and onStop removes that download; a second enqueue overwrites it, so
     * only the latest download is tracked.
     */
    private long downloadReference;

    /**
     * On ACTION_DOWNLOAD_COMPLETE for the tracked id, queries DownloadManager for that single row
     * and reads its status and reason columns.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if the broadcast message is for our enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if(downloadReference == referenceId){
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(referenceId);
                Cursor cursor = downloadManager.query(query);

                cursor.moveToFirst();

                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            }
        }
    };

    /**
     * Injection runs here, before onCreateView and any click handler, so apiClient, account and db
     * are set for every later use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((ItpApp)getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:onCreateView");

        // Inflate the layout containing a title and body text.
        LinearLayout rootView = (view = VoicemailMsgBinding.inflate(getLayoutInflater()))
            .getRoot();

        // Lets a later setUserVisibleHint(true) run setupFragment. A hint that arrives before this
        // only records visibility, and onResume then does the setup.
        mIsViewCreated = true;

        return rootView;
    }

    /**
     * Binds every button to the given message. It runs twice per setupFragment, once at the end of
     * displayVM and once right after it, and each run replaces the listeners and creates a new
     * SpeakerButton.
     */
    private void initCallBacks(final VoiceMailMessageInfo vmInfo) {

        final SpeakerButton spkr = new SpeakerButton(getActivity().getApplicationContext(), view.btnVmSpeaker, R.drawable.vm_speaker_on, R.drawable.vm_speaker_off);

        view.btnVMCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the caller text currently shown as the name and callbackNumber, which
                // displayVM took from the message, as the number.
                PhoneCallActivity.startPhoneCall(getActivity().getApplicationContext(), view.txtVoicemailFrom.getText().toString(), callbackNumber, "");
            }
        });

        view.btnVmSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spkr.toggle();
            }
        });

        view.btnDeleteVM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the DELETE update, then asks the host to move on: finish if this was the
                // last message, otherwise show the next one. This cast and those in the prev/next
                // handlers require the host to be VoicemailMsgActivity.
                new VmMsgStatusUpdater().setVmMMsgStatus(apiClient, account.getAccountNum(), account.getUsername(), vmInfo.getMbID(), vmInfo.getMsgID(), "DELETE" );

                VoicemailMsgActivity msgActivity = (VoicemailMsgActivity)getActivity();
                if (msgActivity.isLastVM())
                    msgActivity.finish();
                else
                    msgActivity.playNextVM();
            }
        });

        view.btnSaveVM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the SAVE update; the save button and saved icon change only when
                // displayVM runs again for a message whose status is S.
                new VmMsgStatusUpdater().setVmMMsgStatus(apiClient, account.getAccountNum(), account.getUsername(), vmInfo.getMbID(), vmInfo.getMsgID(), "SAVE" );
            }
        });

        view.vmMsgPlayer.btnPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VoicemailMsgActivity)getActivity()).playNextVM();
            }
        });

        view.vmMsgPlayer.btnPlayPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VoicemailMsgActivity)getActivity()).playPrevVM();
            }
        });
    }

    /**
     * Only stores the message; nothing is drawn until setupFragment runs. It must be called before
     * the page becomes visible, because setUserVisibleHint drops hints while currentVMInfo is
     * null; vmInfo must be non-null for the log line.
     */
    public void setVmMsg(VoiceMailMessageInfo vmInfo){
        ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:setVmMsg" + vmInfo.getMsgID());
        currentVMInfo = vmInfo;
    }

    /**
     * The caller's name for an ANI, here and in VoiceMailListAdapter's rows.
     */
    public static String callerName(DB db, Context context, String callerID) {
        // Lookup order: the first Contact row whose numberForCalling equals the normalized ANI,
        // then the phone address book. If neither gives a non-empty name, the input is returned;
        // for example, an ANI with no Contact row whose address-book entry has an empty display
        // name comes back unchanged.
        try {
            List res = db.getDao(Contact.class).queryForEq("numberForCalling", Utils.normalizePhoneNumber(callerID));
            if (res.size() > 0) {
                callerID = ((Contact) res.get(0)).getDisplayName();
            } else {
                /* If the number was not found in the database, check the phone's address book */
                Contact pc = PhoneContactInterface.getPhoneContact(context, callerID);
                if (!pc.getDisplayName().equalsIgnoreCase(""))
                    callerID = pc.getDisplayName();
            }
        } catch (Exception ex) {
            // Errors are logged, not rethrown, so displayVM and the list rows always receive a
            // string, here the input callerID.
            Log.e("TelneRa", "Got an error loading the contact", ex);
        }
        return callerID;
    }

    /**
     * Needs currentVMInfo, the binding and player to be set; setupFragment creates the player just
     * before calling this.
     */
    public void displayVM(){

        String fileName   = currentVMInfo.getFileName();
        String callerID   = currentVMInfo.getANI();
        callbackNumber  = currentVMInfo.getCallBackNum();

        callerID = callerName(db, getActivity(), callerID);

        view.txtVoicemailFrom.setText(callerID);
        view.txtVoicemailTime.setText(currentVMInfo.getVMTime());

        // Status S, in any case, hides the save button and shows the saved icon; any other status
        // does the reverse.
        if(currentVMInfo.getStatus().equalsIgnoreCase("S")){
            view.btnSaveVM.setVisibility(View.GONE);
            view.imgSavedVM.setVisibility(View.VISIBLE);

        }
        else{
            view.btnSaveVM.setVisibility(View.VISIBLE);
            view.imgSavedVM.setVisibility(View.GONE);
        }
        view.txtVoicemailFileName.setText(fileName);
        mFileName = fileName;

        // Only the last path segment names the local copy: a file name such as a/b/msg1.wav is
        // looked for as msg1.wav in the VM folder.
        Uri fileUri = Uri.parse(fileName);

        // This is the same folder downloadFile writes to (external files dir, then Downloads, then
        // VM), so a finished download is found here on a later display.
        String folderName = getActivity().getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "VM";

        if(fileAlreadyDownloaded(folderName, fileUri.getLastPathSegment())){
            player.setAudioFile(folderName + File.separator + fileUri.getLastPathSegment());
            if(fAutoPlay) {
                ITPLog.Log(Log.DEBUG, "", "Start file in PlayVm:" + folderName + File.separator + fileUri.getLastPathSegment());
                player.StartPlaying();
            }
        }
        else{
            player.setAudioFile(fileName);
            if (fAutoPlay) {
                ITPLog.Log(Log.DEBUG, "", "Start file in PlayVm:" + fileName);
                player.StartPlaying();
            }
        }

        // The LISTEN update and the refresh of voicemail counts happen only when status is N and
        // web status is U, both compared ignoring case.
        if(currentVMInfo.getStatus().equalsIgnoreCase("N") && currentVMInfo.getWebStatus().equalsIgnoreCase("U")){
            new VmMsgStatusUpdater().setVmMMsgStatus(apiClient, account.getAccountNum(), account.getUsername(), currentVMInfo.getMbID(), currentVMInfo.getMsgID(), "LISTEN" );
            account.getVmCounts(apiClient);
        }

        initCallBacks(currentVMInfo);
    }

    public boolean isfAutoPlay() {
        return fAutoPlay;
    }

    public void setfAutoPlay(boolean fAutoPlay) {
        this.fAutoPlay = fAutoPlay;
    }

    /**
     * Creates a new AudioPlayer on every run, which happens on each visible onResume and each
     * visible hint, and releases the one it replaces. It needs the view binding, so it must not
     * run before onCreateView.
     */
    private void setupFragment(){
        ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:setupFragment");

        if (player != null)
            player.release();
        player = new AudioPlayer(getActivity().getApplicationContext(),
                mFileName,
                view.vmMsgPlayer.btnPlayAudio,
                view.vmMsgPlayer.seekbarAudioPlayer,
                view.vmMsgPlayer.txtAudioPlayerTotal,
                view.vmMsgPlayer.txtAudioPlayerCurrent,
                view.vmMsgPlayer.vwAudioPlayer);

        displayVM();
        initCallBacks(currentVMInfo);

    }

    @Override
    public void onResume() {
        if(currentVMInfo != null && currentVMInfo.getMsgID() != null)
            ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:onResume msgID:"+currentVMInfo.getMsgID());
        else
            ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:onResume msgID is empty");

        super.onResume();

        // A page that is visible when it resumes rebuilds its player here; a page that is not yet
        // visible waits for setUserVisibleHint(true).
        if(mIsVisibleToUser){
            setupFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints before setVmMsg are dropped entirely, including the super call and the
        // mIsVisibleToUser update, so the page stays marked invisible until the next hint arrives.
        if(currentVMInfo == null){
            ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:setUserVisibleHint:"+isVisibleToUser + " currentVMInfo is NULL");
            return;
        }

        ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:setUserVisibleHint:"+isVisibleToUser + " msgID:"+currentVMInfo.getMsgID());
        super.setUserVisibleHint(isVisibleToUser);

        this.mIsVisibleToUser = isVisibleToUser;

        // Visible with the view ready: rebuild and display. Hidden: pause only, keeping the
        // player. Visible before the view exists: nothing happens here, and onResume does the
        // setup because mIsVisibleToUser is now true.
        if(mIsViewCreated && isVisibleToUser)
        {
            setupFragment();
        }
        else if(!isVisibleToUser)
        {
            if(player != null)
                player.pausePlaying();
        }
    }

    @Override
    public void onPause() {
        ITPLog.Log(Log.DEBUG, "", "VoicemailMsgFragment:onPause");
        super.onPause();
        // Pauses only when this page was the visible one.
        if(mIsVisibleToUser)
            if(player != null)
                player.pausePlaying();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player together with the views it was drawing into; the reference is kept,
        // and the next setupFragment releases it again before replacing it.
        if (player != null)
            player.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Acts only after downloadFile has set downloadManager, and only while attached. It
        // removes the tracked download and unregisters the receiver; unregistering a receiver that
        // is not registered throws IllegalArgumentException, which is logged instead of
        // propagating.
        if (downloadManager != null && getActivity() != null)
        {
            downloadManager.remove(downloadReference);
            try {
                getActivity().unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException e) {
                ITPLog.Log(Log.WARN, "VoicemailMsgFragment.onStop: Exception thrown while unregistering downloadReceiver. IllegalArgumentException e = " + e.getMessage());
            }
        }
    }

    /**
     * Enqueues fileUri with DownloadManager, saving it under Downloads/VM with its last path
     * segment, the path displayVM checks. It then registers downloadReceiver for completion
     * broadcasts.
     */
    private void downloadFile(Uri fileUri){

        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(fileUri);

        // Allows mobile or Wi-Fi networks, but not while roaming, and lists the download in the
        // system Downloads UI.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);

        //Setting title of request
        request.setTitle("ITP");
        //Setting description of request
        request.setDescription("ITP Voicemail");

        //Set the local destination for the downloaded file to a path
        //within the application's external files directory
        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, "VM" + File.separator + fileUri.getLastPathSegment());

        //Enqueue download and save into referenceId
        downloadReference = downloadManager.enqueue(request);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // set the intent filter to listen to Download Complete
        getActivity().registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Compares each entry of the folder by name, ignoring case. If the folder is missing or
     * unreadable, listFiles returns null and the result is false. The loop does not stop at a
     * match, so the result is true if any entry matches.
     */
    private boolean fileAlreadyDownloaded(String folderName, String fileName){
        boolean found = false;

        File directory = new File( folderName );
        File[] files = directory.listFiles();
        if(files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().equalsIgnoreCase(fileName))
                    found = true;
            }
        }
        return found;
    }
}
