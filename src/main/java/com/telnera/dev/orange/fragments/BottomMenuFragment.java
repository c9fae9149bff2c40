/*
 * Shows a bar of five menu buttons (contacts, dial pad, recent calls, account management, office).
 * Each click is passed to a handler that casts the host activity to MainActivity and calls one of
 * its screen-switching methods. On each resume the fragment reads a BottomMenuDisplay from the
 * activity and shows or hides each button to match it, so the host activity decides which buttons
 * appear.
 */
package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.databinding.BottomMenuBinding;
import com.telnera.dev.orange.utils.ITPLog;

public class BottomMenuFragment extends BaseFragment {


    /**
     * The binding is only set in onCreateView, so setDisplay may only be called after the view has
     * been created.
     */
    BottomMenuBinding view;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The passed-in inflater and container are not used. The binding inflates through the
        // fragment's own inflater without a parent, and its root is a LinearLayout.
        view = BottomMenuBinding.inflate(getLayoutInflater());
        LinearLayout rootView = view.getRoot();

        // Each listener only forwards to a public handler, so the same navigation can also be
        // started by calling the handler directly.
        view.menuGeneralContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuContactClick(view);
            }
        });

        view.menuDialPad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuDialpadClick(view);
            }
        });

        view.menuRecentCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuRecentCallsClick(view);
            }
        });

        view.menuManageAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuManageClick(view);
            }
        });

        view.menuOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuOfficeClick(view);
            }
        });

        return rootView;
    }

    /**
     * With a null argument nothing changes. Otherwise a false flag makes its button GONE, so it
     * takes no space in the bar. For example, showOfficeBtn false with every other flag true
     * leaves four buttons.
     */
    public void setDisplay(MainActivity.BottomMenuDisplay officeBtn){

        if (officeBtn != null)
        {
            view.menuGeneralContacts.setVisibility(officeBtn.showContactsBtn ? View.VISIBLE : View.GONE);
            view.menuRecentCalls.setVisibility(officeBtn.showRecentCallsBtn ? View.VISIBLE : View.GONE);
            view.menuDialPad.setVisibility(officeBtn.showDialPadBtn ? View.VISIBLE : View.GONE);
            view.menuOffice.setVisibility(officeBtn.showOfficeBtn ? View.VISIBLE : View.GONE);
            view.menuManageAccount.setVisibility( officeBtn.showManageBtn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        ITPLog.Log(ITPLog.INFO,"BottomMenuFragment: onResume");
        super.onResume();
        MainActivity.BottomMenuDisplay display = getMainActivity().getBottomMenuDisplay();
        // This log line reads fields of display, so getBottomMenuDisplay must return a non-null
        // value here. The null check in setDisplay only matters for other callers.
        ITPLog.Log(ITPLog.INFO,"BottomMenuFragment: onResume officeBtn:" + display.showOfficeBtn + " showManageBtn:" + display.showManageBtn);
        setDisplay(display);
    }

    /**
     * Every handler casts getActivity() to MainActivity, so this fragment must only be attached to
     * a MainActivity.
     */
    public void onMenuContactClick(View v)
    {
        ((MainActivity)getActivity()).showContacts();
    }

    public void onMenuRecentCallsClick(View v)
    {
        ((MainActivity)getActivity()).setMainActivityRecentCalls();

    }

    public void onMenuDialpadClick(View v)
    {
        ((MainActivity)getActivity()).setMainActivityDialpad();

    }

    public void onMenuOfficeClick(View v)
    {
        ((MainActivity)getActivity()).setMainActivityOfficeScreen();
    }

    public void onMenuManageClick(View v)
    {
        ((MainActivity)getActivity()).setMainActivityManageMenu();
    }


}
