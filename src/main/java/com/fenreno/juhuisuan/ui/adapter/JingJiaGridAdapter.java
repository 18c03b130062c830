/*
 * Binds Goods into grid cells and sends cell taps to JingJiaActivity (type 0) or
 * JingJiaOrderActivity (type 1). getView fills a GridItemHolder with the image, source icon,
 * prices and tags, and attaches a GridItemTouchListener. Its tap calls onItemClick, which calls
 * the host activity's openItem or openOrderDetail with the position. clearData empties the shared
 * list and the image loader's cache together.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.activity.JingJiaActivity;
import com.fenreno.juhuisuan.ui.activity.JingJiaOrderActivity;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.List;

public class JingJiaGridAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	private ImageLoader imageLoader;
	private boolean imageFlag = false;
	/**
	 * Only the activity field that matches type is set; the other stays null.
	 */
	private JingJiaActivity activity;
	private JingJiaOrderActivity orderActivity;
	
	private int type;

	/**
	 * The cast throws ClassCastException when context is not the activity for type; any type but 0
	 * or 1 keeps no activity, so taps do nothing.
	 */
	public JingJiaGridAdapter(Context context,int type) {
		this.context = context;
		this.imageLoader = new ImageLoader(context);
		if(type == 0){
			this.activity = (JingJiaActivity) context;
		}else if(type == 1){
			this.orderActivity = (JingJiaOrderActivity) context;
		}
		this.type = type;
	}
	
	void onItemClick(int position) {
		if(type == 0){
			activity.openItem(position);
		}else if(type == 1){
			orderActivity.openOrderDetail(position);
		}
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * The list is stored by reference, so its entries must be Goods and later changes to it appear
	 * on the next getView.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Because the list is shared, emptying it here also empties the caller's list; the loader's
	 * cached images are dropped as well.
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

		GridItemHolder holder;
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.jing_jia_bottom_grid_item, null);
			holder = new GridItemHolder();
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.img_good);
			
			// The image area is set once per inflated cell to half of AppConfig.screenHeight using
			// integer division, so both 1920 and 1921 give 960 pixels.
			LinearLayout llayout = (LinearLayout) convertView.findViewById(R.id.lv_img_good);
			android.view.ViewGroup.LayoutParams params = llayout.getLayoutParams();
			params.height = AppConfig.screenHeight/2;
			llayout.setLayoutParams(params);
			
			holder.sourceIcon = (ImageView) convertView.findViewById(R.id.img_good_from_type);
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.priceNow = (TextView) convertView.findViewById(R.id.tv_price_now);
			holder.priceOld = (TextView) convertView.findViewById(R.id.tv_price_old);
			holder.off = (TextView) convertView.findViewById(R.id.tv_off);
			holder.favorite = (TextView) convertView.findViewById(R.id.tv_favorite);
			
			holder.paiTag = (TextView) convertView.findViewById(R.id.tv_is_pai);
			holder.newTag = (TextView) convertView.findViewById(R.id.tv_is_new);
			holder.baoTag = (TextView) convertView.findViewById(R.id.tv_is_bao);
			holder.hotTag = (TextView) convertView.findViewById(R.id.tv_is_hot);
			
			convertView.setTag(holder);
		}else{
			holder = (GridItemHolder) convertView.getTag();
		}

		
		// All fields below are bound again, since a recycled cell still shows the previous
		// position's goods.
		Goods goods = (Goods) items.get(position);
		
		// 图片
		holder.goodsImage.setImageResource(R.drawable.detail_item_loading);
		// The loading image set just above stays when the URL is empty; otherwise the loader
		// replaces it, so a recycled cell never keeps an old picture.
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
		// The source icon reappears only for an exact match with one of the two source strings; a
		// null or other source leaves it hidden.
		if ("天猫".equals(goods.getSource())) {
			holder.sourceIcon.setBackgroundResource(R.drawable.ic_tianmao);
			holder.sourceIcon.setVisibility(View.VISIBLE);
		} else if ("淘宝".equals(goods.getSource())) {
			holder.sourceIcon.setBackgroundResource(R.drawable.ic_taobao);
			holder.sourceIcon.setVisibility(View.VISIBLE);
		}

		holder.title.setText(goods.getEntityName());
		// The current price is the currency mark plus getCurrentPrice. The old price is the mark plus
		// getOriginalPrice, and the off text is getDiscount plus the off mark.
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
		// 1.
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

		// A new listener on every bind carries this call's position, so a recycled cell reports
		// the goods it now shows.
		convertView.setOnTouchListener(new GridItemTouchListener(this, position));
		
		return convertView;
	
	}
}
