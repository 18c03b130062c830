/*
 * Builds a shopping screen. onCreate wires the views and adapters, then loadData starts a
 * RefreshTask; its results come back through showPromotions, which fills the banner pager and four
 * tiles, and showResults, which fills the goods list and grid. resultList is the one list that
 * both adapters display, and pendingList holds the latest page that showResults appends, so the
 * tasks must fill pendingList before calling it. The lifecycle methods work in pairs: onStart
 * starts a banner-rotation scheduler that onStop shuts down, and onResume posts clockTicker on
 * handler while onPause removes it. Opening an item records its index so that onActivityResult can
 * flip that item's favorite flag.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.ExtendedContact;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.ui.adapter.BottomListAdapter;
import com.fenreno.juhuisuan.ui.adapter.JingJiaGridAdapter;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.ui.view.ReboundScrollView;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.util.TimeUtil;
import com.fenreno.juhuisuan.widget.GridViewInScrollView;
import com.fenreno.juhuisuan.widget.ListViewInScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Screen with a three-image banner pager, four promotion tiles and a paged goods list, plus a grid
 * sharing the same items. clockTicker drives the tuan countdown while the activity is resumed.
 */
public class JingJiaActivity extends BaseActivity {
	private TextView tuanPromotionText;
	private TextView ninePromotionText;
	private TextView clockPromotionText;
	private TextView brandPromotionText;
	private ImageView tuanPromotionImage;
	private ImageView ninePromotionImage;
	private ImageView clockPromotionImage;
	private ImageView brandPromotionImage;
	
	private ImageLoader imageLoader;
	/**
	 * Main-looper handler created in initData; onResume, onPause and onDestroy use it, so they
	 * rely on onCreate having run initData first.
	 */
	Handler handler;
	
	private ListViewInScrollView listView;
	private GridViewInScrollView gridView; 
	ReboundScrollView reboundScrollView;
	
	ViewPager viewPager;
    /**
     * ImageViews for the banner pager; fillPagerImages replaces this list with a new one on every
     * call.
     */
    private ArrayList pagerImageViews;
    ArrayList dotViews;
    int selectedDot;
    private ScheduledExecutorService scheduler;
    
    private JingJiaBannerAdapter pagerAdapter;
    
    /**
     * Every goods item currently shown; listAdapter and gridAdapter are both given this same list
     * object, and openItem and onActivityResult index into it by position.
     */
    private List resultList;
    /**
     * Latest page of goods, which showResults appends to resultList and joins into the saved-items
     * string.
     */
    List pendingList;
    private BottomListAdapter listAdapter;
    private JingJiaGridAdapter gridAdapter;
    private RefreshTask refreshTask;
    private LoadMoreTask loadMoreTask;
    PageResult promotionData;
    Date startDate = null;
    private final int pageSize = 3;
    /**
     * Set together with countdownMillis in showPromotions, to the current wall-clock time when the
     * tuan countdown is computed.
     */
    long startTime;
    long countdownMillis;
    private boolean firstLoad = true;
    /**
     * Position passed to openItem, read back in onActivityResult to find which item to update.
     */
    private int clickedIndex;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    
    private ImageView noNetworkImage;
    private ImageView noDataImage;
    int touchDownY = 0;
    int touchUpY = 0;
    int touchDownX = 0;
    int touchUpX = 0;
    boolean scrollMovedOut = false;
    /**
     * Scroll offset that onResume scrolls back to when results are already loaded.
     */
    int savedScrollY = 0;

    private LinearLayout promotionOnTimeLayout;
	private RelativeLayout tuanPromotionLayout;
	private LinearLayout promotionNineLayout;
	private LinearLayout promotionBrandLayout;
	
	/**
	 * Banner entity ids, each followed by "o", rebuilt by fillPagerImages; for example ids 5, 7
	 * and 9 give "5o7o9o".
	 */
	private String pagerGoodIds = "";
	/**
	 * The tuan, clock and nine ids get a trailing "o" and the brand id does not; showResults
	 * appends them to pagerGoodIds.
	 */
	private String tuanGoodId = "";
	private String clockGoodId = "";
	private String nineGoodId = "";
	private String brandGoodId = "";
	
	String tuanUrl = "";
	String clockUrl = "";
	String nineUrl = "";
	String brandUrl = "";
	
	TextView tuanTimeText;
	
    @SuppressLint("HandlerLeak")
    Handler bannerHandler = new JingJiaHandler(this);
    
    View.OnLongClickListener longClickListener = new JingJiaLongClickListener(this);
    
    /**
     * Posted in onResume and showPromotions, and removed in onPause and onDestroy.
     */
    Runnable clockTicker = new JingJiaClockTicker(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jing_jia);
		
		// initData creates handler, imageLoader and the lists before bindViews and loadData use
		// them.
		initData();
		bindViews();
		refreshing = true;
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending ticks so clockTicker no longer runs on the main looper after the screen
		// is gone.
		handler.removeCallbacks(clockTicker);
		
		if (listAdapter != null) {
			listAdapter.clearData();
		}
		
		if (gridAdapter != null) {
			gridAdapter.clearData();
		}
		
		if (resultList != null) {
			resultList.clear();
		}
		
		if (pendingList != null) {
			pendingList.clear();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(clockTicker);
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the countdown ticks that onPause removed.
		handler.post(clockTicker);
		
		if (NetworkUtil.isNetworkConnected(context)) {
			noNetworkImage.setVisibility(View.GONE);
			
			// An empty list means nothing has been loaded yet, for example because the first load
			// ran offline, so loading is retried; otherwise the existing content is shown again at
			// savedScrollY.
			if (resultList == null || resultList.size() == 0) {
				loadData();
			} else {
      	 		reboundScrollView.setVisibility(View.VISIBLE);
      	 		noNetworkImage.setVisibility(View.GONE);
      	 		noDataImage.setVisibility(View.GONE);
    	 	    reboundScrollView.smoothScrollTo(0 , savedScrollY);
			}
		} else {
			reboundScrollView.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.VISIBLE);
			noDataImage.setVisibility(View.GONE);
		}
		
		com.a.a.g.b(context);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is made on each start because one that has been shut down cannot be
		// reused; rotation first runs after 4 seconds, then 4 seconds after each run ends.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleWithFixedDelay(new BannerRotateTask(this), 4, 4, TimeUnit.SECONDS);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Periodic rotation ends with shutdown, so the banner does not turn while the screen is
		// stopped.
		scheduler.shutdown();
	}
	
    private void initData() {
    	
    	imageLoader = new ImageLoader(context);
    	handler = new Handler(context.getMainLooper());
    	
    	pagerImageViews = new ArrayList();
    	resultList = new ArrayList();
    	pendingList = new ArrayList();
    }
    
	private void bindViews() {
		promotionOnTimeLayout = (LinearLayout) findViewById(R.id.lv_on_time_hui);
		tuanPromotionLayout = (RelativeLayout) findViewById(R.id.lv_promotion_tuan);
		promotionNineLayout = (LinearLayout) findViewById(R.id.lv_nine);
		promotionBrandLayout = (LinearLayout) findViewById(R.id.lv_promotion_brand);
		bindTouchListeners();
		
		noNetworkImage = (ImageView) findViewById(R.id.img_no_network);
    	noDataImage = (ImageView) findViewById(R.id.img_no_data);
		
    	reboundScrollView = (ReboundScrollView) findViewById(R.id.jing_jia_sv);
    	// Content stays hidden until showResults reports items; the list is the visible view and
    	// the grid starts hidden.
    	reboundScrollView.setVisibility(View.GONE);
    	gridView = (GridViewInScrollView) findViewById(R.id.jing_jia_gv);
    	gridView.setVisibility(View.GONE);
    	listView = (ListViewInScrollView) findViewById(R.id.jing_jia_lv);
    	listView.setVisibility(View.VISIBLE);

	    
	    
		
   		reboundScrollView.setOnRefreshListener(new JingJiaLoadMoreListener(this));
   		reboundScrollView.setOnBottomListener(new JingJiaRefreshListener(this));
   		reboundScrollView.setOnScrollMoveOutListener(new JingJiaTabScrollListener(this));
    	
    	
		bindPromotionViews();

		listAdapter = new BottomListAdapter(context, 0);
		listView.setAdapter(listAdapter);
		gridAdapter = new JingJiaGridAdapter(context, 0);
		gridView.setAdapter(gridAdapter);
	}
	
	private void bindPromotionViews() {
		dotViews = new ArrayList();
        dotViews.add(findViewById(R.id.dot_0));
        dotViews.add(findViewById(R.id.dot_1));
        dotViews.add(findViewById(R.id.dot_2));
	    
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setOnPageChangeListener(new JingJiaPageChangeListener(this));

		LinearLayout categoryWomanLayout = (LinearLayout) findViewById(R.id.category_woman_lyt);
		categoryWomanLayout.setOnTouchListener(new JingJiaWomanTouchListener(this));
		
		LinearLayout categoryManLayout = (LinearLayout) findViewById(R.id.category_man_lyt);
		categoryManLayout.setOnTouchListener(new JingJiaManTouchListener(this));
		
		LinearLayout categoryBagLayout = (LinearLayout) findViewById(R.id.category_bag_lyt);
		categoryBagLayout.setOnTouchListener(new JingJiaBagTouchListener(this));
		
		LinearLayout categoryAllLayout = (LinearLayout) findViewById(R.id.category_all_lyt);
		categoryAllLayout.setOnTouchListener(new JingJiaMoreTouchListener(this));
		
		tuanPromotionText = (TextView) findViewById(R.id.tv_promotion_tuan);
		ninePromotionText = (TextView) findViewById(R.id.tv_promotion_nine);
		clockPromotionText = (TextView) findViewById(R.id.tv_promotion_clock);
		brandPromotionText = (TextView) findViewById(R.id.tv_promotion_brand);
		
		tuanPromotionImage = (ImageView) findViewById(R.id.img_promotion_tuan);
		ninePromotionImage = (ImageView) findViewById(R.id.img_promotion_nine);
		clockPromotionImage = (ImageView) findViewById(R.id.img_promotion_clock);
		brandPromotionImage = (ImageView) findViewById(R.id.img_promotion_brand);
		
		tuanTimeText = (TextView) findViewById(R.id.tv_promotion_tuan_time);
		// Drops the first three characters of the current time string and shows the rest with a
		// fixed label; showPromotions clears this text once a tuan tile arrives.
		String clockStr = TimeUtil.getCurrentTime().substring(3);
		tuanTimeText.setText(clockStr + " \u5f00\u62a2");
	}
	
	final void loadData() {
		// When checkNetworkAndTask returns true, no new refresh starts, but the pull-to-refresh
		// state is still ended and the no-network image appears only if the device is really
		// offline.
		if (checkNetworkAndTask(refreshTask)) {
			reboundScrollView.onRefreshComplete();
			
			if (NetworkUtil.isNetworkConnected(context) == false) {
				reboundScrollView.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.VISIBLE);
			}
		} else {
			refreshTask = new RefreshTask(this);
			refreshTask.execute();
		}
	}
	
	final void loadMore() {
		// A page is requested only when no load-more task blocks it, the inherited hasMore flag is
		// set and pageIndex has not passed 25.
		if (checkNetworkAndTask(loadMoreTask) == false && hasMore == true && pageIndex <= 25) {
			loadMoreTask = new LoadMoreTask(this);
			loadMoreTask.execute();
		}
	}

	private void fillPagerImages() {
		pagerImageViews = new ArrayList();
		
		// Banners are used only when there are exactly three, matching the three dot views; any
		// other count returns with an empty image list and leaves the pager's previous adapter in
		// place.
		if (promotionData.getBanners() == null
				|| promotionData.getBanners().size() != 3) {
			return;
		} else {
			ImageView imageView = null;
			pagerGoodIds = "";
			int bannerCount = promotionData.getBanners().size();
			for (int i = 0; i < bannerCount; i++) {
				imageView = new ImageView(this);
				
				String imgUrl = ((ExtendedContact) promotionData.getBanners().get(i)).getImageUrl();
				String url = ((ExtendedContact) promotionData.getBanners().get(i)).getUrl();
				String redirectUrl = ((ExtendedContact) promotionData.getBanners().get(i)).getRedirectUrl();
				long goodId = ((ExtendedContact) promotionData.getBanners().get(i)).getEntityId();
				// goods ids are joined with "o" as separator
				pagerGoodIds += goodId + "o";
				
				String linkType = ((ExtendedContact) promotionData.getBanners().get(i)).getLinkType();
				String title = ((ExtendedContact) promotionData.getBanners().get(i)).getEntityName();
				
				// Each banner fills the screen width and a quarter of the screen height; a 1080 x
				// 1920 screen gives 1080 x 480.
				imageView.setLayoutParams(new ViewGroup.LayoutParams(AppConfig.screenWidth, AppConfig.screenHeight / 4));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The default drawable shows until imageLoader replaces it.
				imageView.setImageResource(R.drawable.default_pager);
				imageLoader.displayImage(imgUrl, imageView, false);
				
				// Each image gets its own listener, which carries that banner's link type, urls,
				// title and image url.
				imageView.setOnTouchListener(new JingJiaPagerTouchListener(
						this, linkType, url, redirectUrl, title, imgUrl));

				pagerImageViews.add(imageView);
			}
			
			pagerAdapter = new JingJiaBannerAdapter(this, pagerImageViews);
			viewPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	private void bindTouchListeners() {
		promotionOnTimeLayout.setOnTouchListener(new JingJiaClockTouchListener(this));
		tuanPromotionLayout.setOnTouchListener(new JingJiaTuanTouchListener(this));
		promotionNineLayout.setOnTouchListener(new JingJiaNineTouchListener(this));
		promotionBrandLayout.setOnTouchListener(new JingJiaHuiTouchListener(this));
	}
	
	public void openItem(int position){
		// An offline tap only shows a message, and a negative position is ignored.
		if (!NetworkUtil.isNetworkConnected(context)) {
			showToastRes(R.string.network_disconnected, context);
		} else {
			if (position >= 0) {
				clickedIndex = position;
				Intent intent = new Intent(context, WebViewLinkActivity.class);
				intent.putExtra("url_param", ((Goods) resultList.get(position)).getDetailUrl());
				intent.putExtra("good_id", ((Goods) resultList.get(position)).getEntityId());
				intent.putExtra("is_favority", ((Goods) resultList.get(position)).getIsFavorite());
				// Request code 11 is the one onActivityResult matches.
				startActivityForResult(intent, 11);
			}
		}
	}
	
	public void showResults(int count, boolean isRefresh) {
		// A refresh replaces resultList, otherwise the page is appended; 6 items plus a 3-item
		// pendingList give 9.
		if (isRefresh) {
			resultList.clear();
	    }
		
		resultList.addAll(pendingList);
		
		// Both adapters hold the same resultList object, so each must be notified after every
		// change.
		listAdapter.setItems(resultList);
		listAdapter.notifyDataSetChanged();
		
		gridAdapter.setItems(resultList);
		gridAdapter.notifyDataSetChanged();
		
		if (isRefresh) {
			if (count > 0) {
				reboundScrollView.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
				reboundScrollView.smoothScrollTo(0, 0);
				// Promotion ids are saved only on a refresh that has results; banners 5, 7 and 9
				// with tuan 3, nine 4, clock 6 and brand 8 give "5o7o9o3o4o6o8".
				String allGoodsIds = pagerGoodIds + tuanGoodId + nineGoodId + clockGoodId + brandGoodId;
				// The second element, "0" here and "1" in the page save below, tells the two
				// SaveItemTask calls apart.
				String[] allGoodsIdsStr = {allGoodsIds, "0"};
				new SaveItemTask(this).execute(allGoodsIdsStr);
			} else {
				reboundScrollView.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.VISIBLE);
			}
			
			// Runs after every refresh, whether or not it found items.
			new StaleCacheClearTask(this).execute();
		}
		
		// count, not the size of pendingList, decides whether the new page is saved.
		if (count > 0) {
			String itemsString = TextUtil.joinItems(pendingList);
			String[] allGoodsIdsStr = {itemsString, "1"};
			new SaveItemTask(this).execute(allGoodsIdsStr);
		}
	}

	public void showPromotions() {
		this.fillPagerImages();
		
		// Each tile is optional; a missing tile keeps its previous text, image, url and id.
		if (promotionData.getTuanTile() != null) {
			tuanUrl = promotionData.getTuanTile().getUrl();
			tuanGoodId = promotionData.getTuanTile().getEntityId() + "o";
			tuanPromotionText.setText(promotionData.getTuanTile().getEntityName());
			tuanPromotionImage.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(promotionData.getTuanTile().getImageUrl(),
					tuanPromotionImage, false);
			
			String startDateStr = promotionData.getTuanTile().getStartTime();
			// startDateStr needs at least 13 characters, or the substring calls below throw.
			if (TextUtil.isNotEmpty(startDateStr)) {
				startDate = TimeUtil
						.parseDateTime(startDateStr);
				// The end date string is one day (24 x 60 x 60 x 1000 = 86,400,000 ms) after the
				// start.
				String endDateStr = TimeUtil.formatTimestamp(startDate.getTime() + 86400000);
				startTime = System.currentTimeMillis();
				
				// the countdown target depends on whether the start is at or after 10:00
				if (Integer.parseInt(startDateStr.substring(11, 13)) >= 10) {
					// This branch is taken when characters 11 and 12 of startDateStr, the hour in
					// a "yyyy-MM-dd HH:mm:ss" layout, parse to 10 or more, as "14" does; it
					// combines the next day's 10:00:00 with the start day's 23:59:59.
					String endTimeStr = endDateStr.substring(0, 11) + "10:00:00";
					String startTimeStr = startDateStr.substring(0, 11) + "23:59:59";
					long startLong = TimeUtil.parseDateTime(startTimeStr).getTime();
					long endLong = TimeUtil.parseDateTime(endTimeStr).getTime();
					countdownMillis = (startLong + endLong) - startDate.getTime();
				} else {
					// Hours 00 to 09 use the start day's own 00:00:00 and 10:00:00 instead.
					String endTimeStr = startDateStr.substring(0, 11) + "10:00:00";
					String startTimeStr = startDateStr.substring(0, 11) + "00:00:00";
					long startLong = TimeUtil.parseDateTime(startTimeStr).getTime();
					long endLong = TimeUtil.parseDateTime(endTimeStr).getTime();
					countdownMillis = (startLong + endLong) - startDate.getTime();
				}
				
				// Ticking starts only after countdownMillis and startTime are set.
				handler.post(clockTicker);
			}
			
			// Clears the placeholder from bindPromotionViews whenever a tuan tile exists, even one
			// without a start time.
			tuanTimeText.setText("");
		}
		
		if (promotionData.getNineTile() != null) {
			nineGoodId = promotionData.getNineTile().getEntityId() + "o";
			ninePromotionText.setText(promotionData.getNineTile().getEntityName());
			ninePromotionImage.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(promotionData.getNineTile().getImageUrl(),
					ninePromotionImage, false);
			
			nineUrl = promotionData.getNineTile().getUrl();
		}
		
		if (promotionData.getClockTile() != null) {
			clockGoodId = promotionData.getClockTile().getEntityId() + "o";
			clockPromotionText.setText(promotionData.getClockTile().getEntityName());
			clockPromotionImage.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(promotionData.getClockTile().getImageUrl(),
					clockPromotionImage, false);
			
			clockUrl = promotionData.getClockTile().getUrl();
		}
		
		if (promotionData.getBrandTile() != null) {
			brandGoodId = promotionData.getBrandTile().getEntityId() + "";
			brandPromotionText.setText(promotionData.getBrandTile().getEntityName());
			brandPromotionImage.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(promotionData.getBrandTile().getImageUrl(),
					brandPromotionImage, false);
			
			brandUrl = promotionData.getBrandTile().getUrl();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply changes anything; a detail screen closed any other way leaves the
		// flag as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				// clickedIndex comes from openItem, so the toggled item is the one that was
				// opened; a flag of 0 becomes 1 and any other value becomes 0.
				Goods tmpResult = (Goods) resultList.get(clickedIndex);
				if (tmpResult.getIsFavorite() == 0) {
					tmpResult.setIsFavorite(1);
				} else {
					tmpResult.setIsFavorite(0);
				}
				// The same object is written back, then both adapters are refreshed so the list
				// and the grid redraw the new flag.
				resultList.set(clickedIndex, tmpResult);
				listAdapter.setItems(resultList);
				listAdapter.notifyDataSetChanged();
				gridAdapter.setItems(resultList);
				gridAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
}
