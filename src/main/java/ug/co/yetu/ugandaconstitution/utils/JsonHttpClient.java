/*
 * Sends a JSON object as a POST body and returns the response body as text. When the status is not
 * 200, the error stream is read, so error bodies come back the same way as successful ones.
 * Network or read failures are only logged. In that case the method returns null, or the text left
 * from an earlier call on the same instance.
 */
package ug.co.yetu.ugandaconstitution.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class JsonHttpClient {
	/**
	 * These are fields, so their values stay from one call to the next on the same instance.
	 */
	InputStream responseStream = null;
	String responseText = null;
	private final String requestMethod;

	public JsonHttpClient() {
		this.requestMethod = "POST";
	}

	public String postJson(String urlString, JSONObject object) {
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setRequestMethod(this.requestMethod);
			httpURLConnection.setRequestProperty("Content-Type",
					"application/json; charset=utf-8");
			httpURLConnection.setRequestProperty("Accept", "application/json");

			// This enables the request body and must be set before connect.
			httpURLConnection.setDoOutput(true);

			httpURLConnection.connect();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					httpURLConnection.getOutputStream()));
			writer.write(object.toString());
			writer.flush();
			writer.close();
			// Status 200 reads the normal body, and any other code reads the error stream.
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				responseStream = httpURLConnection.getInputStream();
			} else {
				responseStream = httpURLConnection.getErrorStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing newline, so the text always ends with one.
				sb.append(line + "\n");
			}

			responseStream.close();
			responseText = sb.toString();
			Log.e("JSON", responseText);
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return responseText;
	}
}
