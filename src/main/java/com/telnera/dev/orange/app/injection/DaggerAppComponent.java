/*
 * Builds and holds the app's object graph from a single ItpModule. initialize wraps most module
 * factories in DoubleCheck, so each of those values is created on first use and then shared. The
 * inject overloads write these shared values into activities, fragments, services, receivers and
 * helpers through their MembersInjector classes. A caller gets a component from builder() with a
 * non-null ItpModule, then calls inject on each object once it exists. All caching lives in one
 * component's provider fields, so two built components share nothing, and the Handler is the only
 * injected value that is not cached.
 */
package com.telnera.dev.orange.app.injection;

import android.app.Application;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.telnera.dev.orange.action.ActionBase;
import com.telnera.dev.orange.action.ActionBase_MembersInjector;
import com.telnera.dev.orange.activity.ChatActivity;
import com.telnera.dev.orange.activity.ChatActivity_MembersInjector;
import com.telnera.dev.orange.activity.GroupChatWizardActivity;
import com.telnera.dev.orange.activity.GroupChatWizardActivity_MembersInjector;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.activity.LoginActivity_MembersInjector;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.MainActivity_MembersInjector;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity_MembersInjector;
import com.telnera.dev.orange.activity.PhoneRingingActivity;
import com.telnera.dev.orange.activity.PhoneRingingActivity_MembersInjector;
import com.telnera.dev.orange.activity.VoicemailActivity;
import com.telnera.dev.orange.activity.VoicemailActivity_MembersInjector;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.BootReceiver;
import com.telnera.dev.orange.app.BootReceiver_MembersInjector;
import com.telnera.dev.orange.app.Dialogs;
import com.telnera.dev.orange.app.Dialogs_AccountErrorDialog_MembersInjector;
import com.telnera.dev.orange.app.HangUpCallReceiver;
import com.telnera.dev.orange.app.HangUpCallReceiver_MembersInjector;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.ItpApp_MembersInjector;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.features.AppControlsFragment;
import com.telnera.dev.orange.features.AppControlsFragment_MembersInjector;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.FeatureFragment_MembersInjector;
import com.telnera.dev.orange.features.ForwardingFragment;
import com.telnera.dev.orange.features.ForwardingFragment_MembersInjector;
import com.telnera.dev.orange.features.LineFeaturesFragment;
import com.telnera.dev.orange.features.LineFeaturesFragment_MembersInjector;
import com.telnera.dev.orange.features.VoicemailFragment;
import com.telnera.dev.orange.features.VoicemailFragment_MembersInjector;
import com.telnera.dev.orange.fragments.AccountListFragment;
import com.telnera.dev.orange.fragments.AccountListFragment_MembersInjector;
import com.telnera.dev.orange.fragments.AccountSummaryFragment;
import com.telnera.dev.orange.fragments.AccountSummaryFragment_MembersInjector;
import com.telnera.dev.orange.fragments.AppSettingsFragment;
import com.telnera.dev.orange.fragments.AppSettingsFragment_MembersInjector;
import com.telnera.dev.orange.fragments.ChatFragment;
import com.telnera.dev.orange.fragments.ChatFragmentContainer;
import com.telnera.dev.orange.fragments.ChatFragmentContainer_MembersInjector;
import com.telnera.dev.orange.fragments.ChatFragment_MembersInjector;
import com.telnera.dev.orange.fragments.ContactUsFragment;
import com.telnera.dev.orange.fragments.ContactUsFragment_MembersInjector;
import com.telnera.dev.orange.fragments.ContactsFragment;
import com.telnera.dev.orange.fragments.ContactsFragment_MembersInjector;
import com.telnera.dev.orange.fragments.DialPadFragment;
import com.telnera.dev.orange.fragments.DialPadFragment_MembersInjector;
import com.telnera.dev.orange.fragments.EditBillingInfoFragment;
import com.telnera.dev.orange.fragments.EditBillingInfoFragment_MembersInjector;
import com.telnera.dev.orange.fragments.EditUsernamePasswordDialogFragment;
import com.telnera.dev.orange.fragments.EditUsernamePasswordDialogFragment_MembersInjector;
import com.telnera.dev.orange.fragments.FreeCustomerNotificationFragment;
import com.telnera.dev.orange.fragments.FreeCustomerNotificationFragment_MembersInjector;
import com.telnera.dev.orange.fragments.HomeSmartUsersFragment;
import com.telnera.dev.orange.fragments.HomeSmartUsersFragment_MembersInjector;
import com.telnera.dev.orange.fragments.ManageFragmentContainer;
import com.telnera.dev.orange.fragments.ManageFragmentContainer_MembersInjector;
import com.telnera.dev.orange.fragments.ManageLineFragment;
import com.telnera.dev.orange.fragments.ManageLineFragment_MembersInjector;
import com.telnera.dev.orange.fragments.ManageMenuFragment;
import com.telnera.dev.orange.fragments.ManageMenuFragment_MembersInjector;
import com.telnera.dev.orange.fragments.OfficeFragment;
import com.telnera.dev.orange.fragments.OfficeFragment_MembersInjector;
import com.telnera.dev.orange.fragments.PhoneFragmentContainer;
import com.telnera.dev.orange.fragments.PhoneFragmentContainer_MembersInjector;
import com.telnera.dev.orange.fragments.PhoneFreeAccount;
import com.telnera.dev.orange.fragments.PhoneFreeAccount_MembersInjector;
import com.telnera.dev.orange.fragments.RecentCallsFragment;
import com.telnera.dev.orange.fragments.RecentCallsFragment_MembersInjector;
import com.telnera.dev.orange.fragments.VoicemailListFragment;
import com.telnera.dev.orange.fragments.VoicemailListFragment_MembersInjector;
import com.telnera.dev.orange.fragments.VoicemailMsgFragment;
import com.telnera.dev.orange.fragments.VoicemailMsgFragment_MembersInjector;
import com.telnera.dev.orange.fragments.WakeupCallFragment;
import com.telnera.dev.orange.fragments.WakeupCallFragment_MembersInjector;
import com.telnera.dev.orange.gcm.ITPGcmListenerService;
import com.telnera.dev.orange.gcm.ITPGcmListenerService_MembersInjector;
import com.telnera.dev.orange.gps.RegionManager;
import com.telnera.dev.orange.gps.RegionManager_MembersInjector;
import com.telnera.dev.orange.media.MediaButtonService;
import com.telnera.dev.orange.media.MediaButtonService_MembersInjector;
import com.telnera.dev.orange.network.NetworkStateService;
import com.telnera.dev.orange.network.NetworkStateService_MembersInjector;
import com.telnera.dev.orange.network.OkClient;
import com.telnera.dev.orange.services.ActiveCallService;
import com.telnera.dev.orange.services.ActiveCallService_MembersInjector;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.services.PortSipService_MembersInjector;
import com.telnera.dev.orange.services.RingingCallService;
import com.telnera.dev.orange.services.RingingCallService_MembersInjector;
import com.telnera.dev.orange.services.SipUserInfoRefreshService;
import com.telnera.dev.orange.services.SipUserInfoRefreshService_MembersInjector;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.ITPLog_MembersInjector;
import com.telnera.dev.orange.widgets.ItpLayoutHeader;
import com.telnera.dev.orange.widgets.ItpLayoutHeader_MembersInjector;
import com.portsip.PortSipSdk;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBSettings;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once, in initialize, and only read afterwards; the ones
   * wrapped in DoubleCheck return the same object from every get for the life of this component.
   */
  private Provider<Gson> provideGsonProvider;
  private Provider<ChatDialogs> provideChatDialogsProvider;
  private Provider<ItpApp> provideItpAppProvider;
  /**
   * Not wrapped in DoubleCheck, so every get goes back to the factory; within this class only the
   * OkClient and RestAdapter factories receive it, and the provider itself caches nothing for them
   * to share.
   */
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  /**
   * Account is the most widely injected value here; nearly every helper below reads this provider,
   * so all of them hold the one cached Account.
   */
  private Provider<Account> provideAccountProvider;
  private Provider<DB> provideDBProvider;
  private Provider<OkClient> provideOkClientProvider;
  /**
   * Also unscoped; its only reader is the RestAdapter factory, which is cached, and the factory it
   * wraps is handed the cached OkClient provider.
   */
  private Provider<Client> provideClientProvider;
  private Provider<RestAdapter> provideRestAdapterProvider;
  private Provider<ApiClient> provideApiClientProvider;
  private Provider<ChatDialogManager> provideChatDialogManagerProvider;
  private Provider<Lines> provideLinesProvider;
  private Provider<PortSipSdk> providePortSipSdkProvider;
  private Provider<CallManager> provideCallManagerProvider;
  private Provider<CallAppearanceManager> provideCallAppearanceManagerProvider;
  private Provider<AppSettings> provideAppSettingsProvider;
  private Provider<AudioManager> provideAudioManagerProvider;
  private Provider<QBSettings> provideQBSettingsProvider;
  private Provider<QBSession> provideQBSessionProvider;
  /**
   * Kept after construction because the Handler has no provider field; the inject helpers ask the
   * module for it directly through this reference.
   */
  private final ItpModule itpModule;

  /**
   * Only Builder.build calls this, and only after checkBuilderRequirement has passed, so
   * itpModuleParam is never null here.
   */
  private DaggerAppComponent(ItpModule itpModuleParam) {
    this.itpModule = itpModuleParam;
    // Wiring the providers inside the constructor means every field is set before any caller can
    // reach an inject method.
    initialize(itpModuleParam);
  }

  /**
   * Each call returns a new Builder with no module set; build must follow a call to itpModule or
   * it throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the provider fields in dependency order: each factory's create receives the current
   * value of the provider fields it depends on, so a provider must be assigned before any line
   * that passes it along. Moving a line above one of its dependencies would pass null into that
   * factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ItpModule itpModuleParam) {
    // DoubleCheck runs the wrapped factory on the first get and returns that same object on every
    // later get, locking so that racing first calls still produce only one instance.
    this.provideChatDialogsProvider = DoubleCheck.provider(ItpModule_ProvideChatDialogsFactory.create(itpModuleParam));
    // ItpApp is a dependency of OkClient, ChatDialogManager, CallManager, CallAppearanceManager
    // and AudioManager below, so it must be assigned before any of them.
    this.provideItpAppProvider = DoubleCheck.provider(ItpModule_ProvideItpAppFactory.create(itpModuleParam));
    // Assigned before Account, RestAdapter and AppSettings, whose factories take this field;
    // placed below them, it would reach those factories as null.
    this.provideGsonProvider = DoubleCheck.provider(ItpModule_ProvideGsonFactory.create(itpModuleParam));
    // Account depends only on Gson, which is set on the line above; the request interceptor,
    // OkClient and several managers below depend on Account.
    this.provideAccountProvider = DoubleCheck.provider(ItpModule_ProvideAccountFactory.create(itpModuleParam, this.provideGsonProvider));
    // DB needs no other binding, yet it must still come before the ChatDialogManager and
    // CallManager lines that pass it in.
    this.provideDBProvider = DoubleCheck.provider(ItpModule_ProvideDBFactory.create(itpModuleParam));
    // Left unscoped, so each get asks the factory again; it reads the cached Account provider, so
    // every interceptor it produces is built against the same Account.
    this.provideRequestInterceptorProvider = ItpModule_ProvideRequestInterceptorFactory.create(itpModuleParam, this.provideAccountProvider);
    // OkClient's three inputs, ItpApp, Account and the interceptor provider, are all assigned
    // above; caching it means the unscoped Client provider on the next line always wraps the same
    // OkClient.
    this.provideOkClientProvider = DoubleCheck.provider(ItpModule_ProvideOkClientFactory.create(itpModuleParam, this.provideItpAppProvider, this.provideAccountProvider, this.provideRequestInterceptorProvider));
    // Unscoped wrapper over the cached OkClient; its only consumer is the RestAdapter factory on
    // the next line.
    this.provideClientProvider = ItpModule_ProvideClientFactory.create(itpModuleParam, this.provideOkClientProvider);
    // The RestAdapter takes the Client, Gson and interceptor providers assigned above, so these
    // four lines must stay in this order.
    this.provideRestAdapterProvider = DoubleCheck.provider(ItpModule_ProvideRestAdapterFactory.create(itpModuleParam, this.provideClientProvider, this.provideGsonProvider, this.provideRequestInterceptorProvider));
    // End of the network chain ItpApp and Account to interceptor, OkClient, Client, RestAdapter,
    // ApiClient. Each link is a provider handed to the next factory, and every ApiClient injected
    // anywhere in this class comes from this one cached provider.
    this.provideApiClientProvider = DoubleCheck.provider(ItpModule_ProvideApiClientFactory.create(itpModuleParam, this.provideRestAdapterProvider));
    // Takes five providers, all assigned above; the same cached ChatDialogManager is injected into
    // the chat screens, several fragments, BootReceiver and the push-message service.
    this.provideChatDialogManagerProvider = DoubleCheck.provider(ItpModule_ProvideChatDialogManagerFactory.create(itpModuleParam, this.provideItpAppProvider, this.provideChatDialogsProvider, this.provideAccountProvider, this.provideDBProvider, this.provideApiClientProvider));
    // Lines has no dependencies here but must precede CallManager, which receives it.
    this.provideLinesProvider = DoubleCheck.provider(ItpModule_ProvideLinesFactory.create(itpModuleParam));
    // The SDK is cached so that CallManager, OfficeFragment and PortSipService all receive one
    // PortSipSdk object.
    this.providePortSipSdkProvider = DoubleCheck.provider(ItpModule_ProvidePortSipSdkFactory.create(itpModuleParam));
    // CallManager has the widest set of inputs, six providers, so it must follow ItpApp,
    // PortSipSdk, Lines, Account, ApiClient and DB.
    this.provideCallManagerProvider = DoubleCheck.provider(ItpModule_ProvideCallManagerFactory.create(itpModuleParam, this.provideItpAppProvider, this.providePortSipSdkProvider, this.provideLinesProvider, this.provideAccountProvider, this.provideApiClientProvider, this.provideDBProvider));
    // Depends on Account and ItpApp; read by LoginActivity, PhoneCallActivity, OfficeFragment and
    // the push-message service.
    this.provideCallAppearanceManagerProvider = DoubleCheck.provider(ItpModule_ProvideCallAppearanceManagerFactory.create(itpModuleParam, this.provideAccountProvider, this.provideItpAppProvider));
    // AppSettings depends only on Gson, so its position among these later lines is free as long as
    // it stays below Gson.
    this.provideAppSettingsProvider = DoubleCheck.provider(ItpModule_ProvideAppSettingsFactory.create(itpModuleParam, this.provideGsonProvider));
    // Built from ItpApp; read by PhoneRingingActivity, RingingCallService and the push-message
    // service.
    this.provideAudioManagerProvider = DoubleCheck.provider(ItpModule_ProvideAudioManagerFactory.create(itpModuleParam, this.provideItpAppProvider));
    // The QBSettings and QBSession providers have no dependencies, and within this class only
    // BootReceiver reads them.
    this.provideQBSettingsProvider = DoubleCheck.provider(ItpModule_ProvideQBSettingsFactory.create(itpModuleParam));
    this.provideQBSessionProvider = DoubleCheck.provider(ItpModule_ProvideQBSessionFactory.create(itpModuleParam));
  }

  /**
   * The body is empty, so this overload sets no fields. Java picks overloads by static type, so an
   * ItpApp held in a variable of type Application lands here rather than in the ItpApp overload.
   */
  @Override
  public void inject(Application application) {
  }

  /**
   * Each public overload forwards to the private helper of matching name. Because the choice is
   * made on the argument's static type, an object passed as one of its supertypes receives only
   * that supertype's fields.
   */
  @Override
  public void inject(ChatActivity chatActivity) {
    injectChatActivity(chatActivity);
  }

  @Override
  public void inject(GroupChatWizardActivity groupChatWizardActivity) {
    injectGroupChatWizardActivity(groupChatWizardActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    // LoginActivity receives the ChatDialogManager and CallAppearanceManager as well as the
    // network client, so these are the same cached objects later screens see.
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // MainActivity gets eight values; the first get of ApiClient or CallManager made anywhere,
    // including here, is the one that creates it for the whole component.
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(PhoneCallActivity phoneCallActivity) {
    injectPhoneCallActivity(phoneCallActivity);
  }

  @Override
  public void inject(PhoneRingingActivity phoneRingingActivity) {
    injectPhoneRingingActivity(phoneRingingActivity);
  }

  @Override
  public void inject(VoicemailActivity voicemailActivity) {
    injectVoicemailActivity(voicemailActivity);
  }

  @Override
  public void inject(AccountListFragment fragment) {
    // AccountListFragment needs only the Account.
    injectAccountListFragment(fragment);
  }

  @Override
  public void inject(AccountSummaryFragment accountSummaryFragment) {
    injectAccountSummaryFragment(accountSummaryFragment);
  }

  @Override
  public void inject(AppControlsFragment appControlsFragment) {
    injectAppControlsFragment(appControlsFragment);
  }

  @Override
  public void inject(AppSettingsFragment fragment) {
    injectAppSettingsFragment(fragment);
  }

  @Override
  public void inject(ChatFragment chatFragment) {
    injectChatFragment(chatFragment);
  }

  @Override
  public void inject(ChatFragmentContainer chatFragmentContainer) {
    injectChatFragmentContainer(chatFragmentContainer);
  }

  @Override
  public void inject(ContactsFragment contactsFragment) {
    injectContactsFragment(contactsFragment);
  }

  @Override
  public void inject(ContactUsFragment contactUsFragment) {
    injectContactUsFragment(contactUsFragment);
  }

  @Override
  public void inject(DialPadFragment dialPadFragment) {
    injectDialPadFragment(dialPadFragment);
  }

  @Override
  public void inject(EditBillingInfoFragment frag) {
    injectEditBillingInfoFragment(frag);
  }

  @Override
  public void inject(EditUsernamePasswordDialogFragment fragment) {
    injectEditUsernamePasswordDialogFragment(fragment);
  }

  @Override
  public void inject(FreeCustomerNotificationFragment fragment) {
    injectFreeCustomerNotificationFragment(fragment);
  }

  /**
   * Takes a plain FeatureFragment; a subclass such as ForwardingFragment passed with this static
   * type gets only the three FeatureFragment fields, not its own.
   */
  @Override
  public void inject(FeatureFragment fragment) {
    injectFeatureFragment(fragment);
  }

  @Override
  public void inject(ForwardingFragment forwardingFragment) {
    injectForwardingFragment(forwardingFragment);
  }

  @Override
  public void inject(HomeSmartUsersFragment homeSmartUsersFragment) {
    injectHomeSmartUsersFragment(homeSmartUsersFragment);
  }

  @Override
  public void inject(LineFeaturesFragment lineFeaturesFragment) {
    injectLineFeaturesFragment(lineFeaturesFragment);
  }

  @Override
  public void inject(ManageFragmentContainer manageFragmentContainer) {
    injectManageFragmentContainer(manageFragmentContainer);
  }

  @Override
  public void inject(ManageLineFragment frag) {
    injectManageLineFragment(frag);
  }

  @Override
  public void inject(ManageMenuFragment fragment) {
    injectManageMenuFragment(fragment);
  }

  @Override
  public void inject(OfficeFragment officeFragment) {
    injectOfficeFragment(officeFragment);
  }

  @Override
  public void inject(PhoneFragmentContainer phoneFragmentContainer) {
    injectPhoneFragmentContainer(phoneFragmentContainer);
  }

  @Override
  public void inject(PhoneFreeAccount phoneFreeAccountFragment) {
    injectPhoneFreeAccount(phoneFreeAccountFragment);
  }

  @Override
  public void inject(RecentCallsFragment recentCallsFragment) {
    injectRecentCallsFragment(recentCallsFragment);
  }

  @Override
  public void inject(VoicemailFragment voicemailFragment) {
    injectVoicemailFragment(voicemailFragment);
  }

  @Override
  public void inject(VoicemailListFragment voicemailListFragment) {
    injectVoicemailListFragment(voicemailListFragment);
  }

  @Override
  public void inject(VoicemailMsgFragment voicemailMsgFragment) {
    injectVoicemailMsgFragment(voicemailMsgFragment);
  }

  @Override
  public void inject(WakeupCallFragment wakeupCallFragment) {
    injectWakeupCallFragment(wakeupCallFragment);
  }

  @Override
  public void inject(ActiveCallService activeCallService) {
    injectActiveCallService(activeCallService);
  }

  @Override
  public void inject(RingingCallService ringingCallService) {
    injectRingingCallService(ringingCallService);
  }

  /**
   * Handles the push-message listener service, which takes the most values of any service in this
   * class.
   */
  @Override
  public void inject(ITPGcmListenerService itpGcmListenerService) {
    injectITPGcmListenerService(itpGcmListenerService);
  }

  @Override
  public void inject(PortSipService portSipService) {
    injectPortSipService(portSipService);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {
    injectBootReceiver(bootReceiver);
  }

  @Override
  public void inject(ITPLog itpLog) {
    injectITPLog(itpLog);
  }

  /**
   * Reached only when the static type is ItpApp; see the Application overload above.
   */
  @Override
  public void inject(ItpApp itpApp) {
    injectItpApp(itpApp);
  }

  @Override
  public void inject(HangUpCallReceiver hangUpCallReceiver) {
    injectHangUpCallReceiver(hangUpCallReceiver);
  }

  /**
   * The nested dialog type has its own MembersInjector class, named with an underscore between the
   * outer and inner class.
   */
  @Override
  public void inject(Dialogs.AccountErrorDialog accountErrorDialog) {
    injectAccountErrorDialog(accountErrorDialog);
  }

  @Override
  public void inject(NetworkStateService networkStateService) {
    injectNetworkStateService(networkStateService);
  }

  @Override
  public void inject(SipUserInfoRefreshService sipUserInfoRefreshService) {
    injectSipUserInfoRefreshService(sipUserInfoRefreshService);
  }

  @Override
  public void inject(MediaButtonService mediaButtonService) {
    injectMediaButtonService(mediaButtonService);
  }

  @Override
  public void inject(ItpLayoutHeader itpLayoutHeader) {
    injectItpLayoutHeader(itpLayoutHeader);
  }

  @Override
  public void inject(RegionManager regionManager) {
    injectRegionManager(regionManager);
  }

  @Override
  public void inject(ActionBase actionBase) {
    injectActionBase(actionBase);
  }

  /**
   * Sets eight fields on the chat activity in the order shown; every value except the Handler
   * comes from a cached provider, so the activity shares its DB, Account and ChatDialogManager
   * with the rest of the graph.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivity_MembersInjector.injectDialogs(instance, provideChatDialogsProvider.get());
    ChatActivity_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    ChatActivity_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    ChatActivity_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ChatActivity_MembersInjector.injectLines(instance, provideLinesProvider.get());
    ChatActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ChatActivity_MembersInjector.injectDb(instance, provideDBProvider.get());
    // The Handler comes straight from a static module call, not a provider, so every injection
    // makes a fresh call to the module and nothing in this class keeps the result.
    ChatActivity_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    return instance;
  }

  /**
   * Same chat-related objects as the chat activity, plus the cached CallManager; no Handler is set
   * here.
   */
  private GroupChatWizardActivity injectGroupChatWizardActivity(GroupChatWizardActivity instance) {
    GroupChatWizardActivity_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    GroupChatWizardActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    GroupChatWizardActivity_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    GroupChatWizardActivity_MembersInjector.injectDb(instance, provideDBProvider.get());
    GroupChatWizardActivity_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    GroupChatWizardActivity_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    GroupChatWizardActivity_MembersInjector.injectDialogs(instance, provideChatDialogsProvider.get());
    return instance;
  }

  /**
   * The only activity helper here that sets the CallAppearanceManager, ChatDialogManager, Account
   * and ApiClient together with a Handler.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    LoginActivity_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    // As elsewhere, the Handler is obtained by calling the module on each injection rather than
    // from a cached provider.
    LoginActivity_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    LoginActivity_MembersInjector.injectCallAppearanceManager(instance, provideCallAppearanceManagerProvider.get());
    LoginActivity_MembersInjector.injectChatDialogManager(instance, provideChatDialogManagerProvider.get());
    return instance;
  }

  /**
   * Each get here returns a cached value; if this is the first get for CallManager or AppSettings,
   * it creates it.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    MainActivity_MembersInjector.injectLines(instance, provideLinesProvider.get());
    MainActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    MainActivity_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    MainActivity_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    MainActivity_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    MainActivity_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    MainActivity_MembersInjector.injectChatDialogManager(instance, provideChatDialogManagerProvider.get());
    return instance;
  }

  /**
   * The call screen reads CallManager and Lines, which are the same objects the ringing screen and
   * the call services receive.
   */
  private PhoneCallActivity injectPhoneCallActivity(PhoneCallActivity instance) {
    PhoneCallActivity_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    PhoneCallActivity_MembersInjector.injectLines(instance, provideLinesProvider.get());
    PhoneCallActivity_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    PhoneCallActivity_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    PhoneCallActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    PhoneCallActivity_MembersInjector.injectCallAppearanceManager(instance, provideCallAppearanceManagerProvider.get());
    return instance;
  }

  /**
   * Sets eight fields but uses only seven bindings: injectItpApp and injectApp both read
   * provideItpAppProvider, so the two fields end up holding the same object.
   */
  private PhoneRingingActivity injectPhoneRingingActivity(PhoneRingingActivity instance) {
    PhoneRingingActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    PhoneRingingActivity_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    PhoneRingingActivity_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    PhoneRingingActivity_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    PhoneRingingActivity_MembersInjector.injectLines(instance, provideLinesProvider.get());
    PhoneRingingActivity_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    // The cached AudioManager here is the same instance RingingCallService and the push-message
    // service get.
    PhoneRingingActivity_MembersInjector.injectAudioManager(instance, provideAudioManagerProvider.get());
    PhoneRingingActivity_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    return instance;
  }

  /**
   * Only Account and ApiClient are needed by the voicemail activity.
   */
  private VoicemailActivity injectVoicemailActivity(VoicemailActivity instance) {
    VoicemailActivity_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    VoicemailActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * The smallest fragment helper: one Account field.
   */
  private AccountListFragment injectAccountListFragment(AccountListFragment instance) {
    AccountListFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * The ApiClient goes into a member named client here, rather than apiClient as in most other
   * helpers.
   */
  private AccountSummaryFragment injectAccountSummaryFragment(AccountSummaryFragment instance) {
    AccountSummaryFragment_MembersInjector.injectClient(instance, provideApiClientProvider.get());
    AccountSummaryFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * Superclass members first: the three FeatureFragment setters fill the fields
   * AppControlsFragment inherits, then its own MembersInjector sets ApiClient and Account again.
   * Both rounds read the same cached providers, so the superclass and subclass fields hold
   * identical objects.
   */
  private AppControlsFragment injectAppControlsFragment(AppControlsFragment instance) {
    FeatureFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    AppControlsFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    AppControlsFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * AppSettingsFragment receives the same cached AppSettings that MainActivity, the ringing path
   * and BootReceiver use, so a change made through one is visible to all of them.
   */
  private AppSettingsFragment injectAppSettingsFragment(AppSettingsFragment instance) {
    AppSettingsFragment_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    AppSettingsFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    AppSettingsFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    AppSettingsFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    AppSettingsFragment_MembersInjector.injectLines(instance, provideLinesProvider.get());
    return instance;
  }

  /**
   * The chat fragment receives the same ChatDialogs and ChatDialogManager as ChatActivity.
   */
  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragment_MembersInjector.injectDialogs(instance, provideChatDialogsProvider.get());
    ChatFragment_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    ChatFragment_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    ChatFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ChatFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * The chat container adds CallManager and Lines to the chat set, so it can act on calls as well
   * as conversations.
   */
  private ChatFragmentContainer injectChatFragmentContainer(ChatFragmentContainer instance) {
    ChatFragmentContainer_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    ChatFragmentContainer_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    ChatFragmentContainer_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ChatFragmentContainer_MembersInjector.injectDb(instance, provideDBProvider.get());
    ChatFragmentContainer_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ChatFragmentContainer_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    ChatFragmentContainer_MembersInjector.injectLines(instance, provideLinesProvider.get());
    return instance;
  }

  /**
   * Contacts can reach calls, chat and the local DB, all through shared cached instances.
   */
  private ContactsFragment injectContactsFragment(ContactsFragment instance) {
    ContactsFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ContactsFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ContactsFragment_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    ContactsFragment_MembersInjector.injectDb(instance, provideDBProvider.get());
    ContactsFragment_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    ContactsFragment_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    return instance;
  }

  /**
   * Account and ApiClient only.
   */
  private ContactUsFragment injectContactUsFragment(ContactUsFragment instance) {
    ContactUsFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ContactUsFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * Seven cached values, with no Handler; the dial pad shares CallManager and Lines with the call
   * screens.
   */
  private DialPadFragment injectDialPadFragment(DialPadFragment instance) {
    DialPadFragment_MembersInjector.injectLines(instance, provideLinesProvider.get());
    DialPadFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    DialPadFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    DialPadFragment_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    DialPadFragment_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    DialPadFragment_MembersInjector.injectDb(instance, provideDBProvider.get());
    DialPadFragment_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    return instance;
  }

  /**
   * Billing edits need just Account and ApiClient.
   */
  private EditBillingInfoFragment injectEditBillingInfoFragment(EditBillingInfoFragment instance) {
    EditBillingInfoFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    EditBillingInfoFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * Adds ItpApp to the Account and ApiClient pair; all three come from cached providers.
   */
  private EditUsernamePasswordDialogFragment injectEditUsernamePasswordDialogFragment(
      EditUsernamePasswordDialogFragment instance) {
    EditUsernamePasswordDialogFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    EditUsernamePasswordDialogFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    EditUsernamePasswordDialogFragment_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    return instance;
  }

  /**
   * Same two bindings as the billing fragment.
   */
  private FreeCustomerNotificationFragment injectFreeCustomerNotificationFragment(
      FreeCustomerNotificationFragment instance) {
    FreeCustomerNotificationFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    FreeCustomerNotificationFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * The base helper for the feature fragments; the four subclass helpers repeat these three lines
   * before their own.
   */
  private FeatureFragment injectFeatureFragment(FeatureFragment instance) {
    FeatureFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    return instance;
  }

  /**
   * FeatureFragment fields first, then ForwardingFragment's own ApiClient and Account, each round
   * reading the same providers.
   */
  private ForwardingFragment injectForwardingFragment(ForwardingFragment instance) {
    FeatureFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    ForwardingFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ForwardingFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * Account and ApiClient only.
   */
  private HomeSmartUsersFragment injectHomeSmartUsersFragment(HomeSmartUsersFragment instance) {
    HomeSmartUsersFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    HomeSmartUsersFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * Repeats all three FeatureFragment values in LineFeaturesFragment's own fields, so six setter
   * calls fill the instance with three distinct objects.
   */
  private LineFeaturesFragment injectLineFeaturesFragment(LineFeaturesFragment instance) {
    FeatureFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    LineFeaturesFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    LineFeaturesFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    LineFeaturesFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    return instance;
  }

  /**
   * The manage container gets Lines and CallManager alongside the account and network values.
   */
  private ManageFragmentContainer injectManageFragmentContainer(ManageFragmentContainer instance) {
    ManageFragmentContainer_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ManageFragmentContainer_MembersInjector.injectLines(instance, provideLinesProvider.get());
    ManageFragmentContainer_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    ManageFragmentContainer_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    ManageFragmentContainer_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * ManageLineFragment and ManageMenuFragment take the same three bindings.
   */
  private ManageLineFragment injectManageLineFragment(ManageLineFragment instance) {
    ManageLineFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ManageLineFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ManageLineFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    return instance;
  }

  private ManageMenuFragment injectManageMenuFragment(ManageMenuFragment instance) {
    ManageMenuFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ManageMenuFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ManageMenuFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    return instance;
  }

  /**
   * The fragment with the widest set here, eleven values including a Handler.
   */
  private OfficeFragment injectOfficeFragment(OfficeFragment instance) {
    OfficeFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    OfficeFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    OfficeFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    OfficeFragment_MembersInjector.injectDb(instance, provideDBProvider.get());
    OfficeFragment_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    OfficeFragment_MembersInjector.injectChatManager(instance, provideChatDialogManagerProvider.get());
    OfficeFragment_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    // Receives the cached PortSipSdk directly, the same instance the CallManager factory was
    // given, so the fragment and CallManager act on one SDK object.
    OfficeFragment_MembersInjector.injectSdk(instance, providePortSipSdkProvider.get());
    OfficeFragment_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    OfficeFragment_MembersInjector.injectCallAppearanceManager(instance, provideCallAppearanceManagerProvider.get());
    OfficeFragment_MembersInjector.injectLines(instance, provideLinesProvider.get());
    return instance;
  }

  /**
   * Starts with the Handler, which is the only value here that is not cached.
   */
  private PhoneFragmentContainer injectPhoneFragmentContainer(PhoneFragmentContainer instance) {
    PhoneFragmentContainer_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    PhoneFragmentContainer_MembersInjector.injectLines(instance, provideLinesProvider.get());
    PhoneFragmentContainer_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    PhoneFragmentContainer_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    PhoneFragmentContainer_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    PhoneFragmentContainer_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    PhoneFragmentContainer_MembersInjector.injectDb(instance, provideDBProvider.get());
    return instance;
  }

  /**
   * One Account field.
   */
  private PhoneFreeAccount injectPhoneFreeAccount(PhoneFreeAccount instance) {
    PhoneFreeAccount_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * Recent calls read the shared DB and CallManager, plus AppSettings.
   */
  private RecentCallsFragment injectRecentCallsFragment(RecentCallsFragment instance) {
    RecentCallsFragment_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    RecentCallsFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    RecentCallsFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    RecentCallsFragment_MembersInjector.injectDb(instance, provideDBProvider.get());
    RecentCallsFragment_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    return instance;
  }

  /**
   * After the three FeatureFragment setters, VoicemailFragment's own member gets ItpApp again, the
   * same object already stored by the superclass setter.
   */
  private VoicemailFragment injectVoicemailFragment(VoicemailFragment instance) {
    FeatureFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    VoicemailFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    return instance;
  }

  /**
   * The voicemail list gets seven values, including its own Handler from the module.
   */
  private VoicemailListFragment injectVoicemailListFragment(VoicemailListFragment instance) {
    VoicemailListFragment_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    VoicemailListFragment_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    VoicemailListFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    VoicemailListFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    VoicemailListFragment_MembersInjector.injectDb(instance, provideDBProvider.get());
    VoicemailListFragment_MembersInjector.injectChat(instance, provideChatDialogManagerProvider.get());
    VoicemailListFragment_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    return instance;
  }

  /**
   * Voicemail messages need the DB in addition to Account and ApiClient.
   */
  private VoicemailMsgFragment injectVoicemailMsgFragment(VoicemailMsgFragment instance) {
    VoicemailMsgFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    VoicemailMsgFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    VoicemailMsgFragment_MembersInjector.injectDb(instance, provideDBProvider.get());
    return instance;
  }

  /**
   * Account, ApiClient and ItpApp, all cached.
   */
  private WakeupCallFragment injectWakeupCallFragment(WakeupCallFragment instance) {
    WakeupCallFragment_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    WakeupCallFragment_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    WakeupCallFragment_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    return instance;
  }

  /**
   * Only Lines and a Handler; the active call service reads no network or account bindings.
   */
  private ActiveCallService injectActiveCallService(ActiveCallService instance) {
    ActiveCallService_MembersInjector.injectLines(instance, provideLinesProvider.get());
    ActiveCallService_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    return instance;
  }

  /**
   * The ringing service gets the same AudioManager, AppSettings and CallManager the ringing
   * activity receives.
   */
  private RingingCallService injectRingingCallService(RingingCallService instance) {
    RingingCallService_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    RingingCallService_MembersInjector.injectLines(instance, provideLinesProvider.get());
    RingingCallService_MembersInjector.injectAudioManager(instance, provideAudioManagerProvider.get());
    RingingCallService_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    RingingCallService_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    RingingCallService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * Ten values for the push-message service, more than any other service here, covering calls,
   * chat, audio and settings plus a Handler.
   */
  private ITPGcmListenerService injectITPGcmListenerService(ITPGcmListenerService instance) {
    ITPGcmListenerService_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ITPGcmListenerService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ITPGcmListenerService_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    ITPGcmListenerService_MembersInjector.injectCallAppearanceManager(instance, provideCallAppearanceManagerProvider.get());
    ITPGcmListenerService_MembersInjector.injectLines(instance, provideLinesProvider.get());
    ITPGcmListenerService_MembersInjector.injectAudioManager(instance, provideAudioManagerProvider.get());
    ITPGcmListenerService_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    ITPGcmListenerService_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    ITPGcmListenerService_MembersInjector.injectChatDialogManager(instance, provideChatDialogManagerProvider.get());
    ITPGcmListenerService_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    return instance;
  }

  /**
   * The SIP service shares the cached PortSipSdk, Lines and CallManager with the call screens, so
   * its state changes reach them through the same objects.
   */
  private PortSipService injectPortSipService(PortSipService instance) {
    PortSipService_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    PortSipService_MembersInjector.injectLines(instance, provideLinesProvider.get());
    PortSipService_MembersInjector.injectSdk(instance, providePortSipSdkProvider.get());
    PortSipService_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    PortSipService_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    PortSipService_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    PortSipService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    PortSipService_MembersInjector.injectDb(instance, provideDBProvider.get());
    return instance;
  }

  /**
   * The only helper that reads the QBSettings and QBSession providers; it also takes ChatDialogs
   * and ChatDialogManager, so the first get of either one may happen here.
   */
  private BootReceiver injectBootReceiver(BootReceiver instance) {
    BootReceiver_MembersInjector.injectAppSettings(instance, provideAppSettingsProvider.get());
    BootReceiver_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    BootReceiver_MembersInjector.injectSetting(instance, provideQBSettingsProvider.get());
    BootReceiver_MembersInjector.injectChatDialogManager(instance, provideChatDialogManagerProvider.get());
    BootReceiver_MembersInjector.injectSession(instance, provideQBSessionProvider.get());
    BootReceiver_MembersInjector.injectApp(instance, provideItpAppProvider.get());
    BootReceiver_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    BootReceiver_MembersInjector.injectDialogs(instance, provideChatDialogsProvider.get());
    BootReceiver_MembersInjector.injectApi(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * Sets Account through a member named injectAccount1, taken as it stands.
   */
  private ITPLog injectITPLog(ITPLog instance) {
    ITPLog_MembersInjector.injectAccount1(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * The graph binds no DispatchingAndroidInjector, so that field stays unset.
   */
  private ItpApp injectItpApp(ItpApp instance) {
    // The ApiClient set here comes from the same cached chain as every other injection, so the
    // application object shares one client with all screens and services.
    ItpApp_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ItpApp_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ItpApp_MembersInjector.injectHandler(instance, ItpModule_ProvideHandlerFactory.provideHandler(itpModule));
    return instance;
  }

  /**
   * Lines and CallManager only; the receiver uses the same instances as the call screens.
   */
  private HangUpCallReceiver injectHangUpCallReceiver(HangUpCallReceiver instance) {
    HangUpCallReceiver_MembersInjector.injectLines(instance, provideLinesProvider.get());
    HangUpCallReceiver_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    return instance;
  }

  /**
   * One Account field on the nested dialog.
   */
  private Dialogs.AccountErrorDialog injectAccountErrorDialog(Dialogs.AccountErrorDialog instance) {
    Dialogs_AccountErrorDialog_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * ApiClient only.
   */
  private NetworkStateService injectNetworkStateService(NetworkStateService instance) {
    NetworkStateService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * ApiClient and Account.
   */
  private SipUserInfoRefreshService injectSipUserInfoRefreshService(SipUserInfoRefreshService instance) {
    SipUserInfoRefreshService_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    SipUserInfoRefreshService_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * Same pair as HangUpCallReceiver, Lines and CallManager.
   */
  private MediaButtonService injectMediaButtonService(MediaButtonService instance) {
    MediaButtonService_MembersInjector.injectLines(instance, provideLinesProvider.get());
    MediaButtonService_MembersInjector.injectCallManager(instance, provideCallManagerProvider.get());
    return instance;
  }

  /**
   * The header widget gets just the Account.
   */
  private ItpLayoutHeader injectItpLayoutHeader(ItpLayoutHeader instance) {
    ItpLayoutHeader_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  /**
   * The DB is the only binding read here.
   */
  private RegionManager injectRegionManager(RegionManager instance) {
    RegionManager_MembersInjector.injectDb(instance, provideDBProvider.get());
    return instance;
  }

  /**
   * Account, ItpApp and ApiClient, all from cached providers.
   */
  private ActionBase injectActionBase(ActionBase instance) {
    ActionBase_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    ActionBase_MembersInjector.injectItpApp(instance, provideItpAppProvider.get());
    ActionBase_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * One ItpModule is the only input; build can be called more than once and each call yields a
   * separate component with its own caches.
   */
  public static final class Builder {
    /**
     * Stays null until itpModule is called with a non-null value.
     */
    private ItpModule itpModule;

    private Builder() {
    }

    public Builder itpModule(ItpModule itpModule) {
      // Rejects null right away with NullPointerException, so a missing module fails at the setter
      // rather than later in build.
      this.itpModule = Preconditions.checkNotNull(itpModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if itpModule was never called, so a component never exists
      // without a module.
      Preconditions.checkBuilderRequirement(itpModule, ItpModule.class);
      // Passes the module into the private constructor, which wires all providers before this call
      // returns.
      return new DaggerAppComponent(itpModule);
    }
  }
}
