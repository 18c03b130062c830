package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.adapter.BottomListAdapter;
import com.fenreno.juhuisuan.ui.view.ReboundScrollView;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.widget.GridViewInScrollView;
import com.fenreno.juhuisuan.widget.ListViewInScrollView;
import com.a.a.g;

import java.util.ArrayList;
import java.util.List;

public class JingJiaQueryActivity extends BaseActivity {
	
	/** The query scroll. */
	ReboundScrollView queryScroll;

	/** The grid view. */
	private GridViewInScrollView queryGridView;	

	/** The list view. */
	private ListViewInScrollView queryListView;
	
	/** The click listener. */
	View.OnClickListener clickListener = new JingJiaQueryClickListener(this);
	
	/** The long click listener. */
	View.OnLongClickListener longClickListener = new JingJiaQueryLongClickListener(this);
	
	/** The navbar text. */
	private TextView titleText;

	/** The back btn. */
	ImageButton backButton;

	/** The func btn. */
	private ImageButton funcButton;
	
	/** The key words. */
	String keyWords;
	
	/** The query items. */
	private List queryItems;
	
	/** The pending items. */
	List pendingItems;
	
    /** The query list adapter. */
    private BottomListAdapter queryListAdapter;
    
    /** The load query task. */
	private JingJiaQueryRefreshTask loadQueryTask;
	
	/** The load more query task. */
	private JingJiaQueryLoadTask loadMoreQueryTask;
	
	/** The search edit. */
     EditText searchEdit;
    
    /** The clear button. */
    ImageView clearButton;
    
    /** The search button. */
    Button searchButton;

	/** The window manager. */
	private WindowManager windowManager = null;
	
	/** The window params. */
	private WindowManager.LayoutParams windowParams = null;
	
	/** The clicked position. */
	private int clickedPosition;
	
	/** The no network and no data images. */
	private ImageView noNetworkImage,noDataImage;
	
	/**
	 * Reads the key words and creates the item lists.
	 */
	private void initData() {
	
		// keyWords stays null when the intent has no key_words extra.
		if(getIntent().hasExtra("key_words")){
			keyWords = getIntent().getStringExtra("key_words");
		}
		
		System.out.println("keyWords:"+keyWords);
	
		queryItems = new ArrayList();
		pendingItems = new ArrayList();
	}
	
	/**
	 * Binds the views and sets the listeners.
	 */
	private void initViews() {
		
		// Must run after initData, which sets the keyWords shown in the search box. Only the
		// list view is used here; the grid stays hidden and gets no adapter.
		titleText = (TextView)findViewById(R.id.title_tv);
		titleText.setText(getResources().getString(R.string.query_btn)); 
		
		backButton = (ImageButton)findViewById(R.id.back_img_btn); 
		
		funcButton = (ImageButton)findViewById(R.id.func_img_btn);
		funcButton.setVisibility(View.GONE);
		
		noNetworkImage = (ImageView) findViewById(R.id.img_no_network);
		noDataImage = (ImageView) findViewById(R.id.img_no_data);
		
		searchEdit = (EditText)findViewById(R.id.serach_edittext);
		searchEdit.setText(keyWords);
		
		clearButton = (ImageView) findViewById(R.id.client_clear_btn);
		searchButton = (Button)findViewById(R.id.search_btn);
		
		
		searchEdit.addTextChangedListener(new ClearButtonWatcher(clearButton));
		searchEdit.setOnEditorActionListener(new JingJiaQueryEditorActionListener(this));
		
	    backButton.setOnClickListener(clickListener);
	    clearButton.setOnClickListener(clickListener);
	    searchButton.setOnClickListener(clickListener);
		
		queryScroll = (ReboundScrollView)findViewById(R.id.jing_jia_query_sv); 		
		queryGridView = (GridViewInScrollView)findViewById(R.id.jing_jia_query_gv); 
		queryGridView.setVisibility(View.GONE);
		queryListView = (ListViewInScrollView)findViewById(R.id.jing_jia_query_lv); 
		queryListView.setVisibility(View.VISIBLE);
	
		queryScroll.setOnRefreshListener(new JingJiaQueryRefreshListener(this));
		queryScroll.setOnBottomListener(new JingJiaQueryLoadMoreListener(this));
		queryListAdapter = new BottomListAdapter(context,2);
		queryListView.setAdapter(queryListAdapter);
		searchEdit.requestFocus();
	}
	
	/**
	 * Load query results.
	 */
	final void loadQueryResults() {
		// When checkNetworkAndTask reports true no new task starts; the no-network image appears
		// only if the connection is actually down.
		if (checkNetworkAndTask(loadQueryTask)) {
			if (!NetworkUtil.isNetworkConnected(context)) {
				queryScroll.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.VISIBLE);
			}
		} else {
			loadQueryTask = new JingJiaQueryRefreshTask(this);
			loadQueryTask.execute();
		}
	}
	
	/**
	 * Load more query results.
	 */
	final void loadMoreQueryResults() {
		// Unlike the order screen there is no page cap; more results load while hasMore holds and
		// no task blocks it.
		if (!checkNetworkAndTask(loadMoreQueryTask) && hasMore) {
			loadMoreQueryTask = new JingJiaQueryLoadTask(this);
			loadMoreQueryTask.execute();
		}
	}
	
	/**
	 * Open query detail.
	 *
	 * @param position the position
	 */
	public void openQueryDetail(int position){		
		// Negative positions are ignored; the position is saved so onActivityResult toggles the
		// same item.
		if (!NetworkUtil.isNetworkConnected(context)) {
			showToastRes(R.string.network_disconnected, context);
		} else if(position>=0){
			clickedPosition = position;
			Intent intent = new Intent(context, WebViewLinkActivity.class);
			intent.putExtra("url_param", ((Goods)(queryItems.get(position))).getDetailUrl());
			intent.putExtra("good_id", ((Goods)(queryItems.get(position))).getEntityId());
			intent.putExtra("is_favority", ((Goods)(queryItems.get(position))).getIsFavorite());
			startActivityForResult(intent, 11);
		}
	}
	
	/**
	 * On query results loaded.
	 *
	 * @param rtnCount the rtn count
	 * @param refresh the refresh
	 */
	public void onQueryResultsLoaded(int rtnCount, boolean refresh) {
		// A refresh replaces the results and a load-more appends pendingItems; the empty-state
		// image is decided only on refresh.
		if (refresh) {
			queryItems.clear();
		}
		
		queryItems.addAll(pendingItems);
		
		queryListAdapter.setItems(queryItems);
		queryListAdapter.notifyDataSetChanged();
		
		if (refresh) { 
			if(rtnCount > 0){
				queryScroll.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.GONE);
				queryScroll.smoothScrollTo(0, 0);
			
			}else{
				queryScroll.setVisibility(View.GONE);
				noNetworkImage.setVisibility(View.GONE);
				noDataImage.setVisibility(View.VISIBLE);
			}
		}
		
		// A non-empty batch is passed to SaveItemTask as one row: the joined items and "1".
		if(rtnCount > 0){
			String[] goods = {
				TextUtil.joinItems(pendingItems),"1"
			};
			
			new SaveItemTask(JingJiaQueryActivity.this).execute(new String[][] { goods });
		}		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK flips the last opened item's kind, 0 to 1 and anything else to 0;
		// clickedPosition must still index queryItems.
		if (resultCode == Activity.RESULT_OK) {
			Goods goods = (Goods)queryItems.get(clickedPosition);
			if(goods.getIsFavorite() == 0){
				goods.setIsFavorite(1);
			}else{
				goods.setIsFavorite(0);
			}
			queryItems.set(clickedPosition, goods);
			
			queryListAdapter.setItems(queryItems);
			queryListAdapter.notifyDataSetChanged();
		}
	}	
	
	/* (non-Javadoc)
	 * @see com.fenreno.juhuisuan.ui.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set and initData run before views are bound and the first query
		// starts.
		setContentView(R.layout.jing_jia_query);
		initData();
		initViews();
		
		loadQueryResults();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the item references held by the adapter and lists.
		if (queryListAdapter != null) {
			queryListAdapter.clearData();
		}
		if (queryItems != null) {
			queryItems.clear();
		}
		if (pendingItems != null) {
			pendingItems.clear();
		}
	}

	/* (non-Javadoc)
	 * @see com.fenreno.juhuisuan.ui.activity.BaseActivity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		g.a(context);
	}

	/* (non-Javadoc)
	 * @see com.fenreno.juhuisuan.ui.activity.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 检查网络，如果网络断电则隐藏吧RefreshScrollView隐藏，并且显示无网络标识
		if (NetworkUtil.isNetworkConnected(context)) {
			noNetworkImage.setVisibility(View.GONE);
			// Results already present are redisplayed; only an empty list triggers a new query.
			if (queryItems != null && queryItems.size() != 0) {
				queryScroll.setVisibility(View.VISIBLE);
				noNetworkImage.setVisibility(View.GONE);	
				noDataImage.setVisibility(View.GONE);
			}else{
				loadQueryResults();
			}
		}else{
			queryScroll.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.VISIBLE);
			noDataImage.setVisibility(View.GONE);
		}
		
		g.b(context);
	}
	
}
