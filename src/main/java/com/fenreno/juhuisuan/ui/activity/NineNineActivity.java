/*
 * Shows a goods list with three order tabs (default, time, price) and a category dropdown, and
 * opens a detail page for a tapped item. Data takes one path: showGoods merges the staged
 * pendingGoods batch into goods, hands the list to the adapter, and passes the same batch to
 * SaveItemTask. Tapping an item starts WebViewLinkActivity for a result, and onActivityResult
 * flips that item's favorite flag. Fields left package-private, such as pendingGoods,
 * sortAscending and the tab views, can be reached by the listener and task classes, which are all
 * built with this activity. onCreate must run initData before initViews and refreshGoods.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.adapter.BottomListAdapter;
import com.fenreno.juhuisuan.ui.view.ReboundScrollView;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.widget.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class NineNineActivity extends BaseActivity {
	private ImageView noNetworkImage;
	private ImageView noDataImage;

	private LinearLayout orderLayout;
	/**
	 * Shown with sortsLayout by showDropdown and hidden by hideDropdown, and its clicks go to
	 * hideClickListener.
	 */
	private RelativeLayout mainFrame;
	LinearLayout sortsLayout;
	private LinearLayout greyLayout;

	RelativeLayout orderDefaultLayout;
	RelativeLayout orderTimeLayout;
	RelativeLayout orderPriceLayout;
	RelativeLayout sortNameLayout;

	private ImageView priceImage;
	private ImageView sortNameImage;
	private TextView sortNameText;
	TextView sortsAllText;
	TextView sortsShoeText;
	TextView sortsCleanText;
	TextView sortsDigitalText;
	TextView sortsBabyText;
	TextView sortsFoodText;

	ReboundScrollView refreshScrollView;
	private ListViewInScrollView goodsListView;

	/**
	 * Backing list for goodsAdapter. It is created in initData, so it must exist before any view
	 * or task touches it.
	 */
	private List goods;
	/**
	 * Staged batch for the next showGoods call, which appends it to goods and joins it for
	 * SaveItemTask.
	 */
	List pendingGoods;

	private BottomListAdapter goodsAdapter;
	private NineNineRefreshTask refreshTask;
	private NineNineLoadMoreTask loadMoreTask;

	/**
	 * Index into goods of the item last opened by openGoodDetail, so onActivityResult knows which
	 * item to flip.
	 */
	private int clickedPosition;

	/**
	 * Order direction shown by priceImage; every tab but price resets it to true, and price flips
	 * it.
	 */
	boolean sortAscending = true;
	int orderIndex = 0;
	int sortIndex = 0;

	/**
	 * One shared instance serves the three order tabs and all six category texts, so it must tell
	 * them apart by the clicked view.
	 */
	View.OnClickListener itemClickListener = new NineNineTabClickListener(this);

	/**
	 * Attached to mainFrame, greyLayout and sortNameLayout.
	 */
	View.OnClickListener hideClickListener = new NineNineToggleClickListener(
			this);

	/**
	 * Clears all six category backgrounds before it highlights the chosen one, so only one stays
	 * marked; the chosen label is copied into sortNameText, and the dropdown closes.
	 */
	void selectSort(TextView view) {
		sortsAllText.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		sortsShoeText.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		sortsCleanText.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		sortsDigitalText.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		sortsBabyText.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		sortsFoodText.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		view.setBackgroundColor(getResources().getColor(R.color.layout_press_bg));
		sortNameImage.setBackgroundResource(R.drawable.dow_arrow);
		sortNameText.setText(view.getText());
		hideDropdown();
	}

	/**
	 * Sets all four tabs back to the pressed colour and then whites the one for index 0 to 3. Any
	 * other index leaves every tab grey and keeps sortAscending. For example, after
	 * highlightOrder(0) sets true, two price taps give false and then true again.
	 */
	void highlightOrder(int index) {
		hideDropdown();
		orderDefaultLayout.setBackgroundColor(getResources().getColor(
				R.color.layout_press_bg));
		orderTimeLayout.setBackgroundColor(getResources().getColor(
				R.color.layout_press_bg));
		orderPriceLayout.setBackgroundColor(getResources().getColor(
				R.color.layout_press_bg));
		sortNameLayout.setBackgroundColor(getResources().getColor(
				R.color.layout_press_bg));
		sortNameImage.setBackgroundResource(R.drawable.dow_arrow);
		if (0 == index) {
			orderDefaultLayout
					.setBackgroundColor(getResources().getColor(R.color.white));
			sortAscending = true;
		}
		if (1 == index) {
			orderTimeLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			sortAscending = true;
		}
		if (2 == index) {
			// selecting price again flips the sort direction
			orderPriceLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			sortAscending = !sortAscending;
		}
		if (3 == index) {
			sortNameLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			sortNameImage.setBackgroundResource(R.drawable.dow_arrow_up);
			sortAscending = true;
		}
		// This runs for every index, so leaving the price tab brings back the up arrow.
		if (sortAscending) {
			priceImage.setBackgroundResource(R.drawable.dow_arrow_green_up);
		} else {
			priceImage.setBackgroundResource(R.drawable.dow_arrow_green);
		}
	}

	/**
	 * Creates both lists. It runs before initViews and refreshGoods in onCreate, since
	 * showGoods and onResume use them.
	 */
	private void initData() {
		goods = new ArrayList();
		pendingGoods = new ArrayList();
	}

	private void initViews() {
		noNetworkImage = (ImageView) findViewById(R.id.img_no_network);
		noDataImage = (ImageView) findViewById(R.id.img_no_data);
		orderLayout = (LinearLayout) findViewById(R.id.order_lyt);
		((RelativeLayout) findViewById(R.id.common_head))
				.setVisibility(View.GONE);
		refreshScrollView = (ReboundScrollView) findViewById(R.id.nine_sv);
		goodsListView = (ListViewInScrollView) findViewById(R.id.nine_lv);
		refreshScrollView.setOnRefreshListener(new NineNineCallback(this));
		refreshScrollView
				.setOnBottomListener(new NineNineLoadMoreListener(this));
		// Both the adapter and the list view are ready before any refresh can call showGoods.
		goodsAdapter = new BottomListAdapter(context, 3);
		goodsListView.setAdapter(goodsAdapter);

		mainFrame = (RelativeLayout) findViewById(R.id.main_frame);
		mainFrame.setOnClickListener(hideClickListener);
		sortsLayout = (LinearLayout) findViewById(R.id.sorts_lyt);
		greyLayout = (LinearLayout) findViewById(R.id.grey_lyt);
		greyLayout.setOnClickListener(hideClickListener);
		orderDefaultLayout = (RelativeLayout) findViewById(R.id.order_by_default_lyt);
		orderDefaultLayout.setOnClickListener(itemClickListener);
		orderTimeLayout = (RelativeLayout) findViewById(R.id.order_by_time_lyt);
		orderTimeLayout.setOnClickListener(itemClickListener);
		orderPriceLayout = (RelativeLayout) findViewById(R.id.order_by_price_lyt);
		orderPriceLayout.setOnClickListener(itemClickListener);
		sortNameLayout = (RelativeLayout) findViewById(R.id.sort_name_lyt);
		sortNameLayout.setOnClickListener(hideClickListener);
		priceImage = (ImageView) findViewById(R.id.price_img);
		sortNameImage = (ImageView) findViewById(R.id.sort_name_img);
		sortNameText = (TextView) findViewById(R.id.sort_name_tv);
		sortsAllText = (TextView) findViewById(R.id.sorts_all_tv);
		sortsShoeText = (TextView) findViewById(R.id.sorts_shoe_tv);
		sortsCleanText = (TextView) findViewById(R.id.sorts_clean_tv);
		sortsDigitalText = (TextView) findViewById(R.id.sorts_digital_tv);
		sortsBabyText = (TextView) findViewById(R.id.sorts_baby_tv);
		sortsFoodText = (TextView) findViewById(R.id.sorts_food_tv);
		sortsAllText.setOnClickListener(itemClickListener);
		sortsShoeText.setOnClickListener(itemClickListener);
		sortsCleanText.setOnClickListener(itemClickListener);
		sortsDigitalText.setOnClickListener(itemClickListener);
		sortsBabyText.setOnClickListener(itemClickListener);
		sortsFoodText.setOnClickListener(itemClickListener);
	}

	/**
	 * When checkNetworkAndTask returns true, no task starts and onRefreshComplete ends the pull
	 * state. Otherwise a new task replaces the one held in refreshTask.
	 */
	final void refreshGoods() {
		if (checkNetworkAndTask(refreshTask)) {
			refreshScrollView.onRefreshComplete();
		} else {
			refreshTask = new NineNineRefreshTask(this);
			refreshTask.execute();
		}
	}

	/**
	 * A skipped load-more needs no completion call. A task starts only while the inherited hasMore
	 * flag is true.
	 */
	final void loadMoreGoods() {
		if (checkNetworkAndTask(loadMoreTask)) {
			return;
		}
		if (hasMore) {
			loadMoreTask = new NineNineLoadMoreTask(this);
			loadMoreTask.execute();
		}
	}

	final void hideDropdown() {
		sortNameImage.setBackgroundResource(R.drawable.dow_arrow);
		sortsLayout.setVisibility(View.GONE);
		mainFrame.setVisibility(View.GONE);
	}

	final void showDropdown() {
		mainFrame.setVisibility(View.VISIBLE);
		sortsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Without a network, only a toast is shown. A negative position is ignored. Any other position
	 * must be below goods.size(). Request code 11 brings the result back to onActivityResult.
	 */
	public void openGoodDetail(int position) {
		if (!NetworkUtil.isNetworkConnected(context))
			showToastRes(R.string.network_disconnected, context);
		else if (position >= 0) {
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
	 * With reset, goods is replaced, otherwise pendingGoods is appended. Visibility only changes
	 * on reset: count > 0 shows the list scrolled to top, and 0 or less shows the no-data
	 * image. The save task runs whenever count > 0, for both reset and append.
	 */
	public void showGoods(int count, boolean reset) {
		if (reset) {
			goods.clear();
		}
		// pendingGoods is not cleared here, so each call appends whatever it holds at that moment.
		goods.addAll(pendingGoods);
		goodsAdapter.setItems(goods);
		goodsAdapter.notifyDataSetChanged();
		if (reset)
			if (count > 0) {
				refreshScrollView.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
				refreshScrollView.smoothScrollTo(0, 0);
			} else {
				refreshScrollView.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.VISIBLE);
			}
		if (count > 0) {
			// The second value is passed as the fixed string "1".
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
		setContentView(R.layout.nine_nine_order);
		initData();
		initViews();
		// The inherited refreshing flag is set before the first load, and tab 0 is highlighted so
		// sortAscending starts as true.
		refreshing = true;
		orderIndex = 0;
		highlightOrder(0);
		refreshGoods();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks keep this from throwing if onCreate stopped before initData or
		// initViews.
		if (goodsAdapter != null) {
			goodsAdapter.clearData();
		}
		if (goods != null) {
			goods.clear();
		}
		if (pendingGoods != null) {
			pendingGoods.clear();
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
		// With a network, an empty goods list starts a refresh, while a filled one just shows the
		// list again. Without a network, only the no-network image shows.
		if (NetworkUtil.isNetworkConnected(context)) {
			noNetworkImage.setVisibility(View.GONE);
			if ((goods == null) || (goods.size() == 0)) {
				refreshGoods();
			} else {
				refreshScrollView.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
			}
		} else {
			refreshScrollView.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.VISIBLE);
			noDataImage.setVisibility(View.GONE);
		}
		com.a.a.g.b(context);
	}

}
