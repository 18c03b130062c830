/*
 * Shows a multi-column, pull-to-refresh wall of buy shows and opens a detail screen for a tapped
 * item. Background tasks fill newShows, and refreshList merges that list into shows, the list the
 * adapter displays, either replacing it or appending to it. A refresh listener and a scroll
 * listener, both holding this activity, are attached to the list. openDetail stores the opened
 * position in selectedPos, so the counts returned from the detail screen update that same item.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.GroupBuy;
import com.fenreno.juhuisuan.ui.adapter.ShowAdapter;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.widget.ListScrollListener;
import com.fenreno.juhuisuan.widget.MultiColumnPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单墙
 */
public class BuyShowActivity extends BaseActivity {

	/**
	 * Holds the displayed items. The same list instance is handed to the adapter on every update.
	 */
	private List shows;
	List newShows;
	/**
	 * Set from the "owner_user_id" extra, and -1 when that extra is absent.
	 */
	long ownerUserId = -1;

	MultiColumnPullToRefreshListView listView;
	ShowAdapter adapter;
	ImageButton backImgBtn;
	private TextView titleTv;
	private BuyShowLoadMoreTask moreTask;
	private BuyShowRefreshTask loadTask;

	private int selectedPos;

	private ImageView noNetworkImg;
	private ImageView noDataImg;

	ListScrollListener scrollListener = new BuyShowScrollListener(this);

	private void initData() {
		shows = new ArrayList();
		newShows = new ArrayList();
		ownerUserId = getIntent().getLongExtra("owner_user_id", -1);
	}

	private void initViews() {
		titleTv = (TextView) findViewById(R.id.title_tv);
		backImgBtn = (ImageButton) findViewById(R.id.back_img_btn);
		backImgBtn.setOnClickListener(clickListener);
		noNetworkImg = (ImageView) findViewById(R.id.img_no_network);
		noDataImg = (ImageView) findViewById(R.id.img_no_data);
		RelativeLayout commonHead = (RelativeLayout) findViewById(R.id.common_head);
		// Only a positive owner id shows the common header with its title. With the default -1 the
		// header is hidden.
		if (ownerUserId > 0) {
			commonHead.setVisibility(View.VISIBLE);
			titleTv.setText(getResources().getString(
					R.string.user_use_option_buy_show));
		} else {
			commonHead.setVisibility(View.GONE);
		}
		listView = (MultiColumnPullToRefreshListView) findViewById(R.id.buy_show_lv);
		listView.setOnRefreshListener(new BuyShowRetryListener(this));
		listView.setOnScrollListener(scrollListener);
		adapter = new ShowAdapter(context, listView);
		listView.setAdapter(adapter);
	}

	final void loadShows() {
		// A new task starts only when checkNetworkAndTask returns false. Loading more also
		// requires hasMore. A skipped refresh ends the pull-to-refresh state.
		if (checkNetworkAndTask(loadTask)) {
			listView.stopRefreshing();
		} else {
			loadTask = new BuyShowRefreshTask(this);
			loadTask.execute();
		}
	}

	final void loadMoreShows() {
		// A load-more starts only when hasMore is set as well. Unlike loadShows, a skipped
		// load-more has no UI state to reset.
		if (!checkNetworkAndTask(moreTask) && hasMore) {
			moreTask = new BuyShowLoadMoreTask(this);
			moreTask.execute();
		}
	}

	View.OnClickListener clickListener = new BuyShowCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_show);
		// initData must come first, since initViews reads ownerUserId and uses the
		// lists.
		initData();
		initViews();
		// first loading
		refreshing = true;
		loadShows();
	}

	/**
	 * A negative position does nothing. Each extra is read from the GroupBuy at pos, and the key
	 * "levle" is spelled the same way BuyShowInfoActivity reads it.
	 */
	public void openDetail(int pos) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			showToastRes(R.string.network_disconnected, context);
		} else {
			if (pos >= 0) {
				selectedPos = pos;
				Intent intent = new Intent(context, BuyShowInfoActivity.class);
				intent.putExtra("show_pic_urls",
						((GroupBuy) shows.get(pos)).getShowPicUrls());
				intent.putExtra("writer_pic_url",
						((GroupBuy) shows.get(pos)).getWriterPicUrl());
				intent.putExtra("nice_cnt", ((GroupBuy) shows.get(pos)).getNiceCnt());
				intent.putExtra("comment_cnt", ((GroupBuy) shows.get(pos)).getCommentCnt());
				intent.putExtra("writer_name",
						((GroupBuy) shows.get(pos)).getWriterName());
				intent.putExtra("content", ((GroupBuy) shows.get(pos)).getContent());
				intent.putExtra("good_link_url",
						((GroupBuy) shows.get(pos)).getGoodLinkUrl());
				intent.putExtra("writer_date_time",
						((GroupBuy) shows.get(pos)).getWriterDateTime());
				intent.putExtra("show_id", ((GroupBuy) shows.get(pos)).getEntityId());
				intent.putExtra("good_id", ((GroupBuy) shows.get(pos)).getGoodId());
				intent.putExtra("levle", ((GroupBuy) shows.get(pos)).getLevel());
				// Request code 11 marks the detail screen. Its result is handled in
				// onActivityResult.
				startActivityForResult(intent, 11);
			}
		}
	}

	/**
	 * With overrideData true, shows is cleared and refilled from newShows, and count decides what
	 * is visible: refreshList(0, true) leaves an empty list and shows the no-data image. With
	 * overrideData false, newShows is appended and visibility is left alone, so a load-more never
	 * hides the list.
	 */
	public void refreshList(int count, boolean overrideData) {
		if (overrideData) {
			shows.clear();
		}
		shows.addAll(newShows);
		adapter.setItems(shows);
		adapter.notifyDataSetChanged();
		if (overrideData) {
			if (count > 0) {
				listView.setVisibility(View.VISIBLE);
				noNetworkImg.setVisibility(View.GONE);
				noDataImg.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				noNetworkImg.setVisibility(View.GONE);
				noDataImg.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			// The request code is not checked, so any OK result updates the item at selectedPos.
			// Missing extras fall back to the item's current counts, so a result without them
			// leaves the item unchanged.
			GroupBuy selectedShow = (GroupBuy) shows.get(selectedPos);
			int niceCnt = data.getIntExtra("nice_cnt",
					selectedShow.getNiceCnt());
			int commentCnt = data.getIntExtra("comment_cnt",
					selectedShow.getCommentCnt());
			selectedShow.setNiceCnt(niceCnt);
			selectedShow.setCommentCnt(commentCnt);
			shows.set(selectedPos, selectedShow);
			adapter.setItems(shows);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clearItems();
		}
		if (shows != null) {
			shows.clear();
		}
		if (newShows != null) {
			newShows.clear();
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
		if (NetworkUtil.isNetworkConnected(context)) {
			noNetworkImg.setVisibility(View.GONE);
			// onResume also runs right after onCreate, so on first start this call follows the
			// initial loadShows, and checkNetworkAndTask(loadTask) decides whether a second task
			// starts. Later, it reloads an empty list once the network is available.
			if (shows == null || shows.size() == 0) {
				loadShows();
			} else {
				listView.setVisibility(View.VISIBLE);
				noNetworkImg.setVisibility(View.GONE);
				noDataImg.setVisibility(View.GONE);
			}
		} else {
			listView.setVisibility(View.GONE);
			noNetworkImg.setVisibility(View.VISIBLE);
			noDataImg.setVisibility(View.GONE);
		}
		com.a.a.g.b(context);
	}

}
