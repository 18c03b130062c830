/*
 * Shows one web page whose title and address come from the intent extras title_param and
 * url_param, with a back button, a refresh button and a progress bar. WebViewHtmlCloseListener,
 * WebViewHtmlChromeClient, WebViewHtmlClient and WebViewHtmlReloadListener each receive this
 * activity and work on its package-private webView, progressBar and funcButton. When is_local_link
 * is true, the refresh button is hidden.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;

/**
 * 网页界面
 * 
 */
public class WebViewHtmlActivity extends BaseActivity {

	public static final String TAG = WebViewHtmlActivity.class.getSimpleName();

	WebView webView;

	private TextView titleView;

	ProgressBar progressBar;

	ImageView funcButton;

	/**
	 * The refresh listener is created with the field, so it already exists when initViews
	 * attaches it to funcButton.
	 */
	View.OnClickListener refreshListener = new WebViewHtmlReloadListener(this);

	/**
	 * 初始化控件，设置监听器
	 */
	private void initViews() {
		setContentView(R.layout.webview_html);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		ImageButton backButton = (ImageButton) findViewById(R.id.back_img_btn);
		backButton.setOnClickListener(new WebViewHtmlCloseListener(this));
		titleView = (TextView) findViewById(R.id.title_tv);

		funcButton = (ImageView) findViewById(R.id.func_img_btn);
		funcButton.setBackgroundResource(R.drawable.webview_refresh);
		funcButton.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.webView);
		webView.setWebChromeClient(new WebViewHtmlChromeClient(this));
		webView.setWebViewClient(new WebViewHtmlClient(this));
		funcButton.setOnClickListener(refreshListener);
	}

	/**
	 * 设置网页参数，读取标题和地址并加载网页
	 */
	private void initData() {
		context = this;
		// JavaScript is enabled and zoom turned off before loadUrl, so both settings apply to the
		// first page load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		titleView.setText(getIntent().getStringExtra("title_param"));
		String url = getIntent().getStringExtra("url_param");
		boolean isLocalLink = getIntent().getBooleanExtra("is_local_link",
				false);
		// is_local_link defaults to false, so the refresh button stays visible unless the caller
		// sets the extra.
		if (isLocalLink)
			funcButton.setVisibility(View.GONE);
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// initViews must run first, because initData uses webView, titleView and
		// funcButton, which are only looked up there.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回按钮的时候判断有没有上一页
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回webView的上一页面
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(context);
	}
}
