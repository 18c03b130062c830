/*
 * Binds Goods into tall single-column rows and sends row taps to PinPaiHuiGoodActivity (type 0) or
 * TuanGouActivity (type 1). getView fills a GoodsSingleHolder with the image, end time, source,
 * prices and tags. It then attaches a GoodsItemTouchListener, whose tap calls onItemClick, which
 * calls the chosen activity's openGoodDetail with the position.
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
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.ui.activity.PinPaiHuiGoodActivity;
import com.fenreno.juhuisuan.ui.activity.TuanGouActivity;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.List;

public class GoodsSingleAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private ImageLoader imageLoader;
	private boolean imageFlag = false;
	private int type;
	/**
	 * Only the activity field that matches type is set; the other stays null.
	 */
	private PinPaiHuiGoodActivity pinPaiActivity;
	private TuanGouActivity tuanGouActivity;

	/**
	 * The cast throws ClassCastException when context is not the activity for type. Types other
	 * than 0 and 1 keep no activity, so taps are ignored.
	 */
	public GoodsSingleAdapter(Context context, int type) {
		this.context = context;
		this.imageLoader = new ImageLoader(context);
		if (type == 0) {
			this.pinPaiActivity = (PinPaiHuiGoodActivity) context;
		} else if (type == 1) {
			this.tuanGouActivity = (TuanGouActivity) context;
		}
		this.type = type;
	}

	void onItemClick(int position) {
		if (type == 0) {
			pinPaiActivity.openGoodDetail(position);
		} else if (type == 1) {
			tuanGouActivity.openGoodDetail(position);
		}
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * The caller's list is kept by reference, not copied.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * The shared list is emptied in place, but the image loader's cache is left as it is.
	 */
	public void clearData() {
		if (items != null) {
			items.clear();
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

		GoodsSingleHolder holder;
		
		if(convertView == null){
			
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_single_list_item, null);
			
			// The image frame's height is fixed once per inflated row to 40 percent of
			// AppConfig.screenHeight; a height of 1920 gives (int) 768.0, which is 768 pixels.
			// Recycled rows keep that height.
			FrameLayout imageFrame = (FrameLayout) convertView.findViewById(R.id.frm_img_good);
			android.view.ViewGroup.LayoutParams params = imageFrame.getLayoutParams();
			params.height = (int) (AppConfig.screenHeight*0.4);
			imageFrame.setLayoutParams(params);
			
			holder = new GoodsSingleHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_good);
			holder.sourceIcon = (ImageView) convertView.findViewById(R.id.img_good_from_type);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.img_good_sell_statues);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.priceNow = (TextView) convertView.findViewById(R.id.tv_price_now);
			holder.priceOld = (TextView) convertView.findViewById(R.id.tv_price_old);
			holder.off = (TextView) convertView.findViewById(R.id.tv_off);
			holder.favorite = (TextView) convertView.findViewById(R.id.tv_favorite);
			holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_end_time);
			
			holder.paiTag = (TextView) convertView.findViewById(R.id.tv_is_pai);
			holder.newTag = (TextView) convertView.findViewById(R.id.tv_is_new);
			holder.baoTag = (TextView) convertView.findViewById(R.id.tv_is_bao);
			holder.hotTag = (TextView) convertView.findViewById(R.id.tv_is_hot);
			
			convertView.setTag(holder);
		}else{
			holder = (GoodsSingleHolder) convertView.getTag();
		}

		// Every field is bound again here, because a recycled row still holds the previous
		// position's data.
		Goods goods = (Goods ) items.get(position);
		
		// 图片
		holder.image.setImageResource(R.drawable.detail_item_loading);
		String imageUrl = goods.getImageUrl();
		if (TextUtil.isNotEmpty(imageUrl)) {
			if (imageFlag) {
				imageLoader.displayImage(imageUrl, holder.image, false);
			} else {
				imageLoader.displayImage(imageUrl, holder.image, false);
			}
		}
		
		// An end time is shown as the good_info_end_time string followed by
		// TextUtil.formatChineseDate of the raw value. Without one, the text is made INVISIBLE,
		// which unlike GONE still keeps its space in the layout.
		if(TextUtil.isNotEmpty(goods.getEndTime())){
			holder.endTimeText.setText(context.getResources().getString(R.string.good_info_end_time) + TextUtil.formatChineseDate(goods.getEndTime()));
			holder.endTimeText.setVisibility(View.VISIBLE);
		}else{
			holder.endTimeText.setVisibility(View.INVISIBLE);
		}
		
		// 来源
		holder.sourceIcon.setVisibility(View.GONE);
		// The source icon, hidden just above, is shown only for an exact match with one of the two
		// source strings; a null or other source keeps it hidden.
		if ("天猫".equals(goods.getSource())) {
			holder.sourceIcon.setBackgroundResource(R.drawable.ic_tianmao);
			holder.sourceIcon.setVisibility(View.VISIBLE);
		} else if ("淘宝".equals(goods.getSource())) {
			holder.sourceIcon.setBackgroundResource(R.drawable.ic_taobao);
			holder.sourceIcon.setVisibility(View.VISIBLE);
		}

		holder.title.setText(goods.getEntityName());
		// getCurrentPrice and getDiscount are shown as they are, with no currency or off mark added. Only
		// the old price gets the currency mark.
		holder.priceNow.setText(goods.getCurrentPrice());
		holder.priceOld.setText(context.getResources().getString(R.string.mark_rmb)
				+ goods.getOriginalPrice());
		holder.priceOld.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		
		holder.off.setText(goods.getDiscount());
		
		holder.favorite.setText(goods.getFavoriteCount());

		// Each tag is hidden first and shown only when its getter returns exactly 1, so a reused
		// row never keeps a tag from earlier goods.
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

		// A fresh listener holds this call's position, so a reused row reports the goods it now
		// shows.
		convertView.setOnTouchListener(new GoodsItemTouchListener(this, position));
		
		return convertView;
	
	}
}
