/*
 * Shows a notification's content page in a WebView, using the webview_link layout. Its last, next
 * and refresh images and its more panel are all wired to NoticeNavClickListener. initData reads
 * the URL, goods id and favourite flag from the launching Intent. It must run after initViews
 * because it uses the views found there.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;

/**
 * 通知内容展示
 */
public class JPushNoticeShowActivity extends BaseActivity {

	public static final String logTag = WebViewLinkActivity.class
			.getSimpleName();

	WebView webView;
	private String url;

	ProgressBar progressBar;

	private LinearLayout optionLayout;
	private TextView favoriteText;
	private TextView shareText;

	private long goodId;
	private boolean isFavorite = false;
	private RelativeLayout moreLayout;
	private int favoriteFlag;
	private void initViews() {
		setContentView(R.layout.webview_link);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		optionLayout = (LinearLayout) findViewById(R.id.option_lyt);
		favoriteText = (TextView) findViewById(R.id.option_favority_tv);
		shareText = (TextView) findViewById(R.id.option_share_tv);
		this.lastImage = (ImageView) findViewById(R.id.last_img);
		this.nextImage =  (ImageView) findViewById(R.id.next_img);
		this.refreshImage = (ImageView) findViewById(R.id.refresh_img);
		moreLayout = (RelativeLayout) findViewById(R.id.more_lyt);
		webView = (WebView) findViewById(R.id.webView);
		this.webView.setWebChromeClient(new NoticeWebChromeClient(this));
		webView.setWebViewClient(new NoticeWebViewClient(this));
		this.lastImage.setOnClickListener(this.clickListener);
		this.nextImage.setOnClickListener(this.clickListener);
		this.refreshImage.setOnClickListener(this.clickListener);
		moreLayout.setOnClickListener(this.clickListener);

	}
	ImageView lastImage;
	ImageView nextImage;
	ImageView refreshImage;
	/**
	 * Field initialisers run before onCreate, so this listener already exists when initViews
	 * attaches it, even though it is declared later.
	 */
	View.OnClickListener clickListener = new NoticeNavClickListener(this);
	private void initData() {
		context = this;
		// JavaScript is enabled before loadUrl, so the first page already runs with it.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setSupportZoom(false); 
		this.url = this.getIntent().getStringExtra("url_param");
		webView.loadUrl(this.url);
		// good_id defaults to -1 and is_favority to 0; only the value 1 sets isFavorite.
		this.goodId=this.getIntent().getLongExtra("good_id", -1);
		this.favoriteFlag=this.getIntent().getIntExtra("is_favority", 0);
		if(favoriteFlag==1){
			isFavorite=true;
		}
		// The more panel shows only for a positive goods id with a logged-in user. For example, a
		// notice without good_id gives -1, which hides it.
		if(goodId>0&& getDataManager().getUser() != null){
			moreLayout.setVisibility(View.VISIBLE);
		}else {
			moreLayout.setVisibility(View.GONE);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
		initData();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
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
