/*
 * Shows a goods list under a header image, using the url_param, title_param and img_param intent
 * extras. onCreate runs initData, initViews and loadData in that order. loadData starts a
 * PagerToListRefreshTask and loadMore starts a PagerToListLoadMoreTask, each only when
 * checkNetworkAndTask returns false for the task field. showGoods merges pendingList into
 * goodsList, refreshes the adapter, chooses between the list and the no-data image on a reset, and
 * passes the new items to a SaveItemTask. onResume reloads an empty list or sets visibility from
 * network state, and onActivityResult flips a good's favourite flag on RESULT_OK.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.adapter.GoodsAdapter;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class PagerToListActivity extends BaseActivity {
    /**
     * The list the adapter shows. showGoods rebuilds it from pendingList, and onDestroy empties
     * it.
     */
    List<Goods> goodsList;
    /**
     * A raw List that holds the latest batch. showGoods appends all of it to goodsList and joins
     * it for SaveItemTask, so its elements must be Goods by then.
     */
    List pendingList;
    ImageButton backButton;
    ImageButton refreshButton;
    /**
     * The index into goodsList that onActivityResult toggles. It is package-visible and is not
     * assigned anywhere in this class.
     */
    int selectedPosition;
    private ListView listView;
    private PagerToListRefreshTask loadTask;
    private PagerToListLoadMoreTask loadMoreTask;
    private GoodsAdapter goodsAdapter;
    private String title;
    private String imageUrl;
    private ImageView noNetworkView;
    private ImageView noDataView;
    private ImageLoader imageLoader;
    private TextView titleView;
    /**
     * Read from the url_param extra in initData. Nothing else in this class reads it.
     */
    String url;
    /**
     * These listeners are built at field initialisation and hold this activity; initViews
     * attaches them to views.
     */
    AdapterView.OnItemClickListener itemClickListener = new PagerToListItemClickListener(this);
    View.OnClickListener clickListener = new PagerToListClickListener(this);
    AbsListView.OnScrollListener scrollListener = new PagerToListScrollListener(this);

    /**
     * Must run before initViews, which reads title, imageUrl and imageLoader. A missing
     * extra leaves its field null.
     */
    private void initData() {
        goodsList = new ArrayList();
        pendingList = new ArrayList();
        url = getIntent().getStringExtra("url_param");
        title = getIntent().getStringExtra("title_param");
        imageUrl = getIntent().getStringExtra("img_param");
        // Created here and not in initViews, because initViews already uses it for the header
        // image.
        imageLoader = new ImageLoader(context);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_img_btn);
        backButton.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setTextSize(16.0F);
        titleView.setText(title);
        refreshButton = (ImageButton) findViewById(R.id.func_img_btn);
        refreshButton.setBackgroundResource(R.drawable.btn_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(clickListener);

        View view = getLayoutInflater().inflate(R.layout.pager_img, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pager);
        // The header height is a fifth of AppConfig.screenHeight, using integer division: 1920
        // gives 384, and 1921 also gives 384.
        imageView.getLayoutParams().height = AppConfig.screenHeight / 5;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The loading drawable is set first, so the view has an image before displayImage is asked
        // for imageUrl.
        imageView.setImageResource(R.drawable.detail_item_loading);
        imageLoader.displayImage(imageUrl, imageView, false);

        noNetworkView = (ImageView) findViewById(R.id.img_no_network);
        noDataView = (ImageView) findViewById(R.id.img_no_data);
        listView = (ListView) findViewById(R.id.good_lv);
        // Added before setAdapter, which older Android versions require for header views. With
        // false the header cannot be selected, but ListView still counts it, so the first good
        // arrives at click position 1.
        listView.addHeaderView(view, null, false);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        goodsAdapter = new GoodsAdapter(context);
        listView.setAdapter(goodsAdapter);
    }

    final void loadData() {
        // loadTask is replaced only when checkNetworkAndTask(loadTask) returns false. Otherwise no
        // task starts and the old reference stays.
        if (!checkNetworkAndTask(loadTask)) {
            loadTask = new PagerToListRefreshTask(this);
            loadTask.execute();
        }
    }

    final void loadMore() {
        if (!checkNetworkAndTask(loadMoreTask)) {
            // hasMore is inherited. While it is false no append task is created, even with a
            // network.
            if (hasMore) {
                loadMoreTask = new PagerToListLoadMoreTask(this);
                loadMoreTask.execute();
            }
        }
    }

    /**
     * Example: with 20 goods shown and 10 in pendingList, a reset leaves 10 and an append leaves
     * 30. The adapter receives the same goodsList each time and is then notified.
     */
    public void showGoods(int count, boolean isReset) {
        if (isReset) {
            goodsList.clear();
        }
        goodsList.addAll(pendingList);
        goodsAdapter.setItems(goodsList);
        goodsAdapter.notifyDataSetChanged();

        // Only a reset changes visibility. A count of 0 or less shows the no-data image and a
        // positive count shows the list. Appended pages leave visibility as it is.
        if (isReset) {
            if (count > 0) {
                listView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        // A positive count saves the items just received, whether or not it was a reset.
        if (count > 0) {
            String[] params = new String[]{TextUtil.joinItems(pendingList), "1"};
            // execute takes String[] varargs, so the String[][] wrapper delivers params as one
            // argument: the joined pendingList and the literal "1".
            new SaveItemTask(this).execute(new String[][]{params});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK toggles kind of the good at selectedPosition, whatever the requestCode:
        // 0 becomes 1 and every other value becomes 0. selectedPosition must still index goodsList.
        if (resultCode == RESULT_OK) {
            Goods item = goodsList.get(selectedPosition);
            item.setIsFavorite(item.getIsFavorite() == 0 ? 1 : 0);
            goodsAdapter.setItems(goodsList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_to_list);
        initData();
        initViews();
        // loadData runs last, once the lists and views that it and showGoods use exist.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goodsAdapter != null) {
            // The null checks cover a destroy that comes before initData or initViews has run.
            goodsAdapter.clear();
        }
        if (goodsList != null) {
            goodsList.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.g.a(this.context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtil.isNetworkConnected(this.context)) {
            noNetworkView.setVisibility(View.GONE);
            // The first resume follows onCreate's loadData. With the list still empty, loadData
            // runs again and checkNetworkAndTask(loadTask) decides whether a second task starts.
            if (goodsList == null || goodsList.size() == 0) {
                loadData();
            } else {
                listView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            }
        } else {
            // With no network only the no-network image shows, whatever goodsList holds.
            listView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        com.a.a.g.b(this.context);
    }
}
