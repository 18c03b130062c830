/*
 * Adapter for buy-show cards in a MultiColumnPullToRefreshListView. Each card shows a cover image,
 * content text, nice count and comment count. Cards are tagged with their position so
 * ShowImageListener can place a late cover. Each card also gets a ShowTouchListener that opens the
 * detail on a near-stationary tap. Image loading pauses and resumes the same way as in
 * BrandAdapter, bounded to the visible positions.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.GroupBuy;
import com.fenreno.juhuisuan.util.ImageCallback;
import com.fenreno.juhuisuan.util.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.widget.MultiColumnPullToRefreshListView;

import java.util.List;

public class ShowAdapter extends BaseAdapter {

	private List items;

	/**
	 * Package-private because ShowTouchListener casts it to BuyShowActivity, so this adapter must
	 * be built with that activity as its context.
	 */
	Context context;

	ImageCallback imageListener = new ShowImageListener(this);

	MultiColumnPullToRefreshListView listView;

	private ImageLoader imageLoader;

	public ShowAdapter(Context context, MultiColumnPullToRefreshListView listView) {
		this.context = context;
		this.listView = listView;
		this.imageLoader = new ImageLoader();
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * 通过计算每一个View所在的位置，加载可见View的图片
	 */
	public void loadVisibleImages() {
		int firstVisibleItem = listView.getFirstVisiblePosition();
		int lastVisibleItem = listView.getLastVisiblePosition();

		// Clamps to the last data index; an empty list gives -1.
		int last = lastVisibleItem >= getCount() ? getCount() - 1 : lastVisibleItem;

		// Bounds are set before resume so only visible positions load.
		imageLoader.setBounds(firstVisibleItem, last);
		imageLoader.resume();
	}

	/**
	 * 取消还没加载的和正在加载的消息
	 */
	public void cancelImageLoads() {
		imageLoader.pause();
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.buy_show_list_item, null);
		}

		ImageView img = (ImageView) view.findViewById(R.id.img_show);

		TextView content = (TextView) view.findViewById(R.id.tv_content);

		TextView niceCount = (TextView) view.findViewById(R.id.nice_cnt_tv);

		TextView commentCount = (TextView) view.findViewById(R.id.comment_cnt_tv);

		// The tag lets ShowImageListener skip views that were recycled for another position.
		view.setTag(position);

		GroupBuy buyShow = (GroupBuy) items.get(position);

		content.setText(buyShow.getContent());
		niceCount.setText(String.valueOf(buyShow.getNiceCnt()));
		commentCount.setText(String.valueOf(buyShow.getCommentCnt()));
		// The placeholder is set before the async request so a recycled card never shows the
		// previous cover.
		img.setImageResource(R.drawable.detail_item_loading);
		String sharePic = buyShow.getCoverUrl();
		if (TextUtil.isNotEmpty(sharePic)) {
			// The isLeft argument is passed as true, but ShowImageListener ignores it.
			imageLoader.loadAsync(position, sharePic, imageListener, true);
		}
		// A fresh listener on every bind replaces the one tied to the view's previous position, so
		// a tap opens the current item.
		view.setOnTouchListener(new ShowTouchListener(this, position));
		return view;
	}

}
