/*
 * Binds a caller-supplied list of Goods objects to list rows, reusing row views through a
 * GoodsViewHolder stored in each row's tag. setItems stores the caller's list reference, and
 * getCount and getView read that same list on every call. Each bind shows a loading placeholder
 * and then starts an image load through the adapter's own ImageLoader. It then fills in the title,
 * prices, discount, favorite count, source badge and four tag labels.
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
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.List;

public class GoodsAdapter extends BaseAdapter{

	/**
	 * The list passed to setItems. It is null until then, and getCount reports 0 while it is null.
	 */
	private List items;
	private Context context;
	private ImageLoader imageLoader;
	private boolean lazyLoad = false;

    public GoodsAdapter(Context context) {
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
     * Empties the caller's list in place and drops the image loader's cache. getCount then returns
     * 0, but the same list reference is kept, so items added to it later show up again.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        if (this.getImageLoader() != null) {
            this.getImageLoader().clearCache();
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
		GoodsViewHolder holder = null;
		
		// A row is inflated only when the list view has no recycled one to offer. The holder
		// caches the eleven child lookups so that rebinding a recycled row skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jing_jia_bottom_list_item, null);
			holder = new GoodsViewHolder();
			holder.imgGood = ((ImageView) convertView.findViewById(R.id.img_good));
			holder.imgFromType = ((ImageView) convertView.findViewById(R.id.img_good_from_type));
			holder.tvTitle = ((TextView) convertView.findViewById(R.id.tv_title));
			holder.tvPriceNow = ((TextView) convertView.findViewById(R.id.tv_price_now));
			holder.tvPriceOld = ((TextView) convertView.findViewById(R.id.tv_price_old));
			holder.tvOff = ((TextView) convertView.findViewById(R.id.tv_off));
			holder.tvFavorite = ((TextView) convertView.findViewById(R.id.tv_favorite));
			holder.tvIsPai = ((TextView) convertView.findViewById(R.id.tv_is_pai));
			holder.tvIsNew = ((TextView) convertView.findViewById(R.id.tv_is_new));
			holder.tvIsBao = ((TextView) convertView.findViewById(R.id.tv_is_bao));
			holder.tvIsHot = ((TextView) convertView.findViewById(R.id.tv_is_hot));
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		
		// position is always below items.size(), because the list view only asks for positions
		// under getCount.
		Goods good = (Goods)items.get(position);
		
		// The placeholder is set first so a recycled row doesn't keep the previous item's picture
		// while the new image loads, or when the URL is empty and no load starts.
		holder.imgGood.setImageResource(R.drawable.detail_item_loading);		//默认显示

		String img_path = good.getImageUrl();
		
		if (TextUtil.isNotEmpty(img_path)) {
			if (!lazyLoad) {
				imageLoader.displayImage(img_path, holder.imgGood, false);
			}
			else {
				imageLoader.displayImage(img_path, holder.imgGood, false);	//此处再添加懒加载控制
			}
		}
		
		// The badge is hidden first and shown only when the source equals one of the two compared
		// strings. This way a recycled row never keeps another item's badge.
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
		// Both prices get the currency mark string as a prefix, and the discount gets the off mark
		// string as a suffix.
		holder.tvPriceNow.setText(context.getResources().getString(R.string.mark_rmb) + good.getCurrentPrice());
		holder.tvPriceOld.setText(context.getResources().getString(R.string.mark_rmb) + good.getOriginalPrice());	//老价格
		holder.tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);	//STRIKE_THRU_TEXT_FLAG,设置删除线（中划线）
		holder.tvOff.setText(good.getDiscount() + context.getResources().getString(R.string.mark_off));
		holder.tvFavorite.setText(good.getFavoriteCount());	//收藏
		

		// All four tags are reset to GONE because recycled rows keep the previous item's
		// visibility. Only a tag value of exactly 1 shows its label; any other value leaves it
		// hidden.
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
		
		return convertView;
	}
	
	
	

}
