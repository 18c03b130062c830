/*
 * Builds tracking URLs for app launches and events, turns each into an HTTP GET and sends it at
 * once on the calling thread. Each report method assembles a query string and passes it to
 * buildRequest to escape spaces. It then hands the request to sendRequest, which opens a fresh
 * client, prints the status and body and shuts the client down. Failures are caught and printed,
 * so no exception reaches the caller.
 */
package com.fenreno.juhuisuan.api;

import com.fenreno.juhuisuan.util.TimeUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Tracker {
	/** Where reportApp and reportEvent send: R.string.stats_url, handed on by AppDataManager. */
	public static String statsUrl;

	private static HttpGet buildRequest(String url){
		// Only spaces are escaped. Other characters, including those inside the event data, pass
		// through unchanged.
		String path = url.replaceAll( " ", "%20" ); 
		HttpGet request = new HttpGet(path);
		System.out.println(path);
		return request;
	}
	
	// 只发送请求并打印结果，始终返回 null
	private static JSONObject sendRequest(HttpGet request){
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(request);
			System.out.println("response.getStatusLine().getStatusCode() :" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					String strResult = EntityUtils.toString(response.getEntity());
					System.out.println("strResult1 = " + strResult);

				} catch (IllegalStateException e) {
					
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs on success and on every caught failure, so the one-off client's
			// connections are released each time.
			if (httpclient.getConnectionManager() != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return null;
	}
	
    public static void reportApp(long userId){
    	// statsUrl must be set first, because a null here would be concatenated into the URL as
    	// text.
    	StringBuilder request = new StringBuilder(statsUrl + "jt.gif?t=app");
    	// A userId of 0 or below leaves the user_id parameter out.
    	if (userId>0) request.append("&user_id=").append(userId);
    	
    	HttpGet get = buildRequest(request.toString());
    	sendRequest(get);
    }

    public static void reportWithUser(String evt,long userId){
    	// evt is used as the whole URL, and statsUrl is not prepended.
    	StringBuilder request = new StringBuilder(evt);
    	if (userId>0) request.append("&user_id=").append(userId);
    	
    	HttpGet get = buildRequest(request.toString());
    	sendRequest(get);
    }
    
    public static void reportEvent(String data, String eventType, long userId) {
        StringBuilder gif = new StringBuilder(statsUrl);
        // Example: if currentMillis returns 1000, the URL starts with statsUrl, then 1000.gif?,
        // then the t, s and d parameters.
        gif.append(TimeUtil.currentMillis()).append(".gif?");

        StringBuilder request;
        if ("1".endsWith(eventType))
            request = new StringBuilder(gif.toString()).append("t=gs&").append("s=app&").append("d=").append(data);
        else
            request = new StringBuilder(gif.toString()).append("t=at&").append("s=app&").append("d=").append(data);

    	if (userId>0) request.append("&user_id=").append(userId);
    	
    	HttpGet get = buildRequest(request.toString());
    	sendRequest(get);
    }
}
