/*
 * Shows a list of Deal items through a BrandAdapter, with images that replace the list when there
 * is no network or no data. onCreate creates the lists, wires the list view and starts a
 * PinPaiHuiRefreshTask through loadData. loadMore starts a PinPaiHuiLoadMoreTask only when
 * checkNetworkAndTask returns false and the inherited hasMore is true. showBrands moves
 * pendingList into brandList and, on a reset, chooses the list or the no-data image by count.
 * onResume reloads an empty list when connected, and otherwise sets visibility from network state.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Deal;
import com.fenreno.juhuisuan.ui.adapter.BrandAdapter;
import com.fenreno.juhuisuan.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class PinPaiHuiActivity extends BaseActivity {
    List<Deal> brandList;
    /**
     * A raw List of the latest batch. showBrands appends every element to brandList and leaves
     * pendingList as it is.
     */
    List pendingList;
    AdapterView.OnItemClickListener itemClickListener = new PinPaiHuiItemClickListener(this);
    BrandAdapter brandAdapter;
    AbsListView.OnScrollListener scrollListener = new PinPaiHuiScrollListener(this);
    private ListView listView;
    private PinPaiHuiRefreshTask loadTask;
    private PinPaiHuiLoadMoreTask loadMoreTask;
    private ImageView noNetworkView;
    private ImageView noDataView;

    /**
     * Both lists must exist before initViews and loadData use them.
     */
    private void initData() {
        brandList = new ArrayList();
        pendingList = new ArrayList();
    }

    private void initViews() {
        noNetworkView = (ImageView) findViewById(R.id.img_no_network);
        noDataView = (ImageView) findViewById(R.id.img_no_data);
        listView = (ListView) findViewById(R.id.brand_lv);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        // Unlike the goods adapters in the other activities, BrandAdapter receives the list view
        // as well as the context.
        brandAdapter = new BrandAdapter(context, listView);
        listView.setAdapter(brandAdapter);
    }

    private void loadData() {
        // loadTask is replaced only when checkNetworkAndTask(loadTask) returns false. Otherwise
        // nothing starts.
        if (!checkNetworkAndTask(loadTask)) {
            loadTask = new PinPaiHuiRefreshTask(this);
            loadTask.execute();
        }
    }

    final void loadMore() {
        if (!checkNetworkAndTask(loadMoreTask)) {
            if (hasMore) {
                loadMoreTask = new PinPaiHuiLoadMoreTask(this);
                loadMoreTask.execute();
            }
        }
    }

    /**
     * Example: with 15 brands shown and 5 pending, a reset leaves 5 and an append leaves 20.
     * Unlike the goods activities, this method starts no SaveItemTask.
     */
    public void showBrands(int count, boolean isReset) {
        if (isReset) {
            brandList.clear();
        }
        brandList.addAll(pendingList);
        brandAdapter.setItems(brandList);
        brandAdapter.notifyDataSetChanged();
        // Only a reset changes visibility. A count of 0 or less shows the no-data image.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_pai_hui);
        initData();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (brandAdapter != null) {
            // BrandAdapter is emptied through clearItems, and then brandList itself is cleared.
            brandAdapter.clearItems();
        }
        if (brandList != null) {
            brandList.clear();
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
            // The first resume after onCreate still sees an empty brandList, so loadData is called
            // again and checkNetworkAndTask(loadTask) decides whether another task starts.
            if (brandList == null || brandList.size() == 0) {
                loadData();
            } else {
                listView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        com.a.a.g.b(this.context);
    }
}
