/*
 * Builds a grid cell from an inflated layout that holds a name label and an icon. The icon area is
 * sized from the screen width so that three cells span one row. setItem fills the label and icon
 * after construction and replaces the id given to the constructor.
 */
package com.fenreno.juhuisuan.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.AppConfig;

import java.util.Locale;

public class GridItemView extends RelativeLayout {

	private int itemId;
	private TextView nameTextView;
	private ImageView iconImageView;
	private Context context;
	private String name;
	private LinearLayout iconBgLayout;

	public GridItemView(Context context, int itemId) {
		super(context);
		this.context = context;
		this.itemId = itemId;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.panel_gridview_item, null);
		nameTextView = (TextView) view.findViewById(R.id.task_item_name);
		setTextStyle(nameTextView);
		iconBgLayout = (LinearLayout) view.findViewById(R.id.item_img_bg);

		int width = LayoutParams.WRAP_CONTENT;
		int height = LayoutParams.WRAP_CONTENT;

		// With screenWidth 1080 the icon area is 360 wide and (int)(360 * 0.76) = 273 tall. An
		// unset width of zero or less keeps wrap-content.
		if (AppConfig.screenWidth > 0) {
			width = AppConfig.screenWidth / 3;
			height = (int) (width * 0.76);
		}
		// The cast needs the icon background's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconBgLayout
				.getLayoutParams();
		params.gravity = Gravity.CENTER;
		params.width = width;
		params.height = height;
		iconBgLayout.setLayoutParams(params);

		iconImageView = (ImageView) view.findViewById(R.id.task_item_img);

		// The inflated root gets the same width and height inside this cell.
		this.addView(view, params);
	}

	private void setTextStyle(TextView textView) {
		TextPaint tp = textView.getPaint();
		String language = Locale.getDefault().getLanguage();
		// Fake bold is applied only when the device language is Chinese; other languages keep the
		// weight set in the layout.
		if (language.equals(Locale.CHINESE.getLanguage())) {
			tp.setFakeBoldText(true);
		}
	}

	/**
	 * The id passed here overwrites the one given to the constructor; the icon is set as a
	 * background, not as the image source.
	 */
	public void setItem(String name, int icon, int id) {
		this.name = name;
		this.itemId = id;
		nameTextView.setText(this.name);
		iconImageView.setBackgroundResource(icon);
	}

	public int getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

}
