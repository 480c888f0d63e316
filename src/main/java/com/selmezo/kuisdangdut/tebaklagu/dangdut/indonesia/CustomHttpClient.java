/*
 * Sends a form-encoded POST over HttpURLConnection and returns the whole reply as one trimmed
 * string, or throws on any failure. SkorInt splits the reply into list rows, and StartTest calls
 * it directly to read back what the server stored.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Posts form fields to the score server. HttpURLConnection follows the JVM's http.proxyHost and
 * http.proxyPort, which point it at the score server stand-in here.
 */
public class CustomHttpClient {

	/**
	 * Posts the pairs form-encoded in UTF-8 and returns the response body, trimmed. A failure throws.
	 */
	public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : postParameters) {
			// The '&' goes only between pairs, so an empty list, as SkorInt sends, posts an empty
			// body.
			if (form.length() > 0) {
				form.append('&');
			}
			// URLEncoder writes a space as '+' and escapes other reserved characters, so a name of
			// "A. Yani" goes out as A.+Yani.
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			// getInputStream throws for an HTTP status of 400 or above, so an error reply reaches
			// the caller as an exception, never as a body.
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				body.append(line).append('\n');
			}
			in.close();
			// Each line gets a newline and trim then drops the last one, so a reply of "x : 5\n"
			// returns "x : 5" and an empty reply returns "".
			return body.toString().trim();
		} finally {
			// The finally block runs on success and on any exception from the steps above.
			connection.disconnect();
		}
	}
}
