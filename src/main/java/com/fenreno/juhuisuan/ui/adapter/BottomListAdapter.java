/*
 * Binds a list of Goods into bottom list rows and sends row taps to whichever of four activities
 * hosts the adapter. The constructor's type, 0 to 3, picks which activity class the Context is
 * cast to and kept as. getView fills a recycled row through a BottomItemHolder and attaches a
 * fresh BottomItemTouchListener. That listener calls onItemClick, which calls the kept activity's
 * open method with the row position. Until setItems is called, getCount reports zero and no rows
 * are drawn.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.activity.JingJiaActivity;
import com.fenreno.juhuisuan.ui.activity.JingJiaOrderActivity;
import com.fenreno.juhuisuan.ui.activity.JingJiaQueryActivity;
import com.fenreno.juhuisuan.ui.activity.NineNineActivity;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.List;

public class BottomListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's own list, read as Goods in getView; null counts as empty.
	 */
	private List items;
	private ImageLoader imageLoader;
	private boolean imageFlag = false;
	/**
	 * Only the activity field matching type is set; the other three stay null.
	 */
	private JingJiaActivity activity;
	private JingJiaOrderActivity orderActivity;
	private JingJiaQueryActivity queryActivity;
	private NineNineActivity nineNineActivity;
	
	private int type;

	/**
	 * The cast throws ClassCastException when context is not the activity that matches type. With
	 * a type outside 0 to 3 no activity is kept, so taps do nothing.
	 */
	public BottomListAdapter(Context context,int type) {
		this.context = context;
		this.imageLoader = new ImageLoader(context);
		if(type == 0){
			this.activity = (JingJiaActivity) context;
		}else if(type == 1){
			this.orderActivity = (JingJiaOrderActivity) context;
		}else if(type == 2){
			this.queryActivity = (JingJiaQueryActivity) context;
		}else if(type == 3){
			this.nineNineActivity = (NineNineActivity) context;
		}
		
		this.type = type;
	}
	
	void onItemClick(int position) {
		if(type == 0){
			activity.openItem(position);
		}else if(type == 1){
			orderActivity.openOrderDetail(position);
		}else if(type == 2){
			queryActivity.openQueryDetail(position);
		}else if(type == 3){
			nineNineActivity.openGoodDetail(position);
		}
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * The list is kept by reference, not copied, so later changes the caller makes to it show up
	 * on the next getView.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * The shared list is emptied in place, so the caller's list is emptied too, and the image
	 * loader's cache is dropped along with it.
	 */
	public void clearData() {
		if (items != null) {
			items.clear();
		}
		if (getImageLoader() != null) {
			getImageLoader().clearCache();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		BottomItemHolder holder;
		
		// A row is inflated only when no recycled view is passed in, and its looked-up views are
		// kept in the tag, so findViewById runs once per row view.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.jing_jia_bottom_list_item, null);
			holder = new BottomItemHolder();
			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.img_good);
			holder.sourceIcon = (ImageView) convertView
					.findViewById(R.id.img_good_from_type);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.priceNow = (TextView) convertView
					.findViewById(R.id.tv_price_now);
			holder.priceOld = (TextView) convertView
					.findViewById(R.id.tv_price_old);
			holder.off = (TextView) convertView.findViewById(R.id.tv_off);
			holder.favorite = (TextView) convertView
					.findViewById(R.id.tv_favorite);
			
			holder.paiTag = (TextView) convertView.findViewById(R.id.tv_is_pai);
			holder.newTag = (TextView) convertView.findViewById(R.id.tv_is_new);
			holder.baoTag = (TextView) convertView.findViewById(R.id.tv_is_bao);
			holder.hotTag = (TextView) convertView.findViewById(R.id.tv_is_hot);
			
			convertView.setTag(holder);
		}else{
			holder = (BottomItemHolder) convertView.getTag();
		}

		// Every field below is set again on each call, because a recycled row still shows whatever
		// position it held before.
		Goods goods = (Goods )items.get(position);
		
		// 图片
		holder.goodsImage.setImageResource(R.drawable.detail_item_loading);
		// The loading image set just above stays in place when the URL is empty; otherwise the
		// loader is asked to fill the view, so a recycled row never keeps the previous picture.
		String imageUrl = goods.getImageUrl();
		if (TextUtil.isNotEmpty(imageUrl)) {
			if (imageFlag) {
				imageLoader.displayImage(imageUrl, holder.goodsImage, false);
			} else {
				imageLoader.displayImage(imageUrl, holder.goodsImage, false);
			}
		}
		// 来源
		holder.sourceIcon.setVisibility(View.GONE);
		// The source icon, hidden just above, comes back only for an exact match with one of the
		// two source strings; any other source, or null, leaves it hidden.
		if ("天猫".equals(goods.getSource())) {
			holder.sourceIcon.setBackgroundResource(R.drawable.ic_tianmao);
			holder.sourceIcon.setVisibility(View.VISIBLE);
		} else if ("淘宝".equals(goods.getSource())) {
			holder.sourceIcon.setBackgroundResource(R.drawable.ic_taobao);
			holder.sourceIcon.setVisibility(View.VISIBLE);
		}

		holder.title.setText(goods.getEntityName());
		// The current price is the currency mark plus getCurrentPrice. The old, struck-through price is
		// the mark plus getOriginalPrice.
		holder.priceNow.setText(context.getResources().getString(R.string.mark_rmb)
				+ goods.getCurrentPrice());
		holder.priceOld.setText(context.getResources().getString(R.string.mark_rmb)
				+ goods.getOriginalPrice());
		holder.priceOld.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		holder.off.setText(goods.getDiscount()
				+ context.getResources().getString(R.string.mark_off));
		holder.favorite.setText(goods.getFavoriteCount());

		// All four tags are hidden first, and each is shown only when its getter returns exactly
		// 1, so 0, 2 or any other value leaves it hidden on a recycled row.
		holder.paiTag.setVisibility(View.GONE);
		holder.baoTag.setVisibility(View.GONE);
		holder.newTag.setVisibility(View.GONE);
		holder.hotTag.setVisibility(View.GONE);

		if (goods.getPaiTag() == 1) // 拍
			holder.paiTag.setVisibility(View.VISIBLE);

		if (goods.getFreePostTag() == 1) // 保
			holder.baoTag.setVisibility(View.VISIBLE);

		if (goods.getNewTag() == 1) // 新
			holder.newTag.setVisibility(View.VISIBLE);

		if (goods.getHotTag() == 1) // 热
			holder.hotTag.setVisibility(View.VISIBLE);

		// A new listener on every bind carries the current position, so a reused row never reports
		// the position it showed before.
		convertView.setOnTouchListener(new BottomItemTouchListener(this, position));
		
		return convertView;
	
	}
}
