/*
 * Shows the user's favourite goods. FavoriteLoadTask fills favoriteGoods, and showFavorites then
 * copies them into favorites, the same list the adapter holds. Deletes store their ids in
 * deleteIds before FavoriteDeleteTask starts. When the goods page opened for a row returns
 * RESULT_OK on request 11, that row at clickedPosition is removed.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite goods: tap opens the goods page, long press deletes one, the clear
 * button deletes all.
 */
public class MyFavoriteActivity extends BaseActivity {
	ImageButton backBtn;
	Button clearBtn;
	private ListView listView;
	GoodsAdapter adapter;
	/**
	 * The adapter is given this same list object, so changing it and calling notifyDataSetChanged
	 * updates the screen.
	 */
	List<Goods> favorites = new ArrayList<Goods>();
	/** Filled by FavoriteLoadTask off the UI thread, then copied into favorites. */
	List<Goods> favoriteGoods = new ArrayList<Goods>();
	/**
	 * onActivityResult removes this index, so it must still point at the tapped row when the goods
	 * page returns.
	 */
	int clickedPosition;
	int deletePosition;
	/**
	 * Stored in a field because FavoriteDeleteTask is built with only the activity.
	 */
	String deleteIds;
	private FavoriteLoadTask loadTask;
	private FavoriteDeleteTask deleteTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorite);
		View.OnClickListener clickListener = new FavoriteClickListener(this);
		backBtn = (ImageButton) findViewById(R.id.back_img_btn);
		backBtn.setOnClickListener(clickListener);
		clearBtn = (Button) findViewById(R.id.clear_btn);
		clearBtn.setOnClickListener(clickListener);
		listView = (ListView) findViewById(R.id.favorite_lv);
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		listView.setOnItemLongClickListener(new FavoriteLongClickListener(this));
		adapter = new GoodsAdapter(context);
		adapter.setItems(favorites);
		listView.setAdapter(adapter);
		loadTask = new FavoriteLoadTask(this);
		loadTask.execute();
	}

	void showFavorites(int count, boolean isReset) {
		// With isReset, the loaded goods replace the list; otherwise they are appended. Say 3 rows
		// are shown and 2 are loaded: a reset gives 2 rows, an append gives 5.
		if (isReset) {
			favorites.clear();
		}
		favorites.addAll(favoriteGoods);
		adapter.setItems(favorites);
		adapter.notifyDataSetChanged();
	}

	/**
	 * ids is one goods id, or a comma-separated list ending in a comma to delete all.
	 */
	void deleteFavorites(String ids) {
		deleteIds = ids;
		// A new task starts only when checkNetworkAndTask(deleteTask) returns false. Otherwise the
		// ids are stored but no task runs.
		if (!checkNetworkAndTask(deleteTask)) {
			deleteTask = new FavoriteDeleteTask(this);
			deleteTask.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from the goods page means the favourite was cancelled there.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			// The row is removed by index from the list the adapter shows, with no reload from the
			// server.
			favorites.remove(clickedPosition);
			adapter.notifyDataSetChanged();
		}
	}
}
