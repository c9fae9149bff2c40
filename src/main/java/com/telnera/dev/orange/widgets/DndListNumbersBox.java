/*
 * Shows one do-not-disturb number list of the current line, blacklist or whitelist as chosen by a
 * layout attribute, and lets the user add and delete entries through the API client. The
 * constructor reads the type and inflates the layout, and init then takes the feature fragment and
 * binds a NumberAdapter over the line's list. The add button opens AddNumberDialog, which hands a
 * new DndEntry to NumberAdapter.add. Each row's delete icon opens AreYouSureDialog, whose Yes
 * button sends the delete. The local list changes only when the server answers a request with an
 * empty response.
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
import com.telnera.dev.orange.models.ApiRequest.DNDListUpdateRequest;
import com.telnera.dev.orange.models.DndEntry;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DndListNumbersBox extends ModifiableRelativeLayout {
	
	/**
	 * Set once in the constructor from the layout attribute; it picks which of the line's lists
	 * the adapter shows and whether requests carry BLK or WHT.
	 */
	private boolean isBlacklistType;

	/**
	 * Created in init and null until then, which AddNumberDialog allows for by looking the box up
	 * again.
	 */
	private NumberAdapter adapter;

	/**
	 * The feature fragment given to init; the account, current line and API client are all read
	 * through it, so the getters below need init to have run first.
	 */
	FeatureFragment frag;

	public DndListNumbersBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = context.getResources();
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.DndList, 0, 0);
		// Index 0 of the DndList styleable: 0 means blacklist and 1 means whitelist, while a
		// missing attribute yields the default -1 and fails inflation below.
		int boxType = a.getInteger(0, -1);
		a.recycle();
		switch (boxType) {
		case 0:
			isBlacklistType = true;
			break;
		case 1:
			isBlacklistType = false;
			break;
		default:
			throw new InflateException("A DndListNumbersBox must have a type defined.");
		}
		// setBackground exists from API 16; older releases use the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackground(res.getDrawable(R.drawable.feature_box));
		} else {
			this.setBackgroundDrawable(res.getDrawable(R.drawable.feature_box));
		}
		// Inflated with attachToRoot true, so the layout's views become children of this box and
		// the find-by-id getters below can reach them.
		inflater.inflate(R.layout.dnd_list_numbers_box, this, true);

		// The list shows the layout's android.R.id.empty view whenever the adapter reports zero
		// entries.
		getList().setEmptyView(findViewById(android.R.id.empty));

		getAddButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The dialog is hosted by the feature fragment's manager, so nothing opens until a
				// feature fragment is available. The box id is passed so the dialog can find this
				// box again if its adapter reference is lost.
				if (getFeatureFrag() != null) {
					DialogFragment dialog = AddNumberDialog
							.newInstance(adapter, getId());
					dialog.show(getFeatureFrag().getFragmentManager(), "dialog");
				}

			}

		});
	}

	@Override
	public void init(FeatureFragment frag) {
		super.init(frag);
		this.frag = frag;
		
		// A box already marked modified keeps its existing adapter and rows rather than rebuilding
		// them from the line.
		if (this.isModified()) {
			this.setNeedsInit(false);
			return;
		}
		
		// The adapter holds the list object returned by the line's DND info, choosing the
		// blacklist or whitelist by isBlacklistType.
		adapter = new NumberAdapter(frag.getCurrentLine());

		getList().setAdapter(adapter);
		this.setNeedsInit(false);
	}
	
	private ListView getList() {
		return (ListView) this.findViewById(R.id.dnd_list_numbers_list);
	}
	
	private ItpButton getAddButton() {
		return (ItpButton) this.findViewById(R.id.dnd_list_numbers_add_button);
	}
	
	private Account getAccount() {
		return frag.getAccount();
	}
	
	private AccountLine getCurrentLine() {
		return frag.getCurrentLine();
	}
	
	private ApiClient getApiClient() {
		return frag.getApiClient();
	}

	/*
	 * Listener and state callbacks this box does not use
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// do Nothing
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// do nothing
	}

	@Override
	public void restoreState(Bundle savedInstance) {
		// do nothing
	}

	@Override
	public void saveState(Bundle outState) {
		// do nothing
	}

	/**
	 * Adapter over the chosen DndEntry list. Add and delete changes go to the server first and
	 * touch the local list only after a success with an empty response.
	 */
	private class NumberAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private ArrayList<DndEntry> numbers;

		public NumberAdapter(AccountLine line) {
			this.inflater = LayoutInflater.from(getContext());
			if (isBlacklistType) {
				numbers = line.getDNDInfo().getBlacklist().getDNDList();
			} else {
				numbers = line.getDNDInfo().getWhitelist().getDNDList();
			}
		}

		/**
		 * An invalid entry sends nothing and shows an error dialog instead. A valid one is sent as
		 * an ADD request, but only when an account is present; otherwise the call does nothing.
		 */
		public void add(final DndEntry entry) {
			if (!entry.isValid()) {
			    // Any fragment tagged "dialog" is removed in the same transaction that shows the
			    // error, and the transaction goes on the back stack so Back undoes it; show
			    // commits it.
			    FragmentTransaction ft = getFeatureFrag().getFragmentManager().beginTransaction();
			    Fragment prev = getFeatureFrag().getFragmentManager().findFragmentByTag("dialog");
			    
			    if (prev != null) {
			        ft.remove(prev);
			    }
			    
			    ft.addToBackStack(null);

				DialogFragment dialog = VoicemailNotificationsBox.AddressListDialog.BadAddressDialog
						.newInstance("Not a valid number");
				dialog.show(ft, "dialog");
			} else {
			    if (getAccount() != null) {				
					String listtype;
					// The list type code follows the box type: BLK for the blacklist, WHT for the
					// whitelist.
					if (isBlacklistType) {
						listtype = "BLK";
					} else {
						listtype = "WHT";
					}
			
			        DNDListUpdateRequest updateMsg = new DNDListUpdateRequest(
			        		getAccount().getAccountNum(), 
			        		getCurrentLine().getId(), 
			        		getAccount().getUsername(),
			        		entry,
			        		"ADD",
			        		listtype);
			    
					getApiClient().UpdateLineDNDList(updateMsg, new Callback<UpdateResponse>() {
				       @Override
				       public void success(UpdateResponse resp, Response response)
				       {
				          Log.w("ITP", "UpdateLineDNDList add success.");
				          // A non-empty response is an error message to show
				          if (!resp.getResponse().equalsIgnoreCase("")) {
				        	  Log.w("ITP", "response: " + resp.getResponse());
				        	  Toast.makeText(getContext().getApplicationContext(), resp.getResponse(), Toast.LENGTH_SHORT).show();
				          }
				          else {
							  // The entry is appended only after the server accepts it, and then
							  // the list view is told to redraw; for example, a list of 2 then
							  // shows 3 rows.
							  numbers.add(entry);
							  NumberAdapter.this.notifyDataSetChanged();
				          }
				       }
		
				       @Override
				       public void failure(RetrofitError error)
				       {
				    	  Log.w("ITP", "UpdateLineDNDList add failed.");
				    	  // On a transport or HTTP failure the list is left as it was and only a
				    	  // toast is shown.
				    	  Toast.makeText(getContext().getApplicationContext(), "Failed to save settings.", Toast.LENGTH_SHORT).show();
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
		public DndEntry getItem(int position) {
			return numbers.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// A fresh row is inflated and its three views are cached in a ViewHolder, while a
			// recycled row reuses the holder stored in its tag.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.dnd_list_item, null);

				holder = new ViewHolder();

				holder.number = (TextView) convertView
						.findViewById(R.id.dnd_list_number);
				holder.description = (TextView) convertView
						.findViewById(R.id.dnd_list_description);
				holder.delete = (ImageView) convertView
						.findViewById(R.id.dnd_list_delete);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The entry is captured for this binding. The listener below is replaced on every
			// bind, so a recycled row never deletes the entry it showed before.
			final DndEntry entry = getItem(position);

			holder.number.setText(entry.getNumber());
			holder.description.setText(entry.getDescription());

			holder.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletion needs confirmation: only the Yes button sends the DEL request for
					// this entry.
					AreYouSureDialog dialog = new AreYouSureDialog()
							.setOnPosClick(new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									
								    if (getAccount() != null) {
										String listtype;
										if (isBlacklistType) {
											listtype = "BLK";
										} else {
											listtype = "WHT";
										}
									
								        DNDListUpdateRequest updateMsg = new DNDListUpdateRequest(
												getAccount().getAccountNum(), 
								        		getCurrentLine().getId(), 
								        		getAccount().getUsername(),
								        		entry,
								        		"DEL",
								        		listtype);
								    
										getApiClient().UpdateLineDNDList(updateMsg, new Callback<UpdateResponse>() {
									       @Override
									       public void success(UpdateResponse resp, Response response)
									       {
									          Log.w("ITP", "UpdateLineDNDList delete success.");
									          // A non-empty response is an error message to show
									          if (!resp.getResponse().equalsIgnoreCase("")) {
									        	  Log.w("ITP", "response: " + resp.getResponse());
									        	  Toast.makeText(getContext().getApplicationContext(), resp.getResponse(), Toast.LENGTH_SHORT).show();
									          }
									          else {
												  // This removes the entry captured when the row
												  // was bound.
												  numbers.remove(entry);
												  NumberAdapter.this.notifyDataSetChanged();
									          }
									       }
			
									       @Override
									       public void failure(RetrofitError error)
									       {
									    	  Log.w("ITP", "UpdateLineDNDList delete failed.");
									    	  Toast.makeText(getContext().getApplicationContext(), "Failed to save settings.", Toast.LENGTH_SHORT).show();
									       }
										});
								    }
								}

							});

					// This dialog uses the child fragment manager, while the add dialog uses the
					// fragment manager; both use the tag "dialog".
					dialog.show(
							getFeatureFrag().getChildFragmentManager(), "dialog");

				}

			});
			
			// The tag is set on every bind so the next recycle of this view finds its holder.
			convertView.setTag(holder);

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so after an add or delete shifts the list, an id names a
			// different entry.
			return position;
		}

		private class ViewHolder {
			TextView number;
			TextView description;
			ImageView delete;
		}

	}
	
	/**
	 * Confirmation dialog with Yes and No buttons; the Yes action is held in a field set through
	 * the chainable setOnPosClick.
	 */
	public static class AreYouSureDialog extends DialogFragment {
		
		private DialogInterface.OnClickListener onPosClick;
		
		public AreYouSureDialog setOnPosClick(DialogInterface.OnClickListener onPosClick) {
			this.onPosClick = onPosClick;
			return this;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			if (onPosClick != null) {
				//NOTE does nothing;
			} else {
				// Without a supplied listener, Yes only closes the dialog. This is also what
				// happens if the fragment is recreated, since the field is not kept in its
				// arguments.
				onPosClick = new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
					
				};
			}
			Dialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle("Are you sure")
					.setCancelable(false)
					.setPositiveButton(R.string.global_dialog_yes, onPosClick)
					.setNegativeButton(R.string.global_dialog_no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).create();
			// The fragment's cancelable flag governs the dialog it shows, so it is cleared here as
			// well as on the builder, leaving only Yes or No to close it.
			this.setCancelable(false);
			return dialog;
		}

	}
	
	/**
	 * Asks for a number and a description and passes the resulting DndEntry to the box's adapter.
	 */
	public static  class AddNumberDialog extends DialogFragment {
		private NumberAdapter adapter;

		/**
		 * The adapter lives in a plain field, so it is lost if the fragment is recreated; the box
		 * id in the arguments lets the click handler find it again. The null number and
		 * description start both fields empty.
		 */
		public static AddNumberDialog newInstance(NumberAdapter adapter, int boxId) {
			AddNumberDialog af = new AddNumberDialog();

			Bundle args = new Bundle();

			args.putString("number", null);
			args.putString("description", null);
			args.putInt("boxId", boxId);
			af.setArguments(args);
			af.adapter = adapter;

			return af;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			LayoutInflater inflater = LayoutInflater.from(getActivity());

			View view = inflater
					.inflate(R.layout.dnd_list_numbers_add_number, null);

			String number, description;
			number = description = null;

			// The arguments hold the last entered values, written by the Add button below, so a
			// re-created dialog shows them again.
			if (getArguments() != null) {
				number = getArguments().getString("number");
				description = getArguments().getString("description");
			}

			if (number != null) {
				EditText numETxt = (EditText) view.findViewById(R.id.dnd_list_numbers_add_number);
				numETxt.setText(number);
			}

			if (description != null) {
				EditText descETxt = (EditText) view.findViewById(R.id.dnd_list_numbers_add_description);
				descETxt.setText(description);
			}

			Dialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dnd_list_numbers_add_number_title)
					.setView(view)
					.setCancelable(false)
					.setPositiveButton(R.string.dnd_list_numbers_add_button_txt,
							new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					
						EditText numETxt = (EditText) view.findViewById(R.id.dnd_list_numbers_add_number);
						EditText descETxt = (EditText) view.findViewById(R.id.dnd_list_numbers_add_description);
						
						String num = numETxt.getText().toString();
						String desc = descETxt.getText().toString();
						
						DndEntry entry = new DndEntry(num, desc);
						
						// keep the entered values so the dialog can be refilled
						getArguments().putString("number", num);
						getArguments().putString("description", desc);
						
						if (adapter == null) {
							// The box is looked up in the activity by the view id given to
							// newInstance, and its adapter is reused. If neither is found, the
							// entry is dropped without a message.
							DndListNumbersBox box = (DndListNumbersBox) getActivity().findViewById(getArguments().getInt("boxId"));
							if (box != null)
								adapter = box.adapter;
						}
						if (adapter != null)
							adapter.add(entry);
						// The soft keyboard is hidden whether or not the entry was handed on.
						Utils.hideSoftKeyboard(getActivity(), view);
					}
							}).setNegativeButton(R.string.global_dialog_neg,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Utils.hideSoftKeyboard(getActivity(), view);
								}
							}).create();
			
			this.setCancelable(false);

			return dialog;
		}

	}

	/**
	 * Error dialog whose message is kept in the arguments, so the message survives recreation.
	 */
	public static class BadNumberDialog extends DialogFragment {

		public static BadNumberDialog newInstance(final String msg) {
			BadNumberDialog bd = new BadNumberDialog();
			Bundle args = new Bundle();
			args.putString("message", msg);

			bd.setArguments(args);

			return bd;
		}

		@Override
		public Dialog onCreateDialog(Bundle arg0) {
			String msg = getArguments().getString("message");
			Dialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle("Error adding number").setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(R.string.global_dialog_pos,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).create();
			this.setCancelable(false);
			return dialog;
		}
	}

}
