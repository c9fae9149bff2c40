/*
 * Loads the call history in the background by reading the device call log (only when merging is
 * enabled and READ_CALL_LOG is granted) and adding CallEntry rows from the app database for the
 * same date window. Entries with the same number, day and type are merged, then filled in from
 * device and app contacts, then sorted newest first. The result is cached in calls, which
 * onStartLoading and deliverResult share. startDate and endDate are kept between loads, and each
 * reload moves startDate back a further 14 days while endDate stays the same.
 */
package com.telnera.dev.orange.calls;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.loader.content.AsyncTaskLoader;

import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utility;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CallLogLoader extends AsyncTaskLoader<List<CallEntry>>
{
	/**
	 * Last list handed to deliverResult; onStartLoading redelivers it at once and onReset leaves
	 * it in place.
	 */
	private List<CallEntry> calls;
	private final DB db;
	private final String accountNum;
	private String[] contactsProjection;
	private String[] projection;
	private AppSettings appSettings;
	/**
	 * Number of days added to startDate on each load; being negative, it moves the start of the
	 * window back in time.
	 */
	private static final int CALL_RECORD_RANGE = -14;
	/**
	 * Both bounds are null until the first loadInBackground creates them, and they stay for later
	 * loads.
	 */
	private Calendar startDate;
	private Calendar endDate;

	public CallLogLoader(Context context, boolean isGranted, DB db, AppSettings appSettings, String accountNum) {
		super(context);
		// API 18 adds the contact last-updated column. getPhoneContact reads the other columns
		// through Phone constants with getColumnIndexOrThrow, so each of those must appear here or
		// every row throws and is skipped.
		if (Build.VERSION.SDK_INT >= 18) {
			this.contactsProjection = new String[] { "_id", "data1", "display_name", "photo_uri", "contact_last_updated_timestamp", "data2" };
		} else {
			this.contactsProjection = new String[] { "_id", "data1", "display_name", "photo_uri", "data2" };
		}
		// These are the columns read for each call-log row. CACHED_NUMBER_TYPE is parsed below,
		// because app calls store their details in it.
		this.projection = new String[]{
				CallLog.Calls._ID,
				CallLog.Calls.CACHED_NAME,
				CallLog.Calls.DATE,
				CallLog.Calls.DURATION,
				CallLog.Calls.NUMBER,
				CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NUMBER_TYPE,
				CallLog.Calls.CACHED_NUMBER_LABEL,
		        CallLog.Calls.CACHED_NAME
		};
		this.db = db;
		this.appSettings = appSettings;
		this.accountNum = accountNum;
		// Marks content as changed, so takeContentChanged in the first onStartLoading reports
		// true.
		onContentChanged();
	}

	/**
	 * Shows any cached list right away, then reloads if content changed or nothing is cached yet.
	 */
	protected void onStartLoading()
	{
		if (this.calls != null) {
			deliverResult(this.calls);
		}
		if ((takeContentChanged()) || (this.calls == null)) {
			forceLoad();
		}
	}

	/**
	 * Load list of calls
	 */
	@Override
	public List<CallEntry> loadInBackground()
	{
		Cursor cursor = null;
		try {
			// The first load sets endDate to now and startDate to 14 days earlier. A later load
			// keeps endDate and subtracts 14 more days from startDate, so the second load covers
			// 28 days back from the original end.
			if (startDate != null && endDate != null) {
				startDate.add(Calendar.DATE, CALL_RECORD_RANGE);
			} else {
				startDate = Calendar.getInstance();
				endDate = Calendar.getInstance();
				startDate.add(Calendar.DATE, CALL_RECORD_RANGE);
			}
			Log.w("ITP","startdate: " + startDate.getTime().toString());
			Log.w("ITP", "enddate: " + endDate.getTime().toString());
			final List<CallEntry> calls = new ArrayList<>();
			// check the permission
			int permissionCheck = ContextCompat.checkSelfPermission(this.getContext(),
					Manifest.permission.READ_CALL_LOG);
			// The device call log is only read when merging is enabled in settings and the
			// permission is granted; otherwise only database rows are loaded.
			if (appSettings.isCombinePhoneCallLog() && permissionCheck == PackageManager.PERMISSION_GRANTED) {
				// Get all the calls in the date range, sorted by date descending (last call first)
				cursor = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
						CallLog.Calls.DATE + ">? and " + CallLog.Calls.DATE + "<?",
						new String[] { String.valueOf(startDate.getTimeInMillis()), String.valueOf(endDate.getTimeInMillis()) },
						CallLog.Calls.DATE + " DESC");
				CallEntry call;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						try {
							String id;
							long date;
							long duration;
							String number;
							int type;
							String name = null;
							String dialedNumber = "";
							boolean isOnNet = false;
							boolean isApp = false;
							boolean isAnswered = false;
							id = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls._ID));
							date = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
							// The call log stores duration in seconds, and CallEntry holds
							// milliseconds, so a 42 s call becomes 42000.
							duration = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)) * 1000;
							number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
							type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
							dialedNumber = number;
							String strippedNumber = number;
							final String numberType = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NUMBER_TYPE));
							name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
							// App calls encode their details in the number type as "app:name:number[:answered[:onNet]]"
							if (numberType != null && (numberType.toLowerCase().startsWith("app:") ||  numberType.toLowerCase().startsWith("itp:"))) {
								dialedNumber = numberType.split(":")[2].toString();
								strippedNumber = dialedNumber.replace("app", "");
								name = numberType.split(":")[1].toString();
								isAnswered = numberType.split(":").length > 3 ? numberType.split(":")[3].toString().equals("1") : false;
								isOnNet = numberType.split(":").length > 4 ? numberType.split(":")[4].toString().equals("1") : false;
								isApp = true;
							}
							// A number that is null or empty, or that becomes empty once "app" is
							// removed, drops the name.
							if (strippedNumber == null || strippedNumber.isEmpty()) {
								name = null;
							}
							call = new CallEntry(id, name, date, duration, number, null, null, type, dialedNumber, isOnNet, isApp, false, "", "");
							calls.add(call);
						} catch (final Exception e) {
							Log.e("Itp", "Error loading the call log", e);
						}
					} while (cursor.moveToNext());
				}
			}
			final Dao<CallEntry, String> dao = db.getDao(CallEntry.class);
			// Database rows are added after the device rows in the same list. That order matters
			// because combining keeps the first matching entry as the group head.
			TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>()
			{
				public Void call() throws Exception {
					QueryBuilder<CallEntry, String> qb = dao.queryBuilder();
					Where<CallEntry, String> where = qb.where();
					// Rows for every account are used when settings ask for them or when no
					// account number is known. Otherwise and(2) joins the date range and the
					// account match.
					if (appSettings.isShowAllAccountCallsLog() ||
							accountNum == null || accountNum.length() == 0) {
							where.between("date", startDate.getTimeInMillis(), endDate.getTimeInMillis());
					} else {
							where.between("date", startDate.getTimeInMillis(), endDate.getTimeInMillis())
									.eq("accountNum", accountNum).and(2);
					}
					PreparedQuery<CallEntry> query = qb.prepare();
					List<CallEntry> entries = dao.query(query);
					calls.addAll(entries);
					return null;
				}
			});
			// Combining runs before sorting, so each merged entry is placed by the latest date in
			// its group.
			List<CallEntry> combinedCalls = CombineCallRecordByDay(calls);
			Collections.sort(combinedCalls, new Comparator<CallEntry>(){
				// Returning 1 when o1 is older puts later calls first, giving descending order by
				// date.
				public int compare(CallEntry o1, CallEntry o2)
				{
					if (o1.getDate() < o2.getDate()) {
						return 1;
					}
					if(o1.getDate() > o2.getDate()){
						return -1;
					}
					return 0;
				}
			});
			this.calls = combinedCalls;
			return this.calls;
		} catch (Exception e) {
			ITPLog.Log(Log.ERROR, "Error loading the call log:"+e.toString());
			return new ArrayList<>(0);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	/**
	 * Builds a key for matching calendar days only. Calendar months start at zero, so the key is
	 * fit for equality checks but not for display.
	 */
	private String getDayOfYear(long date){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		return c.get(Calendar.DAY_OF_MONTH)+"/"+c.get(Calendar.MONTH)+"/"+c.get(Calendar.YEAR);
	}

	/**
	 * Each entry is checked against every group built so far, so the work grows with entries times
	 * groups. A match needs the same normalized number, the same day key and the same call type.
	 * The merged group keeps the latest date, duration and name, and it is on-net or app if any of
	 * its members is. An entry that starts a new group is marked on-net if any app contact shares
	 * its dialed number. It then takes photo, number type, contact URI and, if it has no name, the
	 * display name from the device contacts map. Later members of the group are not filled in this
	 * way.
	 */
	private List<CallEntry> CombineCallRecordByDay(List<CallEntry> allRecord) throws SQLException{
		Dao<Contact, String> dao  = db.getDao(Contact.class);
		List<Contact> contacts = dao.queryForAll();
		List<CallEntry> combinedCalls = new ArrayList<CallEntry> ();
		Map<String, Contact> contactCache = getPhoneContact();
		for (CallEntry entry : allRecord) {
			boolean isCombined = false;
			for (CallEntry combinedCall : combinedCalls) {
				if (Utils.normalizePhoneNumber(combinedCall.getNumber()).equals(Utils.normalizePhoneNumber(entry.getNumber())) &&
						getDayOfYear(combinedCall.getDate()).equals(getDayOfYear(entry.getDate())) && combinedCall.getType() == entry.getType()) {
					combinedCall.addCallCount();
					if (entry.isDialedNumberOnNet()){
						combinedCall.setIsOnNet(true);
					}
					if (entry.isApp()){
						combinedCall.setIsApp(true);
					}
					if (entry.getDate() > combinedCall.getDate()) {
						combinedCall.setDate(entry.getDate());
						combinedCall.setDuration(entry.getDuration());
						combinedCall.setName(entry.getName());
					}
					isCombined = true;
					break;
				}
			}
			if (!isCombined) {
				String phoneNumber = Utils.normalizePhoneNumber(entry.getDialedNumber());
				for (Contact contact : contacts) {
					if (Utils.normalizePhoneNumber(contact.getNumberForCalling()).equalsIgnoreCase(phoneNumber)) {
						entry.setIsOnNet(true);
						break;
					}
				}
				// getPhoneContact always returns a map; it is empty when the contacts query fails.
				if (contactCache != null) {
					Contact contact = contactCache.get(Utils.normalizePhoneNumberOnly(phoneNumber));
					if (contact != null) {
						entry.setPhotoUri(contact.getPhotoUri());
						entry.setNumberType(contact.getType());
						if (contact.getUri() != null) {
							entry.setContactUri(contact.getUri().toString());
						}
						if (!TextUtils.isEmpty(contact.getDisplayName()) && (entry.getName() == null || entry.getName().equalsIgnoreCase(""))) {
							entry.setName(contact.getDisplayName());
						}
					}
				}
				combinedCalls.add(entry);
			}
		}
		return  combinedCalls;
	}


	/**
	 * Builds a map from normalized digits to a Contact for every phone row in the device contacts.
	 * Rows come in sort-key order, so when two rows share a number the later one replaces the
	 * earlier.
	 */
	private Map<String, Contact> getPhoneContact()
	{
		Cursor cursor = null;
		Map<String, Contact> result = new HashMap<String, Contact>();
		try {
			cursor = this.getContext().getContentResolver()
					.query(Phone.CONTENT_URI, this.contactsProjection, null, null, Phone.SORT_KEY_PRIMARY);
			if ((cursor != null) && (cursor.moveToFirst())) {
				do {
				    try {
						long id = cursor.getLong(cursor.getColumnIndexOrThrow(Phone._ID));
						String number = Utility.extractDigits(
								cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER)));
						String name = cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
						final String uri = cursor.getString(cursor.getColumnIndexOrThrow(Phone.PHOTO_URI));
						int type = cursor.getInt(cursor.getColumnIndexOrThrow(Phone.TYPE));
						// Long.MAX_VALUE stays as the timestamp when the API is below 18 or the
						// column is missing.
						long lastUpdatedTimestamp = Long.MAX_VALUE;
						if (Build.VERSION.SDK_INT >= 18) {
							final int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP);
							if (columnIndex != -1) {
								lastUpdatedTimestamp = cursor.getLong(columnIndex);
							}
						}
						// A row is dropped only when its number has four or fewer digits and its
						// name starts with "#". A null name with a short number throws, and the
						// row is skipped.
						if (number.length() > 4 || !name.startsWith("#")) {
							result.put(Utils.normalizePhoneNumberOnly(number),
									new Contact(id, number, number, name, uri, false,
											lastUpdatedTimestamp, type));
						}
					} catch (Exception e) {
				    	// Invalid data
					}
				}
				while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("TelneRa", "Got an error loading the contacts", e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	private Contact getPhoneContact(String phoneNumber) {

		Contact contact = new Contact();

		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		String[] contactsProjection;
		if ((Build.VERSION.SDK_INT >= 11)) {
			contactsProjection = new String[] { "_id", "display_name", "photo_uri" };
		} else {
			contactsProjection = new String[] { "_id", "display_name" };
		}

		Cursor cursor = null;
		String displayName = "";
		String photoUri = "";
		long id = -1L;
		try {
			cursor = getContext().getContentResolver().query(uri, contactsProjection, null, null, null);
			if ((cursor != null) && (cursor.moveToFirst()))
			{
				id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));

				// set display name
				displayName = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));

				// if device under api 11, return "";
				if (Build.VERSION.SDK_INT >= 11) {
					photoUri = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.PHOTO_URI));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		contact.setDisplayName(displayName);
		contact.setId(id);
		contact.setPhotoUri(photoUri);

		return contact;

	}

	/**
	 * Replaces the cache before delivering. The list is passed on only while the loader is
	 * started, and the list it replaces is released.
	 */
	public void deliverResult(List<CallEntry> listOfStuff)
	{
		if ((isReset()) && (listOfStuff != null)) {
			onReleaseResources(listOfStuff);
		}
		List<CallEntry> oldStuff = this.calls;
		this.calls = listOfStuff;
		if (isStarted()) {
			super.deliverResult(listOfStuff);
		}
		if (oldStuff != null) {
			onReleaseResources(oldStuff);
		}
	}

	/**
	 * Cancels a load in progress; the cached list stays available.
	 */
	protected void onStopLoading()
	{
		cancelLoad();
	}

	public void onCanceled(List<CallEntry> listOfStuff)
	{
		super.onCanceled(listOfStuff);

		onReleaseResources(listOfStuff);
	}

	/**
	 * Stops loading and releases the cached list. calls is not cleared, so a later onStartLoading
	 * delivers it again before it reloads.
	 */
	protected void onReset()
	{
		super.onReset();
		onStopLoading();
		if (this.calls != null) {
			onReleaseResources(this.calls);
		}
	}

	private void onReleaseResources(List<CallEntry> listOfStuff) {}
}
