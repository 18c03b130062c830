/*
 * Binds a caller-supplied list of Goods objects to the rows of the on-time deal list, reusing row
 * views through an OnTimeViewHolder tag. Each bind shows a placeholder, starts an image load and
 * fills text and tag labels. It also attaches a fresh OnTimeHuiTouchListener, which turns a short
 * touch into opening the row's detail in the hosting activity. The context field has package
 * access because that listener reads it.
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
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.List;

/**
 * 限时抢购适配器
 *
 */
public class OnTimeHuiAdapter extends BaseAdapter {

	/**
	 * The list passed to setItems. It is null until then, and getCount reports 0 while it is null.
	 */
	private List items;
	Context context;
	private ImageLoader imageLoader;
	private boolean lazyLoad = false;

	public OnTimeHuiAdapter(Context context) {
		this.context = context;
		this.imageLoader = new ImageLoader(context);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Only the caller's list is emptied here. Unlike the goods adapter's clear, the image loader
	 * cache is left as it is.
	 */
	public void clear() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		OnTimeViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.on_time_hui_list_item, null);
			
			
			// The image frame's height is fixed once, when the row is inflated, as screenWidth ×
			// 0.43 × 0.67 truncated to an int. For example, a width of 1080 gives 464.4, then
			// 311.148, so the height is 311.
			FrameLayout frameLayout = (FrameLayout)convertView.findViewById(R.id.frm_img_good);
			ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
			params.height = (int) ((AppConfig.screenWidth * 0.43) * 0.67);
			frameLayout.setLayoutParams(params);

			holder = new OnTimeViewHolder();
			holder.imgGood = ((ImageView) convertView.findViewById(R.id.img_good));
			holder.imgFromType = ((ImageView) convertView.findViewById(R.id.img_good_from_type));
			holder.imgSellStatus = ((ImageView) convertView.findViewById(R.id.img_good_sell_statues));
			holder.tvTitle = ((TextView) convertView.findViewById(R.id.tv_title));
			holder.tvPriceNow = ((TextView) convertView.findViewById(R.id.tv_price_now));
			holder.tvPriceOld = ((TextView) convertView.findViewById(R.id.tv_price_old));
			holder.tvOff = ((TextView) convertView.findViewById(R.id.tv_off));
			holder.tvFavorite = ((TextView) convertView.findViewById(R.id.tv_favorite));
			holder.tvEndTime = ((TextView) convertView.findViewById(R.id.tv_end_time));
			holder.tvIsPai = ((TextView) convertView.findViewById(R.id.tv_is_pai));
			holder.tvIsNew = ((TextView) convertView.findViewById(R.id.tv_is_new));
			holder.tvIsBao = ((TextView) convertView.findViewById(R.id.tv_is_bao));
			holder.tvIsHot = ((TextView) convertView.findViewById(R.id.tv_is_hot));
			

			convertView.setTag(holder);
		}
		else {
			holder = (OnTimeViewHolder) convertView.getTag();
		}
		
		Goods good = (Goods)items.get(position);
		
		// The placeholder is set first so a recycled row doesn't show the previous item's picture
		// while loading, or when the URL is empty.
		holder.imgGood.setImageResource(R.drawable.detail_item_loading_on_time_hui);		//默认显示

		String img_path = good.getImageUrl();

		if (TextUtil.isNotEmpty(img_path)) {
			if (!lazyLoad) {
				imageLoader.displayImage(img_path, holder.imgGood, false);
			}
			else {
				imageLoader.displayImage(img_path, holder.imgGood, false);	//此处再添加懒加载控制
			}
		}

		// The end time is hidden with GONE and the sell status with INVISIBLE, which keeps its
		// layout space. Neither is shown again anywhere in this method.
		holder.tvEndTime.setVisibility(View.GONE);
		holder.imgSellStatus.setVisibility(View.INVISIBLE);
		
		// The badge is hidden first and shown only for one of the two compared source strings, so
		// recycled rows don't keep a stale badge.
		holder.imgFromType.setVisibility(View.GONE);
		if ("天猫".equals(good.getSource())) {
			holder.imgFromType.setBackgroundResource(R.drawable.ic_tianmao);
			holder.imgFromType.setVisibility(View.VISIBLE);
		}
		else if ("淘宝".equals(good.getSource())) {
			holder.imgFromType.setBackgroundResource(R.drawable.ic_taobao);
			holder.imgFromType.setVisibility(View.VISIBLE);
		}
		

		holder.tvTitle.setText(good.getEntityName());
		
		// The current price and discount are shown as returned, without the currency prefix or off
		// suffix used elsewhere. Only the old price gets the currency mark.
		holder.tvPriceNow.setText(good.getCurrentPrice());
		
		holder.tvPriceOld.setText(context.getResources().getString(R.string.mark_rmb) + good.getOriginalPrice());	//老价格
		holder.tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);	//STRIKE_THRU_TEXT_FLAG,设置删除线（中划线）
		
		holder.tvOff.setText(good.getDiscount());
		holder.tvFavorite.setText(good.getFavoriteCount());	//收藏
		
		// The tags are reset to GONE for recycled rows. Only a tag value of exactly 1 makes a
		// label visible.
		holder.tvIsPai.setVisibility(View.GONE);
		holder.tvIsBao.setVisibility(View.GONE);
		holder.tvIsNew.setVisibility(View.GONE);
		holder.tvIsHot.setVisibility(View.GONE);

		if (good.getPaiTag() == 1) {
			holder.tvIsPai.setVisibility(View.VISIBLE);
		}

		if (good.getFreePostTag() == 1) {
			holder.tvIsBao.setVisibility(View.VISIBLE);	//包邮
		}

		if (good.getNewTag() == 1) {
			holder.tvIsNew.setVisibility(View.VISIBLE);	//new
		}

		if (good.getHotTag() == 1) {
			holder.tvIsHot.setVisibility(View.VISIBLE);	//热
		}
		
		// A new listener is attached on every bind so a recycled row reports its current position,
		// not the position it was created for.
		convertView.setOnTouchListener(new OnTimeHuiTouchListener(this, position));
		
		return convertView;
	}
	

	
}
