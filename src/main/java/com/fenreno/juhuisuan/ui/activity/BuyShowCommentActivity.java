/*
 * Lists the comments for one buy show and lets the user post a new one. The show id comes from the
 * intent. Refresh, load-more and send each run their own task, started only when
 * checkNetworkAndTask returns false. Tasks fill newComments, and refreshList merges them into
 * comments, which the adapter shows inside a ReboundScrollView whose refresh and bottom listeners
 * call back into this activity. On back, the number of loaded comments is returned to the caller
 * as "comment_cnt".
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.model.QueryParams;
import com.fenreno.juhuisuan.ui.adapter.CommentAdapter;
import com.fenreno.juhuisuan.ui.view.ReboundScrollView;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.widget.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class BuyShowCommentActivity extends BaseActivity {
	/**
	 * Logger tag for this activity
	 */
	public static final String TAG = BuyShowCommentActivity.class
			.getSimpleName();

	ImageButton backImgBtn;

	private TextView titleTv;
	ReboundScrollView commentScrollView;
	private ListViewInScrollView commentListView;
	EditText commentEdt;
	LinearLayout doCommentLyt;

	private CommentAdapter adapter;

	List comments;
	List newComments;
	PageResult commentPage;
	/**
	 * This is -1 when the "show_id" extra is missing. loadComments does nothing unless it is
	 * positive.
	 */
	long showId;

	QueryParams sendResult;
	private CommentSendTask sendTask;
	private CommentLoadTask moreTask;
	private CommentRefreshTask loadTask;

	private ImageView noNetworkImg;
	private ImageView noDataImg;

	/**
	 * The first load starts here. It may touch commentScrollView, so this method must run after
	 * initViews.
	 */
	private void initData() {
		showId = getIntent().getLongExtra("show_id", -1);
		comments = new ArrayList();
		newComments = new ArrayList();

		loadComments();
	}

	private void initViews() {
		setContentView(R.layout.buy_show_comment);
		/**
		 * 公共头样式
		 */
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(getResources().getString(
				R.string.buy_show_comment_title));
		backImgBtn = (ImageButton) findViewById(R.id.back_img_btn);
		commentEdt = (EditText) findViewById(R.id.comment_edt);
		doCommentLyt = (LinearLayout) findViewById(R.id.do_comment_lyt);
		noNetworkImg = (ImageView) findViewById(R.id.img_no_network);
		noDataImg = (ImageView) findViewById(R.id.img_no_data);

		commentScrollView = (ReboundScrollView) findViewById(R.id.buy_show_comment_sv);
		// The scroll view stays hidden until refreshList receives a non-empty first page.
		commentScrollView.setVisibility(View.GONE);
		commentListView = (ListViewInScrollView) findViewById(R.id.buy_show_comment_lv);
		commentListView.setVisibility(View.VISIBLE);
		commentScrollView.setOnRefreshListener(new BuyShowCommentReloadListener(
				this));
		commentScrollView
				.setOnBottomListener(new BuyShowCommentLoadMoreListener(this));
		backImgBtn.setOnClickListener(clickListener);
		doCommentLyt.setOnClickListener(clickListener);
		adapter = new CommentAdapter(context);
		commentListView.setAdapter(adapter);
	}

	final void loadComments() {
		if (showId > 0) {
			if (!checkNetworkAndTask(loadTask)) {
				loadTask = new CommentRefreshTask(this);
				loadTask.execute();
			} else {
				// A skipped refresh still ends the pull state. The no-network image replaces the
				// list only when the network is down.
				commentScrollView.onRefreshComplete();
				if (!NetworkUtil.isNetworkConnected(context)) {
					commentScrollView.setVisibility(View.GONE);
					noNetworkImg.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	final void loadMoreComments() {
		// A load-more starts only when hasMore is also set.
		if (!checkNetworkAndTask(moreTask) && hasMore) {
			moreTask = new CommentLoadTask(this);
			moreTask.execute();
		}
	}

	final void sendComment() {
		if (!checkNetworkAndTask(sendTask)) {
			sendTask = new CommentSendTask(this);
			sendTask.execute();
		}
	}

	View.OnClickListener clickListener = new BuyShowCommentClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();

	}

	/**
	 * With overrideData true, comments is replaced by newComments and the view scrolls back to the
	 * top when count > 0, while count 0 shows the no-data image. With overrideData false, the new
	 * comments are appended and visibility is left as it is.
	 */
	public void refreshList(int count, boolean overrideData) {
		if (overrideData) {
			comments.clear();
		}
		comments.addAll(newComments);
		adapter.setItems(comments);
		adapter.notifyDataSetChanged();
		if (overrideData) {
			if (count > 0) {
				commentScrollView.setVisibility(View.VISIBLE);
				noNetworkImg.setVisibility(View.GONE);
				noDataImg.setVisibility(View.GONE);
				commentScrollView.smoothScrollTo(0, 0);
			} else {
				commentScrollView.setVisibility(View.GONE);
				noNetworkImg.setVisibility(View.GONE);
				noDataImg.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The keyboard is hidden before finishing. The returned comment_cnt is the size of
				// the loaded list, so it counts only the pages fetched so far.
				hideKeyboard(commentEdt);
				Intent i = new Intent();
				i.putExtra("comment_cnt", comments.size());
				setResult(RESULT_OK, i);
				this.finish();
			}
		}
		return false;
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
