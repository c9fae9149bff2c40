/*
 * Hosts the manage tab, a container whose inner slot manage_container_main shows an office
 * dashboard, a manage menu, a line list, contacts, a dial pad or a free-account page. The choice
 * depends on the account's menu setting, its dashboard flag and whether the host MainActivity
 * reports a plan. After the view is created, UpdateContainerFragment picks the first child, and
 * the show and set...Fragment methods swap it later. They pop the back stack up to the name held
 * in CONTROL_TAB_ROOT_FRAGMENT, or pop it entirely for the office view. onResume restarts
 * MainActivity when the cached account number no longer matches, and both onResume and the options
 * menu refresh the active-call banner.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.databinding.ManageContainerBinding;
import com.telnera.dev.orange.utils.ActiveCall;
import com.telnera.dev.orange.utils.ITPLog;

import javax.inject.Inject;

public class ManageFragmentContainer extends BaseFragment {
    private final static String TAG = ManageFragmentContainer.class.getSimpleName();

    /**
     * Static, so a single snapshot is shared by every instance; written in onCreateView and
     * setAccountNumber and compared in onResume to detect an account switch.
     */
    private static String accountNumber;
    /**
     * Back-stack name that the next navigation pops inclusively; it starts empty and becomes
     * "ManageMenuFragment", "ManageLineFragment" or "OfficeFragment" as roots are shown, and
     * onBackPressed compares it with the current child's simple class name.
     */
    private String CONTROL_TAB_ROOT_FRAGMENT = "";
    private String TEMP_SUB_ROOT = "";
    private ActiveCall activeCall = new ActiveCall();
    /**
     * Set in onCreateView; onResume, onCreateOptionsMenu and UpdateContainerFragment read it, so
     * they need the view to exist.
     */
    ManageContainerBinding view;
    /**
     * These fields stay null until onAttach runs injection.
     */
    @Inject Account account;
    @Inject Lines lines;
    @Inject CallManager callManager;
    @Inject ItpApp itpApp;
    @Inject ApiClient apiClient;

    @Override
    public void onAttach(Context context) {
        // Injection has to happen here, before onCreateView reads account; getActivity() is
        // non-null once the fragment is attached.
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ManageContainerBinding binding = ManageContainerBinding.inflate(getLayoutInflater());
        view = binding;


        // Snapshot taken at view creation; if account.getAccountNum() later differs, onResume
        // restarts the main activity.
        accountNumber = account.getAccountNum();
        binding.btnAccountList.setOnClickListener((v) -> onAccountListClick(v));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first child is chosen only once the view exists, because UpdateContainerFragment
        // writes into the binding's text views.
        UpdateContainerFragment();

    }

    @Override
    public void onResume() {
        super.onResume();
        // restart the main activity when the account has changed
        if(!accountNumber.equalsIgnoreCase(account.getAccountNum())){
            // getActivity() still returns the finishing activity, so it can launch a fresh
            // MainActivity to replace itself.
            getActivity().finish();
            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
        }else {
            // This lookup only logs, and only when the child's tag is empty; the cast expects
            // every child in the slot to be a BaseFragment.
            BaseFragment f = (BaseFragment) getFragmentManager().findFragmentById(R.id.manage_container_main);
            if (f != null) {
                if (f.getTag() != null) {
                    if (f.getTag().equalsIgnoreCase("")) {
                        ITPLog.Log(Log.INFO, "Onresume");
                    }
                }
            }
        }
        // Runs on every resume, whichever branch above was taken.
        activeCall.showActiveCall(itpApp, callManager, lines, view.activeCallPlaceholder, view.activeCallDisplayLayout.txtCurrentCallNumber,view.activeCallDisplayLayout.txtCallDuration,
                view.activeCallDisplayLayout.btnEndCall);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Drops items added by other fragments before this tab's menu is inflated; the
        // account-list item is then hidden in favour of MainActivity's showSwitchAccount.
        menu.clear();
        inflater.inflate(R.menu.manage_tab, menu);
        MenuItem acctlist = menu.findItem(R.id.btnAccountList);
        getMainActivity().showSwitchAccount();
        acctlist.setVisible(false);
        // The menu can be rebuilt without a resume, so the banner is refreshed here as well.
        activeCall.showActiveCall(itpApp, callManager, lines, view.activeCallPlaceholder, view.activeCallDisplayLayout.txtCurrentCallNumber,view.activeCallDisplayLayout.txtCallDuration,
                view.activeCallDisplayLayout.btnEndCall);
    }

    /**
     * Removes the current child without recording a back-stack entry.
     */
    private void removeOldFragment() {
        BaseFragment f = (BaseFragment) getFragmentManager().findFragmentById(R.id.manage_container_main);
        if (f != null)
            getFragmentManager().beginTransaction().remove(f).commit();
    }

    public void showContactFragment() {
        // The no-argument form shows all contacts.
        showContactFragment("MODE_ALL");
    }

    @SuppressWarnings("deprecation")
    public void showContactFragment(String mode) {
        ITPLog.Log(Log.INFO, "ManageFragmentContainer: showContactFragment");
        // Does nothing unless a fragment manager exists and the fragment is added.
        if (getFragmentManager() != null) {
            if (isAdded()) {
                // popback stack to clear whatever fragment was previously displaying
                getFragmentManager().popBackStack(CONTROL_TAB_ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                setAccountDisplay(false);
                getMainActivity().setBottomMenuDisplay(true, false, true, true, false);
                ContactsFragment cFragment = new ContactsFragment();
                cFragment.setMode(mode);
                // Contacts are pushed under the current root name, so the next navigation's
                // inclusive pop by that name removes them again.
                getFragmentManager().beginTransaction().replace(R.id.manage_container_main, cFragment).addToBackStack(CONTROL_TAB_ROOT_FRAGMENT).commit();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void showDialPad() {
        if (isAdded()) {
            if (getFragmentManager() != null) {
                ITPLog.Log(Log.INFO, "ManageFragmentContainer: showDialPad");
                // popback stack to clear whatever fragment was previously displaying
                getFragmentManager().popBackStack(CONTROL_TAB_ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                setAccountDisplay(false);
                // Free business accounts get PhoneFreeAccount instead of the dial pad, pushed with
                // a null name; a later inclusive pop by root name removes it only when an entry
                // with that name lies below it.
                if (shouldShowPhoneFreeAccount()) {
                    getFragmentManager().beginTransaction().replace(R.id.manage_container_main, new PhoneFreeAccount()).addToBackStack(null).commit();
                } else {
                    getFragmentManager().beginTransaction().replace(R.id.manage_container_main, new DialPadFragment()).addToBackStack(CONTROL_TAB_ROOT_FRAGMENT).commit();
                }
            }
        }
    }

    private boolean shouldShowPhoneFreeAccount() {
        return account.isFreeBusinessAccount();
    }

    /**
     * The header is visible only when display is true and Account reports several accounts;
     * otherwise GONE removes it from layout. For example, a single-account user passing true still
     * gets GONE.
     */
    public void setAccountDisplay(Boolean display) {
        // Display Account Information
        if (view.manageAccountDisplay != null) {
            if (Account.hasMultipleAccounts() && display) {
                view.manageAccountDisplay.setVisibility(View.VISIBLE);
            } else {
                view.manageAccountDisplay.setVisibility(View.GONE);
            }
        }
    }
    @SuppressWarnings("deprecation")
    private void setFreeAccount() {
        // Pushes the free-account page under the back-stack name "FreeAccount" with the tag "FREE
        // ACCOUNT", and leaves CONTROL_TAB_ROOT_FRAGMENT unchanged.
        getFragmentManager().beginTransaction().addToBackStack("FreeAccount").replace(R.id.manage_container_main,
                new PhoneFreeAccount(), "FREE ACCOUNT").commit();
    }


    /**
     * Displays Manage Menu fragment
     */
    @SuppressWarnings("deprecation")
    public void setManageMenuFragment() {
        // Unlike the other show methods, this one does not check isAdded or the fragment manager,
        // so the fragment must already be attached.
        ITPLog.Log(Log.INFO, "ManageFragmentContainer: setManageMenuFragment");
        // popback stack to clear whatever fragment was previously displaying
        getFragmentManager().popBackStack(CONTROL_TAB_ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment currentFragment;
        // Display Account if Multiple Accounts Exist
        setAccountDisplay(true);
        getMainActivity().setBottomMenuDisplay(true, false, true, true, false);
        currentFragment = getFragmentManager().findFragmentById(R.id.manage_container_main);
        if (!getMainActivity().hasPlan()) {
            // Without a plan, a dashboard flag of -1 or lower, except -2, makes the menu a root
            // that is not on the stack. Example: flag -1 leads to this branch, while flag 0 or -2
            // fails the test and the menu is pushed under "OfficeFragment".
            if (account.getSettingFlags().getShowDashBoard() <= -1 && account.getSettingFlags().getShowDashBoard() != -2) {
                CONTROL_TAB_ROOT_FRAGMENT = "ManageMenuFragment";
                getFragmentManager().beginTransaction().replace(R.id.manage_container_main, new ManageMenuFragment()).commit();
                getMainActivity().setBottomMenuDisplay(true, false, true, false, false);
            } else {
                CONTROL_TAB_ROOT_FRAGMENT = "OfficeFragment";
                getFragmentManager().beginTransaction().addToBackStack(CONTROL_TAB_ROOT_FRAGMENT).replace(R.id.manage_container_main, new ManageMenuFragment()).commit();
            }
        } else {
            CONTROL_TAB_ROOT_FRAGMENT = "OfficeFragment";
            getFragmentManager().beginTransaction().addToBackStack(CONTROL_TAB_ROOT_FRAGMENT).replace(R.id.manage_container_main, new ManageMenuFragment()).commit();
        }
    }


    @SuppressWarnings("deprecation")
    public void setManageLineFragment() {
        ITPLog.Log(Log.INFO, "ManageFragmentContainer: setManageLineFragment");

        if (isAdded()) {
            if (getFragmentManager() != null) {
                // Read before the pop, because popBackStack is only scheduled and later lookups in
                // this call would still see the old child anyway.
                Fragment currentFragment = getFragmentManager().findFragmentById(R.id.manage_container_main);
                // popback stack to clear whatever fragment was previously displaying
                getFragmentManager().popBackStack(CONTROL_TAB_ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Display Account if Multiple Accounts Exist
                setAccountDisplay(true);
                getMainActivity().setBottomMenuDisplay(true, false, true, true, false);
                getFragmentManager().findFragmentById(R.id.manage_container_main);

                // An empty slot, or a "Lines" menu without a plan, gets the line list as a root
                // with no back-stack entry. Example: "Lines", no plan and a menu showing means the
                // menu is replaced and the root name becomes "ManageLineFragment".
                if (currentFragment == null || (account.getMenuManage().equalsIgnoreCase("Lines") && !getMainActivity().hasPlan())) {
                    getFragmentManager().beginTransaction().replace(R.id.manage_container_main, new ManageLineFragment()).commit();
                    CONTROL_TAB_ROOT_FRAGMENT = "ManageLineFragment";
                } else {

                    // These branches keep the root name; coming from the menu, the line list is
                    // pushed with a null name so one back press pops back to the menu.
                    if (currentFragment.getClass().getSimpleName().equalsIgnoreCase("ManageMenuFragment")) {
                        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.manage_container_main, new ManageLineFragment()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.manage_container_main, new ManageLineFragment()).addToBackStack(CONTROL_TAB_ROOT_FRAGMENT).commit();
                    }
                }
            }
        }

    }

    @SuppressWarnings("deprecation")
    public void setOfficeFragment() {
        ITPLog.Log(Log.INFO, "ManageFragmentContainer: setOfficeFragment");
        ITPLog.Log(Log.DEBUG, "ManageFragmentContainer: setOfficeFragment Removing old fragment");

        OfficeFragment frag;
        getMainActivity().setBottomMenuDisplay(true, false, true, false, true);
        // Uses the activity's fragment manager and pops every entry, not only those up to the root
        // name.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            ITPLog.Log(Log.DEBUG, "ManageFragmentContainer: setOfficeFragment Back stack entry count = " + manager.getBackStackEntryCount() + ". Popping all fragments.");
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // popBackStack only schedules the pop, so this count is read before it runs.
            ITPLog.Log(Log.DEBUG, "ManageFragmentContainer: setOfficeFragment Back stack entry count = " + manager.getBackStackEntryCount() + " after popping (asynchronously)");
        }
        // Without a plan, any dashboard flag other than 1 and -2 shows the free-account page.
        // Example: no plan with flag 0 calls setFreeAccount, no plan with flag -2 shows the office
        // view with the overlay, and with a plan every flag reaches the office view.
        if (!getMainActivity().hasPlan() && account.getSettingFlags().getShowDashBoard() != 1 && account.getSettingFlags().getShowDashBoard() != -2) {
            // display free account fragment
            setFreeAccount();

        } else {

            ITPLog.Log(Log.DEBUG, "ManageFragmentContainer: setOfficeFragment Paid account. Showing OfficeFragment");
            ITPLog.Log(Log.DEBUG, "ManageFragmentContainer: setOfficeFragment Finding fragment with OfficeFragment tag in FragmentManager");
            // Reuses a fragment still registered under the "OfficeFragment" tag, otherwise builds
            // a new one.
            frag = (OfficeFragment) manager.findFragmentByTag("OfficeFragment");
            ITPLog.Log(Log.DEBUG, "ManageFragmentContainer: setOfficeFragment Value of found fragment = " + frag);
            if (frag == null) {
                ITPLog.Log(Log.INFO, "ManageFragmentContainer: setOfficeFragment creating new officefragment");
                frag = new OfficeFragment();
            } else {
                ITPLog.Log(Log.ERROR, "ManageFragmentContainer: setOfficeFragment frag was found by Fragment Manager. Possible blue screen.");

            }

            // Flag -2 shows the office view disabled behind an overlay; every other flag shows it
            // enabled.
            if (account.getSettingFlags().getShowDashBoard() == -2)
                frag.showDisablingOverlay(true);
            else
                frag.showDisablingOverlay(false);

            ITPLog.Log(Log.DEBUG, "ManageFragmentContainer: setOfficeFragment Replacing current fragment with frag. frag = " + frag);
            // Not added to the back stack, so the office view becomes the root and is not popped
            // by a back press.
            manager.beginTransaction().replace(R.id.manage_container_main, frag, "OfficeFragment").commit();
            CONTROL_TAB_ROOT_FRAGMENT = "OfficeFragment";
        }
        // The account header ends up hidden on both branches.
        setAccountDisplay(false);
    }

    @SuppressWarnings("deprecation")
    private void UpdateContainerFragment() {
        // Needs injection to have run, a menu setting, an added fragment and a fragment manager;
        // if any is missing, the slot is left unchanged.
        if (account != null)
            if (account.getMenuManage() != null) {
                if (isAdded() && getFragmentManager() != null) {
                    // Both texts are parsed as HTML, so markup in the account display or number is
                    // rendered, not shown raw.
                    view.txtAcctDescription.setText(Html.fromHtml(account.getAccountDisplay()));
                    view.txtAccountNumber.setText(Html.fromHtml(account.getAccountNum()));

                    // Flag 1 always shows the office view. For "Menu", -2 also shows the office
                    // view and any other flag shows the menu. For "Lines" and "Extensions", 0
                    // shows lines and other flags show lines without a plan or the office view
                    // with one. Example: "Lines", flag -1 and a plan lead to setOfficeFragment.
                    switch (account.getMenuManage()) {

                        case "Menu":
                            if (account.getSettingFlags().getShowDashBoard() == 1) {
                                setOfficeFragment();
                            } else if (account.getSettingFlags().getShowDashBoard() == 0) {
                                setManageMenuFragment();
                            } else if (account.getSettingFlags().getShowDashBoard() == -2) {
                                setOfficeFragment();
                            } else {
                                setManageMenuFragment();
                            }
                            break;
                        case "Lines":
                            if (account.getSettingFlags().getShowDashBoard() == 1) {
                                setOfficeFragment();
                            } else if (account.getSettingFlags().getShowDashBoard() == 0) {
                                setManageLineFragment();
                            } else {
                                if (!getMainActivity().hasPlan()) {
                                    setManageLineFragment();
                                } else {
                                    setOfficeFragment();
                                }
                            }
                            break;
                        case "Extensions":
                            if (account.getSettingFlags().getShowDashBoard() == 1) {
                                setOfficeFragment();
                            } else if (account.getSettingFlags().getShowDashBoard() == 0) {
                                setManageLineFragment();
                            } else {
                                if (!getMainActivity().hasPlan()) {
                                    setManageLineFragment();
                                } else {
                                    setOfficeFragment();
                                }
                            }
                            break;
                        default:
                            // Any other menu value adds a line list over whatever the slot holds,
                            // without touching the back stack or the root name.
                            getFragmentManager().beginTransaction().add(R.id.manage_container_main, new ManageLineFragment()).commit();
                    }
                }
            }
    }

    public void onAccountListClick(View v) {
        Fragment f = new AccountListFragment();
    }

    /**
     * Returns true when the press is handled here. With no child it defers to the base class, with
     * back-stack entries it pops one, and when the child's simple class name equals the root name
     * it defers. Otherwise it rebuilds the default child through UpdateContainerFragment; for
     * example, an OfficeFragment root with an empty stack is passed to the base class.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.manage_container_main);
            if (f == null) {
                return super.onBackPressed();
            } else if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else if (f.getClass().getSimpleName().equalsIgnoreCase(CONTROL_TAB_ROOT_FRAGMENT)) {
                return super.onBackPressed();
            } else {
                UpdateContainerFragment();
            }

        }
        return true;
    }

    /**
     * Replaces the static snapshot that onResume compares with the current account number, for all
     * instances at once.
     */
    public void setAccountNumber(String number){
        accountNumber = number;
    }

}
