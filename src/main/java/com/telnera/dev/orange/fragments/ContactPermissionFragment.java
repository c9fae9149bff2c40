/*
 * Asks the user whether the app may use contacts and passes the answer back to the host. The host
 * activity must implement OnContactPermissionGranted, because onAttach casts its context to that
 * interface. Each button saves the choice to the default shared preferences, calls the matching
 * callback and then dismisses the dialog.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.databinding.FragmentContactPermissionBinding;
import com.telnera.dev.orange.utils.ITPLog;

/**
 * Dialog that cannot be cancelled. It records the user's choice on contact access under
 * "ContactAccessAccepted" and reports it to the host activity.
 */
public class ContactPermissionFragment extends DialogFragment {
    /**
     * Argument keys for the two strings newInstance stores; onCreate reads them back into mParam1
     * and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    FragmentContactPermissionBinding view;
    OnContactPermissionGranted permissionGrantedInterface;

    /**
     * Blocks dismissal by back press or by touching outside, so only the two buttons can close the
     * dialog.
     */
    public ContactPermissionFragment() {
        setCancelable(false);
    }

    /**
     * Passes the values as arguments rather than constructor parameters, so they survive when the
     * system recreates the fragment.
     */
    public static ContactPermissionFragment newInstance(String param1, String param2) {
        ContactPermissionFragment fragment = new ContactPermissionFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment made with the plain constructor has no arguments, and the fields then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentContactPermissionBinding.inflate(getLayoutInflater());
        View rootView = view.getRoot();

        Button btnAllow = (Button) rootView.findViewById(R.id.btnAllowContactAccess);
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAllowContactAccessClick(view);
            }
        });

        Button btnDeny = (Button) rootView.findViewById(R.id.btnDenyContactAccess);
        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDenyContactAccessClick(view);
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnContactPermissionGranted, so
        // the dialog cannot attach to a host that lacks the callbacks.
        permissionGrantedInterface = (OnContactPermissionGranted) context;
    }

    public void onAllowContactAccessClick(View view) {
        ITPLog.Log(Log.DEBUG, "onAllowContactAccessClick: clicked");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("ContactAccessAccepted", "ACCEPTED");
        // commit writes synchronously, so the choice is stored before the host's callback runs and
        // can read it back.
        edit.commit();

        if (permissionGrantedInterface != null)
            permissionGrantedInterface.onContactPermissionGranted();

        dismiss();
    }

    public void onDenyContactAccessClick(View view) {
        ITPLog.Log(Log.DEBUG, "onDenyContactAccessClick: clicked");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor edit = preferences.edit();
        // Denial stores an empty string rather than removing the key, so readers find the key with
        // no value.
        edit.putString("ContactAccessAccepted", "");
        edit.commit();

        if (permissionGrantedInterface != null)
            permissionGrantedInterface.onContactPermissionDenied();

        dismiss();
    }

    /**
     * Callbacks on the host; exactly one runs per button press, before the dialog closes.
     */
    public interface OnContactPermissionGranted {
        void onContactPermissionGranted();

        void onContactPermissionDenied();
    }
}
