/*
 * Shows a linked page in a WebView loaded from url_param, plus image buttons and a more panel with
 * favourite and share entries, all wired to one WebViewLinkClickListener. The favourite state
 * starts from the is_favority extra and is redrawn by updateFavoriteState, while
 * startAddFavoriteTask and startCancelFavoriteTask run the matching background tasks. On back, the
 * activity returns RESULT_OK only if the favourite state differs from the state it opened with.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;

/**
 * 网页界面
 * 
 */
public class WebViewLinkActivity extends BaseActivity {

	public static final String TAG = WebViewLinkActivity.class.getSimpleName();
	/**
	 * 宝贝页面的webView
	 */
	WebView webView;
	/**
	 * 宝贝页面的选项按钮
	 */
	LinearLayout optionLayout;
	/**
	 * 加载进度条
	 */
	ProgressBar progressBar;
	/**
	 * 收藏按钮
	 */
	TextView favoriteView;
	/**
	 * 分享按钮
	 */
	TextView shareView;
	ImageView lastImg;
	ImageView nextImg;
	ImageView refreshImg;
	/**
	 * 更多按钮布局
	 */
	RelativeLayout moreLayout;
	/**
	 * 取消收藏异步操作
	 */
	private WebViewLinkFavoriteCancelTask cancelFavoriteTask;
	/**
	 * 添加收藏异步操作
	 */
	private WebViewLinkFavoriteAddTask addFavoriteTask;

	/**
	 * Holds the current favourite state; favorityFlag keeps the state the screen opened with, for
	 * the comparison in onKeyDown.
	 */
	boolean isFavorite = false;

	/**
	 * Holds -1 when the good_id extra is missing; initData shows the more panel only for a
	 * positive id.
	 */
	long goodId;

	String url;

	private int favorityFlag;

	View.OnClickListener clickListener = new WebViewLinkClickListener(this);

	void updateFavoriteState(boolean isFavorite) {
		Drawable favoriteDrawable = getResources().getDrawable(
				R.drawable.user_use_mylike);
		String favoriteText = getResources().getString(
				R.string.good_info_add_favority);
		if (isFavorite) {
			favoriteText = getResources().getString(
					R.string.good_info_delete_favority);
			favoriteDrawable = getResources().getDrawable(
					R.drawable.mylike_stroke);
		}
		// setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
		// size first; a drawable with empty bounds draws nothing.
		favoriteDrawable.setBounds(0, 0,
				favoriteDrawable.getMinimumWidth(),
				favoriteDrawable.getMinimumHeight());
		favoriteView.setCompoundDrawables(null, favoriteDrawable, null, null);
		favoriteView.setText(favoriteText);
	}

	/**
	 * 初始化控件，设置监听器
	 */
	private void initViews() {
		setContentView(R.layout.webview_link);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		optionLayout = (LinearLayout) findViewById(R.id.option_lyt);
		favoriteView = (TextView) findViewById(R.id.option_favority_tv);
		shareView = (TextView) findViewById(R.id.option_share_tv);
		lastImg = (ImageView) findViewById(R.id.last_img);
		nextImg = (ImageView) findViewById(R.id.next_img);
		refreshImg = (ImageView) findViewById(R.id.refresh_img);
		moreLayout = (RelativeLayout) findViewById(R.id.more_lyt);

		webView = (WebView) findViewById(R.id.webView);
		webView.setWebChromeClient(new WebViewLinkChromeClient(this));
		webView.setWebViewClient(new WebViewLinkClient(this));

		lastImg.setOnClickListener(clickListener);
		nextImg.setOnClickListener(clickListener);
		refreshImg.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		favoriteView.setOnClickListener(clickListener);
		shareView.setOnClickListener(clickListener);
		optionLayout.setOnClickListener(clickListener);
	}

	/**
	 * 设置网页参数，加载网页并读取宝贝id和收藏状态
	 */
	private void initData() {
		context = this;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(false);
		url = getIntent().getStringExtra("url_param");
		webView.loadUrl(url);
		goodId = getIntent().getLongExtra("good_id", -1);
		favorityFlag = getIntent().getIntExtra("is_favority", 0);
		// Only the value 1 means favourite; a missing extra (0) or any other value leaves the
		// state false.
		if (favorityFlag == 1) {
			isFavorite = true;
		}
		updateFavoriteState(isFavorite);
		// The more panel with favourite and share appears only for a positive product id and when
		// dataManager has a user.
		if (goodId > 0 && dataManager.getUser() != null) {
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 删除收藏
	 */
	final void startCancelFavoriteTask() {
		// A new task is created and started only when checkNetworkAndTask, given the current task,
		// returns false; otherwise nothing runs.
		if (!checkNetworkAndTask(cancelFavoriteTask)) {
			cancelFavoriteTask = new WebViewLinkFavoriteCancelTask(this);
			cancelFavoriteTask.execute();
		}
	}

	/**
	 * 添加收藏
	 */
	final void startAddFavoriteTask() {
		// Starts the add-favourite task kept in addFavoriteTask, under the same rule as
		// startCancelFavoriteTask.
		if (!checkNetworkAndTask(addFavoriteTask)) {
			addFavoriteTask = new WebViewLinkFavoriteAddTask(this);
			addFavoriteTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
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
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// Compares the opening flag with the current state. For example, opening with 1 and
			// removing the favourite gives 0, so RESULT_OK is set before finish. The back key here
			// closes the screen rather than stepping through page history.
			int favorityFlag = isFavorite ? 1 : 0;
			if (this.favorityFlag != favorityFlag) {
				setResult(Activity.RESULT_OK);
			}
			finish();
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
