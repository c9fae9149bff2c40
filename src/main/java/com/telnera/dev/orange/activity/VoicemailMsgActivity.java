/*
 * Shows the voicemail messages passed in the VM_LIST extra as a swipeable pager, one
 * VoicemailMsgFragment per message. The first page shown is the one given by CURRENT_ITEM, and the
 * AUTO_PLAY flag goes to every page through the adapter. Without VM_LIST the activity finishes at
 * once. isLastVM, playNextVM and playPrevVM are public so callers can move through the pager.
 */
package com.telnera.dev.orange.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.databinding.VoicemailMsgActivityBinding;
import com.telnera.dev.orange.fragments.VoicemailMsgFragment;
import com.telnera.dev.orange.models.VoiceMailMessageInfo;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.ArrayList;

public class VoicemailMsgActivity extends ItpActivity {

	VoicemailMsgActivityBinding view;

	private ArrayList<VoiceMailMessageInfo> vmMessageList;
	private ViewPager mPager;
	private msgPager mAdapter;
	private String currentMsgID;
    private boolean fAutoPlay = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = VoicemailMsgActivityBinding.inflate(getLayoutInflater());
		setContentView(view.getRoot());

		Intent intent = getIntent();

		try {
			currentMsgID = getIntent().getExtras().get("CURRENT_MSG_ID").toString();
		} catch (Exception e) {
			ITPLog.LogException(e, "no currentMsgID");
			currentMsgID = "";
		}
		// getInt returns 0 when CURRENT_ITEM is absent, so a launch without it opens the first
		// message.
		int currentItem = getIntent().getExtras().getInt("CURRENT_ITEM");

		if (!getIntent().hasExtra("VM_LIST")) {
			Log.w("ITP", "Intent has no Voicemail Information");
			finish();
			return;
		}

        fAutoPlay = getIntent().getExtras().getBoolean("AUTO_PLAY");



		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		vmMessageList = (ArrayList<VoiceMailMessageInfo>)intent.getSerializableExtra("VM_LIST");

		mAdapter = new msgPager(getSupportFragmentManager(), vmMessageList);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		// keep enough pages around
		mPager.setOffscreenPageLimit(10);
		mPager.setCurrentItem(currentItem);

        mAdapter.setfAutoPlay(fAutoPlay);

		ITPLog.Log(Log.DEBUG, "", "VoiceMailMsgActivity onCreate");

	}

	@Override
	protected void onResume() {
		super.onResume();
		clearVoicemailNotification();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public Boolean isLastVM() {
		// Example with 3 messages: current page 2 is checked against 3 - 1 = 2, so the result is
		// true. With an empty list the bound is -1, so the result is always true.
		if ((mPager.getCurrentItem() >= (mAdapter.getCount() - 1))) {
			return true;
		} else {
			return false;
		}
	}

	public void playNextVM() {

		// ViewPager clamps out-of-range indexes, so calling this on the last page (or playPrevVM
		// on page 0) leaves the page unchanged.
		mPager.setCurrentItem(mPager.getCurrentItem() + 1);

	}

	public void playPrevVM() {

		mPager.setCurrentItem(mPager.getCurrentItem() - 1);

	}

	public void clearVoicemailNotification() {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (mNotificationManager != null) {
			mNotificationManager.cancel(ItpApp.NOTIFICATION_VM_ID);
		}
	}

	public static class msgPager extends FragmentStatePagerAdapter {

		private ArrayList<VoiceMailMessageInfo> msgList;
        private Boolean fAutoPlay;

		/**
		 * A null list is replaced by an empty one, so getCount and getItem never see null.
		 */
		public msgPager(FragmentManager fm, ArrayList<VoiceMailMessageInfo> msgList) {
			super(fm);
			if (msgList != null) {
				this.msgList = msgList;
			} else {
				this.msgList = new ArrayList<VoiceMailMessageInfo>();
			}
		}

		@Override
		public int getCount() {
			if (msgList != null) {
				return msgList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Fragment getItem(int position) {

			VoicemailMsgFragment fmf = new VoicemailMsgFragment();
            // Each call builds a new fragment. The message ID also goes into the arguments because
            // the framework keeps arguments when it recreates a fragment, but values passed
            // through the setters are lost.
            fmf.setVmMsg(msgList.get(position));
            fmf.setfAutoPlay(fAutoPlay);
			ITPLog.Log(Log.DEBUG, "MsgActivity: getting vm message position:" + position);

			Bundle args = new Bundle();

			args.putString("objectMsgID", msgList.get(position).getMsgID());
			fmf.setArguments(args);

			if ((position == msgList.size() - 1) || (position == 0)) {
				ITPLog.Log(Log.DEBUG, "MsgActivity: last or first item.");
			}

			return fmf;

		}

        public void setfAutoPlay(Boolean fAutoPlay) {
            this.fAutoPlay = fAutoPlay;
        }

		@Override
		public int getItemPosition(Object object) {

			// Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page
			// instead of reusing the existing fragments.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "VoicemailMsg";
		}
	}

}
