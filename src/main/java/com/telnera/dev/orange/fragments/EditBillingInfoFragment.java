/*
 * Lets the user edit the billing address and card details on file and send them to the server. The
 * stored AccountCreditCardInfo arrives in the arguments. Once the view exists, it prefills
 * address, city, state and zip, and shows the stored card value as a hint on the card-number
 * field. Submitting first checks three required fields. It then builds an UpdateCreditCardRequest
 * from the form and the injected Account and sends it through the injected ApiClient. The callback
 * re-enables the form and, on success, pops this fragment off the back stack.
 */
package com.telnera.dev.orange.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.BillingInfoBinding;
import com.telnera.dev.orange.models.AccountCreditCardInfo;
import com.telnera.dev.orange.models.ApiRequest.UpdateCreditCardRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditBillingInfoFragment extends ItpFragment {

    /**
     * Both fields are filled by the app component in onAttach, so they are null until the fragment
     * is attached.
     */
    @Inject Account account;
    @Inject ApiClient apiClient;

    /**
     * Holds the inflated binding. Because it is named view, methods that also take a View
     * parameter reach it through this.view.
     */
    BillingInfoBinding view;

    /**
     * Comes from the "creditCardInfo" argument. When it is null the form starts empty and no
     * prefill is done.
     */
    AccountCreditCardInfo creditCardInfo;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reading it here sets the field as soon as the arguments are supplied, which is before
        // the view is built.
        creditCardInfo = args.getParcelable("creditCardInfo");
    }

    public void onAttach(Context c) {
        super.onAttach(c);

        // The cast assumes the host's Application is ItpApp. Injection has to happen here because
        // submitCreditCardUpdate uses account and apiClient.
        ItpApp app = (ItpApp) getActivity().getApplication();
        app.getAppComponent().inject(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BillingInfoBinding.inflate(getLayoutInflater());
        // Inflate the layout for this fragment
        return view.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters must be attached before the setSelection call below, since a spinner without an
        // adapter has no positions to select.
        initializeSpinners();

        if (creditCardInfo != null) {
            this.view.billingInfoBillingAddress.setText(creditCardInfo.getAddress());
            this.view.billingInfoCity.setText(creditCardInfo.getCity());
            List<String> stateList = Arrays.asList(getResources().getStringArray(R.array.states_array));
            // indexOf gives -1 when the stored state is not in states_array. The guard then leaves
            // the spinner on its first entry.
            int locationInArray = stateList.indexOf(creditCardInfo.getState());
            if (locationInArray >= 0) {
                this.view.billingInfoState.setSelection(locationInArray);
            }
            this.view.billingInfoZip.setText(creditCardInfo.getZip());
            // The card-number field is left blank and the stored card value only fills the hint.
            // An untouched field therefore means keeping the card on file when the request is
            // built.
            this.view.billingInfoCcNumber.setHint(getResources().getString(R.string.blocked_cc, creditCardInfo.getCcNum()));
        }

        this.view.billingInfoSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCreditCardUpdate();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard as the form goes away so it does not stay open over the previous
        // screen. Nothing is done when no view holds focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText() && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void initializeSpinners() {
        initializeSpinner(view.billingInfoState, R.array.states_array);
        initializeSpinner(view.billingInfoCcExpMonth, R.array.cc_month_array);
        initializeSpinner(view.billingInfoCcExpYear, R.array.cc_year_array);
    }

    /**
     * The closed spinner uses the black-text layout and the drop-down list uses the
     * white-background layout.
     */
    private void initializeSpinner(Spinner spinner, int arrayId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                arrayId, R.layout.simple_spinner_black_text);

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_white_background);
        spinner.setAdapter(adapter);
    }

    /**
     * Submit Credit Card details by sending information to ApiClient.
     */
    public void submitCreditCardUpdate() {
        ITPLog.Log(Log.DEBUG, "EditBillingInfoFragment: submitCreditCardUpdate Submitting credit card update");

        // Only address, city and zip are required. Name, state, card number, expiry and CVV may be
        // empty and are sent as they are.
        if (view.billingInfoBillingAddress.getText().toString().isEmpty()
                || view.billingInfoCity.getText().toString().isEmpty()
                || view.billingInfoZip.getText().toString().isEmpty()) {
            ITPLog.Log(Log.WARN, "EditBillingInfoFragment: submitCreditCardUpdate Billing address (\"" + view.billingInfoBillingAddress.getText().toString() +
                    "\"), city (\"" + view.billingInfoCity.getText().toString() + "\"), or zip (\"" +
                    view.billingInfoZip.getText().toString() + "\") are empty");
            Toast.makeText(getActivity().getApplicationContext(), "Billing Address, City, and Zip are required fields",
                    Toast.LENGTH_LONG).show();

            return;
        }

        // Disabling the button and showing the progress bar blocks repeat submits until one of the
        // callbacks re-enables it.
        view.billingInfoSubmitButton.setEnabled(false);
        view.billingInfoProgressBar.setVisibility(View.VISIBLE);

        UpdateCreditCardRequest updateCreditCardRequest;
        // First and last name are joined with a space only when the last name is non-empty: "Ann"
        // and "Lee" give "Ann Lee", while "Ann" and "" give "Ann". State position 0 counts as no
        // choice and is sent as "". An empty card field sends "XXXXXX" followed by the stored
        // getCcNum value. Expiry is month text, "/", year text, or just "/" when either spinner is
        // still at position 0.
        updateCreditCardRequest = new UpdateCreditCardRequest(account.getAccountNum(),
                view.billingInfoFirstName.getText().toString() + (view.billingInfoLastName.getText().toString().isEmpty() ? "" : " ")
                        + view.billingInfoLastName.getText().toString(),
                view.billingInfoBillingAddress.getText().toString(),
                view.billingInfoCity.getText().toString(),
                (view.billingInfoState.getSelectedItemPosition() == 0 ? "" : view.billingInfoState.getSelectedItem().toString()),
                view.billingInfoZip.getText().toString(),
                (view.billingInfoCcNumber.getText().toString().isEmpty() ? ("XXXXXX" + creditCardInfo.getCcNum()) : view.billingInfoCcNumber.getText().toString()),
                (view.billingInfoCcExpMonth.getSelectedItemPosition() == 0 || view.billingInfoCcExpYear.getSelectedItemPosition() == 0
                        ? "/" : view.billingInfoCcExpMonth.getSelectedItem().toString() + "/" + view.billingInfoCcExpYear.getSelectedItem().toString()),
                view.billingInfoCcCvv.getText().toString());

        apiClient.updateCreditCard(updateCreditCardRequest, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse updateResponse, Response response) {
                // If the fragment was removed while the request was in flight, nothing is touched,
                // because the button and progress bar belong to a view that is gone.
                if (!isAdded()) {
                    return;
                } else if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                    String err;
                    // The fromHtml overload that takes a flag exists only from API 24 (N), so
                    // older devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        err = Html.fromHtml(updateResponse.getResponse(), Html.FROM_HTML_MODE_COMPACT).toString();
                    } else {
                        err = Html.fromHtml(updateResponse.getResponse()).toString();
                    }
                    ITPLog.Log(Log.WARN, "EditBillingInfoFragment: submitCreditCardUpdate Failed to update billing info. response: "
                            + updateResponse.getResponse());
                    Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
                } else {
                    ITPLog.Log(Log.INFO, "EditBillingInfoFragment: submitCreditCardUpdate Successfully updated billing info");
                    Toast.makeText(getActivity().getApplicationContext(), "Successfully updated billing info",
                            Toast.LENGTH_SHORT).show();

                    // The app returns to the previous screen only on success. On an error the form
                    // stays so the user can correct it.
                    getActivity().getSupportFragmentManager().popBackStack();
                }

                // Runs after both the error branch and the success branch, so the form is usable
                // again either way.
                view.billingInfoSubmitButton.setEnabled(true);
                view.billingInfoProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // A RetrofitError is only logged. No toast is shown; the form is simply re-enabled
                // for another try.
                ITPLog.Log(Log.WARN, "EditBillingInfoFragment: submitCreditCardUpdate Failed to update billing info. error: "
                        + error.getMessage());

                view.billingInfoSubmitButton.setEnabled(true);
                view.billingInfoProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
