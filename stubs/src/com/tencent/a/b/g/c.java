package com.tencent.a.b.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK's API factory. There is no WeChat app here: sending an auth request
 * answers as if the user agreed, by starting the app's own wxapi.WXEntryActivity (as WeChat does)
 * with the answer in extras; its handleIntent call (a(Intent, handler)) builds the auth response
 * with a code made from the app id and a counter and gives it to the handler.
 */
public class c {

	static final String EXTRA_TYPE = "com.fenreno.juhuisuan.wx.TYPE";
	static final String EXTRA_ERR = "com.fenreno.juhuisuan.wx.ERROR";
	static final String EXTRA_CODE = "com.fenreno.juhuisuan.wx.CODE";

	private static int authCount;

	/**
	 * checkSignature is ignored here, whereas the WeChat SDK checks WeChat's app signature when it
	 * is true.
	 */
	public static a_2 a(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	static synchronized int nextAuth() {
		return ++authCount;
	}

	private static class Api implements a_2 {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean a(String appId) {
			// Always true here, whereas the WeChat SDK's registerApp gives false when WeChat is
			// not installed.
			this.appId = appId;
			return true;
		}

		@Override
		public boolean a(com.tencent.a.b.d.a_2 req) {
			if (!(req instanceof com.tencent.a.b.e.f)) {
				return false;
			}
			com.tencent.a.b.e.f auth = (com.tencent.a.b.e.f) req;
			String code = UUID.nameUUIDFromBytes((appId + ":" + auth.d + ":" + nextAuth()).getBytes())
					.toString().replace("-", "");
			String pkg = context.getPackageName();
			Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
			intent.putExtra(EXTRA_TYPE, req.a());
			intent.putExtra(EXTRA_ERR, 0);
			intent.putExtra(EXTRA_CODE, code);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean a(Intent intent, b handler) {
			if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != com.tencent.a.b.e.f.TYPE) {
				return false;
			}
			com.tencent.a.b.e.g resp = new com.tencent.a.b.e.g();
			resp.a = intent.getIntExtra(EXTRA_ERR, -1);
			resp.e = intent.getStringExtra(EXTRA_CODE);
			handler.a(resp);
			return true;
		}
	}
}
