/*
 * Keeps local registration rows in the users table of a content provider and keeps them in step
 * with a remote server. addUser inserts a row with the ack value the caller gives.
 * uploadPendingUsers sends every row whose ack is not 1 as JSON. syncAcknowledgements then passes
 * the id, client, status and url of the reply's first entry to updateUser, which sets that row's
 * ack to 1. isActivated, isAcknowledged and getClient read only the first row the query returns,
 * so any further rows never affect their result.
 */
package ug.co.yetu.ugandaconstitution.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ug.co.yetu.ugandaconstitution.utils.AppConstants;
import ug.co.yetu.ugandaconstitution.utils.JsonHttpClient;
import ug.co.yetu.ugandaconstitution.utils.NonEmptyValidator;

public class UserRepository {
	/**
	 * Every method reads or writes through this one URI, and updateUser is the only one that
	 * narrows the rows, which it does by _id.
	 */
	public static final Uri USERS_URI = Uri
			.parse("content://ug.co.yetu.ugandaconstitution.db.AdapterProvider/users");

	/**
	 * Gets the count by querying every row and column and taking the cursor size.
	 */
	public static int countUsers(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(USERS_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/*
	 * @param userData mobile, area, email, ack, status and url, in that order
	 */
	public static boolean addUser(Context context, String[] userData) {
		// Taken before the insert so that a rise of exactly one row afterwards can count as
		// success.
		int count = countUsers(context);
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("mobile", userData[0]);
		values.put("area", userData[1]);
		// The creation time comes from AppConstants.currentTimestamp, not from the caller's array,
		// so userData holds only six values.
		values.put("created", AppConstants.currentTimestamp());
		values.put("email", userData[2]);
		values.put("ack", userData[3]);
		values.put("status", userData[4]);
		// client starts at 0 until updateUser stores the server's value, which matches the "0"
		// that getClient returns when there is no row.
		values.put("client", 0);
		values.put("descr", "this is an emulator");
		values.put("url", userData[5]);
		contentResolver.insert(USERS_URI, values);
		// Example: with 2 rows before, success needs exactly 3 rows after, and the Uri returned by
		// insert is not checked.
		if (countUsers(context) == (count + 1)) {
			System.out.println("user inserted ");
			return true;
		} else {
			return false;
		}
	}

	public static boolean isActivated(Context context) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(USERS_URI, new String[] { "status" },
				null, null, null);
		try {
			// An empty table means the user is not activated.
			if (cursor.moveToFirst()) {
				int status = cursor.getInt(cursor
						.getColumnIndex("status"));
				System.out.println(" status is " + status);
				// Only status 9 counts as activated, and any other value falls through to the
				// final false.
				if (status == 9) {
					return true;
				}
			} else {
				return false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/*
	 * userData holds the row id at 0, client at 1, status at 2 and url at 3
	 */
	public static boolean updateUser(Context context, String[] userData) {

		ContentResolver cr = context.getContentResolver();
		ContentValues contentValues = new ContentValues();
		// ack is forced to 1 so that the row drops out of the "ack != 1" selection in
		// uploadPendingUsers.
		contentValues.put("ack", 1);
		contentValues.put("status", userData[2]);
		contentValues.put("client", userData[1]);
		contentValues.put("url", userData[3]);
		// userData[0] is the row _id bound to this placeholder.
		String where = "_id = ?";

		int count = cr.update(USERS_URI, contentValues, where,
				new String[] { userData[0] });
		// An _id that matches no row updates nothing and returns false.
		if (count > 0) {
			System.out.println("updated " + userData[1]);
			return true;

		}
		return false;

	}

	public static boolean isAcknowledged(Context context) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(USERS_URI,
				new String[] { "ack" }, null, null, null);

		try {
			if (cursor.moveToFirst()) {

				// ack is compared as text, so only the exact strings "0" and "1" are told apart,
				// and any other value returns false below.
				if (cursor.getString(cursor
						.getColumnIndex("ack")).equals("0")) {
					return false;
				}

				if (cursor.getString(cursor
						.getColumnIndex("ack")).equals("1")) {
					return true;
				}
				return false;

			} else {
				return false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static String getClient(Context context) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(USERS_URI,
				new String[] { "client" }, null, null, null);

		try {
			if (cursor.moveToFirst()) {
				// The first row's client is returned as text, and it is "0" until updateUser
				// stores the server's value.
				return cursor.getString(cursor
						.getColumnIndex("client"));

			} else {
				return String.valueOf(0);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/*
	 * Posts all users not yet acknowledged and returns the server's reply,
	 * or null when there is nothing to send or the post fails.
	 */
	public static JSONObject uploadPendingUsers(Context context)
			throws JSONException {
		ContentResolver contentResolver = context.getContentResolver();
		// Rows with a NULL ack are not selected, because NULL != 1 is not true in SQL.
		String selection = "ack != 1";
		Cursor cursor = contentResolver.query(USERS_URI, null, selection, null,
				null);
		if (cursor.getCount() == 0 || cursor == null) {
			cursor.close();
			return null;
		}
		final JsonHttpClient httpClient = new JsonHttpClient();
		try {
			// The envelope carries the app id, device id and device token, and the rows go under
			// "reg_data".
			JSONObject outerObject = new JSONObject();
			outerObject.put(AppConstants.APP_ID_KEY, AppConstants.APP_ID);
			outerObject.put(AppConstants.DEVICE_ID_KEY, AppConstants.DEVICE_ID);
			outerObject.put(AppConstants.TOKEN_KEY, AppConstants.getDeviceToken(context));

			if (cursor.moveToFirst()) {
				JSONArray jsonArray = new JSONArray();
				// Each row becomes one JSON object holding every column except created, all read
				// as strings, and getColumnIndexOrThrow throws if a column is missing.
				do {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("area",
							cursor.getString(cursor
									.getColumnIndexOrThrow("area")));
					jsonObject.put("mobile", cursor.getString(cursor
							.getColumnIndexOrThrow("mobile")));
					jsonObject.put("email", cursor.getString(cursor
							.getColumnIndexOrThrow("email")));
					jsonObject.put("_id", cursor.getString(cursor
							.getColumnIndexOrThrow("_id")));
					jsonObject
							.put("client",
									cursor.getString(cursor
											.getColumnIndexOrThrow("client")));
					jsonObject.put("descr", cursor.getString(cursor
							.getColumnIndexOrThrow("descr")));
					jsonObject.put("status", cursor.getString(cursor
							.getColumnIndexOrThrow("status")));
					jsonObject.put("ack", cursor
							.getString(cursor
									.getColumnIndexOrThrow("ack")));
					jsonObject.put(
							"url",
							cursor.getString(cursor
									.getColumnIndexOrThrow("url")));

					jsonArray.put(jsonObject);

				} while (cursor.moveToNext());

				outerObject.put("reg_data", jsonArray);

				// postJson returns the body of error responses as well, so a body that isn't JSON
				// makes the JSONObject constructor throw a JSONException to the caller.
				String jsonString = httpClient.postJson("http://registration.example",
						outerObject);
				return jsonString == null ? null : new JSONObject(jsonString);
			}
		} finally {
			// The cursor is closed on every path out of the try, including exceptions.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/*
	 * Uploads pending users and stores the id, client, status and url of the
	 * first acknowledged entry in the server's reply.
	 */
	public static void syncAcknowledgements(Context context)
			throws JSONException {
		// A JSONException thrown inside uploadPendingUsers reaches the caller, and only the
		// JSONExceptions raised while reading the reply are caught below.
		JSONObject reply = uploadPendingUsers(context);
		if (reply != null) {
			try {
				if (reply.has(AppConstants.STATUS_KEY)) {
					int status = Integer.parseInt(reply
							.getString(AppConstants.STATUS_KEY));
					// Only a reply status of 1 leads to an update.
					if (status == 1) {
						if (reply.has("reg_data")) {
							JSONArray jArray = reply
									.getJSONArray("reg_data");
							// Only the first entry is applied, even when several rows were
							// uploaded, so the other rows keep their ack and are sent again on the
							// next call.
							JSONObject jsonobject = jArray.getJSONObject(0);
							String id = jsonobject.getString("_id");
							String client = jsonobject
									.getString("client");
							String userStatus = jsonobject.getString("status");
							String url = jsonobject.getString("url");
							// All four values must be non-empty, or no row is updated and the row
							// stays pending.
							if (NonEmptyValidator.allNotEmpty(
									new String[] { id, client, userStatus, url })) {
								// This order matches what updateUser reads: id, client, status,
								// url.
								String[] userData = { id, client, userStatus, url };
								UserRepository.updateUser(context, userData);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
