/*
 * Holds a phone line's outbound call restrictions, read from JSON by Gson and carried between
 * Android components by Parceler. It has a restriction type code, three int flags, a caller ID,
 * and an optional blacklist and whitelist. The type code is compared case-insensitively with the
 * constants to tell which list applies, and each flag counts as on only when it equals 1.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PhoneLineOutRestr {
	@SerializedName("OutRestrType")
	String OutRestrType;
	@SerializedName("tfnBlackOn")
	int tfnBlackOn;
	@SerializedName("intlBlackOn")
	int intlBlackOn;
	@SerializedName("internalOnly")
	int internalOnly;
	/**
	 * The JSON key is callerId, which differs from the field name only in case.
	 */
	@SerializedName("callerId")
	String callerID;
	/**
	 * These have no SerializedName, so Gson matches them by field name; the constructor leaves
	 * them null until they are set.
	 */
	OutboundList blackList;
	OutboundList whiteList;


	public static final String TYPE_NONE = "N";
	public static final String TYPE_BLACKLIST = "B";
	public static final String TYPE_WHITELIST = "W";
	public static final String TYPE_OFF = "0";

	@ParcelConstructor
	public PhoneLineOutRestr( String outRestrType,
			int tfnBlackOn,
			int intlBlackOn,
			int internalOnly,
			String callerID ){
		OutRestrType = outRestrType;
		this.tfnBlackOn = tfnBlackOn;
		this.intlBlackOn = intlBlackOn;
		this.internalOnly = internalOnly;
		this.callerID = callerID;
	}

	public String getOutboundType(){
		return OutRestrType;
	}

	public boolean shouldOutboundBlacklistBlockTollFree(){
		return tfnBlackOn == 1;
	}

	public boolean shouldOutboundBlacklistBlockInternational(){
		return intlBlackOn == 1;
	}

	public boolean shouldOutboundBlacklistBlockOutside(){
		return internalOnly == 1;
	}

	/**
	 * -1 means the outside-calls option is hidden. Any other value, including 0, means it is
	 * shown, and shouldOutboundBlacklistBlockOutside then decides whether it is on.
	 */
	public boolean shouldShowOutboundBlacklistBlockOutside(){
		return internalOnly != -1;
	}

	public String getCallerID(){
		return callerID;
	}

	/**
	 * Any type other than "0" or "N" (the off value the app sends), including an unknown code,
	 * counts as enabled.
	 */
	public boolean isEnabled(){
		return !getOutboundType().equalsIgnoreCase( TYPE_OFF ) && !getOutboundType().equalsIgnoreCase( TYPE_NONE );
	}

	public boolean isOutboundBlacklistEnabled(){
		return getOutboundType().equalsIgnoreCase( TYPE_BLACKLIST );
	}

	public boolean isOutboundWhitelistEnabled(){
		return getOutboundType().equalsIgnoreCase( TYPE_WHITELIST );
	}

	public OutboundList getBlacklist(){
		return blackList;
	}

	public void setBlackList( OutboundList list ){
		blackList = list;
	}

	public OutboundList getWhitelist(){
		return whiteList;
	}

	public void setWhitelist( OutboundList list ){
		whiteList = list;
	}
}
