/*
 * Shows the goods for one time slot. initData picks the slot from the current hour and builds one
 * clock item per slot label. initViews puts the slot into the title and fills the clock picker
 * list with those items. Loaded batches take the same path as the other lists: showGoods merges
 * pendingGoods into goods and saves the batch. Only items whose open value is 1 open the detail
 * page, and a RESULT_OK from that page flips the item's favorite flag. onCreate must call initData
 * before initViews, because the views read selectedClock, clockItems and clockAdapter.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.BaseEntity;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.adapter.HolderItemAdapter;
import com.fenreno.juhuisuan.ui.adapter.OnTimeHuiAdapter;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.ui.view.ReboundScrollView;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.util.TimeUtil;
import com.fenreno.juhuisuan.widget.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class OnTimeHuiActivity extends BaseActivity {
	private ImageView noNetworkImage;
	private ImageView noDataImage;
	RelativeLayout mainFrame;

	ReboundScrollView scrollView;
	private ListViewInScrollView goodsListView;
	private List goods;
	List pendingGoods;
	private OnTimeHuiAdapter goodsAdapter;
	private OnTimeHuiRefreshTask refreshTask;
	private OnTimeHuiLoadMoreTask loadMoreTask;
	private int clickedPosition;
	TextView titleText;
	/**
	 * Matched against each clock item's entity id to mark the enabled slot.
	 */
	long selectedTime;
	private int selectedIndex;
	private String selectedClock;
	HolderItemAdapter clockAdapter;
	List<BaseEntity> clockItems;
	private ImageButton backButton;
	ListView clockListView;

	View.OnClickListener titleClickListener = new OnTimeHuiFilterToggleListener(
			this);
	AdapterView.OnItemClickListener clockItemClickListener = new OnTimeHuiItemClickListener(
			this);

	/**
	 * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds. The
	 * minimum width and height give the drawable a visible size.
	 */
	void updateArrow(boolean up) {
		Drawable arrow = getResources().getDrawable(
				R.drawable.down_arrow_white);
		if (up) {
			arrow = getResources().getDrawable(
					R.drawable.down_arrow_white_up);
		}
		arrow.setBounds(0, 0, arrow.getMinimumWidth(),
				arrow.getMinimumHeight());
		titleText.setCompoundDrawables(null, null, arrow, null);
	}

	private void initData() {
		goods = new ArrayList();
		pendingGoods = new ArrayList();
		String[] clocks = getResources().getStringArray(R.array.on_time_hui_clock);
		// pick the time slot that contains the current hour
		int currentHour = Integer.parseInt(TimeUtil.getCurrentTime().substring(0, 2));
		// The chain covers every int value, since anything below 11 goes to index 0, so
		// selectedIndex is always set. clocks needs at least 7 entries.
		if (currentHour < 11) {
			this.selectedTime = 9L;
			this.selectedIndex = 0;
		} else if ((currentHour >= 11) && (currentHour < 13)) {
			this.selectedTime = 11L;
			this.selectedIndex = 1;
		} else if ((currentHour >= 13) && (currentHour < 15)) {
			this.selectedTime = 13L;
			this.selectedIndex = 2;
		} else if ((currentHour >= 15) && (currentHour < 17)) {
			this.selectedTime = 15L;
			this.selectedIndex = 3;
		} else if ((currentHour >= 17) && (currentHour < 20)) {
			this.selectedTime = 17L;
			this.selectedIndex = 4;
		} else if ((currentHour >= 20) && (currentHour < 22)) {
			this.selectedTime = 20L;
			this.selectedIndex = 5;
		} else if (currentHour >= 22) {
			this.selectedTime = 22L;
			this.selectedIndex = 6;
		}
		this.selectedClock = clocks[this.selectedIndex];
		// The stored value ends up as AppConfig.clockTimes at the chosen index. This is the same
		// table the item ids come from below, so the equality test marks the items in that slot.
		this.selectedTime = AppConfig.clockTimes[this.selectedIndex];
		this.clockItems = new ArrayList();
		// AppConfig.clockTimes must have at least clocks.length entries, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < clocks.length; i++) {
			BaseEntity item = new BaseEntity();
			item.setEntityId(AppConfig.clockTimes[i]);
			item.setEntityName(clocks[i]);
			if (item.getEntityId() == this.selectedTime)
				item.setEnabled(true);
			else {
				item.setEnabled(false);
			}
			this.clockItems.add(item);
		}
		// Items are attached to this adapter in initViews, which must run after this
		// method.
		this.clockAdapter = new HolderItemAdapter(this.context);
	}

	private void initViews() {
			titleText = (TextView) findViewById(R.id.title_tv);
			// Uses selectedClock from initData.
			titleText.setText(getResources().getString(R.string.main_promotion_time_hui) + " " + selectedClock);
			updateArrow(false);
			titleText.setOnClickListener(titleClickListener);
			backButton = (ImageButton) findViewById(R.id.back_img_btn);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new OnTimeHuiCloseClickListener(this));
			noNetworkImage = (ImageView) findViewById(R.id.img_no_network);
			noDataImage = (ImageView) findViewById(R.id.img_no_data);
			scrollView = (ReboundScrollView) findViewById(R.id.on_time_hui_sv);
			goodsListView = (ListViewInScrollView) findViewById(R.id.on_time_hui_lv);
			scrollView.setOnRefreshListener(new OnTimeHuiRetryListener(this));
			scrollView.setOnBottomListener(new OnTimeHuiLoadMoreListener(this));
			goodsAdapter = new OnTimeHuiAdapter(context);
			goodsListView.setAdapter(goodsAdapter);
			mainFrame = (RelativeLayout) findViewById(R.id.main_frame);
			clockListView = (ListView) findViewById(R.id.clock_select_lv);
			ViewGroup.LayoutParams layoutParams = clockListView.getLayoutParams();
			// The picker is sized to the full screen width and half the screen height; for
			// example, 1920 gives a height of 960.
			layoutParams.width = AppConfig.screenWidth;
			layoutParams.height = (AppConfig.screenHeight / 2);
			clockListView.setLayoutParams(layoutParams);
			clockListView.setAdapter(clockAdapter);
			clockAdapter.setItems(clockItems);
			clockAdapter.notifyDataSetChanged();
			clockListView.setOnItemClickListener(clockItemClickListener);
	}

	/**
	 * A skipped refresh calls onRefreshComplete, so the pull-to-refresh state does not stay on.
	 */
	final void refreshGoods() {
		if (checkNetworkAndTask(refreshTask)) {
			scrollView.onRefreshComplete();
			return;
		}
		this.refreshTask = new OnTimeHuiRefreshTask(this);
		this.refreshTask.execute();
	}

	/**
	 * A skipped load-more needs no completion call. A task starts only while the inherited hasMore
	 * flag is true.
	 */
	final void loadMoreGoods() {
		if (checkNetworkAndTask(loadMoreTask))
			return;
		if (hasMore) {
			loadMoreTask = new OnTimeHuiLoadMoreTask(this);
			loadMoreTask.execute();
		}
	}

	/**
	 * The network and position checks match the other lists. Items whose getOpen() is not 1 are
	 * ignored without any message.
	 */
	public void openGoodDetail(int position) {
		if (!NetworkUtil.isNetworkConnected(context))
			showToastRes(R.string.network_disconnected, context);
		else if ((position >= 0)
				&& (((Goods) goods.get(position)).getOpen() == 1)) {
			clickedPosition = position;
			Intent intent = new Intent(context, WebViewLinkActivity.class);
			intent.putExtra("url_param", ((Goods) goods.get(position))
					.getDetailUrl());
			intent.putExtra("good_id", ((Goods) goods.get(position))
					.getEntityId());
			intent.putExtra("is_favority", ((Goods) goods.get(position))
					.getIsFavorite());
			startActivityForResult(intent, 11);
		}
	}

	/**
	 * Same merge as elsewhere. reset replaces goods, and count > 0 decides between showing the
	 * list and showing the no-data image.
	 */
	public void showGoods(int count, boolean reset) {
		if (reset) {
			goods.clear();
		}
		goods.addAll(pendingGoods);
		goodsAdapter.setItems(goods);
		goodsAdapter.notifyDataSetChanged();
		if (reset)
			if (count > 0) {
				scrollView.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
				scrollView.smoothScrollTo(0, 0);
			} else {
				scrollView.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.VISIBLE);
			}
		// The save runs for append batches as well, whenever count is positive.
		if (count > 0) {
			String[] params = { TextUtil.joinItems(pendingGoods), "1" };
			new SaveItemTask(this).execute(new String[][] { params });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// toggle the flag of the item that was opened
			Goods item = (Goods) goods.get(clickedPosition);
			if (item.getIsFavorite() == 0)
				item.setIsFavorite(1);
			else
				item.setIsFavorite(0);
			goods.set(clickedPosition, item);
			goodsAdapter.setItems(goods);
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.on_time_hui);
		initData();
		initViews();
		// Unlike the order-tab list, no tab is highlighted before the first refresh.
		refreshing = true;
		refreshGoods();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The image cache is cleared first, then the adapter and goods are cleared.
		ImageLoader imageLoader = goodsAdapter.getImageLoader();
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		if (goodsAdapter != null) {
			goodsAdapter.clear();
		}
		if (goods != null)
			goods.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a network, an empty goods list starts a refresh, while a filled one just shows the
		// list again. Without a network, only the no-network image shows.
		if (NetworkUtil.isNetworkConnected(context)) {
			noNetworkImage.setVisibility(View.GONE);
			if ((goods == null) || (goods.size() == 0)) {
				refreshGoods();
			} else {
				scrollView.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
			}
		} else {
			scrollView.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.VISIBLE);
			noDataImage.setVisibility(View.GONE);
		}
		com.a.a.g.b(context);
	}

}
