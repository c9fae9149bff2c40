/*
 * A call-log record that ORMLite stores in table `itp_call_log` and Gson maps through the
 * `@SerializedName` keys. `numberType` and `linkedContact` are not database columns and must be
 * set after loading. The full constructor starts `count` at 1 and copies `dialedNumber` into
 * `secondaryDialedNumber`, so a fresh entry reports no secondary number until one is set.
 * `addCallCount()` merges repeat calls into one entry. The date helpers turn the stored
 * millisecond timestamp into labels for display.
 */
package com.telnera.dev.orange.calls;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "itp_call_log")
public class CallEntry {

    @SerializedName("id")
    @DatabaseField
    private String id;

    @SerializedName("name")
    @DatabaseField
    private String name;

    /**
     * Milliseconds since the epoch, as passed to `new Date(date)`. A value of zero or less makes
     * every date helper return "".
     */
    @SerializedName("date")
    @DatabaseField
    private long date;

    @SerializedName("duration")
    @DatabaseField
    private long duration;

    @SerializedName("number")
    @DatabaseField
    private String number;

    @SerializedName("photoUri")
    @DatabaseField
    private String photoUri;

    @SerializedName("contactUri")
    @DatabaseField
    private String contactUri;

    /**
     * Compared against the `CallLog.Calls` type constants when the entry is displayed.
     */
    @SerializedName("type")
    @DatabaseField
    private int type;

    @SerializedName("dialedNumber")
    @DatabaseField
    private String dialedNumber;

    @SerializedName("secondaryDialedNumber")
    @DatabaseField
    private String secondaryDialedNumber;

    /**
     * The number of calls folded into this entry, shown as "(n)" when greater than 1.
     */
    @SerializedName("count")
    @DatabaseField
    private int count;

    @SerializedName("isOnNet")
    @DatabaseField
    private boolean isOnNet;

    @SerializedName("isApp")
    @DatabaseField
    private boolean isApp;

    @SerializedName("isITPCallLog")
    @DatabaseField
    private boolean isITPCallLog;

    @SerializedName("accountNum")
    @DatabaseField
    private String accountNum;

    @SerializedName("myLine")
    @DatabaseField
    private String myLine;

    /**
     * Holds a `Phone.TYPE_*` value. The default of -1 matches no case in `getTypeDisplay()`, which
     * then returns "".
     */
    private int numberType = -1;

    private Contact linkedContact;

    /**
     * ORMLite needs a no-argument constructor to create rows as they load.
     */
    public CallEntry() {

    }

    public CallEntry(String id, String name, long date, long duration, String number, String photo, String contactUri, int type, String dialedNumber, boolean isOnNet, boolean isApp, boolean isITPCallLog, String accountNum, String myLine) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.duration = duration;
        this.number = number;
        this.photoUri = photo;
        this.contactUri = contactUri;
        this.type = type;
        this.dialedNumber = dialedNumber;
        // Both fields start equal, so `hasSecondaryDialedNumber()` is false until
        // `setSecondaryDialedNumber` changes one of them.
        secondaryDialedNumber = dialedNumber;
        this.count = 1;
        this.isOnNet = isOnNet;
        this.isApp = isApp;
        this.isITPCallLog = isITPCallLog;
        this.accountNum = accountNum;
        this.myLine = myLine;
    }

    public void addCallCount() {
        count += 1;
    }

    public int getCount() {
        return count;
    }

    public void setIsOnNet(boolean on) {
        isOnNet = on;
    }

    /**
     * A dialed number ending in "app", in any case (for example "100APP"), counts as on-net
     * regardless of `isOnNet`. A null or other number falls back to the flag.
     */
    public boolean isDialedNumberOnNet() {
        if (dialedNumber != null) {
            if (dialedNumber.toLowerCase().endsWith("app")) {
                return true;
            } else {
                return isOnNet;
            }
        } else {
            return isOnNet;
        }
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getNumber() {
        return number;
    }

    /**
     * App calls show a fixed label instead of a formatted number.
     */
    public String getDisplayNumber() {
        if (isApp) {
            return "ITP App";
        } else {
            return getDashedNumber();
        }
    }

    public String getDashedNumber() {
        return Utils.prettyPhoneNumber(number);
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setContactUri(String contactUri) {
        this.contactUri = contactUri;
    }

    public String getContactUri() {
        return contactUri;
    }

    public int getType() {
        return type;
    }

    public String getDialedNumber() {
        return dialedNumber;
    }

    public void setDialedNumber(String dialedNumber) {
        this.dialedNumber = dialedNumber;
    }

    public String getSecondaryDialedNumber() {
        return  secondaryDialedNumber;
    }

    public void setSecondaryDialedNumber(String dialedNumber) {
        secondaryDialedNumber = dialedNumber;
    }

    /**
     * The comparison ignores case. A null `dialedNumber` throws here, while a null secondary
     * number makes the result true.
     */
    public boolean hasSecondaryDialedNumber() {
        return !dialedNumber.equalsIgnoreCase(secondaryDialedNumber);
    }

    public boolean isApp() {
        return isApp;
    }

    public void setIsApp(boolean isApp) {
        this.isApp = isApp;
    }

    public boolean isITPCallLog() {
        return isITPCallLog;
    }

    public void setIsITPCallLog(boolean isITPCallLog) {
        this.isITPCallLog = isITPCallLog;
    }

    /**
     * Formats the date and the current time with the same month-day-year pattern in the default
     * locale and time zone and compares the strings. A match gives "Today", and a match against
     * the current time minus 86400000 ms (24 hours) gives "Yesterday". The adapter compares these
     * labels to place date separators.
     */
    public String getCallDate() {
        if (date > 0) {
            final String dateFormatString = "MMMM d, yyyy";
            SimpleDateFormat format = new SimpleDateFormat(dateFormatString);
            String dateString = format.format(new Date(date));
            SimpleDateFormat today = new SimpleDateFormat(dateFormatString);
            String todayString = today.format(System.currentTimeMillis());
            SimpleDateFormat yesterday = new SimpleDateFormat(dateFormatString);
            String yesterdayString = yesterday.format(System.currentTimeMillis() - 86400000);

            if (dateString.equalsIgnoreCase(todayString)) {
                return "Today";
            } else if (dateString.equalsIgnoreCase(yesterdayString)) {
                return "Yesterday";
            } else {
                return dateString;
            }
        } else {
            return "";
        }
    }

    /**
     * The same as `getCallDate()` with an abbreviated month and no year, so "Today" and
     * "Yesterday" are decided by month and day alone.
     */
    public String getCallDateShort() {
        if (date > 0) {
            final String dateFormatString = "MMM d";
            SimpleDateFormat format = new SimpleDateFormat(dateFormatString);
            String dateString = format.format(new Date(date));
            SimpleDateFormat today = new SimpleDateFormat(dateFormatString);
            String todayString = today.format(System.currentTimeMillis());
            SimpleDateFormat yesterday = new SimpleDateFormat(dateFormatString);
            String yesterdayString = yesterday.format(System.currentTimeMillis() - 86400000);

            if (dateString.equalsIgnoreCase(todayString)) {
                return "Today";
            } else if (dateString.equalsIgnoreCase(yesterdayString)) {
                return "Yesterday";
            } else {
                return dateString;
            }
        } else {
            return "";
        }
    }

    /**
     * 12-hour clock with an AM/PM marker, in the default locale.
     */
    public String getCallTime() {
        if (date > 0) {
            SimpleDateFormat format = new SimpleDateFormat("h:mm a");
            String dateString = format.format(new Date(date));
            return dateString;
        } else {
            return "";
        }
    }

    public void setNumberType(int type) {
        numberType = type;
    }

    /**
     * Work mobile and mobile share the "MOBILE" label. Unknown types and the unset -1 give "".
     */
    public String getTypeDisplay() {
        switch (numberType) {
            case Phone.TYPE_HOME:
                return "HOME";
            case Phone.TYPE_MOBILE:
            case Phone.TYPE_WORK_MOBILE:
                return "MOBILE";
            case Phone.TYPE_WORK:
                return "WORK";
            case Phone.TYPE_OTHER:
                return "OTHER";
            default:
                return "";
        }
    }

    public void setLinkedContact(Contact linkedContact) {
        this.linkedContact = linkedContact;
    }

    public Contact getLinkedContact() {
        return linkedContact;
    }
}
