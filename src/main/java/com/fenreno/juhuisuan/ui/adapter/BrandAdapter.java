/*
 * Adapter for brand rows. Each row shows a brand's title, discount and goods count, plus two
 * frames for its main and sub goods with price, discount, struck-through original price and an
 * image loaded asynchronously. Rows are tagged with their position so BrandImageListener can find
 * the row when an image arrives; the isLeft flag passed to the loader selects which image view
 * gets it. The caller pauses loading with cancelImageLoads and resumes it with loadVisibleImages,
 * which limits the loader to the visible range.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Deal;
import com.fenreno.juhuisuan.util.ImageCallback;
import com.fenreno.juhuisuan.util.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

	/**
	 * Created at construction; it reaches back through this adapter's listView to find rows.
	 */
	ImageCallback imageListener = new BrandImageListener(this);

	private List items;

	private Context context;

	ListView listView;

	private ImageLoader imageLoader;

	public BrandAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		// Each adapter owns its own ImageLoader, so pausing one list does not affect another.
		this.imageLoader = new ImageLoader();
	}

	public void clearItems() {
		// Empties the list object in place, so a list the caller still holds is emptied too; no
		// change notification is sent.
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

		// Clamps to the last data index, so with 12 items a last visible position of 12 becomes
		// 11. An empty list yields -1.
		int last = lastVisibleItem >= getCount() ? getCount() - 1 : lastVisibleItem;

		// Bounds are set before resume so the loader works only on the visible range.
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
		// Always returns null; getView reads items directly from the list instead.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.pin_pai_hui_list_item, null);
		}

		FrameLayout left = (FrameLayout) view.findViewById(R.id.frm_left);
		FrameLayout right = (FrameLayout) view.findViewById(R.id.frm_right);

		ViewGroup.LayoutParams params = left.getLayoutParams();
		// Both frames share this one params object, so both get a height of half the screen width,
		// for example 540 on a 1080-pixel screen.
		params.height = AppConfig.screenWidth / 2;
		left.setLayoutParams(params);
		right.setLayoutParams(params);

		TextView pinPaiTitle = (TextView) view.findViewById(R.id.tv_brand_name);

		TextView pinPaiDiscount = (TextView) view.findViewById(R.id.tv_brand_off);

		TextView pinPaiCount = (TextView) view.findViewById(R.id.tv_brand_cnt);

		ImageView imgLeft = (ImageView) view.findViewById(R.id.img_good_left);

		TextView leftPrice = (TextView) view.findViewById(R.id.tv_left_price);

		TextView leftOff = (TextView) view.findViewById(R.id.tv_left_off);

		TextView oriLeftPrice = (TextView) view.findViewById(R.id.tv_left_old_price);

		ImageView imgRight = (ImageView) view.findViewById(R.id.img_good_right);

		TextView rightPrice = (TextView) view.findViewById(R.id.tv_right_price);

		TextView rightOff = (TextView) view.findViewById(R.id.tv_right_off);

		TextView oriRightPrice = (TextView) view.findViewById(R.id.tv_right_old_price);

		// Retagging a recycled row means a late image for its old position no longer finds it.
		view.setTag(position);

		// The position must be within the list, since get is called directly.
		Deal pinpai = (Deal) items.get(position);

		pinPaiTitle.setText(pinpai.getTitle());
		pinPaiDiscount.setText(String
				.format(context.getResources().getString(R.string.brand_item_off_note), pinpai.getDiscount()));
		pinPaiCount.setText(String
				.format(context.getResources().getString(R.string.brand_item_cnt_note), pinpai.getGoodsCount()));
		// imgLeft
		imgLeft.setImageResource(R.drawable.detail_item_loading);
		// The loading placeholder set just above stays if the URL is empty; otherwise the image is
		// requested with isLeft true for the left slot.
		if (TextUtil.isNotEmpty(pinpai.getMainGoods().getImageUrl())) {
			imageLoader.loadAsync(position, pinpai.getMainGoods().getImageUrl(), imageListener, true);
		}
		leftPrice.setText(context.getResources().getString(R.string.mark_rmb) + pinpai.getMainGoods().getCurrentPrice());
		leftOff.setText(pinpai.getMainGoods().getDiscount() + context.getResources().getString(R.string.mark_off));
		oriLeftPrice.setText(context.getResources().getString(R.string.mark_old_price) + pinpai.getMainGoods().getOriginalPrice());
		oriLeftPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// imgRight
		imgRight.setImageResource(R.drawable.detail_item_loading);
		if (TextUtil.isNotEmpty(pinpai.getSubGoods().getImageUrl())) {
			// isLeft false routes the loaded bitmap to the right image view.
			imageLoader.loadAsync(position, pinpai.getSubGoods().getImageUrl(), imageListener, false);
		}
		rightPrice.setText(context.getResources().getString(R.string.mark_rmb) + pinpai.getSubGoods().getCurrentPrice());
		rightOff.setText(pinpai.getSubGoods().getDiscount() + context.getResources().getString(R.string.mark_off));
		oriRightPrice.setText(context.getResources().getString(R.string.mark_old_price) + pinpai.getSubGoods().getOriginalPrice());
		oriRightPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		return view;
	}

}
