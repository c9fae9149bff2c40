package com.telnera.dev.orange.portsip;

import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * @brief A Participant is a party that can be part of a PortSIP session.
 */
public class Participant {

    private String name;
    private String number;
    private String numberNetworkPortion;
    private String appString;

    /**
     * @brief Creates a Participant with an empty name.
     * @param numberValue must not be null and length must not be 0
     * @throws IllegalArgumentException if the participant does not have a number
     */
    public Participant(String numberValue) {
        this("", numberValue);
    }

    /**
     *
     * @param nameValue     A name of a participant. Can be "";
     * @param numberValue   A number of a participant. Must not be empty";
     * @throws IllegalArgumentException if the participant does not have a name or a number
     */
    public Participant(String nameValue, String numberValue) {
        initParticipant(nameValue, numberValue);
    }

    /**
     * appString may be null; only the app-line checks read it.
     */
    public Participant(String name, String number, String appString) {
        initParticipant(name, number);
        this.appString = appString;
    }

    /**
     * True when the network portion ends with "app" (ignoring case), or appString starts with
     * "app-".
     */
    public boolean isParticipantAppLine() {

        if (getNumberNetworkPortion().toLowerCase().endsWith("app") ) {
            return true;
        }

        if (TextUtils.isEmpty(appString)) {
            return false;
        }

        if (appString.toLowerCase().startsWith("app-")) {
            return true;
        }

        return false;
    }

    /**
     * For an app line with appString, lowercases it and removes every "app-", e.g. "APP-1234"
     * gives "1234".
     */
    public String getAppLineNumber() {

        if (isParticipantAppLine()
                && !TextUtils.isEmpty(appString))
            return appString.toLowerCase().replace("app-", "");

        return getNumberNetworkPortion();
    }

    private void initParticipant(String nameValue, String numberValue) {
        // The name may be "" but not null; the number must be non-empty.
        if (nameValue == null || TextUtils.isEmpty(numberValue)) {
            throw new IllegalArgumentException("A participant must have a name and number");
        }


        name = nameValue;
        number = numberValue;
        String app = "";
        if (number.toLowerCase().contains("app")) {
            app = "app";
        }
        // extractNetworkPortion keeps only dialable characters, so the "app" marker is
        // re-appended. Any number containing "app" anywhere, in any case, becomes an app line.
        numberNetworkPortion = PhoneNumberUtils.extractNetworkPortion(number) + app;
    }

    /**
     * @brief Gets the name of the participant.
     * @return The name of the participant.
     */
    public String getName() {
        return (name == null) ? "" : name;
    }

    /**
     * @brief Gets the original number used to create the participant.
     * @return The number of the participant.
     */
    public String getNumber() {
        return number;
    }

    /**
     * @return The formatted number that can be displayed to the user.
     */
    public String getFormattedNumber() {
        String formattedNumber = number;
        boolean isApp = isParticipantAppLine();
        if (isApp) {
            return "ITP App";
        }
        // Formats for the US region on API 21 and later. A null result means the number could not
        // be formatted, and the raw number is shown.
        if (Build.VERSION.SDK_INT >= 21) {
            formattedNumber = PhoneNumberUtils.formatNumber(number, "US");
        } else {
            formattedNumber = PhoneNumberUtils.formatNumber(formattedNumber);
        }
        if (formattedNumber == null)
            return (number == null) ? "" : number;

        if (formattedNumber.toLowerCase().endsWith("app")) {
            return "ITP App";
        }

        return formattedNumber;
    }

    /**
     * @brief Gets the normalized (non-formatted) portion of the number that is passed in for this participant.
     * @return The non-formatted number for this participant.
     */
    public String getNumberNetworkPortion() {
        return numberNetworkPortion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Participant that = (Participant) o;

        if (!name.equals(that.name)) return false;
        if (!number.equals(that.number)) return false;
        return numberNetworkPortion.equals(that.numberNetworkPortion);

    }

    @Override
    public int hashCode() {
        // name feeds the hash, and setName can change it, so renaming a participant held in a hash
        // collection breaks lookups.
        int result = name.hashCode();
        result = 31 * result + number.hashCode();
        result = 31 * result + numberNetworkPortion.hashCode();
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }
}
