/*
 * Holds a phone line's voicemail settings, read from JSON by Gson and carried by Parceler, and
 * exposes its int flags as booleans where 1 means on. Addresses arrive as plain strings and are
 * turned into VoicemailContact lists on first request. Those lists are then cached in the contact
 * fields.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class PhoneLineVoicemail {
	@SerializedName("active")
	int active;
	@SerializedName("SendMail")
	int SendMail;
	@SerializedName("sendTxt")
	int sendTxt;
	/**
	 * The JSON key txtAddresses fills the string list; the contact list uses the separate key
	 * _txtAddresses.
	 */
	@SerializedName("txtAddresses")
	ArrayList<String> strTxtAddresses;
	@SerializedName("_txtAddresses")
	ArrayList<VoicemailContact> txtAddresses;
	@SerializedName("emailsAddresses")
	ArrayList<String> strEmailAddresses;
	@SerializedName("_emailAddresses")
	ArrayList<VoicemailContact> emailAddresses;
	@SerializedName("id")
	int id;
	@SerializedName("line_id")
	int line_id;
	@SerializedName("TimeZone")
	String TimeZone;
	@SerializedName("msgThreshold")
	int msgThreshold;
	@SerializedName("rings")
	int rings;
	@SerializedName("editRings")
	int editRings;
	@SerializedName("announcementBox")
	int announcementBox;
	@SerializedName("missedCallTxt")
	int missedCallTxt;

	public boolean isEnabled(){
		return active == 1;
	}

	public boolean getCanEditRings(){
		return editRings == 1;
	}

	public int getId(){
		return id;
	}

	public int getLineId(){
		return line_id;
	}

	public int getRings(){
		return rings;
	}

	public String getTimeZone(){
		return TimeZone;
	}

	public boolean shouldSendEmailOnVm(){
		return SendMail == 1;
	}

	public boolean shouldSendTextOnVm(){
		return sendTxt == 1;
	}

	public boolean shouldSendTextOnMissedCall(){
		return missedCallTxt == 1;
	}

	public boolean shouldSendEmailOnVmFull(){
		return msgThreshold == 1;
	}

	/**
	 * Reversed from the other flags: 1 returns false, and any other value returns true.
	 */
	public boolean canLeaveVm(){
		return announcementBox != 1;
	}

	/**
	 * Builds the list once, when the contact list is null, and then returns that same list. With
	 * no strings it caches and returns an empty list; for example, strings [a, b] give two
	 * contacts.
	 */
	public ArrayList<VoicemailContact> getEmailContacts(){
		if( emailAddresses == null ){
			emailAddresses = new ArrayList<>();
			if( strEmailAddresses != null ){
				for( String  addr : strEmailAddresses ){
					emailAddresses.add( new VoicemailContact( addr ) );
				}
			}
		}
		return emailAddresses;
	}

	/**
	 * Unlike getEmailContacts, this returns null when both lists are null.
	 */
	public ArrayList<VoicemailContact> getTextContacts(){
		if( txtAddresses == null ){
			if( strTxtAddresses != null ){
				txtAddresses = new ArrayList<>();
				if( strTxtAddresses != null ){
					for( String addr : strTxtAddresses ){
						txtAddresses.add( new VoicemailContact( addr ) );
					}
				}
			}
		}
		return txtAddresses;
	}
}
