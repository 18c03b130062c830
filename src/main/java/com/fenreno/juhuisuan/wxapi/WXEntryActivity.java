/*
 * Receives the login response that the SDK handler dispatches from the launching intent. A
 * successful response supplies an authorization code, which TokenTask exchanges for an access
 * token and open id. The screen shows a title, a back button that finishes it, and a reload label,
 * hidden at first, that retries the token request. Every start goes through isTaskRunning, which
 * blocks a new task while one is running or the device is offline. Both HTTP helpers run on
 * background threads and return an empty string on any failure.
 */
package com.fenreno.juhuisuan.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.JsonUtil;
import com.tencent.a.b.e.g;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements com.tencent.a.b.g.b {
	
	private com.tencent.a.b.g.a_2 wxApi;
	
	/**
	 * Authorization code from the last successful response; it is set before startTokenRequest so
	 * that TokenTask can read it.
	 */
	String code;
	
	private TokenTask tokenTask;
	
    /**
     * 微信登录成功后获取到的token
     */
    String accessToken = "";
    
    /**
     * 微信登录对应的openId，区别手机上每个用户
     */
    String openId = "";

	/**
	 * 微信登录需要的token
	 */
	String getToken(String code) {
		// Stays empty when the status is not 200, the body is missing or the request throws, and
		// TokenTask treats that as a failed login.
		String result = "";
		String getTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ "YOUR_WX_APP_ID"
				+ "&secret="
				+ "YOUR_WX_APP_SECRET"
				+ "&code="
				+ code
				+ "&grant_type=authorization_code";
		HttpClient client = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(getTokenUrl);

			Log.d(getClass().getSimpleName(), "getToken() req");

			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					result = EntityUtils.toString(entity, "UTF-8");
					Log.d(getClass().getSimpleName(), "getToken() resp");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client, so its connections are released here whether the
			// request succeeded or threw.
			if (client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	final String fetchUserInfo(String token, String openId) {
		String result = "";
		String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ token + "&openid=" + openId;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(userInfoUrl);

			Log.d(getClass().getSimpleName(), "getUserInfo() req");

			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					result = EntityUtils.toString(entity, "UTF-8");
					Log.d(getClass().getSimpleName(), "" + result);
					try {
						JSONObject obj = new JSONObject(result);
						// Replaces the open id with the one in the profile reply; a parse error
						// keeps the old value.
						this.openId = JsonUtil.optStringValue(obj, "openid", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * weichat login request
	 */
	final void startTokenRequest() {
		// A fresh task is built on each start because an AsyncTask instance can execute only once.
		if (!isTaskRunning(tokenTask)) {
			tokenTask = new TokenTask(this);
			tokenTask.execute();
		}
	}

	@Override
	public void a(com.tencent.a.b.d.a_2 req) {
		// incoming requests are not handled
		switch (req.a()) {
		default:
			break;
		}
	}

	@Override
	public void a(com.tencent.a.b.d.b resp) {
		// Only a 0 value is acted on; any other value leaves the screen as it is.
		switch (resp.a) {
		case 0:
			// The e value of the cast response becomes the code that the token request sends.
			g sendResp = (g) resp;
			code = sendResp.e;
			startTokenRequest();
			break;
		}
	}
	
	TextView reloadTextView;
	
	private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.third_login_resp);
        
        context = this;
        
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.login_click_btn);
		
		reloadTextView = (TextView)findViewById(R.id.reload_tv);
		// Stays hidden until a failed token exchange makes TokenTask show it.
		reloadTextView.setVisibility(View.GONE);
		reloadTextView.setOnClickListener(new LoginClickListener(this));
		((ImageButton) findViewById(R.id.back_img_btn)).setOnClickListener(new FinishClickListener(this));
        
        // The handler is created here before the first intent is handled, and onNewIntent reuses
        // it for later deliveries.
        wxApi = com.tencent.a.b.g.c.a(this, "", false);
        wxApi.a(getIntent(), this);
    }

	/**
	 * Also returns true while offline, so that no new task is started.
	 */
	public boolean isTaskRunning(AsyncTask task){
		// Relies on context, which is set in onCreate, so this must not run before that.
		if(!NetworkUtil.isNetworkConnected(context)){
			Toast.makeText(context, R.string.network_disconnected, Toast.LENGTH_SHORT).show();
			return true;
		}
		// A pending or finished task counts as idle, so only a RUNNING one blocks a new start.
		return task!=null && task.getStatus() == AsyncTask.Status.RUNNING;
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Keeps getIntent current for later reads before the new intent goes to the same handler.
    	setIntent(intent);
    	wxApi.a(intent, this);
    }
}
