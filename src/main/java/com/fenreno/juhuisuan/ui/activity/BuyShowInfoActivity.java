/*
 * Shows one buy show in detail: author avatar, name with level, time, text, like and comment
 * counts, and five photo slots. All values come from intent extras, which initData reads into
 * fields and the views bound by initViews. Likes run through LikeTask. niceCnt and commentCnt are
 * kept as fields so that back can return them to the caller in a RESULT_OK intent. The avatar and
 * the photos use two different ImageLoader classes.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.QueryParams;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.ImageCallback;
import com.fenreno.juhuisuan.util.TextUtil;

public class BuyShowInfoActivity extends BaseActivity {
	/**
	 * Logger tag for this activity
	 */
	public static final String TAG = BuyShowInfoActivity.class
			.getSimpleName();

	ImageButton backImgBtn;

	private TextView titleTv;

	private String picUrls;
	private String writerPicUrl;
	int niceCnt;
	int commentCnt;
	private String writerName;
	private String content;
	String goodLinkUrl;
	private String writerDateTime;
	/**
	 * This is -1 when the extra is missing, and the same holds for goodId.
	 */
	long showId;
	long goodId;
	private int level;

	LinearLayout doNiceLyt;
	TextView niceCntTv;
	LinearLayout doCommentLyt;
	private TextView commentCntTv;
	LinearLayout doLinkLyt;
	QueryParams likeResult;
	private TextView nameTv;
	private TextView timeTv;
	private TextView contentTv;
	private ImageLoader imageLoader;
	private ImageView picImg;
	/**
	 * Holds the five photo slots. Photo i from the comma-separated list goes into slot i.
	 */
	ImageView[] picViews;

	private com.fenreno.juhuisuan.util.ImageLoader picLoader;
	private LikeTask likeTask;

	private void initData() {
		picUrls = getIntent().getStringExtra("show_pic_urls");
		writerPicUrl = getIntent().getStringExtra("writer_pic_url");
		niceCnt = getIntent().getIntExtra("nice_cnt", 0);
		commentCnt = getIntent().getIntExtra("comment_cnt", 0);
		writerName = getIntent().getStringExtra("writer_name");
		content = getIntent().getStringExtra("content");
		goodLinkUrl = getIntent().getStringExtra("good_link_url");
		writerDateTime = getIntent().getStringExtra("writer_date_time");
		showId = getIntent().getLongExtra("show_id", -1);
		goodId = getIntent().getLongExtra("good_id", -1);
		// The key "levle" matches the one the list screen writes, and the level defaults to 1.
		level = getIntent().getIntExtra("levle", 1);

		titleTv.setText(getResources().getString(R.string.buy_show_title));

		// An empty author name falls back to a placeholder string before the level is appended, so
		// level 3 gives "<name> LV3".
		if (TextUtil.isEmpty(writerName)) {
			writerName = getResources().getString(
					R.string.buy_show_comment_none_name);
		}
		nameTv.setText(writerName + " LV" + level);
		timeTv.setText(writerDateTime);
		contentTv.setText(content);
		niceCntTv.setText(niceCnt + "");
		commentCntTv.setText(commentCnt + "");

		imageLoader = new ImageLoader(context);
		// A default avatar is set first, so the view has an image while the remote one loads.
		picImg.setImageResource(R.drawable.pic_default_avatar);
		imageLoader.displayImage(writerPicUrl, picImg, false);

		picLoader = new com.fenreno.juhuisuan.util.ImageLoader();

		// Empty entries are skipped but keep their index, so "a.jpg,,b.jpg" fills slots 0 and 2.
		// The index passed to loadAsync lets picLoadCallback put each loaded image in its slot.
		if (TextUtil.isNotEmpty(picUrls)) {
			String[] photos = picUrls.split(",");
			if (photos != null && photos.length > 0) {
				for (int i = 0; i < photos.length; i++) {
					if (TextUtil.isNotEmpty(photos[i])) {
						picViews[i]
								.setImageResource(R.drawable.detail_item_loading);
						picViews[i].setVisibility(View.VISIBLE);
						picLoader.loadAsync(i, photos[i], picLoadCallback, true);
					}
				}
			}
		}
	}

	private void initViews() {
		setContentView(R.layout.buy_show_info);

		titleTv = (TextView) findViewById(R.id.title_tv);
		backImgBtn = (ImageButton) findViewById(R.id.back_img_btn);
		picImg = (ImageView) findViewById(R.id.pic_img);
		nameTv = (TextView) findViewById(R.id.name_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		contentTv = (TextView) findViewById(R.id.show_content_tv);
		niceCntTv = (TextView) findViewById(R.id.nice_cnt_tv);
		commentCntTv = (TextView) findViewById(R.id.comment_cnt_tv);
		doNiceLyt = (LinearLayout) findViewById(R.id.do_nice_lyt);
		doLinkLyt = (LinearLayout) findViewById(R.id.do_link_lyt);
		doCommentLyt = (LinearLayout) findViewById(R.id.do_comment_lyt);
		picViews = new ImageView[5];
		picViews[0] = (ImageView) findViewById(R.id.show_0_img);
		picViews[1] = (ImageView) findViewById(R.id.show_1_img);
		picViews[2] = (ImageView) findViewById(R.id.show_2_img);
		picViews[3] = (ImageView) findViewById(R.id.show_3_img);
		picViews[4] = (ImageView) findViewById(R.id.show_4_img);

		backImgBtn.setOnClickListener(clickListener);
		doNiceLyt.setOnClickListener(clickListener);
		doLinkLyt.setOnClickListener(clickListener);
		doCommentLyt.setOnClickListener(clickListener);
	}

	final void sendLike() {
		if (!checkNetworkAndTask(likeTask)) {
			likeTask = new LikeTask(this);
			likeTask.execute();
		}
	}

	/**
	 * Field initializers run before onCreate, so this callback exists before initData starts the
	 * photo loads.
	 */
	ImageCallback picLoadCallback = new PhotoLoadCallback(this);

	View.OnClickListener clickListener = new ActionClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initData fills them from the intent.
		initViews();
		initData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The counts, which may have changed through a like or a comment result, go back
				// to the list screen, which applies them to the item it opened.
				Intent i = new Intent();
				i.putExtra("nice_cnt", niceCnt);
				i.putExtra("comment_cnt", commentCnt);
				setResult(RESULT_OK, i);
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				// A result with request code 11 brings a new comment count. The old value stays if
				// the extra is absent.
				commentCnt = data.getIntExtra("comment_cnt", commentCnt);
				commentCntTv.setText(commentCnt + "");
				break;

			default:
				break;
			}
		}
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
