/*
 * Lists the doors handed to init and acts on the one the user taps. init must run before the
 * dialog is shown, because onCreateView reads the list, mode, settings and clients that init
 * stores. The adapter's click listener records the door, then opens it or saves it as the default
 * according to the mode, then dismisses. onDismiss passes the recorded door to the callback.
 */
package com.telnera.dev.orange.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.adapters.DoorListAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.databinding.DoorListMenuBinding;
import com.telnera.dev.orange.models.DoorEntry;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.utils.AccountUtils;

import java.util.ArrayList;

/**
 * Dialog listing the account's doors. In MODE_OPEN_DOOR a tapped door is opened; in
 * MODE_CHOOSE_DEFAULT it becomes the default door ("Prompt" clears it). The callback hears of the
 * last tapped door when the dialog goes away.
 */
public class DoorListFragment extends DialogFragment {
    /**
     * Both mode strings are compared with equalsIgnoreCase, so a caller passing "mode_open_door"
     * matches as well.
     */
    public static final String MODE_OPEN_DOOR = "MODE_OPEN_DOOR";
    public static final String MODE_CHOOSE_DEFAULT = "MODE_CHOOSE_DEFAULT";

    private ArrayList<DoorEntry> doors;
    private ApiClient apiClient;
    private Account account;
    private ItpApp app;
    private String mode;
    private AppSettings appSettings;
    private DoorListFragmentCallBack callBack;
    /**
     * Stays null until a row is tapped, so a dialog closed with back or an outside touch reports
     * null to the callback.
     */
    private DoorEntry lastSelected;

    DoorListMenuBinding view;

    public interface DoorListFragmentCallBack {
        void onDismissed(DoorEntry door);
    }

    /**
     * Only stores references, no list copy is made, and nothing is drawn here; the view is built
     * later in onCreateView.
     */
    public void init(ArrayList<DoorEntry> doors, ApiClient apiClient, Account account, ItpApp app, String mode,
                     AppSettings appSettings, DoorListFragmentCallBack callBack) {
        // SipConfig.getDoors gives null for an account it does not know.
        this.doors = doors != null ? doors : new ArrayList<DoorEntry>();
        this.apiClient = apiClient;
        this.account = account;
        this.app = app;
        this.mode = mode;
        this.appSettings = appSettings;
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog rebuilt by the system (a rotation, a restored process) has none of the fields
        // init sets, so it closes.
        if (doors == null) {
            dismiss();
            return null;
        }
        view = DoorListMenuBinding.inflate(getLayoutInflater());
        view.doorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter also receives the account, the mode and the current default door, which is
        // read once when the view is built.
        view.doorList.setAdapter(new DoorListAdapter(getActivity(), doors, new DoorListAdapter.onMenuClickedListener() {
            @Override
            public void OnMenuClicked(DoorEntry door) {
                lastSelected = door;
                // A mode that matches neither constant still records the door and dismisses, but
                // does nothing else.
                if (mode.equalsIgnoreCase(MODE_OPEN_DOOR)) {
                    // A new Network object is made on each tap to read the device MAC address,
                    // which is sent with the door's user and domain.
                    AccountUtils.openDoor(apiClient, account, new Network(app.getApplicationContext()).getMacAddress(),
                            door.getUser(), door.getDomain(), app.getApplicationContext());
                } else if (mode.equalsIgnoreCase(MODE_CHOOSE_DEFAULT)) {
                    // A row whose display text is "Prompt", in any letter case, stores null
                    // instead of itself, which clears the default door.
                    appSettings.setDefaultDoor(door.getDisplay().equalsIgnoreCase("Prompt") ? null : door);
                }
                dismiss();
            }
        }, account, mode, appSettings.getDefaultDoor()));
        return view.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is optional; without one, dismissing only closes the dialog.
        if (callBack != null) {
            callBack.onDismissed(lastSelected);
        }
    }
}
