/*
 * Shows one category's bidding goods in a scrollable grid with paged loading, plus a slide-in
 * filter panel and a drop-down list of categories. onCreate reads the category index from the
 * intent, builds the drop-down entries, binds the views and starts a refresh task. onOrdersLoaded
 * then reads orderBundle and pendingItems, appends the pending goods to orderItems and feeds both
 * adapters; on its first call it also builds the child-category tabs. Listener objects created as
 * fields call back into the package-private methods to move the highlight, animate the panel and
 * request more pages. orderItems and clickedPosition are shared with the round trip to the detail
 * screen, whose result flips the favorite flag of the tapped item.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.BaseEntity;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.adapter.BottomListAdapter;
import com.fenreno.juhuisuan.ui.adapter.HolderItemAdapter;
import com.fenreno.juhuisuan.ui.adapter.JingJiaGridAdapter;
import com.fenreno.juhuisuan.ui.view.ReboundScrollView;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.widget.GridViewInScrollView;
import com.fenreno.juhuisuan.widget.ListViewInScrollView;
import com.a.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on context, refreshing, hasMore, checkNetworkAndTask and showToastRes, which are not
 * declared here and so come from BaseActivity or above.
 */
public class JingJiaOrderActivity extends BaseActivity {
	/** The grid view. */
	private GridViewInScrollView orderGridView;
	/** The list view. */
	private ListViewInScrollView orderListView;

	/** The order scroll. */
	ReboundScrollView orderScroll;

	/** The no network and no data images. */
	private ImageView noNetworkImage, noDataImage;

	/** The sort and price filter texts. */
	TextView defaultSortText, timeSortText, priceSortText, priceZeroText, priceTwentyText,
			priceFiftyText, priceHundredText;

	/** The ok button. */
	Button okButton;

	/** The main frame. */
	RelativeLayout mainFrame;

	/** The select scroll. */
	ScrollView selectScroll;

	/** The sort list. */
	ListView sortListView;

	/** The sort item click listener. */
	AdapterView.OnItemClickListener sortItemClickListener = new JingJiaOrderItemClickListener(this);

	/** The click listeners. */
	View.OnClickListener filterClickListener = new JingJiaOrderClickListener(this),
			mainClickListener = new JingJiaOrderPanelClickListener(this);

	/** The navbar text. */
	TextView titleText;

	/** The func btn. */
	ImageButton funcButton;

	/** The category index. */
	private int categoryIndex;

	/** The category name. */
	private String categoryName;

	/** The category items. */
	private List categoryItems = new ArrayList();

	/** The loading flag. */
	private boolean isLoading = false;

	/** Whether the child categories still have to be built. */
	boolean firstLoad = true;

	/** The order bundle. */
	com.fenreno.juhuisuan.model.PageResult orderBundle;

	/** The order items. */
	private List orderItems;

	/** The pending items. */
	List pendingItems;

	/** The sort items. */
	List sortItems;

	/** The order list adapter. */
	private BottomListAdapter orderListAdapter;

	/** The order grid adapter. */
	private JingJiaGridAdapter orderGridAdapter;

	/** The sort adapter. */
	HolderItemAdapter sortAdapter;

	/** The load order task. */
	private JingJiaOrderRefreshTask loadOrdersTask;

	/** The load more order task. */
	private JingJiaOrderLoadTask loadMoreOrdersTask;

	/** The page index. */
	int pageIndex, selectedSortIndex, appliedSortIndex;

	/** The category value. */
	long categoryValue;

	/** The window manager. */
	private WindowManager windowManager = null;

	/** The window params. */
	private WindowManager.LayoutParams windowParams = null;

	/** The clicked position. */
	private int clickedPosition;

	/** The child category layout. */
	private LinearLayout childCategoryLayout;

	/** The child category content. */
	LinearLayout childCategoryContent;

	/**
	 * Find category value.
	 * 
	 * @param categoryName
	 *            the category name
	 * @return the category id, or -1 if no category matches
	 */
	long findCategoryValue(String categoryName) {
		// Starts at -1 so a caller can tell that nothing matched; that is also the result while
		// categoryItems is still empty, before the first load fills it.
		long result = -1;

		if (categoryItems != null && categoryItems.size() > 0) {
			for (int i = 0; i < categoryItems.size(); i++) {
				BaseEntity entity = (BaseEntity) categoryItems.get(i);
				// The match is a case-sensitive suffix test and the first hit wins: with names
				// "Mobile Phones" then "Phones", searching "Phones" returns the id of "Mobile
				// Phones".
				if (entity != null && entity.getEntityName().endsWith(categoryName)) {
					result = entity.getEntityId();
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Select sort item.
	 * 
	 * @param index
	 *            the index
	 * @param sortText
	 *            the sort text
	 */
	void selectSortItem(int index, TextView sortText) {
		// Clearing all seven tabs first leaves exactly the given tab highlighted. Only the index
		// is recorded here; nothing is reloaded.
		resetFilterTabs();
		sortText.setBackgroundResource(R.drawable.select_item_red);
		sortText.setTextColor(getResources().getColor(R.color.white));
		selectedSortIndex = index;
	}

	/**
	 * Update arrow.
	 * 
	 * @param up
	 *            the up
	 */
	void updateArrow(boolean up) {
		Drawable arrow = getResources().getDrawable(R.drawable.down_arrow_white);
		if (up) {
			arrow = getResources().getDrawable(R.drawable.down_arrow_white_up);
		}

		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// from its minimum size first.
		arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		titleText.setCompoundDrawables(null, null, arrow, null);
	}

	/**
	 * Highlight filter tab.
	 * 
	 * @param index
	 *            the index
	 */
	void highlightFilterTab(int index) {
		// Indexes 0 to 2 are the three sort tabs and 3 to 6 the four price-range tabs; any other
		// index leaves every tab cleared.
		resetFilterTabs();
		if (index == 0) {
			defaultSortText.setTextColor(getResources().getColor(R.color.white));
			defaultSortText.setBackgroundResource(R.drawable.select_item_red);
		} else if (index == 1) {
			timeSortText.setTextColor(getResources().getColor(R.color.white));
			timeSortText.setBackgroundResource(R.drawable.select_item_red);
		} else if (index == 2) {
			priceSortText.setTextColor(getResources().getColor(R.color.white));
			priceSortText.setBackgroundResource(R.drawable.select_item_red);
		} else if (index == 3) {
			priceZeroText.setTextColor(getResources().getColor(R.color.white));
			priceZeroText.setBackgroundResource(R.drawable.select_item_red);
		} else if (index == 4) {
			priceTwentyText.setTextColor(getResources().getColor(R.color.white));
			priceTwentyText.setBackgroundResource(R.drawable.select_item_red);
		} else if (index == 5) {
			priceFiftyText.setTextColor(getResources().getColor(R.color.white));
			priceFiftyText.setBackgroundResource(R.drawable.select_item_red);
		} else if (index == 6) {
			priceHundredText.setTextColor(getResources().getColor(R.color.white));
			priceHundredText.setBackgroundResource(R.drawable.select_item_red);
		}
	}

	/**
	 * Initializes the category data and the item lists.
	 */
	private void initData() {
		// Set before the first load so the inherited refresh state is already on when loadOrders
		// runs.
		refreshing = true;

		// The extra is offset by 100, so 102 selects categories[2] and AppConfig.categoryIds[2].
		// An index below 100 or past the array end throws ArrayIndexOutOfBoundsException.
		categoryIndex = getIntent().getIntExtra("category_index", 100);
		String categories[] = getResources().getStringArray(R.array.category);
		categoryName = categories[categoryIndex - 100];
		categoryValue = AppConfig.categoryIds[categoryIndex - 100];
		orderItems = new ArrayList();
		pendingItems = new ArrayList();
		firstLoad = true;

		sortItems = new ArrayList();
		BaseEntity entity;
		// Pairs each category name with the id at the same position, so AppConfig.categoryIds must
		// be at least as long as the category array.
		for (int i = 0; i < categories.length; i++) {
			entity = new BaseEntity();
			entity.setEntityId(AppConfig.categoryIds[i]);
			entity.setEntityName(categories[i]);

			// Only entries whose id equals the current category are enabled; if two entries shared
			// that id, both would be enabled.
			if (entity.getEntityId() == categoryValue) {
				entity.setEnabled(true);
			} else {
				entity.setEnabled(false);
			}

			sortItems.add(entity);
		}
		// The adapter is created empty here and gets sortItems in initViews.
		sortAdapter = new HolderItemAdapter(context);
	}

	/**
	 * Binds the views, sizes the panels to the screen and sets the listeners.
	 */
	private void initViews() {
		// Needs initData to have run first, since it reads categoryName, sortItems and
		// sortAdapter, and setContentView must already have supplied the views.
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(categoryName);
		// The drop-down starts closed, so the arrow starts pointing down.
		updateArrow(false);
		// The title shares filterClickListener with the sort and price tabs.
		titleText.setOnClickListener(filterClickListener);

		funcButton = (ImageButton) findViewById(R.id.func_img_btn);
		funcButton.setOnClickListener(mainClickListener);
		funcButton.setVisibility(View.VISIBLE);

		ImageButton backButton = (ImageButton) findViewById(R.id.back_img_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new JingJiaOrderFinishListener(JingJiaOrderActivity.this));

		childCategoryLayout = (LinearLayout) findViewById(R.id.category_child_lyt);
		// Stays hidden until onOrdersLoaded finds sub-categories in the first result.
		childCategoryLayout.setVisibility(View.GONE);
		childCategoryContent = (LinearLayout) findViewById(R.id.category_child_content_lyt);

		noDataImage = (ImageView) findViewById(R.id.img_no_data);
		noNetworkImage = (ImageView) findViewById(R.id.img_no_network);

		orderScroll = (ReboundScrollView) findViewById(R.id.jing_jia_order_sv);
		orderGridView = (GridViewInScrollView) findViewById(R.id.jing_jia_order_gv);
		// The grid is shown and the list hidden, but both adapters receive the same items.
		orderGridView.setVisibility(View.VISIBLE);
		orderListView = (ListViewInScrollView) findViewById(R.id.jing_jia_order_lv);
		orderListView.setVisibility(View.GONE);
		// Pull-to-refresh and reaching the bottom are routed to listeners that call back into this
		// activity.
		orderScroll.setOnRefreshListener(new JingJiaOrderRefreshListener(JingJiaOrderActivity.this));
		orderScroll.setOnBottomListener(new JingJiaOrderLoadMoreListener(JingJiaOrderActivity.this));

		orderListAdapter = new BottomListAdapter(context, 1);
		orderListView.setAdapter(orderListAdapter);
		orderGridAdapter = new JingJiaGridAdapter(context, 1);
		orderGridView.setAdapter(orderGridAdapter);

		mainFrame = (RelativeLayout) findViewById(R.id.main_frame);
		// The dimmed frame and the function button share one listener.
		mainFrame.setOnClickListener(mainClickListener);

		selectScroll = (ScrollView) findViewById(R.id.order_select_sv);
		ViewGroup.LayoutParams layoutParams = selectScroll.getLayoutParams();
		// The panel takes two thirds of the screen width and its full height; for example, a width
		// of 1080 gives 720.
		layoutParams.width = (int) (AppConfig.screenWidth / 1.5);
		layoutParams.height = AppConfig.screenHeight;
		selectScroll.setLayoutParams(layoutParams);

		defaultSortText = (TextView) findViewById(R.id.order_default_tv);
		timeSortText = (TextView) findViewById(R.id.order_time_tv);
		priceSortText = (TextView) findViewById(R.id.order_price_tv);
		priceZeroText = (TextView) findViewById(R.id.order_price_during_zero_tv);
		priceTwentyText = (TextView) findViewById(R.id.order_price_during_twenty_tv);
		priceFiftyText = (TextView) findViewById(R.id.order_price_during_fifty_tv);
		priceHundredText = (TextView) findViewById(R.id.order_price_during_hundred_tv);
		okButton = (Button) findViewById(R.id.ok_btn);
		defaultSortText.setOnClickListener(filterClickListener);
		timeSortText.setOnClickListener(filterClickListener);
		priceSortText.setOnClickListener(filterClickListener);
		priceZeroText.setOnClickListener(filterClickListener);
		priceTwentyText.setOnClickListener(filterClickListener);
		priceFiftyText.setOnClickListener(filterClickListener);
		priceHundredText.setOnClickListener(filterClickListener);
		okButton.setOnClickListener(filterClickListener);

		sortListView = (ListView) findViewById(R.id.sort_select_lv);
		layoutParams = sortListView.getLayoutParams();
		// The drop-down spans the full width and half the height; for example, a height of 1920
		// gives 960.
		layoutParams.width = AppConfig.screenWidth;
		layoutParams.height = AppConfig.screenHeight / 2;
		sortListView.setLayoutParams(layoutParams);

		sortListView.setAdapter(sortAdapter);
		sortAdapter.setItems(sortItems);
		sortAdapter.notifyDataSetChanged();
		sortListView.setOnItemClickListener(sortItemClickListener);
	}

	/**
	 * Load orders.
	 */
	final void loadOrders() {
		// A true result means no task is started. Only when the network is down is the scroll view
		// swapped for the no-network image; otherwise the call does nothing.
		if (checkNetworkAndTask(loadOrdersTask)) {
			if (!NetworkUtil.isNetworkConnected(context)) {
				orderScroll.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.VISIBLE);
			}
		} else {
			loadOrdersTask = new JingJiaOrderRefreshTask(JingJiaOrderActivity.this);
			loadOrdersTask.execute();
		}
	}

	/**
	 * Load more orders.
	 */
	final void loadMoreOrders() {
		// A further page is requested only when no task blocks it, hasMore is set and pageIndex
		// is 25 or lower, which caps paging.
		if (!checkNetworkAndTask(loadMoreOrdersTask) && hasMore && pageIndex <= 25) {
			// Paging stops once hasMore is false or pageIndex passes 25.
			loadMoreOrdersTask = new JingJiaOrderLoadTask(JingJiaOrderActivity.this);
			loadMoreOrdersTask.execute();
		}
	}

	/**
	 * Reset filter tabs.
	 */
	private void resetFilterTabs() {
		// Restores every tab to a transparent background and the title text colour; callers then
		// highlight the chosen tab.
		defaultSortText.setBackgroundColor(getResources().getColor(R.color.transparent));
		timeSortText.setBackgroundColor(getResources().getColor(R.color.transparent));
		priceSortText.setBackgroundColor(getResources().getColor(R.color.transparent));
		priceZeroText.setBackgroundColor(getResources().getColor(R.color.transparent));
		priceTwentyText.setBackgroundColor(getResources().getColor(R.color.transparent));
		priceFiftyText.setBackgroundColor(getResources().getColor(R.color.transparent));
		priceHundredText.setBackgroundColor(getResources().getColor(R.color.transparent));

		defaultSortText.setTextColor(getResources().getColor(R.color.good_title_color));
		timeSortText.setTextColor(getResources().getColor(R.color.good_title_color));
		priceSortText.setTextColor(getResources().getColor(R.color.good_title_color));
		priceZeroText.setTextColor(getResources().getColor(R.color.good_title_color));
		priceTwentyText.setTextColor(getResources().getColor(R.color.good_title_color));
		priceFiftyText.setTextColor(getResources().getColor(R.color.good_title_color));
		priceHundredText.setTextColor(getResources().getColor(R.color.good_title_color));
	}

	/**
	 * Show select panel.
	 */
	final void showSelectPanel() {
		// Slides the panel in from x = screenWidth to 0 over 500 ms, easing in and out.
		mainFrame.setVisibility(View.GONE);
		Animation animation = new TranslateAnimation(AppConfig.screenWidth, 0, 0, 0);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new JingJiaOrderPanelShowListener(JingJiaOrderActivity.this));
		// The panel is made visible before the animation starts so the slide can be seen.
		selectScroll.setVisibility(View.VISIBLE);
		selectScroll.startAnimation(animation);
	}

	/**
	 * Hide select panel.
	 */
	final void hideSelectPanel() {
		Animation animation = new TranslateAnimation(0, AppConfig.screenWidth, 0, 0);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new JingJiaOrderPanelHideListener(JingJiaOrderActivity.this));
		// The slide-out only runs while the panel is visible, so its listener fires only in that
		// case.
		if (selectScroll.getVisibility() == View.VISIBLE) {
			selectScroll.startAnimation(animation);
		}
		// The drop-down closes at once without animation, and the arrow is reset to point down.
		if (sortListView.getVisibility() == View.VISIBLE) {
			sortListView.setVisibility(View.GONE);
			mainFrame.setVisibility(View.GONE);
			updateArrow(false);
		}
	}

	/**
	 * Open order detail.
	 * 
	 * @param position
	 *            the position
	 */
	public void openOrderDetail(int position) {
		// When offline, only a toast is shown and no detail screen opens.
		if (!NetworkUtil.isNetworkConnected(context)) {
			showToastRes(R.string.network_disconnected, context);
		} else if (position >= 0) {
			// Kept so onActivityResult knows which item to update.
			clickedPosition = position;
			Intent intent = new Intent(context, WebViewLinkActivity.class);
			intent.putExtra("url_param", ((Goods) orderItems.get(position)).getDetailUrl());
			intent.putExtra("good_id", ((Goods) orderItems.get(position)).getEntityId());
			intent.putExtra("is_favority", ((Goods) orderItems.get(position)).getIsFavorite());
			// onActivityResult does not check this request code, so any RESULT_OK result toggles
			// the item at clickedPosition.
			startActivityForResult(intent, 11);
		}
	}

	/**
	 * On orders loaded.
	 * 
	 * @param rtnCount
	 *            the rtn count
	 * @param refresh
	 *            the refresh
	 */
	public void onOrdersLoaded(int rtnCount, boolean refresh) {
		// The child tabs are built only once. On that first call orderBundle must already be set.
		if (firstLoad) {
			firstLoad = false;
			if (orderBundle.getSubCategories() != null && orderBundle.getSubCategories().size() > 0) {
				String category = "";
				// Replaces the old entries with the sub-categories so findCategoryValue searches
				// the same list the tabs show.
				categoryItems.clear();
				categoryItems.addAll(orderBundle.getSubCategories());

				childCategoryLayout.setVisibility(View.VISIBLE);
				childCategoryContent.removeAllViews();
				for (int i = 0; i < categoryItems.size(); i++) {
					View childCategoryView = LayoutInflater.from(context).inflate(
							R.layout.category_child, null);
					TextView childCategorytv = (TextView) childCategoryView
							.findViewById(R.id.sort_name_tv);
					// The tag carries the tab's index within categoryItems.
					childCategorytv.setTag(i);
					category = ((BaseEntity) categoryItems.get(i)).getEntityName();
					childCategorytv.setText(category);
					childCategorytv
							.setOnClickListener(new JingJiaOrderSortClickListener(
									JingJiaOrderActivity.this, childCategorytv));
					// The first tab starts with a white background as the initial selection.
					if (i == 0) {
						childCategorytv.setBackgroundColor(getResources().getColor(R.color.white));
					}
					childCategoryContent.addView(childCategoryView);
				}
			} else {
				childCategoryLayout.setVisibility(View.GONE);
			}
		}

		// A refresh replaces the list, while a load-more appends: 20 shown plus 20 pending gives
		// 40. pendingItems is not cleared here.
		if (refresh) {
			orderItems.clear();
		}

		orderItems.addAll(pendingItems);

		// Both adapters are handed the same list and notified, so grid and list stay in step.
		orderListAdapter.setItems(orderItems);
		orderListAdapter.notifyDataSetChanged();
		orderGridAdapter.setItems(orderItems);
		orderGridAdapter.notifyDataSetChanged();

		// Visibility changes only on a refresh. A load-more that returns nothing keeps the current
		// goods on screen.
		if (refresh) {
			if (rtnCount > 0) {
				orderScroll.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
				orderScroll.smoothScrollTo(0, 0);
			} else {
				orderScroll.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.VISIBLE);
			}
		}

		// Only when goods came back are the pending items joined into one string and passed,
		// together with "1", to SaveItemTask as a single String[] argument.
		if (rtnCount > 0) {
			String[] goods = {
					TextUtil.joinItems(pendingItems), "1"
			};

			new SaveItemTask(JingJiaOrderActivity.this).execute(new String[][] {
				goods
			});
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A flag of 0 becomes 1, and any other value becomes 0; for example, 1 becomes 0, and so
		// does 2.
		if (resultCode == Activity.RESULT_OK) {
			Goods goods = (Goods) orderItems.get(clickedPosition);
			if (goods.getIsFavorite() == 0) {
				goods.setIsFavorite(1);
			} else {
				goods.setIsFavorite(0);
			}
			// Writes the same object back into the list and refreshes both adapters so the new
			// flag is drawn.
			orderItems.set(clickedPosition, goods);

			orderListAdapter.setItems(orderItems);
			orderListAdapter.notifyDataSetChanged();
			orderGridAdapter.setItems(orderItems);
			orderGridAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.fenreno.juhuisuan.ui.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must precede initData and initViews, and the views must be
		// bound before loadOrders touches them.
		setContentView(R.layout.jing_jia_order);
		initData();
		initViews();

		loadOrders();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each reference is null-checked in case the activity is destroyed before initData or
		// initViews created it.
		if (orderListAdapter != null) {
			orderListAdapter.clearData();
		}
		if (orderGridAdapter != null) {
			orderGridAdapter.clearData();
		}
		if (orderItems != null) {
			orderItems.clear();
		}
		if (pendingItems != null) {
			pendingItems.clear();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.fenreno.juhuisuan.ui.activity.BaseActivity#onKeyDown(int,
	 * android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only a back-key press is handled here. It is consumed while either overlay is open;
		// otherwise it goes to the base class, which may leave the screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (sortListView.getVisibility() == View.VISIBLE
					|| selectScroll.getVisibility() == View.VISIBLE) {
				result = true;
				// The drop-down closes at once and its arrow is reset.
				if (sortListView.getVisibility() == View.VISIBLE) {
					sortListView.setVisibility(View.GONE);
					mainFrame.setVisibility(View.GONE);
					updateArrow(false);
				}
				// mainFrame is shown again before hideSelectPanel starts the slide-out animation.
				if (selectScroll.getVisibility() == View.VISIBLE) {
					mainFrame.setVisibility(View.VISIBLE);
					hideSelectPanel();
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenreno.juhuisuan.ui.activity.BaseActivity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		g.a(context);
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenreno.juhuisuan.ui.activity.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 检查网络，如果网络断电则隐藏吧RefreshScrollView隐藏，并且显示无网络标识
		if (NetworkUtil.isNetworkConnected(context)) {
			// When online and goods are already loaded they are simply shown again; an empty list,
			// for example after an earlier offline start, triggers a fresh load.
			noNetworkImage.setVisibility(View.GONE);
			if (orderItems != null && orderItems.size() != 0) {
				orderScroll.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
			} else {
				loadOrders();
			}
		} else {
			// When offline, the scroll view and no-data image are hidden so only the no-network
			// image shows.
			orderScroll.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.VISIBLE);
			noDataImage.setVisibility(View.GONE);
		}

		g.b(context);
	}
}
