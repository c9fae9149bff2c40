/*
 * Custom header bar that shows either a logo or one or two lines of text, optionally with a logout
 * button, and runs the logout flow. The constructor reads styled attributes to choose the mode,
 * inflates the matching layout into itself and wires the button. displayLogo and displayText later
 * rebuild the content the same way, with isTextMode recording which layout is present. Clicking
 * the button opens LogoutFragment, whose Yes button starts LogoutAccountTask. That task calls the
 * injected Account off the UI thread and then opens the login screen or an error dialog.
 */
package com.telnera.dev.orange.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.ItpActivity;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.app.Dialogs;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.ProgressDialogFragment;
import com.telnera.dev.orange.app.injection.Account;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ItpLayoutHeader extends RelativeLayout implements View.OnClickListener {

	private TextView headerTextView = null;
	private TextView secondTextView = null;

	/**
	 * True while the text layout is inflated. The text setters do nothing while it is false, and
	 * displayLogo skips rebuilding when it is already false.
	 */
	private boolean isTextMode;

	/**
	 * Filled by the app component in the constructor. LogoutAccountTask reads it, so it is set
	 * before any click can start a logout.
	 */
	@Inject
	Account account;

	/**
	 * Non-static so doInBackground can reach the header's account. It holds the activity weakly,
	 * and each step checks it, so a task that outlives its activity does not touch it.
	 */
	private class LogoutAccountTask extends AsyncTask<Void, Void, Boolean> {
		private WeakReference<ItpActivity> activity;
		private ProgressDialogFragment pd;

		public LogoutAccountTask(ItpActivity activity) {
			pd = null;
			this.activity = new WeakReference<ItpActivity>(activity);
		}

		public void setProgressDialog(ProgressDialogFragment pd) {
			this.pd = pd;
		}

		@Override
		protected void onPreExecute() {
			if (this.activity.get() != null) {
				setProgressDialog(ProgressDialogFragment.show(this.activity.get().getSupportFragmentManager(),
						"Logging Out", "Please wait..."));
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if (this.activity.get() != null) {
				// Runs on a background thread, and the Boolean result picks the branch in
				// onPostExecute.
				return account.logout();
			} else {
				return false;
			}
		}

		@Override
		protected final void onPostExecute(final Boolean logoutSuccess) {
			// Dismissed first in both branches, so the progress dialog never stays over the login
			// screen or the error dialog.
			closeProgressDialog();

			if (this.activity.get() != null) {
				if (logoutSuccess) {
					// Sends the task to the background before LoginActivity starts, and
					// startLoginActivity then finishes the current activity.
					activity.get().moveTaskToBack(true);
					startLoginActivity();

				} else {

					Dialogs.AccountErrorDialog.newInstance(Dialogs.AccountErrorDialog.NA_OP_TYPE).show(this.activity.get().getSupportFragmentManager(),
							"dialog");

				}
			}

		}

		private void startLoginActivity() {
			if (this.activity.get() != null) {
				Intent loginIntent = new Intent(this.activity.get(), LoginActivity.class);
				activity.get().startActivity(loginIntent);
				activity.get().finish();
			}
		}

		@Override
		protected void onCancelled(Boolean result) {
			closeProgressDialog();
		}

		/**
		 * Any exception from dismiss is ignored. Clearing pd makes any repeated call do nothing.
		 */
		private final void closeProgressDialog() {
			if (pd != null) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					// Do nothing
				}
				pd = null;
			}
		}
	}

	public ItpLayoutHeader(Context context, AttributeSet attrs) {
		// Injection runs right after super, before any child is inflated or wired, so account is
		// ready once a click can happen.
		super(context, attrs);
		((ItpApp) context.getApplicationContext()).getAppComponent().inject(this);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = context.getResources();
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(res.getDrawable(R.drawable.bg_header));
		} else {
			setBackgroundDrawable(res.getDrawable(R.drawable.bg_header));
		}

		// load the styled attributes and set their properties
		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItpLayoutHeader, 0, 0);

		View view = null;

		// attribute indices: 0 header text, 1 header size, 2 second text, 3 second size, 4 logo, 5 logout button
		boolean isLogo = attributes.getBoolean(4, false);
		// Logo mode ignores the text and size attributes. Text mode falls back to dimension
		// resources when a size attribute is absent.
		if (isLogo) {
			view = inflateLogo(inflater);
		} else {
			float headerSize = attributes.getDimension(1,
					res.getDimension(R.dimen.itp_layout_header_text_size));
			float secondSize = attributes.getDimension(3,
					res.getDimension(R.dimen.itp_layout_header_second_text_size));
			view = inflateText(inflater,
					attributes.getString(0),
					attributes.getString(2),
					headerSize,
					secondSize);
		}

		// Defaults to true, so the logout button is kept unless the attribute turns it off. It is
		// read before recycle because the TypedArray must not be used after that.
		boolean isLogoutButton = attributes.getBoolean(5, true);

		// recycle the styled attributes
		attributes.recycle();

		// view is this header itself, because inflate with attachToRoot true returns the root.
		handleLogoutButton(view, isLogoutButton);

	}

	/**
	 * Switches to logo mode, sets padding on the right only and centers the content, then inflates
	 * the logo layout into this header and returns the header.
	 */
	private View inflateLogo(LayoutInflater inflater) {
		isTextMode = false;
		Resources res = getContext().getResources();
		int right = (int) res.getDimension(R.dimen.itp_layout_header_logo_paddingRight);

		setPadding(0, 0, right, 0);
		setGravity(Gravity.CENTER);
		return inflater.inflate(R.layout.itp_layout_header_logo, this, true);
	}

	/**
	 * Switches to text mode before calling the setters, since they do nothing while isTextMode is
	 * false. The header text goes through setHeaderText(String), which applies the default size
	 * resource, and a null or empty second text leaves the second line hidden.
	 */
	private View inflateText(LayoutInflater inflater, String headerText, String secondText, float headerSize,
			float secondSize) {
		isTextMode = true;
		Resources res = getContext().getResources();
		int left = (int) res.getDimension(R.dimen.itp_layout_header_text_paddingLeft);
		int right = (int) res.getDimension(R.dimen.itp_layout_header_text_paddingRight);
		int vertical = (int) res.getDimension(R.dimen.itp_layout_header_text_paddingTopBottom);

		setPadding(left, vertical, right, vertical);
		View view = inflater.inflate(R.layout.itp_layout_header_text, this, true);
		headerTextView = (TextView) view.findViewById(R.id.itp_layout_header_text_value);
		secondTextView = (TextView) view.findViewById(R.id.itp_layout_second_text_value);
		setHeaderText(headerText);
		setSecondText(secondText);

		return view;
	}

	/**
	 * Looks up the button by id in the inflated content. When hidden, removeView drops it from
	 * this header; otherwise this header becomes its click listener. The layout must contain that
	 * id, or the lookup returns null.
	 */
	private void handleLogoutButton(View view, boolean isLogoutButton) {
		Button logoutBtn = (Button) view.findViewById(R.id.itp_layout_header_logout_button);
		if (!isLogoutButton) {
			removeView(logoutBtn);
		} else {
			logoutBtn.setOnClickListener(this);
		}
	}

	public void displayLogo() {
		displayLogo(true);
	}

	/**
	 * Returns early when already in logo mode, so a second call neither rebuilds the content nor
	 * changes the button state.
	 */
	public void displayLogo(boolean isLogoutButton) {
		if (!isTextMode) {
			return;
		}

		isTextMode = false;
		removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewToUpdate = inflateLogo(inflater);

		handleLogoutButton(viewToUpdate, isLogoutButton);
	}

	public void displayText(String headerText, Integer headerSize, String secondText, Integer secondSize) {
		displayText(headerText, headerSize, secondText, secondSize, true);
	}

	/**
	 * Unlike displayLogo, this always rebuilds, even in text mode. A null size is replaced by a
	 * dimension resource id, so a non-null size is also treated as a resource id passed to
	 * getDimension, not as a pixel value.
	 */
	public void displayText(String headerText, Integer headerSize, String secondText, Integer secondSize,
			boolean isLogoutButton) {
		isTextMode = true;
		removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = getContext().getResources();
		if (headerSize == null) {
			headerSize = R.dimen.itp_layout_header_text_size;
		}

		if (secondSize == null) {
			secondSize = R.dimen.itp_layout_header_second_text_size;
		}

		View viewToUpdate = inflateText(inflater, headerText, secondText,
				res.getDimension(headerSize),
				res.getDimension(secondSize));

		handleLogoutButton(viewToUpdate, isLogoutButton);
	}

	/**
	 * Applies only in text mode with a non-null text; a null text leaves the current text and size
	 * unchanged. Each call resets the size to the default header dimension in pixels.
	 */
	public void setHeaderText(String text) {
		if (isTextMode && headerTextView != null && text != null) {
			Resources res = getContext().getResources();
			headerTextView.setText(text);
			headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					res.getDimension(R.dimen.itp_layout_header_text_size));
		}
	}

	/**
	 * Same as setHeaderText(String), but the caller gives the size in pixels.
	 */
	public void setHeaderText(String text, float fontSize) {
		if (isTextMode && headerTextView != null && text != null) {
			headerTextView.setText(text);
			headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		}
	}

	/**
	 * A non-empty text shows the second line, and a null or empty one hides it. Example: with ""
	 * in text mode, the first block sets the empty text and VISIBLE, then the second block sets
	 * GONE. Hiding also works outside text mode, as long as the view was found once.
	 */
	public void setSecondText(String text) {
		if (isTextMode && secondTextView != null && text != null) {
			Resources res = getContext().getResources();
			secondTextView.setText(text);
			secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					res.getDimension(R.dimen.itp_layout_header_second_text_size));
			secondTextView.setVisibility(View.VISIBLE);
		}

		if (secondTextView != null && (text == null || text.isEmpty())) {
			secondTextView.setVisibility(View.GONE);
		}

	}

	/**
	 * Same visibility rules as setSecondText(String), with the size in pixels from the caller.
	 */
	public void setSecondText(String text, float fontSize) {
		if (isTextMode && secondTextView != null && text != null) {
			secondTextView.setText(text);
			secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			secondTextView.setVisibility(View.VISIBLE);
		}

		if (secondTextView != null && (text == null || text.isEmpty())) {
			secondTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null if the current layout has no view with this id.
	 */
	public RelativeLayout getSecondary() {
		return ((RelativeLayout) this.findViewById(R.id.itp_layout_header_secondary));
	}
	
	/**
	 * The current layout must contain the secondary container; otherwise secondary is null and
	 * addView throws.
	 */
	public void addToSecondary(View v){
		RelativeLayout secondary = (RelativeLayout) this.findViewById(R.id.itp_layout_header_secondary);
		
		secondary.addView(v);
	}

	/**
	 * Static so the framework can create it. It keeps the header in a plain field set by
	 * newInstance, and the Yes handler checks that field for null before starting a logout.
	 */
	public static class LogoutFragment extends DialogFragment {
		private ItpLayoutHeader me;

		public static LogoutFragment newInstance(ItpLayoutHeader me) {
			LogoutFragment f = new LogoutFragment();
			f.me = me;
			return f;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setTitle("Logout");
			dialogBuilder.setMessage("Are you sure you would like to logout?");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if (me != null) {
						// me.new is needed because LogoutAccountTask is an inner class of the
						// header. The hosting activity must be an ItpActivity for this cast.
						me.new LogoutAccountTask((ItpActivity) getActivity()).execute();
					}
					dialog.dismiss();
				}
			});
			dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			// Both the builder flag and the fragment flag are set, so back presses and outside
			// touches do not close the dialog; only Yes or No does.
			setCancelable(false);

			return dialogBuilder.create();
		}
	}

	/**
	 * The header's context must be a FragmentActivity for this cast. handleLogoutButton wires the
	 * logout button to this listener.
	 */
	@Override
	public void onClick(View v) {

		DialogFragment dialog = LogoutFragment.newInstance(this);
		dialog.show(((FragmentActivity) this.getContext()).getSupportFragmentManager(), "dialog");

	}
}
