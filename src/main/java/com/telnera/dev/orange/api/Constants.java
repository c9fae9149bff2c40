/*
 * Holds the wire vocabulary for talking to a remote web API through form posts: endpoint
 * addresses, request field names, fixed command values and the keys under which reply fields are
 * read. Each nested class gathers the strings for one server command. Apart from AccountLookup,
 * every command class posts to the same command endpoint and picks its operation through a cmd
 * field set to its CMD_POST_VALUE, with user and accountNum fields identifying the caller. The
 * SECURE flag is the one piece of shared state, and every URL() method reads it to choose between
 * an HTTPS address and a plain HTTP one. Request field names are package-private, so only code in
 * this package can build requests, while result keys and value codes are public for callers that
 * read replies or pick values.
 */
package com.telnera.dev.orange.api;

/**
 * Constants to be used for communication with the web api.
 */

public class Constants {

    /**
     * Names the response header that carries the session cookie. It is written in lower case, so a
     * lookup that compares header names case-sensitively finds only that spelling.
     */
    static final String SESSION_COOKIE_HEADER = "set-cookie";
    /**
     * Marks where the path attribute starts in a cookie value: in sid=abc; path=/ the text before
     * this marker is sid=abc. The marker includes the semicolon and the space, so a value written
     * as sid=abc;path=/ does not contain it.
     */
    static final String SESSION_COOKIE_HEADER_SEPARATOR = "; path";
    /**
     * Exact JSON body text, with no whitespace, that stands for an ended session. A string
     * comparison against it matches only this compact form, so a body such as {"session":
     * "expired"} with a space after the colon is not equal.
     */
    static final String SESSION_EXPIRED = "{\"session\":\"expired\"}";
    /**
     * Shared switch read by each URL() method below. While it is true, every command resolves to
     * its HTTPS address; setting it to false moves every command at once to the plain HTTP
     * address, which also has a different path.
     */
    static final boolean SECURE = true;

    public static final String PHONE_TYPE = "Android";
    public static final String ITP_APP = "ITP App";

    /**
     * Lower-case plan names with no separators, so homeoffice is one word; equality checks against
     * them are case-sensitive.
     */
    public static class PlanTypes {
        public static final String RESIDENTIAL = "residential";
        public static final String BUSINESS = "business";
        public static final String HOMEOFFICE = "homeoffice";
    }

    /**
     * Numeric login kinds, unlike most values here, which are strings. ADMIN is 1 and USER is 2,
     * so zero or any other int matches neither.
     */
    public static class UserLoginTypes {
        public static final int ADMIN = 1;
        public static final int USER = 2;
    }

    /**
     * Source labels are written in mixed styles (Manual, Biz_Ext, SYS_GROUP_CHAT, Res_Fav_List),
     * so each must be compared with its exact case. RES_FAV_LIST differs in case from
     * AccountDataRequest.DATATYPE_RES_FAV_LIST, which is res_fav_list.
     */
    public static class FavoriteSourceTypes {
        public static final String MANUAL = "Manual";
        public static final String BIZ_EXT = "Biz_Ext";
        public static final String SYS_GROUP_CHAT = "SYS_GROUP_CHAT";
        public static final String RES_FAV_LIST = "Res_Fav_List";

    }

    /**
     * Login lookup command. Unlike the other commands it has its own endpoint and no cmd field, so
     * its request consists only of the user, password, phone type, email, cell number and account
     * number fields listed here.
     */
    public static class AccountLookup {
        /**
         * Chooses the address from SECURE on each call and returns the HTTPS one while SECURE is
         * true. The endpoint differs from the command endpoint that every other URL() in Constants
         * returns.
         */
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/applookup.aspx" : "http://www.app-host.example/Sandbox/applookup.aspx";}

        /**
         * Request field names stay package-private. Code outside the package cannot reach them and
         * must go through code in this package to build the post.
         */
        static final String USERNAME_POST = "user";
        static final String PASSWORD_POST = "pw";
        static final String PHONE_TYPE_POST = "phoneType";
        static final String EMAIL_POST = "email";
        static final String CELL_NUM_POST = "cellNumber";
        static final String ACCOUNT_NUM_POST = "accountNum";

        /**
         * Keys for reading the lookup reply are public. The outcome is under RESULT_RESULT_KEY and
         * counts as success only when it equals SUCCESS.
         */
        public static final String RESULT_LOGIN_MSG_KEY = "loginMsg";
        public static final String RESULT_HAS_VOIP_PLAN_KEY = "hasVoipPlan";
        public static final String RESULT_NAV_VOIP_KEY = "navVoip";
        public static final String RESULT_NAV_SUPPORT_KEY = "navSupport";
        public static final String RESULT_NAV_MOBILE_KEY = "navMobile";
        public static final String RESULT_NAV_MANAGE_KEY = "navManage";
        public static final String RESULT_VOIP_MSG_KEY = "voipMsg";
        public static final String RESULT_VOIP_URL_KEY = "voipURL";
        public static final String RESULT_VOIP_INST_URL_KEY = "voipInstURL";
        public static final String RESULT_ACCESS_NUM_KEY = "accessNum";
        public static final String RESULT_RESULT_KEY = "result";
        /**
         * Compared as the string 1, not as a number. Under an equals check, a reply holding any
         * other string, including 01 or an empty string, is not success.
         */
        public static final String SUCCESS = "1";
    }

    /**
     * Account status query: posts cmd=acctStatus with user and accountNum to the command endpoint.
     * The reply is read through the RESULT keys for status, payment, balance, bill date, plan and
     * message.
     */
    public static class AccountStatus {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String CMD_POST_VALUE = "acctStatus";

        public static final String RESULT_STATUS_KEY = "status";
        public static final String RESULT_PAY_KEY = "pay";
        public static final String RESULT_BAL_KEY = "bal";
        public static final String RESULT_BILL_DATE_KEY = "billDate";
        public static final String RESULT_PLAN_KEY = "plan";
        public static final String RESULT_MSG_KEY = "msg";
    }

    /**
     * Phone line listing: cmd=GetAccountData narrowed by dataType=phoneLines, which is the same
     * dataType string as AccountDataRequest.DATATYPE_PHONE_LINES. The reply keys are snake_case,
     * such as line_id, unlike the camelCase keys of most other replies.
     */
    public static class AccountLines {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String CMD_POST_VALUE = "GetAccountData";
        static final String DATA_TYPE_POST = "dataType";
        static final String DATA_TYPE_POST_VALUE = "phoneLines";

        public static final String RESULT_LINE_COUNT_KEY = "lineCount";
        public static final String RESULT_DISPLAY_NAME_KEY = "display_name";
        public static final String RESULT_HOME_AA_KEY = "home_aa";
        public static final String RESULT_LINE_ID_KEY = "line_id";
        public static final String RESULT_LINE_TYPE_KEY = "line_type";
        public static final String RESULT_PHONE_NUMBER_KEY = "phone_number";
    }

    /**
     * Line type labels contain spaces and a hyphen, e.g. Toll-Free Number, so they match only with
     * exact spacing and case. They differ from the short codes in ForwardLineType.
     */
    public static class AccountLineTypes {
        public static final String EXTENSION = "Extension";
        public static final String FAX_LINE = "Fax Line";
        public static final String CALL_GROUP = "Call Group";
        public static final String AUTO_ATTENDANT = "Auto Attendant";
        public static final String TOLLFREE_NUMBER = "Toll-Free Number";
        public static final String VIRTUAL_NUMBER = "Virtual Number";
    }

    /**
     * Reads forwarding data for one line with cmd=GetLineData and dataType=forwarding.
     * GetLineControls sends the same cmd and differs only in dataType, so changing either dataType
     * value changes which data set the request asks for.
     */
    public static class GetForwardingInfo {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        static final String DATA_TYPE_POST = "dataType";

        static final String CMD_POST_VALUE = "GetLineData";
        static final String DATA_TYPE_POST_VALUE = "forwarding";

        /**
         * The follow-me and blast-dial lists each come under their own key, and the entries inside
         * each list are read with the ENTRY keys further down.
         */
        public static final String RESULT_FOLLOW_ME_LIST_KEY = "FollowMeList";
        public static final String RESULT_BLAST_DIAL_LIST_KEY = "BlastDialList";
        public static final String RESULT_FWD_ENABLED_KEY = "fwdActive";
        public static final String RESULT_FWD_TYPE_KEY = "ForwardType";
        public static final String RESULT_FWD_ALWAYS_KEY = "fwdAlways";
        public static final String RESULT_FWD_ALWAYS_TYPE_KEY = "fwdAlwaysType";
        public static final String RESULT_FWD_BUSY_ENABLED_KEY = "fwdBusyOn";
        public static final String RESULT_FWD_BUSY_KEY = "fwdBusy";
        public static final String RESULT_FWD_BUSY_TYPE_KEY = "fwdBusyType";
        public static final String RESULT_FWD_NO_ANS_ENABLED_KEY = "fwdNoAnsOn";
        public static final String RESULT_FWD_NO_ANS_KEY = "fwdNoAns";
        public static final String RESULT_NO_ANS_NUM_RINGS_KEY = "numRings";
        public static final String RESULT_FWD_NO_ANS_TYPE_KEY = "fwdNoAnsType";
        public static final String RESULT_FWD_NO_REG_KEY = "fwdNoReg";
        public static final String RESULT_FWD_NO_REG_TYPE_KEY = "fwdNoRegType";
        public static final String RESULT_FWD_NO_REG_VM_KEY = "fwdNoRegVM";
        /**
         * Result keys are not always spelled like their SetForwardingInfo counterparts: the type
         * arrives under ForwardType but is posted as fwdTypeActive, so the two classes cannot
         * share constants.
         */
        public static final String RESULT_ALLOW_FORWARD_TO_VM = "displayFwdToVM";
        public static final String RESULT_FOLLOW_ME_ENTRY_ORDER_KEY = "followMeOrder";
        /**
         * RESULT_FOLLOW_ME_ENTRY_NUMBER_KEY and RESULT_BLAST_DIAL_ENTRY_NUMBER_KEY both hold
         * number, but they are separate fields, so changing one does not change the other. Use the
         * one that belongs to the list being read.
         */
        public static final String RESULT_FOLLOW_ME_ENTRY_NUMBER_KEY = "number";
        public static final String RESULT_FOLLOW_ME_ENTRY_RINGS_KEY = "rings";
        public static final String RESULT_BLAST_DIAL_ENTRY_NUMBER_KEY = "number";
        public static final String RESULT_BLAST_DIAL_ENTRY_ENABLED_KEY = "active";
    }

    /**
     * Writes forwarding settings for one line with cmd=setLineFwd. Several post names match
     * GetForwardingInfo result keys, such as fwdAlways and numRings. The type, however, is posted
     * as fwdTypeActive here, while ForwardingStatus posts it as fwdType.
     */
    public static class SetForwardingInfo {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "setLineFwd";

        static final String FWD_ENABLED_POST = "fwdActive";
        static final String FWD_TYPE_POST = "fwdTypeActive";
        static final String FWD_ALWAYS_POST = "fwdAlways";
        static final String FWD_BUSY_ENABLED_POST = "fwdBusyOn";
        static final String FWD_BUSY_POST = "fwdBusy";
        static final String FWD_NO_ANS_ENABLED_POST = "fwdNoAnsOn";
        static final String FWD_NO_ANS_POST = "fwdNoAns";
        static final String NO_ANS_NUM_RINGS_POST = "numRings";
        static final String FWD_NO_REG_POST = "fwdNoReg";
        static final String FWD_NO_REG_VM_POST = "fwdNoRegVM";
        /**
         * instantFwd has no matching result key in GetForwardingInfo, so its current value cannot
         * be read back through those keys.
         */
        static final String DIRECT_FWD_TYPE_POST = "instantFwd";

        /**
         * The response key is lower case here, but several later commands use Response with a
         * capital R, so read each reply with its own class's key.
         */
        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Replaces the follow-me list with cmd=setLineFollowMe. The list travels in the single
     * followmeList field, alongside fwdActive and fwdTypeActive, which are the same two field
     * names SetBlastDialList uses.
     */
    public static class SetFollowMeList {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String FOLLOW_ME_LIST_POST = "followmeList";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        static final String CMD_POST_VALUE = "setLineFollowMe";
        static final String FWD_ACTIVE_POST = "fwdActive";
        static final String FWD_TYPE_POST = "fwdTypeActive";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Mirrors SetFollowMeList for the blast-dial list: it has the same field set, with
     * blastdialList as the list field and setLineBlastDial as the command.
     */
    public static class SetBlastDialList {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String BLAST_DIAL_LIST_POST = "blastdialList";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        static final String CMD_POST_VALUE = "setLineBlastDial";
        static final String FWD_ACTIVE_POST = "fwdActive";
        static final String FWD_TYPE_POST = "fwdTypeActive";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Turns forwarding on or off with cmd=setLineFwdStatus. It posts the type as fwdType, not as
     * the fwdTypeActive name that the list and settings commands use.
     */
    public static class ForwardingStatus {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        static final String CMD_POST_VALUE = "setLineFwdStatus";

        static final String FWD_ACTIVE_POST = "fwdActive";
        static final String FWD_TYPE_POST = "fwdType";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Sends a support message with cmd=support: the name, phone, email and message fields are
     * posted together with user and accountNum.
     */
    public static class SupportForm {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String FIRST_NAME_POST = "fname";
        static final String LAST_NAME_POST = "lname";
        static final String PHONE_POST = "phone";
        static final String EMAIL_POST = "email";
        static final String MESSAGE_POST = "msg";

        static final String CMD_POST_VALUE = "support";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Fetches contact numbers with cmd=contact; the reply holds one entry under Canada and one
     * under US.
     */
    public static class SupportNumbers {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";

        static final String CMD_POST_VALUE = "contact";

        public static final String RESULT_CANADA_KEY = "Canada";
        public static final String RESULT_US_KEY = "US";
        /**
         * Splits a multi-number entry: a value like a,b yields two parts, and a value with no
         * comma yields one. The separator is a bare comma, so in a, b the space stays at the start
         * of the second part.
         */
        public static final String RESULT_SEPARATOR = ",";
    }

    /**
     * Reads the reminder settings with cmd=getReminder. No lineID is sent; only user and
     * accountNum identify the request.
     */
    public static class GetWakeupCall {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";

        static final String CMD_POST_VALUE = "getReminder";

        public static final String RESULT_RESPONSE_KEY = "response";
        public static final String RESULT_NUMBER_KEY = "numToCall";
        /**
         * The reply has separate once and daily keys, while SetWakeupCall sends the choice as a
         * single once field. The one-time date and time come under date and singletime but are
         * posted as startDate and oneTime.
         */
        public static final String RESULT_ONE_TIME_ENABLED = "once";
        public static final String RESULT_DAILY_ENABLED = "daily";
        public static final String RESULT_ONE_TIME_DATE = "date";
        public static final String RESULT_ONE_TIME_TIME = "singletime";
        public static final String RESULT_DESCRIPTION_KEY = "desc";
        /**
         * Enabled and Timezone start with capitals here, while the SetWakeupCall posts use enabled
         * and timezone in lower case.
         */
        public static final String RESULT_ENABLED = "Enabled";
        public static final String RESULT_TIMEZONE_KEY = "Timezone";
        public static final String RESULT_DAILY_WEEKDAY_TIME = "weekdayTime";
        public static final String RESULT_DAILY_WEEKEND_TIME = "weekendTime";
        public static final String RESULT_REMINDER_ID = "reminderId";
    }

    /**
     * Saves reminder settings with cmd=updateReminderSettings. The once field carries ONCE_ENABLED
     * or DAILY_ENABLED; for a daily call, the weekday and weekend times go in weekdayTime and
     * weekendTime.
     */
    public static class SetWakeupCall {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";

        static final String CMD_POST_VALUE = "updateReminderSettings";

        static final String NUMBER_POST = "numToCall";
        static final String ONE_TIME_TIME_POST = "oneTime";
        static final String ONE_TIME_DATE_POST = "startDate";
        static final String DESCRIPTION_POST = "desc";
        static final String ENABLED_POST = "enabled";
        static final String TIMEZONE_POST = "timezone";
        static final String ONCE_OR_DAILY_POST = "once";
        /**
         * once=1 selects a one-time call and once=0 selects daily, so the field acts as a one-time
         * flag, not a daily flag. These two values are public so that callers can pick the mode
         * without seeing the field name.
         */
        public static final String ONCE_ENABLED = "1";
        public static final String DAILY_ENABLED = "0";
        static final String DAILY_WEEKDAY_TIME = "weekdayTime";
        static final String DAILY_WEEKEND_TIME = "weekendTime";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Posts cmd=setReminderStatus with user and accountNum; the reply is read under response.
     */
    public static class SetWakeupCallStatus {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";

        static final String CMD_POST_VALUE = "setReminderStatus";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Reads voicemail settings for one line with cmd=getVMData. The reply keys mix case, e.g.
     * SendMail and TimeZone are capitalised beside active and rings, and must be used exactly as
     * written.
     */
    public static class GetVoicemailSettings {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        /**
         * This is the announcementBox reply value that the constant marks as letting callers leave
         * a message. The string is 0, so a reply of 1 counts as the other case.
         */
        public static final String CAN_LEAVE_VM = "0";

        static final String CMD_POST_VALUE = "getVMData";

        public static final String RESULT_VM_ENABLED_KEY = "active";
        public static final String RESULT_CAN_LEAVE_VM_KEY = "announcementBox";
        public static final String RESULT_SEND_MAIL_ON_VM_KEY = "SendMail";
        public static final String RESULT_SEND_MAIL_ON_VM_FULL_KEY = "msgThreshold";
        public static final String RESULT_SEND_TEXT_ON_VM_KEY = "sendTxt";
        public static final String RESULT_SEND_TEXT_ON_MISSED_CALL_KEY = "missedCallTxt";
        public static final String RESULT_VM_TIMEZONE_KEY = "TimeZone";
        public static final String RESULT_VM_RINGS_KEY = "rings";
        public static final String RESULT_VM_CAN_EDIT_RINGS_KEY = "editRings";
        /**
         * emailsAddresses and txtAddresses hold the address lists. Changes go through
         * UpdateVmContacts, whose request has a single address field.
         */
        public static final String RESULT_VM_EMAILS_LIST_KEY = "emailsAddresses";
        public static final String RESULT_VM_TEXTS_LIST_KEY = "txtAddresses";
    }

    /**
     * Writes voicemail settings with cmd=updateVM. Post names differ from the GetVoicemailSettings
     * keys for the same settings: Active vs active, sendMail vs SendMail, sendTextVM vs sendTxt,
     * sendTextMissedCall vs missedCallTxt, timezone vs TimeZone. Only announcementBox,
     * msgThreshold and rings keep the same spelling.
     */
    public static class UpdateVoicemailSettings {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updateVM";

        static final String VM_ENABLED_POST = "Active";
        static final String CAN_LEAVE_VM_POST = "announcementBox";
        static final String SEND_MAIL_ON_VM_POST = "sendMail";
        static final String SEND_MAIL_ON_VM_FULL_POST = "msgThreshold";
        static final String SEND_TEXT_ON_VM_POST = "sendTextVM";
        static final String SEND_TEXT_ON_MISSED_CALL_POST = "sendTextMissedCall";
        static final String VM_TIMEZONE_POST = "timezone";
        static final String VM_RINGS_POST = "rings";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Changes a line's voicemail PIN with cmd=updateVMPin. The new value goes in pw, the same
     * field name AccountLookup uses for the login password, so the two requests differ only by
     * endpoint and cmd.
     */
    public static class UpdateVoicemailPin {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updateVMPin";

        static final String VM_PW_POST = "pw";

        public static final String RESULT_RESPONSE_KEY = "Response";
    }

    /**
     * Adds or removes one voicemail notification address with cmd=updateVMAddress. txtAddress
     * picks email (0) or text (1), and delete picks add (0) or remove (1). Removing a text address
     * therefore posts txtAddress=1 and delete=1, with the address itself in address.
     */
    public static class UpdateVmContacts {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updateVMAddress";

        static final String VM_CONTACT_TYPE_POST = "txtAddress";
        static final String VM_CONTACT_ADDRESS = "address";
        static final String VM_CONTACT_ADD_DELETE_POST = "delete";

        public static final String EMAIL_CONTACT_TYPE = "0";
        public static final String TEXT_CONTACT_TYPE = "1";
        public static final String ADD_CONTACT = "0";
        public static final String DELETE_CONTACT = "1";

        public static final String RESULT_RESPONSE_KEY = "Response";
    }

    /**
     * Turns voicemail on or off for a line with cmd=updateVMStatus. The state goes in enabled,
     * while UpdateVoicemailSettings posts the same kind of flag as Active.
     */
    public static class SetVoicemailEnabledStatus {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String VM_ENABLED_POST = "enabled";

        static final String CMD_POST_VALUE = "updateVMStatus";

        public static final String RESULT_RESPONSE_KEY = "Response";
    }

    /**
     * Feature names are written with spaces and capitals, such as Do Not Disturb, so a match needs
     * exact spelling, spacing and case.
     */
    public static class LineControlFeatures {
        public static final String FEATURE_DONOTDISTURB = "Do Not Disturb";
        public static final String FEATURE_CALL_WAITING = "Call Waiting";
        public static final String FEATURE_VOICEMAIL = "Voicemail";
        public static final String FEATURE_CALL_HUNT = "Call Hunt";
        public static final String FEATURE_FORWARDING = "Forwarding";
        public static final String FEATURE_CALL_ID = "Caller ID Block";
        public static final String FEATURE_ANONYMOUS_REJECTION = "Anonymous Rejection";
        public static final String FEATURE_OUTBOUNDCONTROL = "OutboundControls ";
    }

    /**
     * dataType values for account data queries. Most list codes end in _List, but res_fav_list is
     * all lower case and phoneLines is camelCase.
     */
    public static class AccountDataRequest {
        public static final String DATATYPE_ALL_EXTENSIONS = "OFFICE_List";
        public static final String DATATYPE_CALLGROUP = "CG_List";
        public static final String DATATYPE_EXTENSIONS = "Ext_List";
        public static final String DATATYPE_RES_FAV_LIST = "res_fav_list";
        public static final String DATATYPE_AUTOATTENDANT = "AA_List";
        public static final String DATATYPE_APPS = "APP_List";
        public static final String DATATYPE_PHONE_LINES = "phoneLines";
    }

    /**
     * Short upper-case codes for forwarding destinations, distinct from the longer labels in
     * AccountLineTypes; for example, an auto attendant is AA here and Auto Attendant there.
     */
    public static class ForwardLineType {
        public static final String LINETYPE_ACD = "ACD";
        public static final String LINETYPE_HUNTGROUP = "HG";
        public static final String LINETYPE_RINGGROUP = "RG";
        public static final String LINETYPE_EXTENSION = "EXT";
        public static final String LINETYPE_VOICEMAIL = "VM";
        public static final String LINETYPE_AUTOATTENDANT = "AA";
        public static final String LINETYPE_PHONE_NUMBER = "NUMBER";
        public static final String LINETYPE_APP = "APP";
    }

    /**
     * Three choices for which mailboxes to fetch. As an enum it carries no string value of its own
     * here.
     */
    public enum VoiceMailboxGetOption {
        MY_MAILBOX,
        MY_MAILBOXES,
        ALL_MAILBOX
    }

    /**
     * Changes one line control with cmd=SetLineControl; the control and enabled fields say which
     * control to change and its new state.
     */
    public static class SetLineControls {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "SetLineControl";

        static final String CONTROL_POST = "control";
        static final String ENABLED_POST = "enabled";

        public static final String RESULT_RESPONSE_KEY = "Response";
    }

    /**
     * Reads a line's controls with cmd=GetLineData and dataType=controls, the same cmd that
     * GetForwardingInfo sends.
     */
    public static class GetLineControls {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        static final String DATA_TYPE_POST = "dataType";

        static final String CMD_POST_VALUE = "GetLineData";

        static final String DATA_TYPE_POST_VALUE = "controls";
    }

    /**
     * Reads do-not-disturb settings with cmd=getLineDND. The type code under DNDType is compared
     * with DND.TYPE_BLACKLIST and DND.TYPE_WHITELIST, and the three action keys hold separate
     * values for the blacklist, whitelist and all-calls cases.
     */
    public static class GetDndSettings {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "getLineDND";

        public static final String RESULT_DND_ENABLED_KEY = "DNDSet";
        public static final String RESULT_DND_TYPE_KEY = "DNDType";   // B = Black list; W - White list
        public static final String RESULT_DND_BL_ACTION_KEY = "dndBLAction";
        public static final String RESULT_DND_WL_ACTION_KEY = "dndWLAction";
        public static final String RESULT_DND_ALL_ACTION_KEY = "dndALLAction";
        public static final String RESULT_DND_BLOCK_TF_KEY = "DNDBlockTF";
    }

    /**
     * Holds two code sets: the single-letter type codes B, W and D, and the three-letter list
     * names blk and wht. B is also the value of ACTION_BLOCK, so a lone B does not say whether it
     * is a type or an action; the field it came from decides.
     */
    public static class DND {
        public static final String TYPE_BLACKLIST = "B";
        public static final String TYPE_WHITELIST = "W";
        public static final String TYPE_DO_NOT_DISTURB = "D";

        /**
         * These list names are package-private, while UpdateDndList exposes the same blk and wht
         * strings publicly as LIST_TYPE_BLACK and LIST_TYPE_WHITE.
         */
        static final String BLACKLIST = "blk";
        static final String WHITELIST = "wht";

        public static final String ACTION_VOICEMAIL = "V";
        public static final String ACTION_BLOCK = "B";
    }

    /**
     * Turns do-not-disturb on or off with cmd=updDNDStatus, with the new state in enabled.
     */
    public static class SetDndEnabledStatus {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updDNDStatus";

        static final String DND_ENABLED_POST = "enabled";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Fetches a do-not-disturb list with cmd=getLineDNDList; the type field chooses the list. The
     * list and list-type keys are package-private, while the per-entry keys callerid and
     * description and the dndWhitelist and dndBlacklist keys are public.
     */
    public static class GetDndList {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        static final String TYPE_POST = "type";

        static final String CMD_POST_VALUE = "getLineDNDList";

        static final String RESULT_DND_LIST_KEY = "DNDList";
        static final String RESULT_DND_LIST_TYPE_KEY = "DNDListType";
        public static final String RESULT_DND_LIST_CALLER_ID_KEY = "callerid";
        public static final String RESULT_DND_LIST_DESCRIPTION_KEY = "description";
        public static final String RESULT_DND_LIST_WHITELIST_KEY = "dndWhitelist";
        public static final String RESULT_DND_LIST_BLACKLIST_KEY = "dndBlacklist";
    }

    /**
     * Adds or deletes one caller on a do-not-disturb list with cmd=updLineDNDList, where Tran is
     * add or del and type is blk or wht. Adding to the block list therefore posts Tran=add and
     * type=blk. Every field name here starts with a capital (CallerID, Desc, Tran) except type.
     */
    public static class UpdateDndList {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updLineDNDList";

        static final String CALLER_ID_POST = "CallerID";
        static final String TYPE_POST = "type";
        static final String DESCRIPTION_POST = "Desc";
        static final String TRAN_POST = "Tran";

        public static final String TRAN_ADD = "add";
        public static final String TRAN_DELETE = "del";

        public static final String LIST_TYPE_BLACK = "blk";
        public static final String LIST_TYPE_WHITE = "wht";

        public static final String RESULT_RESPONSE_KEY = "Response";
    }

    /**
     * Updates do-not-disturb settings with cmd=updLineDNDSetting. The updateSettingsOnly field
     * takes 1 or 0; the constant names pair 1 with an action update and 0 with a status update.
     */
    public static class UpdateDndSettings {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updLineDNDSetting";

        static final String DND_ACTION_POST = "DNDAction";
        static final String DND_TYPE_POST = "DNDType";
        static final String DND_SETTING_POST = "DNDSetting";
        static final String DND_UPDATE_TYPE_POST = "updateSettingsOnly";
        static final String DND_UPDATE_TYPE_ACTION = "1";
        static final String DND_UPDATE_TYPE_STATUS = "0";
    }

    /**
     * Posts cmd=updLineDNDTF with the toll-free blocking value in blockTF. GetDndSettings reads a
     * toll-free key under the different name DNDBlockTF.
     */
    public static class UpdateDndTollFree {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updLineDNDTF";

        static final String BLOCK_TF_POST = "blockTF";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Outbound restriction codes shaped like DND: B and W are upper-case types, n is a lower-case
     * code for none, and blk and wht are package-private list names.
     */
    static public class Outbound {
        public static final String TYPE_BLACKLIST = "B";
        public static final String TYPE_WHITELIST = "W";
        public static final String TYPE_NONE = "n";

        static final String BLACKLIST = "blk";
        static final String WHITELIST = "wht";
    }

    /**
     * Sets the outbound restriction state with cmd=updOutRestrSetting. Unlike SetDndEnabledStatus,
     * it also posts a type field alongside the state in outRestrSetting.
     */
    static public class SetOutboundEnabledStatus {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updOutRestrSetting";

        static final String OUTBOUND_TYPE_POST = "type";
        static final String OUTBOUND_ENABLED_POST = "outRestrSetting";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Reads outbound restrictions with cmd=getLineOutRestr: the type comes under OutRestrType,
     * with three block flags for outside, international and toll-free calls, plus the caller ID.
     */
    static public class GetOutboundSettings {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "getLineOutRestr";

        public static final String RESULT_OUTBOUND_TYPE_KEY = "OutRestrType";
        public static final String RESULT_OUTBOUND_BLOCK_OUTSIDE_KEY = "internalOnly";
        public static final String RESULT_OUTBOUND_BLOCK_INTL_KEY = "intlBlackOn";
        public static final String RESULT_OUTBOUND_BLOCK_TF_KEY = "tfnBlackOn";
        public static final String RESULT_OUTBOUND_CALLER_ID_KEY = "callerid";
    }

    /**
     * Lists caller ID options with cmd=callerIDOptions; the list arrives under callerIDlist, and
     * each entry's number is under number.
     */
    static public class GetOutboundCallerIds {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "callerIDOptions";

        public static final String RESULT_CALLER_IDS_KEY = "callerIDlist";
        public static final String RESULT_NUMBER_KEY = "number";
    }

    /**
     * Fetches an outbound list with cmd=getLineOutRestrList, with type choosing the list. It
     * follows the shape of GetDndList, but its entries carry number instead of callerid.
     */
    static public class GetOutboundList {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";
        static final String TYPE_POST = "type";

        static final String CMD_POST_VALUE = "getLineOutRestrList";

        static final String RESULT_OUTBOUND_LIST_KEY = "OutRestrList";
        static final String RESULT_DND_LIST_TYPE_KEY = "OutRestrListType";
        public static final String RESULT_OUTBOUND_LIST_DESCRIPTION_KEY = "description";
        public static final String RESULT_OUTBOUND_LIST_PHONE_NUMBER_KEY = "number";
        public static final String RESULT_OUTBOUND_LIST_WHITELIST_KEY = "outboundWhitelist";
        public static final String RESULT_OUTBOUND_LIST_BLACKLIST_KEY = "outboundBlacklist";
    }

    /**
     * Adds or deletes one number on an outbound list with cmd=updLineOutRestrList. The Tran and
     * list-type values are the same strings as in UpdateDndList, but the number goes in
     * phoneNumber instead of CallerID.
     */
    static public class UpdateOutboundList {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updLineOutRestrList";

        static final String PHONE_NUMBER_POST = "phoneNumber";
        static final String TYPE_POST = "type";
        static final String DESCRIPTION_POST = "Desc";
        static final String TRAN_POST = "Tran";

        public static final String TRAN_ADD = "add";
        public static final String TRAN_DELETE = "del";

        public static final String LIST_TYPE_BLACK = "blk";
        public static final String LIST_TYPE_WHITE = "wht";

        public static final String RESULT_RESPONSE_KEY = "Response";
    }

    /**
     * This class and the next two each post their value in a field named setting, so only the cmd
     * value tells which flag changes: updOutRestrIntl, updOutRestrTF or updOutRestrInternalOnly.
     */
    static public class UpdateOutboundInternational {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updOutRestrIntl";

        static final String BLOCK_INTL_POST = "setting";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    static public class UpdateOutboundTollFree {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updOutRestrTF";

        static final String BLOCK_TF_POST = "setting";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    static public class UpdateOutboundOutside {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updOutRestrInternalOnly";

        static final String BLOCK_OUTSIDE_POST = "setting";

        public static final String RESULT_RESPONSE_KEY = "response";
    }

    /**
     * Sets the caller ID with cmd=updCallerID. The field is callerID with a lower-case c, unlike
     * the CallerID field of UpdateDndList, so the two names are not interchangeable.
     */
    static public class UpdateOutboundCallerId {
        static final String URL() {return SECURE ? "https://www.app-host.example/AppSite/appCommand.aspx" : "http://www.app-host.example/Sandbox/appCommand.aspx";}

        static final String CMD_POST = "cmd";
        static final String USERNAME_POST = "user";
        static final String ACCOUNT_NUM_POST = "accountNum";
        static final String LINE_ID_POST = "lineID";

        static final String CMD_POST_VALUE = "updCallerID";

        static final String CALLER_ID_POST = "callerID";

        public static final String RESULT_RESPONSE_KEY = "response";
    }
}
