/*
 * Sends params as a form POST body to url on AsyncTask's background thread. It then passes the
 * reply body to the delegate on the main thread, or null for a status other than 200 or for any
 * exception. As with any AsyncTask, each instance runs once, so each request needs a new one.
 */
package com.xl.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** POSTs the params as a form body to url off the main thread and hands the reply's body to the delegate. */
public class ReqTask extends AsyncTask<Void, Void, String> {
	public interface Delegate {
		/** On the main thread: the reply's body, or null when the request failed. */
		void onResult(String result);
	}

	private final Delegate delegate;
	private final Map<String, String> params;
	private final String url;

	public ReqTask(Delegate delegate, Map<String, String> params, String url) {
		this.delegate = delegate;
		this.params = params;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... unused) {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Joins entries as key=value with & between them, in the map's order, for example
			// a=1&b=2. Nothing is URL-encoded here, so the caller passes values already encoded.
			body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes("utf-8"));
			}
			// Any other status, including other 2xx codes, gives null and leaves the body unread.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					reply.write(buf, 0, n);
				}
			}
			return reply.toString("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		delegate.onResult(result);
	}
}
