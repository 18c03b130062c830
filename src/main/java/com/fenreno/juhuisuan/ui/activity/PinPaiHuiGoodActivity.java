/*
 * Lists the goods of one brand, given by the brand_name and brand_id extras, inside a
 * ReboundScrollView whose refresh and bottom listeners hold this activity. loadData starts a
 * PinPaiHuiGoodRefreshTask and loadMore starts a PinPaiHuiGoodLoadMoreTask, each only when
 * checkNetworkAndTask returns false. showGoods merges pendingList into goodsList, switches the
 * scroll view and the no-data image on a reset, and saves the new items with a SaveItemTask.
 * openGoodDetail records clickedPosition and starts WebViewLinkActivity for a result.
 * onActivityResult then flips that good's favourite flag on RESULT_OK.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.adapter.GoodsSingleAdapter;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.ui.view.ReboundScrollView;
import com.fenreno.juhuisuan.widget.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class PinPaiHuiGoodActivity extends BaseActivity {
    private List goodsList;
    /**
     * A raw List of the latest batch. showGoods appends it to goodsList and passes it, joined, to
     * SaveItemTask.
     */
    List pendingList;
    /**
     * Defaults to -1 when the brand_id extra is missing. It is package-visible and not read
     * elsewhere in this class.
     */
    long brandId;
    ReboundScrollView scrollView;
    private ListViewInScrollView goodsListView;
    private PinPaiHuiGoodRefreshTask loadTask;
    private PinPaiHuiGoodLoadMoreTask loadMoreTask;
    private GoodsSingleAdapter goodsAdapter;
    private String brandName;
    /**
     * Set by openGoodDetail and read by onActivityResult. It must still index the same good in
     * goodsList when the result arrives.
     */
    private int clickedPosition;
    private ImageView noNetworkView;
    private ImageView noDataView;
    private ImageButton funcButton;
    private ImageButton backButton;

    private void initData() {
        goodsList = new ArrayList();
        pendingList = new ArrayList();
        brandName = getIntent().getStringExtra("brand_name");
        brandId = getIntent().getLongExtra("brand_id", -1);
    }

    private void initViews() {
        noNetworkView = (ImageView) findViewById(R.id.img_no_network);
        noDataView = (ImageView) findViewById(R.id.img_no_data);
        ((TextView) findViewById(R.id.title_tv)).setText(brandName);
        funcButton = (ImageButton) findViewById(R.id.func_img_btn);
        funcButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_img_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new PinPaiHuiGoodCloseClickListener(this));
        scrollView = (ReboundScrollView) findViewById(R.id.pin_pai_hui_sv);
        goodsListView = (ListViewInScrollView) findViewById(R.id.pin_pai_hui_lv);
        scrollView.setOnRefreshListener(new PinPaiHuiGoodRetryListener(this));
        scrollView.setOnBottomListener(new PinPaiHuiGoodListener(this));

        // Built with 0 here, where TuanGouActivity passes 1.
        goodsAdapter = new GoodsSingleAdapter(context, 0);
        goodsListView.setAdapter(goodsAdapter);
    }

    final void loadData() {
        // When checkNetworkAndTask returns true no task starts, and onRefreshComplete is called on
        // the scroll view at once instead.
        if (checkNetworkAndTask(loadTask)) {
            scrollView.onRefreshComplete();
        } else {
            loadTask = new PinPaiHuiGoodRefreshTask(this);
            loadTask.execute();
        }
    }

    final void loadMore() {
        if (!checkNetworkAndTask(loadMoreTask)) {
            // While the inherited hasMore is false, reaching the bottom starts nothing.
            if (hasMore) {
                loadMoreTask = new PinPaiHuiGoodLoadMoreTask(this);
                loadMoreTask.execute();
            }
        }
    }

    /**
     * Negative positions are ignored. Positions 0 to goodsList.size() - 1 open the detail, and a
     * larger position throws from goodsList.get.
     */
    public void openGoodDetail(int position) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            showToastRes(R.string.network_disconnected, context);
        } else if (position >= 0) {
            clickedPosition = position;
            Intent intent = new Intent(context, WebViewLinkActivity.class);
            intent.putExtra("url_param", ((Goods) goodsList.get(position)).getDetailUrl());
            intent.putExtra("good_id", ((Goods) goodsList.get(position)).getEntityId());
            intent.putExtra("is_favority", ((Goods) goodsList.get(position)).getIsFavorite());
            // Request code 11 is sent, but onActivityResult does not check requestCode.
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Example: with 20 goods and 10 pending, a reset gives 10 and scrolls to the top, while an
     * append gives 30 and keeps the scroll position.
     */
    public void showGoods(int count, boolean isReset) {
        if (isReset) {
            goodsList.clear();
        }
        goodsList.addAll(pendingList);
        goodsAdapter.setItems(goodsList);
        goodsAdapter.notifyDataSetChanged();

        if (isReset) {
            if (count > 0) {
                scrollView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                scrollView.smoothScrollTo(0, 0);
            } else {
                scrollView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        // A positive count saves the items just received, on a reset and on an append alike.
        if (count > 0) {
            String[] params = new String[]{TextUtil.joinItems(pendingList), "1"};
            // The String[][] wrapper fills execute's String[] varargs with one argument: the
            // joined batch and "1".
            new SaveItemTask(this).execute(new String[][]{params});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK toggles the good at clickedPosition: 0 becomes 1 and every other value
            // becomes 0.
            Goods tempItem = (Goods) goodsList.get(clickedPosition);
            if (tempItem.getIsFavorite() == 0) {
                tempItem.setIsFavorite(1);
            } else {
                tempItem.setIsFavorite(0);
            }
            goodsList.set(clickedPosition, tempItem);
            goodsAdapter.setItems(goodsList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_pai_hui_good);
        initData();
        initViews();
        refreshing = true;
        // refreshing is set to true before this first loadData.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader imageLoader = goodsAdapter.getImageLoader();
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        if (goodsAdapter != null) {
            goodsAdapter.clearData();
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
            // The first resume after onCreate sees an empty list and calls loadData again, and
            // checkNetworkAndTask(loadTask) decides whether another task starts.
            if (goodsList == null || goodsList.size() == 0) {
                loadData();
            } else {
                scrollView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            }
        } else {
            // Hiding the scroll view also hides the list inside it.
            scrollView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        com.a.a.g.b(this.context);
    }
}
