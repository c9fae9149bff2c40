/*
 * Declares the Retrofit 1 HTTP interface for the app's backend, from which Retrofit builds a
 * working implementation at runtime using the annotations. Almost every call POSTs a request
 * object as a JSON body to /appcommandJSON.aspx. Because the path is shared, the server must tell
 * operations apart by the body; CheckContactListRequest, for example, carries cmd getContactList.
 * The Callback's type parameter decides what Gson parses the JSON reply into. Void methods that
 * take a Callback run asynchronously, while methods that return a value block the calling thread
 * and throw on failure. No headers are declared here; HeaderRequestInterceptor supplies identity
 * headers per request when it is installed on the adapter.
 */
package com.telnera.dev.orange.api;

import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.manage.AccountLineRequest;
import com.telnera.dev.orange.manage.ManageMenu;
import com.telnera.dev.orange.manage.ManageMenuRequest;
import com.telnera.dev.orange.models.AccountCreditCardInfo;
import com.telnera.dev.orange.models.AccountMailboxLoginRight;
import com.telnera.dev.orange.models.AccountSummary;
import com.telnera.dev.orange.models.ApiRequest.AccountCreditCardRequest;
import com.telnera.dev.orange.models.ApiRequest.AccountMailboxesLoginRightsRequest;
import com.telnera.dev.orange.models.ApiRequest.AccountSummaryRequest;
import com.telnera.dev.orange.models.ApiRequest.AddHomeSmartUserRequest;
import com.telnera.dev.orange.models.ApiRequest.CallGroupExt;
import com.telnera.dev.orange.models.ApiRequest.CallGroupExtListRequest;
import com.telnera.dev.orange.models.ApiRequest.CallGroupSetExtStatus;
import com.telnera.dev.orange.models.ApiRequest.CallGroupSettingsRequest;
import com.telnera.dev.orange.models.ApiRequest.CallSQLProcedure;
import com.telnera.dev.orange.models.ApiRequest.CheckAppInstalledResponse;
import com.telnera.dev.orange.models.ApiRequest.CheckUserAppInstalledRequest;
import com.telnera.dev.orange.models.ApiRequest.DNDBlockTFRequest;
import com.telnera.dev.orange.models.ApiRequest.DNDListUpdateRequest;
import com.telnera.dev.orange.models.ApiRequest.DeleteHomeSmartUserRequest;
import com.telnera.dev.orange.models.ApiRequest.EmailTemplateRequest;
import com.telnera.dev.orange.models.ApiRequest.GetAppCallerIdRequest;
import com.telnera.dev.orange.models.ApiRequest.GetLinkRequest;
import com.telnera.dev.orange.models.ApiRequest.GetSupportNumberRequest;
import com.telnera.dev.orange.models.ApiRequest.HomeSmartUsersRequest;
import com.telnera.dev.orange.models.ApiRequest.LineForwardTypesRequest;
import com.telnera.dev.orange.models.ApiRequest.LoginRequest;
import com.telnera.dev.orange.models.ApiRequest.LoginRightsRequest;
import com.telnera.dev.orange.models.ApiRequest.LoginsInfoRequest;
import com.telnera.dev.orange.models.ApiRequest.OpenDoorRequest;
import com.telnera.dev.orange.models.ApiRequest.OutboundListUpdateRequest;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineDNDListRequest;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineOutboundListRequest;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.RefreshCallAppearanceRequest;
import com.telnera.dev.orange.models.ApiRequest.ReminderRequest;
import com.telnera.dev.orange.models.ApiRequest.ResendHomeSmartSignupEmailRequest;
import com.telnera.dev.orange.models.ApiRequest.RingerCallerIDsRequest;
import com.telnera.dev.orange.models.ApiRequest.SMSAckRequest;
import com.telnera.dev.orange.models.ApiRequest.SMSSendMsgRequest;
import com.telnera.dev.orange.models.ApiRequest.SetAppCallerIdRequest;
import com.telnera.dev.orange.models.ApiRequest.SetCallGroupStatusRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineBlastDialRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineControlRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineDNDSettingsRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineFollowMeRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineForwardingRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineForwardingStatusRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineOutboundSettingsRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineOutboundStatusRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLinkRequest;
import com.telnera.dev.orange.models.ApiRequest.SetVoicemailPinRequest;
import com.telnera.dev.orange.models.ApiRequest.SetVoicemailSettingsRequest;
import com.telnera.dev.orange.models.ApiRequest.SupportFormRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateCreditCardRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateHomeSmartUserRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateLoginEmailRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateLoginPasswordRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateReminderRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateRingerRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateSystemChatGroupRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateVmMsgStatusRequest;
import com.telnera.dev.orange.models.ApiRequest.VMMessageListRequest;
import com.telnera.dev.orange.models.ApiRequest.VoiceMailCountRequest;
import com.telnera.dev.orange.models.ApiRequest.VoicemailContactUpdateRequest;
import com.telnera.dev.orange.models.ApiRequest.uploadLogRequest;
import com.telnera.dev.orange.models.AppCallerIdInfo;
import com.telnera.dev.orange.models.CallGroupSettings;
import com.telnera.dev.orange.models.CallerIDList;
import com.telnera.dev.orange.models.ChatGroup;
import com.telnera.dev.orange.models.ChatSettings;
import com.telnera.dev.orange.models.CheckedContactListResponse;
import com.telnera.dev.orange.models.DndList;
import com.telnera.dev.orange.models.Email;
import com.telnera.dev.orange.models.ForwardToType;
import com.telnera.dev.orange.models.ForwardTypeApp;
import com.telnera.dev.orange.models.ForwardTypeAutoAttendant;
import com.telnera.dev.orange.models.ForwardTypeCallGroup;
import com.telnera.dev.orange.models.ForwardTypeExtension;
import com.telnera.dev.orange.models.ForwardTypeNumber;
import com.telnera.dev.orange.models.HomeSmartUser;
import com.telnera.dev.orange.models.LinkInfo;
import com.telnera.dev.orange.models.Login;
import com.telnera.dev.orange.models.LoginApp;
import com.telnera.dev.orange.models.LoginRight;
import com.telnera.dev.orange.models.LoginsInfo;
import com.telnera.dev.orange.models.NewVoiceMail;
import com.telnera.dev.orange.models.OutboundList;
import com.telnera.dev.orange.models.PhoneLineControl;
import com.telnera.dev.orange.models.PhoneLineDnd;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.PhoneLineOutRestr;
import com.telnera.dev.orange.models.PhoneLineVoicemail;
import com.telnera.dev.orange.models.Reminder;
import com.telnera.dev.orange.models.SupportNumber;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.models.VoiceMailMessageInfo;
import com.telnera.dev.orange.sip.SipConfig;
import com.telnera.dev.orange.sip.SipConfigRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * Overloaded names such as getAccountLines, getAccountSummary, login, getSipUserInfo and
 * checkContactList are distinct endpoints or call styles, and Retrofit picks between them by the
 * parameter list.
 */
public interface ApiClient {
    /********************    UPLOAD LOG    ***************************/
    @POST("/appcommandJSON.aspx")
    void uploadLog(@Body uploadLogRequest postValue, Callback<UpdateResponse> callback);

    /********************    MESSAGE    ***************************/
    @POST("/appcommandJSON.aspx")
    void getCallGroupSettings(@Body CallGroupSettingsRequest postValue, Callback<CallGroupSettings> callback);


    /**
     * The reply is parsed into a single SupportNumber object, and a network or parse failure goes
     * to the callback's failure method rather than being thrown.
     */
    @POST("/appcommandJSON.aspx")
    void getSupportNumber(@Body GetSupportNumberRequest postValue, Callback<SupportNumber> callback);

    /**
     * The capitalized name must be matched exactly by callers; the outcome comes back only as an
     * UpdateResponse acknowledgement.
     */
    @POST("/appcommandJSON.aspx")
    void SubmitSupportForm(@Body SupportFormRequest postValue, Callback<UpdateResponse> callback);


    /********************    PING    ***************************/
    @GET("/testPing.aspx")
    Response ping();

    /* LOGIN */
    @POST("/applookupJSON.aspx")
    void login(@Body LoginRequest postValue, Callback<LoginApp> callback);

    /********************    SIP CONFIG    ***************************/
    @POST("/appcommandJSON.aspx")
    void getSipConfig(@Body SipConfigRequest postValue, Callback<SipConfig> callback);


    /********************    ACCOUNT LINES    ***************************/
    @POST("/appcommandJSON.aspx")
    void getAccountLines(@Body AccountLineRequest postValue, Callback<ArrayList<AccountLine>> callback);



/********************    LineCallerIDs    ***************************/
    @POST("/appcommandJSON.aspx")
    void getLineCallerIDs(@Body PhoneLineRequest postValue, Callback<CallerIDList> callback);

    /**
     * This write returns only an UpdateResponse, so seeing the stored ringer state needs a
     * separate getRingerCallerIDs call.
     */
    @POST("/appcommandJSON.aspx")
    void setRinger(@Body UpdateRingerRequest postValue, Callback<UpdateResponse> callback);

    /**
     * Shares the CallerIDList reply type with getLineCallerIDs but sends its own
     * RingerCallerIDsRequest body, so both lookups are parsed the same way.
     */
    @POST("/appcommandJSON.aspx")
    void getRingerCallerIDs(@Body RingerCallerIDsRequest postValue, Callback<CallerIDList> callback);


/********************    Manage    ***************************/
    @POST("/appcommandJSON.aspx")
    void getManageMenu(@Body ManageMenuRequest postValue, Callback<ManageMenu> callback);


/********************    SIP ACCOUNT    ***************************/
    @POST("/account/sip")
    void getSipUserInfo(Callback<SipUserInfo> callback);

    /**
     * Synchronous twin of the callback version above: it waits on the calling thread and returns
     * the parsed SipUserInfo directly, throwing the error instead of invoking a failure callback.
     */
    @POST("/account/sip")
    SipUserInfo getSipUserInfo();

/********************    ACCOUNT DID    ***************************/
    @POST("/account/lines")
    void getAccountLines(Callback<List<AccountLine>> callback);

/********************    ACCOUNT SUMMARY    ***************************/
    @POST("/account/summary")
    void getAccountSummary(Callback<AccountSummary> callback);

    /**
     * Unlike the bodiless /account/summary overload above, this one posts an AccountSummaryRequest
     * to the shared command endpoint; both parse into AccountSummary.
     */
    @POST("/appcommandJSON.aspx")
    void getAccountSummary(@Body AccountSummaryRequest postValue, Callback<AccountSummary> callback);


/********************    LOGIN APP    *****************************/
    @POST("/login")
    void login(Callback<Login> callback);

/********************    LOGIN INFO    ***************************/
    @POST("/appcommandJSON.aspx")
    void getLoginsInfo(@Body LoginsInfoRequest postValue, Callback<LoginsInfo> callback);

/********************    LOGIN RIGHT    ***************************/
    @POST("/appcommandJSON.aspx")
    void getLoginRights(@Body LoginRightsRequest postValue, Callback<ArrayList<LoginRight>> callback);

    /**
     * The list is parsed from a JSON array, so a reply that arrives as a JSON object fails
     * conversion and reaches the callback's failure method.
     */
    @POST("/appcommandJSON.aspx")
    void getAccountMailboxesLoginRights(@Body AccountMailboxesLoginRightsRequest postValue, Callback<ArrayList<AccountMailboxLoginRight>> callback);

    /**
     * Several line lookups send the same PhoneLineRequest body and differ only in reply type. The
     * request's contents must therefore make the server return JSON of the shape this method
     * expects, here an array of PhoneLineControl.
     */
    @POST("/appcommandJSON.aspx")
    void getPhoneLineControls(@Body PhoneLineRequest postValue, Callback<ArrayList<PhoneLineControl>> callback);

    /**
     * Returns a single PhoneLineForwarding object rather than a list.
     */
    @POST("/appcommandJSON.aspx")
    void getLineForwardingSummary(@Body PhoneLineRequest postValue, Callback<PhoneLineForwarding> callback);

    /**
     * This is the first of five account-wide forward-target lookups: numbers, call groups,
     * extensions, auto attendants and apps. All of them send AccountLineRequest, the same body as
     * getAccountLines, and in this interface they differ only in name and element type.
     */
    @POST("/appcommandJSON.aspx")
    void getAccountForwardNumberList(@Body AccountLineRequest postValue, Callback<ArrayList<ForwardTypeNumber>> callback);

    /**
     * Elements are parsed as ForwardTypeCallGroup entries.
     */
    @POST("/appcommandJSON.aspx")
    void getAccountCallGroupList(@Body AccountLineRequest postValue, Callback<ArrayList<ForwardTypeCallGroup>> callback);

    /**
     * Elements are parsed as ForwardTypeExtension entries.
     */
    @POST("/appcommandJSON.aspx")
    void getAccountExtensionList(@Body AccountLineRequest postValue, Callback<ArrayList<ForwardTypeExtension>> callback);

    /**
     * Takes its own LineForwardTypesRequest rather than PhoneLineRequest or AccountLineRequest,
     * and returns ForwardToType elements.
     */
    @POST("/appcommandJSON.aspx")
    void getLineForwardTypes(@Body LineForwardTypesRequest postValue, Callback<ArrayList<ForwardToType>> callback);

    /**
     * Returns one PhoneLineOutRestr object; the list-shaped outbound data comes from
     * getLineOutboundList, which uses its own request type.
     */
    @POST("/appcommandJSON.aspx")
    void getLineOutboundInfo(@Body PhoneLineRequest postValue, Callback<PhoneLineOutRestr> callback);

    /**
     * Elements are parsed as ForwardTypeAutoAttendant entries.
     */
    @POST("/appcommandJSON.aspx")
    void getAccountAutoAttendantList(@Body AccountLineRequest postValue, Callback<ArrayList<ForwardTypeAutoAttendant>> callback);

    /**
     * Elements are parsed as ForwardTypeApp entries, the last of the five account-wide lookups.
     */
    @POST("/appcommandJSON.aspx")
    void getAccountAppList(@Body AccountLineRequest postValue, Callback<ArrayList<ForwardTypeApp>> callback);

    /**
     * The reply is an OutboundList wrapper, not an ArrayList, so the server must send a JSON
     * object here; edits go through UpdateLineOutboundList.
     */
    @POST("/appcommandJSON.aspx")
    void getLineOutboundList(@Body PhoneLineOutboundListRequest postValue, Callback<OutboundList> callback);


    /**
     * Follows the same pattern as the outbound pair: a summary object from PhoneLineRequest here,
     * then a list from its own request type below.
     */
    @POST("/appcommandJSON.aspx")
    void getLineDNDInfo(@Body PhoneLineRequest postValue, Callback<PhoneLineDnd> callback);

    /**
     * Returns a DndList wrapper object; changes are sent with UpdateLineDNDList and
     * UpdateLineDNDBlockTF.
     */
    @POST("/appcommandJSON.aspx")
    void getLineDNDList(@Body PhoneLineDNDListRequest postValue, Callback<DndList> callback);

/********************    LINE CONTROL    ***************************/
    @POST("/appcommandJSON.aspx")
    void setLineControl(@Body SetLineControlRequest postValue, Callback<UpdateResponse> callback);

/********************    LINE BLAST DIAL    ***************************/
    @POST("/appcommandJSON.aspx")
    void setLineBlastDial(@Body SetLineBlastDialRequest postValue, Callback<UpdateResponse> callback);

/********************    LINE FOLLOW ME    ***************************/
    @POST("/appcommandJSON.aspx")
    void setLineFollowMe(@Body SetLineFollowMeRequest postValue, Callback<UpdateResponse> callback);

/********************    LINE DND SETTINGS    ***************************/
    @POST("/appcommandJSON.aspx")
    void setLineDNDSettings(@Body SetLineDNDSettingsRequest postValue, Callback<UpdateResponse> callback);
	/**
	 * These writes return only UpdateResponse, so the line's new DND state is visible only through
	 * another getLineDNDInfo or getLineDNDList request.
	 */
	@POST("/appcommandJSON.aspx")
    void UpdateLineDNDBlockTF(@Body DNDBlockTFRequest postValue, Callback<UpdateResponse> callback);
    /**
     * Like the other set and update methods in this interface, it acknowledges with UpdateResponse
     * rather than returning the updated list.
     */
    @POST("/appcommandJSON.aspx")
    void UpdateLineDNDList(@Body DNDListUpdateRequest postValue, Callback<UpdateResponse> callback);


/********************    LOGIN INFO    ***************************/
    @POST("/appcommandJSON.aspx")
    void updateLoginEmail(@Body UpdateLoginEmailRequest postValue, Callback<UpdateResponse> callback);

    /**
     * Uses a request type separate from updateLoginEmail; the new password travels in the POST
     * body, not in the URL.
     */
    @POST("/appcommandJSON.aspx")
    void updateLoginPassword(@Body UpdateLoginPasswordRequest postValue, Callback<UpdateResponse> callback);


/********************    VOICEMAIL SETTINGS    ***************************/
    @POST("/appcommandJSON.aspx")
    void getVoicemailSettings(@Body PhoneLineRequest postValue, Callback<PhoneLineVoicemail> callback);
    /**
     * Writes the settings that getVoicemailSettings reads; the PIN and the contacts have their own
     * update calls below.
     */
    @POST("/appcommandJSON.aspx")
    void setVoicemailSettings(@Body SetVoicemailSettingsRequest postValue, Callback<UpdateResponse> callback);
    /**
     * The PIN change sends a dedicated SetVoicemailPinRequest body.
     */
    @POST("/appcommandJSON.aspx")
    void UpdateVoicemailPin(@Body SetVoicemailPinRequest postValue, Callback<UpdateResponse> callback);
    /**
     * Contact changes use VoicemailContactUpdateRequest and, like the PIN change, return only an
     * acknowledgement.
     */
    @POST("/appcommandJSON.aspx")
    void UpdateVoicemailContacts(@Body VoicemailContactUpdateRequest postValue, Callback<UpdateResponse> callback);

/********************    CALLGROUP SETTINGS    ***************************/
    @POST("/appcommandJSON.aspx")
    void getCallGroupExtList(@Body CallGroupExtListRequest postValue, Callback<ArrayList<CallGroupExt>> callback);

    /**
     * Both call group status setters share the reply type but take different bodies:
     * SetCallGroupStatusRequest here and CallGroupSetExtStatus below.
     */
    @POST("/appcommandJSON.aspx")
    void setCallGroupStatus(@Body SetCallGroupStatusRequest postValue, Callback<UpdateResponse> callback);

    /**
     * Extension status updates are acknowledged only, so getCallGroupExtList must be called again
     * to read the result.
     */
    @POST("/appcommandJSON.aspx")
    void setCallGroupExtStatus(@Body CallGroupSetExtStatus postValue, Callback<UpdateResponse> callback);



/********************   VOICE MAIL store and forward   ***************************/
    @POST("/appcommandJSON.aspx")
    void getVMCount(@Body VoiceMailCountRequest postValue, Callback<NewVoiceMail> callback);

    /**
     * The list of VoiceMailMessageInfo is parsed from a JSON array, while getVMCount above returns
     * a single NewVoiceMail object, so counts and full listings take separate round trips.
     */
    @POST("/appcommandJSON.aspx")
    void getVMMessageList(@Body VMMessageListRequest postValue, Callback<ArrayList<VoiceMailMessageInfo>> callback);

    /**
     * Status changes are acknowledged with UpdateResponse only; a new getVMMessageList call shows
     * them.
     */
    @POST("/appcommandJSON.aspx")
    void UpdateVmMsgStatus(@Body UpdateVmMsgStatusRequest postValue, Callback<UpdateResponse> callback);

/********************   CredibleCaller   ***************************/
    @POST("/appcommandJSON.aspx")
    void checkContactList(@Body CheckContactListRequest postValue, Callback<CheckedContactListResponse> callback);

    /**
     * Blocking overload of checkContactList with the same body and endpoint. The calling thread
     * waits and receives the CheckedContactListResponse as the return value, and failures are
     * thrown instead of being passed to a callback.
     */
    @POST("/appcommandJSON.aspx")
    CheckedContactListResponse checkContactList(@Body CheckContactListRequest postValue);

/********************    REMINDERS    ***************************/
    @POST("/appcommandJSON.aspx")
    void getReminder(@Body ReminderRequest postValue, Callback<Reminder> callback);
    /**
     * Reading and writing reminders use different request classes, ReminderRequest and
     * UpdateReminderRequest.
     */
    @POST("/appcommandJSON.aspx")
    void UpdateReminder(@Body UpdateReminderRequest postValue, Callback<UpdateResponse> callback);


/********************    APP CALLER ID    ***************************/
    @POST("/appcommandJSON.aspx")
    void setAppCallerId(@Body SetAppCallerIdRequest postValue, Callback<UpdateResponse> callback);

    /**
     * Read side for the app caller ID, parsed into AppCallerIdInfo.
     */
    @POST("/appcommandJSON.aspx")
    void getAppCallerId(@Body GetAppCallerIdRequest postValue, Callback<AppCallerIdInfo> callback);

/********************    PHONE LINE OUTBOUND    ***************************/
    @POST("/appcommandJSON.aspx")
    void setLineOutboundSettings(@Body SetLineOutboundSettingsRequest postValue, Callback<UpdateResponse> callback);
	/**
	 * Edits to the outbound list go here, separate from setLineOutboundSettings above and
	 * setLineOutboundStatus below.
	 */
	@POST("/appcommandJSON.aspx")
    void UpdateLineOutboundList(@Body OutboundListUpdateRequest postValue, Callback<UpdateResponse> callback);

/********************    PHONE LINE FORWARDING    ***************************/
    @POST("/appcommandJSON.aspx")
    void setLineForwardingStatus(@Body SetLineForwardingStatusRequest postValue, Callback<UpdateResponse> callback);
    /**
     * Sends the full forwarding settings, while setLineForwardingStatus above carries only the
     * status.
     */
    @POST("/appcommandJSON.aspx")
    void setLineForwarding(@Body SetLineForwardingRequest postValue, Callback<UpdateResponse> callback);
    /**
     * Sits among the forwarding calls but takes a SetLineOutboundStatusRequest body, distinct from
     * setLineOutboundSettings.
     */
    @POST("/appcommandJSON.aspx")
    void setLineOutboundStatus(@Body SetLineOutboundStatusRequest postValue, Callback<UpdateResponse> callback);

/********************    OPEN DOOR    ***************************/
    @POST("/appcommandJSON.aspx")
    void openDoor(@Body OpenDoorRequest postValue, Callback<UpdateResponse> callback);

/********************    GETEMAILTEMPLATE    ***************************/
    @POST("/appcommandJSON.aspx")
    void getEmailTemplate(@Body EmailTemplateRequest postValue, Callback<Email> callback);


/********************    GET/SET LINK    ***************************/
    @POST("/appcommandJSON.aspx")
    void getLink(@Body GetLinkRequest postValue, Callback<LinkInfo> callback);

    /**
     * Write side of getLink, returning only an acknowledgement instead of a LinkInfo.
     */
    @POST("/appcommandJSON.aspx")
    void setLink(@Body SetLinkRequest postValue, Callback<UpdateResponse> callback);

/********************    SMS    ***************************/
    @POST("/appcommandJSON.aspx")
    void SMSSend(@Body SMSSendMsgRequest postValue, Callback<UpdateResponse> callback);

/********************    ACCOUNT CREDIT CARD INFO    ***************************/
    @POST("/appcommandJSON.aspx")
    void getAccountCreditCard(@Body AccountCreditCardRequest postValue, Callback<AccountCreditCardInfo> callback);

    /**
     * The card details go in the JSON body, and the reply is only an UpdateResponse.
     */
    @POST("/appcommandJSON.aspx")
    void updateCreditCard(@Body UpdateCreditCardRequest postValue, Callback<UpdateResponse> callback);

/********************    HOMESMART USERS   ***************************/
    @POST("/appcommandJSON.aspx")
    void getHomeSmartUsers(@Body HomeSmartUsersRequest postValue, Callback<ArrayList<HomeSmartUser>> callback);

    /**
     * Adding, deleting, updating and resending the signup email each have a dedicated request
     * class and answer with UpdateResponse. getHomeSmartUsers must be called again to see the
     * changed list.
     */
    @POST("/appcommandJSON.aspx")
    void addHomeSmartUser(@Body AddHomeSmartUserRequest postValue, Callback<UpdateResponse> callback);
    @POST("/appcommandJSON.aspx")
    void deleteHomeSmartUser(@Body DeleteHomeSmartUserRequest postValue, Callback<UpdateResponse> callback);
    @POST("/appcommandJSON.aspx")
    void updateHomeSmartUser(@Body UpdateHomeSmartUserRequest postValue, Callback<UpdateResponse> callback);

    /**
     * Resending the signup email uses its own ResendHomeSmartSignupEmailRequest body.
     */
    @POST("/appcommandJSON.aspx")
    void resendHomeSmartUserSignupEmail(@Body ResendHomeSmartSignupEmailRequest postValue, Callback<UpdateResponse> callback);


/********************    SMS    ***************************/
    @POST("/appcommandJSON.aspx")
    void SMSAck(@Body SMSAckRequest postValue, Callback<Object> callback);
    /**
     * SMSAck above parses its reply into Object, so Gson yields generic maps or lists without
     * typed fields; this call uses UpdateResponse instead.
     */
    @POST("/appcommandJSON.aspx")
    void refreshCallAppearance(@Body RefreshCallAppearanceRequest postValue, Callback<UpdateResponse> callback);
	
	
	 /********************    STORED PROCEDURES    ***************************/
    @POST("/appcommandJSON.aspx")
    void callSqlProcedure(@Body CallSQLProcedure postValue, Callback<UpdateResponse> callback);

    /**
     * Sends the same CallSQLProcedure body as callSqlProcedure above and getChatServer below. Only
     * the method chosen fixes whether the reply is parsed as UpdateResponse, ChatGroup or
     * ChatSettings, so the request's contents must make the server return the matching JSON shape.
     */
    @POST("/appcommandJSON.aspx")
    void callSqlProcedure_CreateChatGroup(@Body CallSQLProcedure postValue, Callback<ChatGroup> callback);

    /**
     * Uses its own UpdateSystemChatGroupRequest rather than CallSQLProcedure.
     */
    @POST("/appcommandJSON.aspx")
    void updateSystemChatGroup(@Body UpdateSystemChatGroupRequest postValue, Callback<UpdateResponse> callback);

    /**
     * Sends the CallSQLProcedure body again, this time parsed as ChatSettings.
     */
    @POST("/appcommandJSON.aspx")
    void getChatServer(@Body CallSQLProcedure postValue, Callback<ChatSettings> callback);

    /**
     * The reply type CheckAppInstalledResponse is nested in models.ApiRequest alongside the
     * request classes.
     */
    @POST("/appcommandJSON.aspx")
    void checkAppInstalled(@Body CheckUserAppInstalledRequest postValue, Callback<CheckAppInstalledResponse> callback);





}
