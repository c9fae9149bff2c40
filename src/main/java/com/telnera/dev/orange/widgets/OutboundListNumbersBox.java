/*
 * Shows and edits one phone line's outbound blacklist or whitelist as a feature box inside a
 * FeatureFragment. The constructor reads the list type from the layout attribute, inflates the box
 * and wires the add button. init must then be called with the parent fragment, because the adapter
 * and every account, line and API lookup goes through that fragment. NumberAdapter wraps the
 * line's list of OutboundEntry objects. Adds, which come from AddNumberDialog, and deletes, which
 * are confirmed through AreYouSureDialog, are sent to the server first, and the local list changes
 * only after a success callback with an empty response.
 */
package com.telnera.dev.orange.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.OutboundListUpdateRequest;
import com.telnera.dev.orange.models.OutboundEntry;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OutboundListNumbersBox extends ModifiableRelativeLayout {
	/**
	 * Set in init and null before that, so the getters below and the adapter's callbacks need init
	 * to have run first.
	 */
	FeatureFragment frag;

	/**
	 * Fixed once in the constructor; it picks which list the adapter wraps and whether requests
	 * send "BLK" or "WHT".
	 */
	private boolean isBlacklistType;

	/**
	 * Created in init; the add button hands it to AddNumberDialog, which can also fetch it again
	 * through this view's id.
	 */
	private NumberAdapter adapter;

	private Account getAccount() {
		return frag.getAccount();
	}

	private AccountLine getCurrentLine() {
		return frag.getCurrentLine();
	}

	private ApiClient getApiClient() {
		return frag.getApiClient();
	}

	private ListView getList() {
		return (ListView) findViewById(R.id.outbound_list_numbers_list);
	}

	private ItpButton getAddButton() {
		return (ItpButton) findViewById(R.id.outbound_list_numbers_add_button);
	}

	public OutboundListNumbersBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources r = context.getResources();

		// list type attribute: 0 = blacklist, 1 = whitelist
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OutboundList, 0, 0);
		// The -1 default sends a missing attribute to the default branch, which throws, so every
		// use of this view in XML must set the type.
		int theme = a.getInteger(0, -1);
		a.recycle();
		switch (theme) {
		case 0:
			isBlacklistType = true;
			break;
		case 1:
			isBlacklistType = false;
			break;
		default:
			throw new InflateException("An OutboundListNumbersBox must have a type defined.");
		}

		// setBackground exists only from API 16, so older versions need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			this.setBackground(r.getDrawable(R.drawable.feature_box));
		else
			this.setBackgroundDrawable(r.getDrawable(R.drawable.feature_box));

		// attachToRoot is true, so the inflated children become children of this view and the
		// findViewById calls in getList and getAddButton can find them.
		inflater.inflate(R.layout.outbound_list_numbers_box, this, true);
		// The view with android.R.id.empty is shown in place of the list while the adapter has no
		// entries.
		getList().setEmptyView(findViewById(android.R.id.empty));

		getAddButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box id is passed along with the adapter so the dialog can look this box up
				// again when its own adapter field is null.
				AddNumberDialog.newInstance(adapter, getId()).show(getFeatureFrag().getFragmentManager(), "dialog");
			}

		});
	}

	@Override
	public void init(FeatureFragment parentFeatureFrag) {
		super.init(parentFeatureFrag);

		frag = parentFeatureFrag;

		// When the superclass reports the box as modified, the existing adapter and list are kept
		// and only the needs-init flag is cleared.
		if (isModified()) {
			setNeedsInit(false);
			return;
		}

		// The adapter reads the current line's list at this point, so this must come after frag is
		// assigned.
		adapter = new NumberAdapter(getCurrentLine());
		getList().setAdapter(adapter);

		setNeedsInit(false);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void saveState(Bundle outState) {
	}

	@Override
	public void restoreState(Bundle state) {

	}

	private class NumberAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private ArrayList<OutboundEntry> numbers;

		/**
		 * numbers holds the list object returned by getOutRestrList, and the add and delete
		 * callbacks below change that object.
		 */
		public NumberAdapter(AccountLine line) {
			inflater = LayoutInflater.from(getContext());
			if (isBlacklistType)
				numbers = line.getOutboundInfo().getBlacklist().getOutRestrList();
			else
				numbers = line.getOutboundInfo().getWhitelist().getOutRestrList();
		}

		public void add(OutboundEntry newNum) {
			// Invalid entries are never sent. Any fragment tagged "dialog" is removed in the same
			// transaction before the error dialog is shown under that tag, and addToBackStack lets
			// the back key undo the change.
			if (!newNum.isValid()) {
				FragmentTransaction ft = getFeatureFrag().getFragmentManager().beginTransaction();
				Fragment prev = getFeatureFrag().getFragmentManager().findFragmentByTag("dialog");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);

				VoicemailNotificationsBox.AddressListDialog.BadAddressDialog.newInstance("Not a valid number").show(ft,
						"dialog");
			} else {

				// With no account, nothing is sent and the new entry is dropped without any
				// message.
				if (getAccount() != null) {

					String lst;
					if (isBlacklistType)
						lst = "BLK";
					else
						lst = "WHT";

					// The request carries the account number, line id, username, the entry, the
					// action "ADD" and the list code.
					OutboundListUpdateRequest outboundListUpdateRequest = new OutboundListUpdateRequest(getAccount()
							.getAccountNum(), getCurrentLine().getId(), getAccount().getUsername(), newNum, "ADD", lst);
					
					getApiClient().UpdateLineOutboundList(outboundListUpdateRequest,
							new Callback<UpdateResponse>() {

								@Override
								public void success(UpdateResponse updateResponse, Response arg1) {

									Log.w("ITP", "UpdateLineOutboundList add success.");
									
									// a non-empty response carries an error message from the server
									if (!updateResponse.getResponse().equalsIgnoreCase("")) {
										Log.w("ITP", "response: " + updateResponse.getResponse());
										Toast.makeText(getContext().getApplicationContext(),
												updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
									} else {
										// The entry is appended only after the server accepts it,
										// so the list holds only entries the server reported no
										// error for.
										numbers.add(newNum);
										notifyDataSetChanged();
									}
									 
								}

								@Override
								public void failure(RetrofitError retrofitError) {

									// On a transport failure the list stays unchanged and a toast
									// is shown.
									Log.w("ITP", "UpdateLineDNDList add failed.");
									Toast.makeText(getContext().getApplicationContext(), "Failed to save settings.", Toast.LENGTH_SHORT)
											.show();

								}
							});
				}

			}
		}

		@Override
		public int getCount() {
			return numbers.size();
		}

		@Override
		public OutboundEntry getItem(int position) {
			return numbers.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// The position doubles as the id, so ids shift when earlier rows are deleted.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag. New rows build one, and the
			// setTag call near the end stores it for later reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.outbound_list_item, null);
				holder = new ViewHolder();
				holder.number = (TextView) convertView.findViewById(R.id.outbound_list_number);
				holder.description = (TextView) convertView.findViewById(R.id.outbound_list_description);
				holder.delete = (ImageView) convertView.findViewById(R.id.outbound_list_delete);
			} else
				holder = (ViewHolder) convertView.getTag();

			final OutboundEntry entry = getItem(position);

			String number = entry.getNumber();
			// A leading '1' is dropped before formatting, e.g. "15551234567" is passed to
			// prettyPhoneNumber2 as "5551234567".
			if (number.charAt(0) == '1')
				number = number.substring(1);
			holder.number.setText(Utils.prettyPhoneNumber2(number));

			holder.description.setText(entry.getDescription());
			// The listener is replaced on every bind, so a recycled row's delete button always
			// targets the entry bound to it now.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// This runs only after the user taps yes in the confirmation, and it
							// sends nothing when there is no account.
							if (getAccount() != null) {

								String lst;
								if (isBlacklistType)
									lst = "BLK";
								else
									lst = "WHT";

								 OutboundListUpdateRequest outboundListUpdateRequest = new OutboundListUpdateRequest(getAccount()
														.getAccountNum(), getCurrentLine().getId(), getAccount().getUsername(),
														entry, "DEL", lst);

								getApiClient().UpdateLineOutboundList(outboundListUpdateRequest,
										new Callback<UpdateResponse>() {
											@Override
											public void success(UpdateResponse updateResponse, Response arg1) {

												Log.w("ITP", "UpdateLineOutboundList delete success.");
												
												if (!updateResponse.getResponse().equalsIgnoreCase("")) {
													Log.w("ITP", "response: " + updateResponse.getResponse());
													Toast.makeText(getContext().getApplicationContext(),
															updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
												} else {
													// The row is removed locally only when the server
													// returns an empty response, using the entry
													// captured when this row was bound.
													numbers.remove(entry);
													notifyDataSetChanged();
												}
												 
											}

											@Override
											public void failure(RetrofitError retrofitError) {

												Log.w("ITP", "UpdateLineDNDList delete failed.");
												Toast.makeText(getContext().getApplicationContext(), "Failed to save settings.",
														Toast.LENGTH_SHORT).show();

											}
										});

							}

						}
					};

					// The confirmation goes through the child fragment manager, while the add
					// dialog uses getFragmentManager.
					new AreYouSureDialog().setOnPosClick(ocl).show(getFeatureFrag().getChildFragmentManager(),
							"dialog");
				}
			});
			convertView.setTag(holder);

			return convertView;
		}

		private class ViewHolder {
			TextView number;
			TextView description;
			ImageView delete;
		}

	}

	/**
	 * Yes/no confirmation whose positive action is supplied by the caller through setOnPosClick.
	 * The listener is held in a field, not in the arguments.
	 */
	public static class AreYouSureDialog extends DialogFragment {
		private DialogInterface.OnClickListener onPosClick;

		public AreYouSureDialog setOnPosClick(DialogInterface.OnClickListener onPosClick) {
			this.onPosClick = onPosClick;
			return this;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Without a supplied listener, yes only dismisses the dialog.
			if (onPosClick == null)
				onPosClick = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};

			Dialog d = new AlertDialog.Builder(getActivity())
					.setTitle("Are you sure")
					.setCancelable(false)
					.setPositiveButton(R.string.global_dialog_yes, onPosClick)
					.setNegativeButton(R.string.global_dialog_no, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			// Making the fragment itself non-cancelable, as well as the builder, keeps the back
			// key and outside touches from dismissing it.
			setCancelable(false);

			return d;
		}

	}

	public static class AddNumberDialog extends DialogFragment {

		private NumberAdapter adapter;

		/**
		 * number and description start as null so the fields open empty. The adapter is kept in a
		 * field because it cannot go in the Bundle, so boxId is stored there as a way back to it.
		 */
		public static AddNumberDialog newInstance(NumberAdapter adapter, int boxId) {
			AddNumberDialog df = new AddNumberDialog();
			Bundle args = new Bundle();
			args.putString("number", null);
			args.putString("description", null);
			args.putInt("boxId", boxId);

			df.setArguments(args);
			df.adapter = adapter;

			return df;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			LayoutInflater inflater = LayoutInflater.from(getActivity());
			final View v = inflater.inflate(R.layout.outbound_list_numbers_add_number, null);

			String number = null;
			String description = null;

			if (this.getArguments() != null) {
				number = this.getArguments().getString("number");
				description = this.getArguments().getString("description");
			}

			// This restores input that an earlier positive click saved into the arguments.
			if (number != null)
				((EditText) (v.findViewById(R.id.outbound_list_numbers_add_number))).setText(number);

			if (description != null)
				((EditText) (v.findViewById(R.id.outbound_list_numbers_add_description))).setText(description);

			Dialog addNumberDialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.outbound_list_numbers_add_number_title)
					.setView(v)
					.setCancelable(false)
					.setPositiveButton(R.string.outbound_list_numbers_add_button_txt, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							String num = ((EditText) (v.findViewById(R.id.outbound_list_numbers_add_number)))
									.getText().toString();
							String desc = ((EditText) (v.findViewById(R.id.outbound_list_numbers_add_description)))
									.getText().toString();
							OutboundEntry oe = new OutboundEntry(num, desc);

							// keep the input so it can be restored if the dialog is shown again
							AddNumberDialog.this.getArguments().putString("number", num);
							AddNumberDialog.this.getArguments().putString("description", desc);

							// Fallback: find the box in the activity by the stored id and take its
							// adapter. If neither route yields an adapter, the entry is dropped.
							if (adapter == null) {
								OutboundListNumbersBox box = (OutboundListNumbersBox) getActivity().findViewById(getArguments().getInt("boxId"));
								if (box != null)
									adapter = box.adapter;
							}
							if (adapter != null)
								adapter.add(oe);
							Utils.hideSoftKeyboard(getActivity(), v);
						}
					})
					.setNegativeButton(R.string.global_dialog_neg, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Utils.hideSoftKeyboard(getActivity(), v);
						}
					}).create();
			setCancelable(false);
			return addNumberDialog;
		}

	}

	/**
	 * One-button error dialog whose message comes from the arguments set in newInstance; like the
	 * other dialogs, it cannot be cancelled by back or outside touches.
	 */
	public static class BadNumberDialog extends DialogFragment {

		public static BadNumberDialog newInstance(String error) {
			BadNumberDialog bnd = new BadNumberDialog();
			Bundle b = new Bundle();
			b.putString("message", error);

			bnd.setArguments(b);
			return bnd;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Bundle b = this.getArguments();
			String message = b.getString("message");
			AlertDialog badNumDialog = new AlertDialog.Builder(getActivity())
					.setTitle("Error adding number")
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(R.string.global_dialog_pos, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			this.setCancelable(false);

			return badNumDialog;
		}

	}

}
