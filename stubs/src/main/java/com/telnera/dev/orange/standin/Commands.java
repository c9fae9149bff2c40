package com.telnera.dev.orange.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;

import static com.telnera.dev.orange.standin.BackendServer.Json.arr;
import static com.telnera.dev.orange.standin.BackendServer.Json.find;
import static com.telnera.dev.orange.standin.BackendServer.Json.i;
import static com.telnera.dev.orange.standin.BackendServer.Json.obj;
import static com.telnera.dev.orange.standin.BackendServer.Json.of;
import static com.telnera.dev.orange.standin.BackendServer.Json.s;

/**
 * Part of the backend stand-in (see BackendServer): the login on /applookupJSON.aspx and the
 * commands of /appcommandJSON.aspx, working on the server's state. Called with the server locked.
 * Replies use the JSON keys of the app's request and model classes (Gson with
 * LOWER_CASE_WITH_UNDERSCORES plus @SerializedName). Business errors are HTTP 200 with
 * {"response":"text"}; "" means success.
 */
class Commands {
    /** Keys of a line that the app's AccountLine / ForwardType* classes read. */
    private static final String[] LINE_KEYS = {"line_id", "phone_number", "line_type", "display_name", "lineCount",
            "home_aa", "EXTName", "visible", "extOrder", "email", "cell_numbers", "extAccountNum", "chatUserID",
            "description", "app_description"};

    private final BackendServer server;

    Commands(BackendServer server) {
        this.server = server;
    }

    private JsonObject state() {
        return server.state();
    }

    // ------------------------------------------------------------------ login

    JsonObject login(JsonObject req, String[] cookie) {
        int mode = i(req, "callingCardAppRegister");
        String user = s(req, "user").isEmpty() ? s(req, "email") : s(req, "user");
        JsonObject login = findLogin(user);
        if (login == null) login = findLogin(s(req, "email"));
        if (mode == 2) {
            if (login != null) return fail("An account already exists for " + user + ".");
            login = createFreeAccount(req, user);
        } else if (mode == 3) {
            if (login == null) return fail("No account was found for " + user + ".");
            arr(state(), "outbox").add(of("type", "password", "to", s(login, "email")));
            return of("result", 1, "loginMsg", "Your password has been sent to " + s(login, "email") + ".");
        } else {
            String token = s(req, "PWToken");
            boolean ok = login != null && (s(req, "pw").equals(s(login, "password"))
                    || (!token.isEmpty() && token.equals(s(login, "token"))));
            if (!ok) return fail("Invalid username or password.");
        }
        JsonObject roles = obj(login, "accounts");
        String acctNum = s(req, "accountNum");
        if (acctNum.isEmpty() || acctNum.equals("-1")) acctNum = roles.keySet().iterator().next();
        if (!roles.has(acctNum)) return fail("This login has no access to account " + acctNum + ".");
        if (s(login, "token").isEmpty()) login.addProperty("token", BackendServer.newId(16));
        String mac = s(req, "mac");
        if (mac.isEmpty() || mac.equalsIgnoreCase("ANDROIDDEVICE")) mac = BackendServer.newId(6).toUpperCase();
        obj(state(), "devices").add(s(req, "uuid"), of("mac", mac, "pushToken", s(req, "pushToken"),
                "accountNum", acctNum, "loginID", i(login, "loginID")));
        cookie[0] = "ITPSESSION=" + BackendServer.newId(16);
        obj(state(), "sessions").add(cookie[0], of("loginID", i(login, "loginID"), "accountNum", acctNum, "expired", false));

        JsonObject acct = account(acctNum);
        JsonObject reply = new JsonObject();
        for (String k : new String[]{"isBusiness", "menuManage", "supportNumber", "accessNum", "navManage", "navVoip",
                "navMobile", "navSupport", "isAccountBillable", "accountDisplay", "voiceNote"}) {
            reply.add(k, acct.get(k));
        }
        JsonObject flags = obj(acct, "settingFlags").deepCopy();
        flags.addProperty("loginType", i(roles.getAsJsonObject(acctNum), "loginType"));
        flags.addProperty("mac", mac);
        JsonArray numbers = new JsonArray();
        for (String n : roles.keySet()) numbers.add(of("accountNumber", n));
        flags.add("accountNumbers", numbers);
        reply.addProperty("result", 1);
        reply.addProperty("loginMsg", "");
        reply.addProperty("accountNum", acctNum);
        reply.addProperty("PWToken", s(login, "token"));
        reply.add("settingFlags", flags);
        // A notice waiting for this login (result 100) is shown once; a registration waiting for
        // confirmation (result 200) holds until a login-only request (mode 0) confirms it.
        if (login.has("notice")) {
            reply.addProperty("result", 100);
            reply.addProperty("loginMsg", s(login, "notice"));
            login.remove("notice");
        } else if (login.has("confirm") && mode != 0) {
            reply.addProperty("result", 200);
            reply.addProperty("loginMsg", s(login, "confirm"));
        } else {
            login.remove("confirm");
        }
        return reply;
    }

    private static JsonObject fail(String msg) {
        return of("result", -1, "loginMsg", msg);
    }

    /** Mode 2: a new login with its own free account (no plan: no caller IDs in its SIP config). */
    private JsonObject createFreeAccount(JsonObject req, String user) {
        JsonObject accounts = obj(state(), "accounts");
        int num = 1000;
        for (String k : accounts.keySet()) num = Math.max(num, Integer.parseInt(k));
        String acctNum = String.valueOf(num + 1);
        JsonObject acct = obj(state(), "freeAccountTemplate").deepCopy();
        acct.addProperty("accountNum", acctNum);
        accounts.add(acctNum, acct);
        JsonObject login = of("loginID", nextLoginId(), "username", user, "email", s(req, "email"),
                "password", s(req, "pw"), "cellNumber", s(req, "cellNumber"), "firstName", "", "lastName", "",
                "nickname", "", "chatUserID", 0, "isAppInstalled", 1);
        JsonObject role = of("isOwner", 1, "isAdmin", 1, "dispUserType", "Admin", "loginType", 1,
                "sip", of("username", acctNum + "x1", "password", BackendServer.newId(6), "display_name", user),
                "callerIDs", new JsonArray());
        obj(login, "accounts").add(acctNum, role);
        arr(state(), "logins").add(login);
        return login;
    }

    private int nextLoginId() {
        int id = 0;
        for (JsonElement l : arr(state(), "logins")) id = Math.max(id, i(l.getAsJsonObject(), "loginID"));
        return id + 1;
    }

    JsonObject findLogin(String user) {
        if (user == null || user.isEmpty()) return null;
        for (JsonElement e : arr(state(), "logins")) {
            JsonObject l = e.getAsJsonObject();
            if (s(l, "username").equalsIgnoreCase(user) || s(l, "email").equalsIgnoreCase(user)) return l;
        }
        return null;
    }

    JsonObject loginById(int id) {
        return find(arr(state(), "logins"), "loginID", String.valueOf(id));
    }

    JsonObject account(String num) {
        return obj(state(), "accounts").getAsJsonObject(num);
    }

    // ------------------------------------------------------------------ commands

    /** Runs one command; null means the session no longer names a login (answered with 401). */
    JsonElement run(JsonObject req, JsonObject session, String origin) {
        JsonObject login = loginById(i(session, "loginID"));
        if (login == null) return null;
        String acctNum = s(req, "accountNum");
        if (!obj(login, "accounts").has(acctNum)) acctNum = s(session, "accountNum");
        JsonObject acct = account(acctNum);
        JsonObject role = obj(login, "accounts").getAsJsonObject(acctNum);
        if (role == null) return null;
        String cmd = s(req, "cmd").toLowerCase();
        switch (cmd) {
            case "uploadlog":
                arr(acct, "logs").add(of("user", s(req, "user"), "UUID", s(req, "UUID"), "log", s(req, "log")));
                return ok();
            case "contact":
                return obj(acct, "supportNumbers");
            case "support":
                arr(acct, "supportTickets").add(req);
                return of("response", "Thank you, " + s(req, "fname") + ". Your request has been received.");
            case "getconfig":
                return sipConfig(acct, role, req, login);
            case "getacctdata":
            case "getaccountdata":
                return lineList(acct, s(req, "dataType"));
            case "calleridoptions": {
                // A line's callerIdOptions, or else the numbers of the account's lines.
                JsonArray list = new JsonArray();
                JsonObject f = featureRoot(line(acct, req));
                if (f.has("callerIdOptions")) {
                    for (JsonElement n : f.getAsJsonArray("callerIdOptions")) list.add(of("number", n.getAsString()));
                    return of("callerIDlist", list);
                }
                return run(of("cmd", "getRingerCallerIDs", "accountNum", s(acct, "accountNum")), session, origin);
            }
            case "getringercallerids": {
                JsonArray list = new JsonArray();
                for (JsonElement l : arr(acct, "lines")) list.add(of("number", s(l.getAsJsonObject(), "phone_number")));
                return of("callerIDlist", list);
            }
            case "getmanagemenu":
                return obj(acct, "manageMenu");
            case "acctstatus":
                return obj(acct, "summary");
            case "getloginsinfo":
                return of("isOwner", i(role, "isOwner"), "isAdmin", i(role, "isAdmin"));
            case "getaccountmailboxesloginrights":
                return mailboxList(acct, login, req);
            case "getlinedata": {
                JsonObject line = line(acct, req);
                return s(req, "dataType").equalsIgnoreCase("controls") ? arr(featureRoot(line), "controls")
                        : feature(line, "forwarding");
            }
            case "getlineforwardtypes":
                return shared(acct, "forwardTypes");
            case "getlineoutrestr":
                return feature(line(acct, req), "outRestr");
            case "getlineoutrestrlist": {
                String type = s(req, "type").toUpperCase();
                return of("OutRestrList", arr(feature(line(acct, req), "outLists"), type), "OutRestrListType", type);
            }
            case "getlinednd":
                return feature(line(acct, req), "dnd");
            case "getlinedndlist": {
                String type = s(req, "type").toUpperCase();
                return of("DNDList", arr(feature(line(acct, req), "dndLists"), type), "DNDListType", type);
            }
            case "setlinecontrol":
                return setLineControl(line(acct, req), s(req, "control"), i(req, "enabled"));
            case "setlineblastdial":
            case "setlinefollowme":
                return setForwardList(acct, line(acct, req), req, cmd.equals("setlinefollowme"));
            case "updlinedndsetting":
                return setDnd(feature(line(acct, req), "dnd"), req);
            case "updlinedndtf":
                feature(line(acct, req), "dnd").addProperty("DNDBlockTF", i(req, "blockTF"));
                return ok();
            case "updlinedndlist":
                return updateList(arr(feature(line(acct, req), "dndLists"), s(req, "type").toUpperCase()), "callerid",
                        s(req, "CallerID"), "description", s(req, "desc"), s(req, "tran"));
            case "updateloginemail":
                login.addProperty("email", s(req, "email"));
                login.addProperty("username", s(req, "email"));
                return ok();
            case "updateloginpassword":
                login.addProperty("password", s(req, "pw"));
                return ok();
            case "getvmdata":
                return feature(line(acct, req), "voicemail");
            case "updatevm":
                return setVoicemail(line(acct, req), req);
            case "updatevmpin":
                featureRoot(line(acct, req)).addProperty("vmPin", s(req, "pw"));
                return ok();
            case "updatevmaddress": {
                JsonObject vm = feature(line(acct, req), "voicemail");
                JsonArray list = arr(vm, s(req, "txtAddress").equals("1") ? "txtAddresses" : "emailsAddresses");
                String address = s(req, "address");
                for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getAsString().equalsIgnoreCase(address)) it.remove();
                }
                if (!s(req, "delete").equals("1")) list.add(address);
                return ok();
            }
            case "getcallgroupsettings": {
                JsonObject cg = feature(line(acct, req), "callGroup");
                return of("Status", i(cg, "Status"), "offSetting", s(cg, "offSetting"));
            }
            case "getcallgroupextlist":
                return arr(feature(line(acct, req), "callGroup"), "exts");
            case "setcallgroupstatus":
                feature(line(acct, req), "callGroup").addProperty("Status", i(req, "status"));
                return ok();
            case "setcallgroupextstatus": {
                JsonObject ext = find(arr(feature(line(acct, req), "callGroup"), "exts"), "number", s(req, "number"));
                if (ext == null) return of("response", "Unknown extension " + s(req, "number"));
                ext.addProperty("loggedIn", String.valueOf(i(req, "status")));
                return ok();
            }
            case "getvmcount": {
                int count = 0;
                for (JsonObject m : messages(acct, login, 0, s(req, "callerID"), 1)) {
                    if (s(m, "web_status").equalsIgnoreCase("U")) count++;
                }
                return of("newMsgCnt", count);
            }
            case "getvmmessagelist":
                return messageList(acct, login, req, origin);
            case "updatevmmsgstatus":
                return setMessageStatus(acct, req);
            case "getcontactlist":
                return contactList(acct, req);
            case "getreminder":
                return obj(acct, "reminder");
            case "updateremindersettings":
                return setReminder(obj(acct, "reminder"), req);
            case "setappcallerid": {
                JsonObject cid = feature(line(acct, req), "appCallerId");
                String callerId = s(req, "callerID");
                cid.addProperty("cIDChoice", callerId.isEmpty() ? "5" : "4");
                cid.addProperty("callerID", callerId);
                return ok();
            }
            case "getappcallerid":
                return feature(line(acct, req), "appCallerId");
            case "updcallerid":
                feature(line(acct, req), "outRestr").addProperty("callerId", s(req, "callerID"));
                return ok();
            case "updoutrestrintl":
            case "updoutrestrtf":
            case "updoutrestrinternalonly": {
                String key = cmd.endsWith("intl") ? "intlBlackOn" : cmd.endsWith("tf") ? "tfnBlackOn" : "internalOnly";
                feature(line(acct, req), "outRestr").addProperty(key, i(req, "setting"));
                return ok();
            }
            case "updoutrestrsetting": {
                // Stored as sent: the app sends "N" (off), "B" or "W".
                feature(line(acct, req), "outRestr").addProperty("OutRestrType", s(req, "type").toUpperCase());
                return ok();
            }
            case "updlineoutrestrlist":
                return updateList(arr(feature(line(acct, req), "outLists"), s(req, "type").toUpperCase()), "number",
                        s(req, "phoneNumber"), "description", s(req, "desc"), s(req, "tran"));
            case "setlinefwdstatus":
                return setForwardStatus(feature(line(acct, req), "forwarding"), req);
            case "setlinefwd":
                return setForwarding(acct, feature(line(acct, req), "forwarding"), req);
            case "opendoor":
                arr(acct, "doorEvents").add(of("mac", s(req, "mac"), "callerID", s(req, "callerID"),
                        "doorExt", s(req, "doorExt"), "domain", s(req, "domain")));
                return ok();
            case "getemailcontent":
            {
                JsonElement template = obj(acct, "emailTemplates").get(s(req, "emailType"));
                return template == null ? new JsonObject() : template;
            }
            case "getlink": {
                JsonElement v = obj(acct, "links").get(s(req, "appLine") + "|" + s(req, "mac"));
                return of("active", v == null ? 0 : v.getAsInt());
            }
            case "setlink":
                obj(acct, "links").addProperty(s(req, "appLine") + "|" + s(req, "mac"), i(req, "active"));
                return ok();
            case "smssendmsg":
                arr(acct, "smsOut").add(of("from", s(req, "from"), "to", s(req, "to"), "txt", s(req, "txt"),
                        "msgID", s(req, "msgID"), "mac", s(req, "mac")));
                return ok();
            case "smsack":
                arr(acct, "smsAcks").add(of("mac", s(req, "mac"), "msgID", s(req, "msgID")));
                return new JsonObject();
            case "getaccountcreditcard":
                return obj(acct, "creditCard");
            case "creditcardupdate":
                return setCreditCard(obj(acct, "creditCard"), req);
            case "gethomesmartusers":
                return homeSmartUsers(acct);
            case "addhomesmartuser":
                return addHomeSmartUser(acct, req);
            case "deletehomesmartuser":
                return deleteHomeSmartUser(acct, i(req, "login_id"));
            case "updatehomesmartuser": {
                JsonObject l = loginById(i(req, "loginID"));
                if (l == null || !obj(l, "accounts").has(s(acct, "accountNum"))) return of("response", "User not found.");
                for (String k : new String[]{"email", "firstName", "lastName", "nickname", "cellNumber"}) {
                    l.addProperty(k, s(req, k));
                }
                l.addProperty("username", s(req, "email"));
                return ok();
            }
            case "resendsignupemail":
                arr(state(), "outbox").add(of("type", "signup", "to", s(req, "email")));
                return ok();
            case "refreshcallappearances":
                acct.addProperty("callAppearanceRefreshes", i(acct, "callAppearanceRefreshes") + 1);
                return ok();
            case "callprocedure":
                return procedure(acct, login, req, origin);
            case "updatesystemchatgroup": {
                String name = s(req, "groupDesc").isEmpty() ? s(req, "name") : s(req, "groupDesc");
                server.chat().rename(s(req, "dialogID"), name);
                return ok();
            }
            case "checkappinstalled": {
                String number = s(req, "ITPAppNumber");
                JsonObject l = find(arr(state(), "logins"), "cellNumber", number.replaceAll("(?i)app", ""));
                int installed = l != null && i(l, "isAppInstalled") == 1 ? 1 : 0;
                JsonObject device = l == null ? null : deviceOf(i(l, "loginID"));
                return of("is_installed", installed, "device", device == null ? "" : s(device, "mac"), "itp_app_number", number);
            }
            default:
                return of("response", "Unknown command " + s(req, "cmd"));
        }
    }

    /** An account's own setting k, or else the one shared by all accounts at the top of the state. */
    private JsonElement shared(JsonObject acct, String k) {
        return acct.has(k) ? acct.get(k) : state().get(k);
    }

    private static JsonObject ok() {
        return of("response", "");
    }

    private JsonObject deviceOf(int loginId) {
        for (Map.Entry<String, JsonElement> d : obj(state(), "devices").entrySet()) {
            if (i(d.getValue().getAsJsonObject(), "loginID") == loginId) return d.getValue().getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ lines and features

    private JsonObject line(JsonObject acct, JsonObject req) {
        String id = s(req, "lineID");
        if (id.isEmpty()) id = s(req, "line_id");
        if (id.isEmpty()) id = s(req, "cgCode");
        JsonObject line = find(arr(acct, "lines"), "line_id", id);
        if (line == null) throw new IllegalArgumentException("no line " + id + " in account " + s(acct, "accountNum"));
        // Features a line does not spell out in the seed start as a copy of the account's lineDefaults.
        JsonObject f = featureRoot(line);
        for (Map.Entry<String, JsonElement> d : shared(acct, "lineDefaults").getAsJsonObject().entrySet()) {
            if (!f.has(d.getKey())) f.add(d.getKey(), d.getValue().deepCopy());
        }
        return line;
    }

    private static JsonObject featureRoot(JsonObject line) {
        return obj(line, "features");
    }

    /** A line's feature object (forwarding, dnd, voicemail, outRestr, callGroup...). */
    private static JsonObject feature(JsonObject line, String name) {
        return obj(featureRoot(line), name);
    }

    private static JsonObject lineView(JsonObject line) {
        JsonObject v = new JsonObject();
        for (String k : LINE_KEYS) {
            if (line.has(k)) v.add(k, line.get(k));
        }
        return v;
    }

    /** GetAcctData / GetAccountData lists, all shaped as lines. */
    private JsonArray lineList(JsonObject acct, String dataType) {
        JsonArray out = new JsonArray();
        String type = dataType.toLowerCase();
        if (type.equals("res_fav_list") || type.equals("app_list")) {
            for (JsonElement e : arr(state(), "logins")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject role = obj(l, "accounts").getAsJsonObject(s(acct, "accountNum"));
                if (role == null) continue;
                if (type.equals("app_list") && i(l, "isAppInstalled") != 1) continue;
                String name = s(l, "nickname").isEmpty() ? s(l, "firstName") : s(l, "nickname");
                String number = s(l, "cellNumber") + (type.equals("app_list") ? "APP" : "");
                out.add(of("line_id", String.valueOf(i(l, "loginID")), "phone_number", number,
                        "line_type", type.equals("app_list") ? "APP" : "Family", "display_name", name, "EXTName", name,
                        "lineCount", 1, "home_aa", 0, "visible", 1, "extOrder", i(l, "loginID"), "email", s(l, "email"),
                        "cell_numbers", s(l, "cellNumber"), "extAccountNum", s(acct, "accountNum"),
                        "chatUserID", i(l, "chatUserID"), "description", "", "app_description", ""));
            }
            return out;
        }
        for (JsonElement e : arr(acct, "lines")) {
            JsonObject line = e.getAsJsonObject();
            String lt = s(line, "line_type").toLowerCase();
            boolean group = lt.contains("group") || lt.equals("acd");
            boolean take;
            switch (type) {
                case "office_list":
                case "ext_list":
                    take = lt.equals("extension");
                    break;
                case "cg_list":
                    take = group;
                    break;
                case "aa_list":
                    take = lt.equals("auto attendant");
                    break;
                default:
                    take = true;
            }
            if (!take) continue;
            JsonObject v = lineView(line);
            if (type.equals("cg_list")) {
                v.addProperty("line_type", lt.startsWith("hunt") ? "HUNTGROUP" : lt.equals("acd") ? "ACD" : "CALLGROUP");
            }
            out.add(v);
        }
        return out;
    }

    private JsonObject setLineControl(JsonObject line, String control, int enabled) {
        for (JsonElement e : arr(featureRoot(line), "controls")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "feature").trim().equalsIgnoreCase(control.trim())) {
                // An administrator can lock a control: it then keeps its value.
                if (i(c, "locked") == 1 && i(c, "value") != enabled) return of("response", "Failed: " + control + " is locked.");
                c.addProperty("value", enabled);
                if (control.trim().equalsIgnoreCase("Voicemail")) feature(line, "voicemail").addProperty("active", enabled);
                return ok();
            }
        }
        return of("response", "Failed: line has no control " + control);
    }

    /** The label the app shows for a forwarding target, worked out from the number. */
    private String targetType(JsonObject acct, JsonObject fwd, String number, String current) {
        if (current != null && current.equalsIgnoreCase("UNAVAILABLE")) return current;
        if (number.isEmpty()) return "NONE";
        if (number.equalsIgnoreCase(s(fwd, "vmNumber"))) return "Voicemail";
        if (number.toUpperCase().endsWith("APP")) return "APP";
        for (JsonElement e : arr(acct, "lines")) {
            JsonObject l = e.getAsJsonObject();
            if (!s(l, "phone_number").equals(number)) continue;
            String lt = s(l, "line_type").toLowerCase();
            if (lt.equals("extension")) return "Extension";
            if (lt.equals("auto attendant")) return "AA";
            if (lt.startsWith("hunt")) return "Hunt Group";
            if (lt.equals("acd")) return "ACD Group";
            if (lt.contains("group")) return "Ring Group";
        }
        return "Phone Number";
    }

    private JsonObject setForwardList(JsonObject acct, JsonObject line, JsonObject req, boolean followMe) {
        JsonObject fwd = feature(line, "forwarding");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(req, followMe ? "followMeList" : "blastdialList")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("fwdType", targetType(acct, fwd, s(item, "number"), null));
            list.add(item);
        }
        fwd.add(followMe ? "FollowMeList" : "BlastDialList", list);
        fwd.addProperty("fwdActive", i(req, "fwdActive"));
        return ok();
    }

    private JsonObject setForwardStatus(JsonObject fwd, JsonObject req) {
        String type = s(req, "fwdType").toUpperCase();
        fwd.addProperty("fwdActive", type.equals("OFF") ? 0 : i(req, "fwdActive"));
        if (type.equals("VOICEMAIL")) {
            fwd.addProperty("ForwardType", "DIRECT");
            fwd.addProperty("fwdAlways", s(fwd, "vmNumber"));
            fwd.addProperty("fwdAlwaysType", "Voicemail");
        } else {
            fwd.addProperty("ForwardType", type);
        }
        return ok();
    }

    private JsonObject setForwarding(JsonObject acct, JsonObject fwd, JsonObject req) {
        fwd.addProperty("fwdActive", i(req, "fwdActive"));
        fwd.addProperty("instantForward", i(req, "instantFwd"));
        fwd.addProperty("numRings", s(req, "numRings"));
        fwd.addProperty("fwdNoRegVM", i(req, "fwdNoRegVM"));
        fwd.addProperty("fwdNoAnsOn", i(req, "fwdNoAnsOn"));
        fwd.addProperty("fwdBusyOn", i(req, "fwdBusyOn"));
        for (String k : new String[]{"fwdAlways", "fwdNoAns", "fwdBusy", "fwdNoReg"}) {
            if (!req.has(k)) continue;
            fwd.addProperty(k, s(req, k));
            fwd.addProperty(k + "Type", targetType(acct, fwd, s(req, k), s(fwd, k + "Type")));
        }
        return ok();
    }

    private JsonObject setDnd(JsonObject dnd, JsonObject req) {
        String type = s(req, "DNDType").toUpperCase();
        String action = s(req, "DNDAction");
        String actionKey = type.equals("D") ? "dndALLAction" : type.equals("B") ? "dndBLAction" : type.equals("W") ? "dndWLAction" : null;
        if (actionKey != null && !action.isEmpty()) dnd.addProperty(actionKey, action);
        if (i(req, "updateSettingsOnly") == 0) {
            dnd.addProperty("DNDType", type);
            dnd.addProperty("DNDSet", type.equals("0") ? 0 : i(req, "DNDSetting"));
        }
        return ok();
    }

    /** Adds (tran ADD) or removes (DEL) a number in a DND or outbound list. */
    private static JsonObject updateList(JsonArray list, String numberKey, String number, String descKey, String desc, String tran) {
        JsonObject existing = find(list, numberKey, number);
        if (tran.equalsIgnoreCase("ADD")) {
            if (existing != null) return of("response", number + " is already in the list.");
            list.add(of(numberKey, number, descKey, desc));
        } else {
            if (existing == null) return of("response", number + " is not in the list.");
            list.remove(existing);
        }
        return ok();
    }

    private JsonObject setVoicemail(JsonObject line, JsonObject req) {
        JsonObject vm = feature(line, "voicemail");
        vm.addProperty("active", i(req, "Active"));
        vm.addProperty("SendMail", i(req, "sendMail"));
        vm.addProperty("rings", i(req, "rings"));
        vm.addProperty("TimeZone", s(req, "timezone"));
        vm.addProperty("msgThreshold", i(req, "msgThreshold"));
        vm.addProperty("sendTxt", i(req, "sendTextVM"));
        vm.addProperty("missedCallTxt", i(req, "sendTextMissedCall"));
        vm.addProperty("announcementBox", i(req, "announcementBox"));
        JsonObject c = find(arr(featureRoot(line), "controls"), "feature", "Voicemail");
        if (c != null) c.addProperty("value", i(req, "Active"));
        return ok();
    }

    // ------------------------------------------------------------------ voicemail

    /** Mailboxes: mbId > 0 that one; else those of the lines numbered callerID; else all (option 2) or the login's. */
    private JsonArray mailboxes(JsonObject acct, JsonObject login, int mbId, String callerId, int option) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(acct, "mailboxes")) {
            JsonObject mb = e.getAsJsonObject();
            boolean take;
            if (mbId > 0) {
                take = i(mb, "mbid") == mbId;
            } else if (!callerId.isEmpty()) {
                JsonObject line = find(arr(acct, "lines"), "line_id", s(mb, "lineID"));
                take = line != null && s(line, "phone_number").equals(callerId);
            } else {
                take = option == 2 || arr(mb, "ownerLoginIDs").contains(login.get("loginID"));
            }
            if (take) out.add(mb);
        }
        return out;
    }

    private java.util.List<JsonObject> messages(JsonObject acct, JsonObject login, int mbId, String callerId, int option) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray boxes = mailboxes(acct, login, mbId, callerId, option);
        if (boxes.size() == 0 && !callerId.isEmpty()) boxes = mailboxes(acct, login, 0, "", option);
        for (JsonElement e : arr(acct, "voicemails")) {
            JsonObject m = e.getAsJsonObject();
            if (find(boxes, "mbid", s(m, "mb_id")) != null) out.add(m);
        }
        return out;
    }

    private JsonArray mailboxList(JsonObject acct, JsonObject login, JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mailboxes(acct, login, 0, "", i(req, "getMailboxes"))) {
            JsonObject mb = e.getAsJsonObject();
            String label = s(mb, "mailbox");
            if (s(req, "showUnreadNum").equals("1")) {
                int unread = 0;
                for (JsonObject m : messages(acct, login, i(mb, "mbid"), "", 2)) {
                    if (s(m, "web_status").equalsIgnoreCase("U")) unread++;
                }
                label += " (" + unread + ")";
            }
            out.add(of("mailbox", label, "mbid", i(mb, "mbid")));
        }
        return out;
    }

    private JsonArray messageList(JsonObject acct, JsonObject login, JsonObject req, String origin) {
        JsonArray out = new JsonArray();
        for (JsonObject m : messages(acct, login, i(req, "mbID"), s(req, "callerID"), i(req, "getMailboxes"))) {
            JsonObject v = m.deepCopy();
            v.addProperty("filename", origin + "/AppSite/vm/" + s(m, "msg_id") + ".wav");
            JsonObject mb = find(arr(acct, "mailboxes"), "mbid", s(m, "mb_id"));
            v.addProperty("mailbox", s(mb, "mailbox"));
            v.addProperty("new_vm", s(m, "web_status").equalsIgnoreCase("U") ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    /** A voicemail's audio length in seconds, from its record's duration ("m:ss"); -1 when there is no such message. */
    int voicemailSeconds(String msgId) {
        for (JsonElement a : obj(state(), "accounts").asMap().values()) {
            JsonObject m = find(arr(a.getAsJsonObject(), "voicemails"), "msg_id", msgId);
            if (m == null) continue;
            int seconds = 0;
            for (String part : s(m, "duration").split(":")) seconds = seconds * 60 + Integer.parseInt(part.trim());
            return seconds;
        }
        return -1;
    }

    private JsonObject setMessageStatus(JsonObject acct, JsonObject req) {
        JsonArray all = arr(acct, "voicemails");
        JsonObject m = find(all, "msg_id", s(req, "msgID"));
        if (m == null) return of("response", "Message not found.");
        String status = s(req, "status").toUpperCase();
        if (status.equals("D") || s(req, "deleted").equals("1")) {
            all.remove(m);
        } else if (status.equals("S") || status.equals("R")) {
            m.addProperty("message_status", status);
            m.addProperty("web_status", "R");
        }
        return ok();
    }

    // ------------------------------------------------------------------ contacts, reminder, billing, users

    private JsonObject contactList(JsonObject acct, JsonObject req) {
        String raw = s(req, "ContactList").replace("[", "").replace("]", "");
        boolean onnetOnly = i(req, "onnetOnly") == 1;
        JsonArray out = new JsonArray();
        for (String n : raw.split(",")) {
            String number = n.trim();
            if (number.isEmpty() || number.equals("null")) continue;
            String digits = number.replaceAll("(?i)app", "").replaceAll("[^0-9]", "");
            JsonObject c = of("number", number, "callingNumber", number, "onnet", 0, "app_line", 0,
                    "app_installed", 0, "chat_user_id", -1, "displayName", "");
            for (JsonElement e : arr(acct, "lines")) {
                JsonObject l = e.getAsJsonObject();
                if (digits.equals(s(l, "phone_number"))) {
                    c.addProperty("onnet", 1);
                    c.addProperty("displayName", s(l, "EXTName").isEmpty() ? s(l, "display_name") : s(l, "EXTName"));
                    if (i(l, "chatUserID") > 0) c.addProperty("chat_user_id", i(l, "chatUserID"));
                }
            }
            for (JsonElement e : arr(state(), "logins")) {
                JsonObject l = e.getAsJsonObject();
                if (!digits.equals(s(l, "cellNumber"))) continue;
                c.addProperty("onnet", 1);
                c.addProperty("app_line", number.toUpperCase().contains("APP") ? 1 : 0);
                c.addProperty("app_installed", i(l, "isAppInstalled"));
                c.addProperty("displayName", (s(l, "firstName") + " " + s(l, "lastName")).trim());
                if (i(l, "chatUserID") > 0) c.addProperty("chat_user_id", i(l, "chatUserID"));
            }
            if (!onnetOnly || i(c, "onnet") == 1) out.add(c);
        }
        return of("ContactList", out);
    }

    private static JsonObject setReminder(JsonObject r, JsonObject req) {
        boolean once = s(req, "once").equals("1");
        r.addProperty("numToCall", s(req, "numToCall"));
        r.addProperty("desc", s(req, "desc"));
        r.addProperty("Enabled", i(req, "enabled"));
        r.addProperty("Timezone", s(req, "timezone"));
        r.addProperty("once", once ? 1 : 0);
        r.addProperty("daily", once ? 0 : 1);
        if (!s(req, "startDate").isEmpty()) r.addProperty("date", s(req, "startDate"));
        r.addProperty("singletime", orNone(s(req, "oneTime")));
        r.addProperty("weekdayTime", orNone(s(req, "weekdayTime")));
        r.addProperty("weekendTime", orNone(s(req, "weekendTime")));
        return ok();
    }

    private static String orNone(String time) {
        return time.isEmpty() ? "-1" : time;
    }

    private static JsonObject setCreditCard(JsonObject cc, JsonObject req) {
        for (String k : new String[]{"name_on_card", "b_address_1", "b_address_2", "b_city", "b_state", "b_zip", "b_country"}) {
            cc.addProperty(k, s(req, k));
        }
        String num = s(req, "cc_num").replaceAll("\\s", "");
        if (!num.startsWith("XXXXXX")) {
            if (num.length() < 13) return of("response", "The card number is not valid.");
            cc.addProperty("cc_num", num.substring(num.length() - 4));
        }
        if (!s(req, "exp_date").equals("/")) cc.addProperty("exp_date", s(req, "exp_date"));
        return ok();
    }

    /** The account's logins; each one's phoneNumber is its app line, the SIP username it registers as. */
    private JsonArray homeSmartUsers(JsonObject acct) {
        String acctNum = s(acct, "accountNum");
        JsonArray users = new JsonArray();
        for (JsonElement e : arr(state(), "logins")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject role = obj(l, "accounts").getAsJsonObject(acctNum);
            if (role != null) users.add(l);
        }
        int max = i(obj(acct, "settingFlags"), "maxUsers");
        JsonArray out = new JsonArray();
        for (JsonElement e : users) {
            JsonObject l = e.getAsJsonObject();
            JsonObject role = obj(l, "accounts").getAsJsonObject(acctNum);
            String name = s(l, "nickname").isEmpty() ? s(l, "firstName") : s(l, "nickname");
            out.add(of("loginID", i(l, "loginID"), "username", s(l, "username"), "firstName", s(l, "firstName"),
                    "lastName", s(l, "lastName"), "EXTName", name, "phoneNumber", s(obj(role, "sip"), "username"),
                    "dispUserType", s(role, "dispUserType"), "isAppInstalled", i(l, "isAppInstalled"),
                    "userLimitMessage", "Your plan allows " + max + " users.", "maxUsers", max,
                    "numUsers", users.size(), "appPlanType", i(acct, "isBusiness") == 1 ? "office" : "family"));
        }
        return out;
    }

    private JsonObject addHomeSmartUser(JsonObject acct, JsonObject req) {
        String acctNum = s(acct, "accountNum");
        if (homeSmartUsers(acct).size() >= i(obj(acct, "settingFlags"), "maxUsers")) {
            return of("response", "Your plan allows " + i(obj(acct, "settingFlags"), "maxUsers") + " users.");
        }
        if (findLogin(s(req, "email")) != null) return of("response", s(req, "email") + " is already in use.");
        JsonObject l = of("loginID", nextLoginId(), "username", s(req, "email"), "email", s(req, "email"),
                "password", BackendServer.newId(4), "firstName", s(req, "firstName"), "lastName", s(req, "lastName"),
                "nickname", s(req, "nickname"), "cellNumber", s(req, "cellNumber"), "chatUserID", 0, "isAppInstalled", 0);
        obj(l, "accounts").add(acctNum, of("isOwner", 0, "isAdmin", 0, "dispUserType", "User", "loginType", 2,
                "sip", of("username", acctNum + "x" + s(req, "did"), "password", BackendServer.newId(6),
                        "display_name", s(req, "nickname")), "callerIDs", new JsonArray()));
        arr(state(), "logins").add(l);
        arr(state(), "outbox").add(of("type", "signup", "to", s(req, "email")));
        return ok();
    }

    private JsonObject deleteHomeSmartUser(JsonObject acct, int loginId) {
        JsonObject l = loginById(loginId);
        if (l == null || obj(l, "accounts").remove(s(acct, "accountNum")) == null) return of("response", "User not found.");
        if (obj(l, "accounts").size() == 0) {
            arr(state(), "logins").remove(l);
            obj(state(), "sessions").entrySet().removeIf(e -> i(e.getValue().getAsJsonObject(), "loginID") == loginId);
        }
        return ok();
    }

    // ------------------------------------------------------------------ SIP and chat

    private JsonObject sipConfig(JsonObject acct, JsonObject role, JsonObject req, JsonObject login) {
        JsonObject device = obj(obj(state(), "devices"), s(req, "UUID"));
        device.addProperty("mac", s(req, "mac"));
        device.addProperty("pushToken", s(req, "pushToken"));
        device.addProperty("loginID", i(login, "loginID"));
        device.addProperty("accountNum", s(acct, "accountNum"));
        JsonObject line = shared(acct, "sip").getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> e : obj(role, "sip").entrySet()) line.add(e.getKey(), e.getValue());
        JsonArray callerIds = new JsonArray();
        for (JsonElement e : arr(role, "callerIDs")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("domain", s(line, "domain"));
            c.add("door_list", arr(acct, "doors"));
            callerIds.add(c);
        }
        line.add("callerIDs", callerIds);
        JsonArray config = new JsonArray();
        config.add(line);
        return of("config", config);
    }

    private JsonObject procedure(JsonObject acct, JsonObject login, JsonObject req, String origin) {
        String proc = s(req, "proc").toLowerCase();
        JsonObject params = s(req, "params").isEmpty() ? new JsonObject() : JsonParser.parseString(s(req, "params")).getAsJsonObject();
        ChatService chat = server.chat();
        switch (proc) {
            case "getchatserver": {
                JsonObject device = obj(obj(state(), "devices"), s(params, "UUID"));
                if (!s(params, "pushToken").isEmpty()) device.addProperty("pushToken", s(params, "pushToken"));
                JsonObject reply = obj(state(), "chatSettings").deepCopy();
                reply.addProperty("chat_url", origin.replace("http://", ""));
                reply.addProperty("api_url", origin + "/chat");
                reply.addProperty("content_url", origin + "/chat/blobs");
                reply.addProperty("turn_url", origin.replace("http://", ""));
                reply.addProperty("chatUserID", i(login, "chatUserID"));
                reply.add("sms_numbers", arr(acct, "smsNumbers"));
                reply.add("chat_list", chat.systemDialogs(s(acct, "accountNum")));
                return reply;
            }
            case "app_createchatgroup": {
                JsonArray ids = new JsonArray();
                for (String id : s(params, "chatUsers").split(",")) {
                    if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
                }
                boolean priv = s(params, "type").equalsIgnoreCase("Private");
                JsonObject d = priv ? chat.findPrivate(ids) : null;
                if (d == null) d = chat.createDialog(s(params, "dialogName"), priv ? "PRIVATE" : "GROUP", ids, i(login, "chatUserID"));
                return of("dialogID", s(d, "_id"), "groupDesc", s(d, "name"), "groupType", priv ? "Private" : "Group",
                        "Occupants", chat.occupants(d));
            }
            case "app_sendchat": {
                JsonObject d = chat.dialog(s(params, "dialogID").isEmpty() ? s(params, "to") : s(params, "dialogID"));
                if (d == null) return of("response", "Error");
                // The app sends each non-ASCII character of the text as a \\uXXXX escape.
                String txt = java.util.regex.Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s(params, "txt")).replaceAll(
                        u -> java.util.regex.Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16))));
                chat.pushMessage(chat.store(s(params, "msgID"), s(d, "_id"), i(params, "from"), 0, txt, new JsonArray(), new JsonObject()));
                return ok();
            }
            case "messagedelivered":
            case "messageread":
                for (String id : s(params, "msgID").split(",")) {
                    chat.mark(id.trim(), proc.equals("messageread") ? "read_ids" : "delivered_ids", i(params, "to"));
                }
                return ok();
            default:
                return of("response", "Unknown procedure " + s(req, "proc"));
        }
    }
}
