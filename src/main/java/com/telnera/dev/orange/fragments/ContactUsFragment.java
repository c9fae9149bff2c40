/*
 * Support screen with a contact form and the support phone numbers. onAttach injects the API
 * client and account, and onCreateView uses both right away. It wires the submit button to
 * validate the fields and post a SupportFormRequest, and it requests the support numbers at once
 * to fill the US and Canada text views. Results come back through Retrofit callbacks, which show a
 * toast on failure or a result dialog on success. The nested dialogs carry their text in arguments
 * so they can be rebuilt.
 */
package com.telnera.dev.orange.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.ContactUsBinding;
import com.telnera.dev.orange.models.ApiRequest.GetSupportNumberRequest;
import com.telnera.dev.orange.models.ApiRequest.SupportFormRequest;
import com.telnera.dev.orange.models.SupportNumber;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.Logger;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactUsFragment extends BaseFragment {

	/**
	 * Filled in onAttach by the app component; null until then.
	 */
	@Inject ApiClient apiClient;
	@Inject Account account;

	/**
	 * Root of the inflated layout; every findViewById here goes through it, and the toasts take
	 * their context from it.
	 */
	private View contactView;
	ContactUsBinding view;

	@Override
	public void onAttach(Context context) {
		// Injection runs before onCreateView, which reads account and apiClient immediately.
		super.onAttach(context);
		((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = ContactUsBinding.inflate(getLayoutInflater());
		contactView = view.getRoot();

		contactView.findViewById(R.id.form_submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validate()) {
					// Splits the name at its last space: "A B C" gives first name "A B" and last
					// name "C". A name with no space goes wholly to firstName, and lastName stays
					// empty.
					String nameField = getFieldText(R.id.contact_us_name).trim();
					String firstName = "";
					String lastName = "";
					int space = nameField.lastIndexOf(' ');
					if (space > -1) {
						firstName = nameField.substring(0, space).trim();
						lastName = nameField.substring(space + 1).trim();
					} else {
						firstName = nameField;
					}
					// Email, phone and message are sent as typed, without trimming; only the name
					// is trimmed.
					String email = getFieldText(R.id.contact_us_email);
					String phone = getFieldText(R.id.contact_us_phone);
					String message = getFieldText(R.id.contact_us_message);

					SupportFormRequest submitRequest = new SupportFormRequest(
							account.getAccountNum(), account.getUsername(),
							firstName, lastName, phone, email, message);

					apiClient.SubmitSupportForm(submitRequest, new Callback<UpdateResponse>() {
						@Override
						public void success(UpdateResponse updateResponse, Response response) {
							// An empty response string counts as a failure. Any other text is
							// shown to the user as the result, unless the screen was left first or
							// the app is in the background, where no dialog can be shown.
							if (!(updateResponse.getResponse().equalsIgnoreCase(""))) {
								if (isAdded() && !isStateSaved())
									displaySendSupportFormResult(updateResponse.getResponse());
							} else {
								Log.w("ITP", "Error submitting support form.");
								Toast.makeText(contactView.getContext().getApplicationContext(), "Error submitting support form.", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							Log.w("ITP", "Error submitting support form.");
							Toast.makeText(contactView.getContext().getApplicationContext(), "Error submitting support form.", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});


		// Requested on every view creation, so the numbers are fetched again each time the view is
		// rebuilt.
		GetSupportNumberRequest request = new GetSupportNumberRequest(account.getAccountNum(), account.getUsername());
		apiClient.getSupportNumber(request, new Callback<SupportNumber>() {
			@Override
			public void success(SupportNumber supportNumber, Response response) {
				// A reply that arrives but lacks a Canada number is reported the same way as a
				// network failure.
				if (!setSupportPhoneNumbers(supportNumber)) {
					Log.w("ITP", "Failed to get support number");
					Toast.makeText(contactView.getContext().getApplicationContext(), "Error getting support number.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.w("ITP", "Failed to get support number");
				Toast.makeText(contactView.getContext().getApplicationContext(), "Error getting support number.", Toast.LENGTH_SHORT).show();
			}
		});

		return contactView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Let the message field scroll inside the scrolling parent until the finger is lifted
		this.view.contactUsMessage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				// Returning false lets the EditText still handle the touch itself, for scrolling
				// and cursor placement.
				return false;
			}
		});
	}


	/**
	 * Fills the support number views and returns false when parsing throws or the Canada number is
	 * null. The US value must split on commas into exactly two parts: "a,b" fills both US views,
	 * while "a" or "a,b,c" leaves them unchanged without returning false on its own.
	 */
	private boolean setSupportPhoneNumbers(SupportNumber supportNumber) {
		String[] US = null;
		String Canada1 = null;
		try {
			// A null US value throws here on split and is caught below, which returns false.
			US = supportNumber.getUS().split(",");
			if (US.length != 2) {
				Logger.w("US doesn't have 2 values!");
				US = null;
			}

			Canada1 = supportNumber.getCanada();
		} catch (Exception e) {
			Logger.e("There was an error parsing the support numbers", e);
			return false;
		}

		if (US != null) {
			TextView tvUS1 = (TextView) contactView.findViewById(R.id.us_support_1);
			TextView tvUS2 = (TextView) contactView.findViewById(R.id.us_support_2);

			tvUS1.setText(US[0]);
			tvUS2.setText(US[1]);
		}

		// Also reached when the US value was rejected, so the result depends only on the Canada
		// number.
		if (Canada1 != null) {
			((TextView) contactView.findViewById(R.id.canada_support_1)).setText(Canada1);
		} else {
			Logger.w("Canada1 is null!");
			return false;
		}

		return true;
	}


	/**
	 * Checks the fields in form order and shows a dialog for the first empty one only; later empty
	 * fields are reported on the next press.
	 */
	private boolean validate() {
		boolean isValid = false;

		if (isFieldEmpty(R.id.contact_us_name))
			showErrorDialog(R.string.contact_us_field_empty_name);
		else if (isFieldEmpty(R.id.contact_us_email))
			showErrorDialog(R.string.contact_us_field_empty_email);
		else if (isFieldEmpty(R.id.contact_us_phone))
			showErrorDialog(R.string.contact_us_field_empty_phone);
		else if (isFieldEmpty(R.id.contact_us_message))
			showErrorDialog(R.string.contact_us_field_empty_message);
		else
			isValid = true;

		return isValid;
	}


	/**
	 * Text made only of whitespace counts as empty.
	 */
	private boolean isFieldEmpty(int resourceId) {
		EditText et = (EditText) contactView.findViewById(resourceId);
		return "".equals(et.getText().toString().trim());
	}

	private String getFieldText(int resourceId) {
		EditText et = (EditText) contactView.findViewById(resourceId);
		return et.getText().toString();
	}


	/**
	 * Shown on the activity's fragment manager under the tag "dialog", the same tag the result
	 * dialog uses.
	 */
	private void showErrorDialog(int messageResourceId) {
		DialogFragment dialog = ErrorDialog.newInstance(messageResourceId);
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
	}

	/**
	 * Falls back to the generic error text when result is null.
	 */
	private void displaySendSupportFormResult(final String result) {
		String message = result;
		if (result == null) {
			message = getString(R.string.send_support_form_result_error);
		}
		String title = getString(R.string.contact_us_support_form_sent_dialog_title);
		DialogFragment dialog = SendSupportFormResultDialog.newInstance(title, message);
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");

	}


	/**
	 * Error popup whose message is a string resource id kept in its arguments, so it survives
	 * recreation; only its button can close it.
	 */
	public static class ErrorDialog extends DialogFragment {
		public static ErrorDialog newInstance(int errorMessageResourceId) {
			ErrorDialog dialog = new ErrorDialog();

			Bundle bundle = new Bundle();
			bundle.putInt("resource", errorMessageResourceId);
			dialog.setArguments(bundle);

			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The stored id must be a valid string resource, or getString throws.
			String message = getString(getArguments().getInt("resource"));
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.send_support_form_result_error)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(R.string.contact_us_field_empty_dialog_pos, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			this.setCancelable(false);
			return builder.create();
		}
	}

	/**
	 * Result popup whose title and message come from its arguments; its button dismisses it and
	 * may also pop the back stack.
	 */
	public static class SendSupportFormResultDialog extends DialogFragment {
		public static SendSupportFormResultDialog newInstance(String title, String message) {
			SendSupportFormResultDialog dialog = new SendSupportFormResultDialog();

			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("message", message);
			dialog.setArguments(bundle);

			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
					.setTitle(getArguments().getString("title"))
					.setMessage(getArguments().getString("message"))
					.setCancelable(false)
					.setPositiveButton(R.string.contact_us_field_empty_dialog_pos,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if (getArguments().getString("message") != getString(R.string.send_support_form_result_error)) {
										hideSoftKeyBoard();

										// popBackStackImmediate pops the top back-stack entry at
										// once, while this click is still being handled.
										getFragmentManager().popBackStackImmediate();
									}
								}
							});
			this.setCancelable(false);
			return builder.create();
		}

		/**
		 * Hides the keyboard only when an input method is accepting text, using the window token
		 * of the focused view.
		 */
		private void hideSoftKeyBoard() {

			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null && imm.isAcceptingText()) {
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}
		}
	}
}
