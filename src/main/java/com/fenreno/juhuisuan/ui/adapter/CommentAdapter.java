/*
 * Shows comment rows from a list of Shop objects, putting each writer's avatar, name, content and
 * time into views kept in a CommentViewHolder on the row's tag. The list given to setItems is read
 * directly, and getCount stays zero until one is set.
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
import com.fenreno.juhuisuan.model.Shop;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;

import java.util.List;

/**
 * 评论列表Adapter
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the list object the caller passed; each entry is cast to Shop in getView.
	 */
	private List items;
	private ImageLoader imageLoader;
	private boolean imageFlag = false;
	
	public CommentAdapter(Context context) {
		this.context = context;
		this.imageLoader = new ImageLoader(context);
	}
	
	public void setItems(List items){
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		
		// Views are looked up only when a row is first inflated; recycled rows reuse the views
		// stored in their tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.buy_show_comment_list_item, null);
			holder = new CommentViewHolder();
			holder.picImg = (ImageView) convertView.findViewById(R.id.pic_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		Shop shop = (Shop) items.get(position);
		
		// The default avatar goes in first so a recycled row drops the previous writer's picture,
		// and it stays there when the URL is empty.
		holder.picImg.setImageResource(R.drawable.pic_default_avatar);
		String imageUrl = shop.getWriterPicUrl();
	    if (TextUtil.isNotEmpty(imageUrl)) {
	    	if (imageFlag) {
	    		imageLoader.displayImage(imageUrl, holder.picImg, false);
	    	} else {
	    		imageLoader.displayImage(imageUrl, holder.picImg, false);
	    	}
	    }
		
	    // A missing or empty writer name is replaced by a string resource rather than shown blank.
	    if(TextUtil.isEmpty(shop.getWriterName())){
	    	holder.nameText.setText(context.getResources().getString(R.string.buy_show_comment_none_name));
	    }else{
	    	holder.nameText.setText(shop.getWriterName());
	    }
	    holder.contentText.setText(shop.getContent());
	    holder.timeText.setText(shop.getWriterDateTime());
	    
		return convertView;
	}

}
