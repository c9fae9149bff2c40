/*
 * Declares the app's Dagger component, which is only a list of members-injection methods, one per
 * class that receives fields from ItpModule's bindings. Dagger generates DaggerAppComponent from
 * it, and ItpApp builds that in onCreate and hands it out through getAppComponent. Each method
 * fills only the @Inject fields of its declared parameter type and that type's supertypes. A class
 * therefore needs a method with its own exact type here, and callers must pass a reference of that
 * static type for the right overload to be chosen.
 */
package com.telnera.dev.orange.app.injection;

import android.app.Application;

import com.telnera.dev.orange.activity.ChatActivity;
import com.telnera.dev.orange.activity.GroupChatWizardActivity;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.PhoneRingingActivity;
import com.telnera.dev.orange.activity.VoicemailActivity;
import com.telnera.dev.orange.app.BootReceiver;
import com.telnera.dev.orange.app.Dialogs;
import com.telnera.dev.orange.app.HangUpCallReceiver;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.features.AppControlsFragment;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.ForwardingFragment;
import com.telnera.dev.orange.features.LineFeaturesFragment;
import com.telnera.dev.orange.features.VoicemailFragment;
import com.telnera.dev.orange.fragments.AccountListFragment;
import com.telnera.dev.orange.fragments.AccountSummaryFragment;
import com.telnera.dev.orange.fragments.AppSettingsFragment;
import com.telnera.dev.orange.fragments.ChatFragment;
import com.telnera.dev.orange.fragments.ChatFragmentContainer;
import com.telnera.dev.orange.fragments.ContactUsFragment;
import com.telnera.dev.orange.fragments.ContactsFragment;
import com.telnera.dev.orange.fragments.DialPadFragment;
import com.telnera.dev.orange.fragments.EditBillingInfoFragment;
import com.telnera.dev.orange.fragments.EditUsernamePasswordDialogFragment;
import com.telnera.dev.orange.fragments.FreeCustomerNotificationFragment;
import com.telnera.dev.orange.fragments.HomeSmartUsersFragment;
import com.telnera.dev.orange.fragments.ManageFragmentContainer;
import com.telnera.dev.orange.fragments.ManageLineFragment;
import com.telnera.dev.orange.fragments.ManageMenuFragment;
import com.telnera.dev.orange.fragments.OfficeFragment;
import com.telnera.dev.orange.fragments.PhoneFragmentContainer;
import com.telnera.dev.orange.fragments.PhoneFreeAccount;
import com.telnera.dev.orange.fragments.RecentCallsFragment;
import com.telnera.dev.orange.fragments.VoicemailListFragment;
import com.telnera.dev.orange.fragments.VoicemailMsgFragment;
import com.telnera.dev.orange.fragments.WakeupCallFragment;
import com.telnera.dev.orange.gps.RegionManager;
import com.telnera.dev.orange.action.ActionBase;
import com.telnera.dev.orange.gcm.ITPGcmListenerService;
import com.telnera.dev.orange.media.MediaButtonService;
import com.telnera.dev.orange.network.NetworkStateService;
import com.telnera.dev.orange.services.ActiveCallService;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.services.RingingCallService;
import com.telnera.dev.orange.services.SipUserInfoRefreshService;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.widgets.ItpLayoutHeader;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ItpModule.class)
public interface AppComponent {
    /**
     * android.app.Application declares no injectable fields, so this overload fills nothing; an
     * ItpApp passed with static type ItpApp resolves to inject(ItpApp) instead, but one held as
     * Application lands here and stays uninjected.
     */
    void inject(Application application);

    void inject(ITPLog itpLog);

    void inject(ContactsFragment contactsFragment);

    void inject(ChatFragment chatFragment);

    void inject(ContactUsFragment contactUsFragment);

    void inject(AppSettingsFragment appSettingsFragment);

    void inject(AccountSummaryFragment accountSummaryFragment);

    void inject(EditBillingInfoFragment editBillingInfoFragment);

    void inject(AccountListFragment accountListFragment);

    void inject(ChatFragmentContainer chatFragmentContainer);

    void inject(FeatureFragment featureFragment);

    void inject(EditUsernamePasswordDialogFragment editUsernamePasswordDialogFragment);

    void inject(LoginActivity loginActivity);

    /**
     * The three service methods share a parameter name, which has no effect; Dagger chooses the
     * injection by declared type, so each service still gets its own fields.
     */
    void inject(PortSipService portSipService);
    void inject(ActiveCallService portSipService);
    void inject(RingingCallService portSipService);
    void inject(MainActivity mainActivity);

    void inject(OfficeFragment officeFragment);

    void inject(HomeSmartUsersFragment homeSmartUsersFragment);

    void inject(VoicemailListFragment voicemailListFragment);

    void inject(VoicemailActivity voicemailActivity);

    void inject(VoicemailMsgFragment voicemailMsgFragment);

    void inject(GroupChatWizardActivity groupChatWizardActivity);

    void inject(ChatActivity groupChatActivity);

    void inject(VoicemailFragment voicemailFragment);

    void inject(ITPGcmListenerService itpGcmListenerService);

    void inject(ForwardingFragment forwardingFragment);

    void inject(PhoneFreeAccount phoneFreeAccount);

    void inject(FreeCustomerNotificationFragment freeCustomerNotificationFragment);

    void inject(PhoneFragmentContainer phoneFragmentContainer);

    void inject(DialPadFragment dialPadFragment);

    void inject(LineFeaturesFragment lineFeaturesFragment);

    void inject(PhoneCallActivity phoneCallActivity);

    void inject(PhoneRingingActivity phoneRingActivity);

    void inject(RecentCallsFragment recentCallsFragment);

    void inject(BootReceiver bootReceiver);

    void inject(AppControlsFragment connectivityFragment);

    void inject(WakeupCallFragment wakeupCallFragment);

    void inject(ManageFragmentContainer manageFragmentContainer);

    void inject(ManageMenuFragment manageMenuFragment);

    void inject(ManageLineFragment manageLineFragment);

    /**
     * The overload reached from ItpApp.onCreate and onSessionExpiredResponse; it fills apiClient,
     * account, handler and the Android injector through ItpApp_MembersInjector.
     */
    void inject(ItpApp itpApp);

    void inject(HangUpCallReceiver hangUpCallReceiver);

    void inject(Dialogs.AccountErrorDialog accountErrorDialog);

    void inject(NetworkStateService networkStateService);

    void inject(SipUserInfoRefreshService sipUserInfoRefreshService);

    void inject(MediaButtonService mediaButtonService);

    void inject(ItpLayoutHeader itpLayoutHeader);

    /**
     * ItpApp.onCreate creates a RegionManager with new, which fills no fields by itself; they are
     * set only if this method is called on it.
     */
    void inject(RegionManager regionManager);

    /**
     * A subclass of ActionBase calling inject(this) resolves here, since no method takes the
     * subclass, so it receives only the fields ActionBase declares or inherits.
     */
    void inject(ActionBase actionBase);
}
