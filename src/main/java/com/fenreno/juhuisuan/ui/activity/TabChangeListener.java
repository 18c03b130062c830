/*
 * Reacts to each tab selection in MainTabActivity by reshaping the shared title bar. It first
 * shows the bar and hides the right-hand function area. Then, for each tab index, it sets the
 * title text or logo image, the home button and the function-button background, and calls g.a with
 * a per-tab key. Tab 0 also shows the right-hand area and starts a SignInStatusTask that fills
 * funcRightTv. Finally, a new TabBarClickListener is installed on funcImgBtn.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.a.a.g;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.widget.TabChangeCallback;

class TabChangeListener implements TabChangeCallback {
	final MainTabActivity activity;
	
	TabChangeListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTabSelected(String tag) {
		final int index = activity.tabHost.getCurrentTab();
		// The title bar is looked up by id on every change; making it VISIBLE here undoes tab 4
		// hiding it.
		RelativeLayout titleBar = (RelativeLayout) activity.findViewById(R.id.common_head);
		titleBar.setVisibility(View.VISIBLE);
		
		// This is reset to GONE on every change, so only tab 0, which turns it back on, shows the
		// sign-in area.
		activity.funcRightLayout.setVisibility(View.GONE);
		
		switch (index) {
			case 0:
				activity.titleTv.setVisibility(View.GONE);
				activity.titleImg.setVisibility(View.VISIBLE);
				activity.homeBtn.setVisibility(View.VISIBLE);
				activity.funcImgBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit));
				g.a(activity.context, "main_tab_main");
				activity.funcRightLayout.setVisibility(View.VISIBLE);
				// If checkNetworkForTask returns false, a new status task starts and the switch
				// breaks to the listener setup below. If it returns true, the method returns early
				// and funcImgBtn keeps its previous listener.
				if(!activity.checkNetworkForTask(activity.signInStatusTask)){
					activity.signInStatusTask = new SignInStatusTask(activity);
					activity.signInStatusTask.execute();
					break;
				}
				return;
			case 1:
				// tabTitles is indexed by the same tab number, so tabs 1 to 3 read entries 1 to 3.
				activity.titleTv.setText(activity.tabTitles[1]);
				activity.titleTv.setVisibility(View.VISIBLE);
				activity.titleImg.setVisibility(View.GONE);
				activity.homeBtn.setVisibility(View.VISIBLE);
				activity.funcImgBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_menu));
				g.a(activity.context, "main_tab_nine");
				break;
			case 2:
				activity.titleTv.setText(activity.tabTitles[2]);
				activity.titleTv.setVisibility(View.VISIBLE);
				activity.titleImg.setVisibility(View.GONE);
				activity.homeBtn.setVisibility(View.VISIBLE);
				activity.funcImgBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit));
				g.a(activity.context, "main_tab_hui");
				break;
			case 3:
				activity.titleTv.setText(activity.tabTitles[3]);
				activity.titleTv.setVisibility(View.VISIBLE);
				activity.titleImg.setVisibility(View.GONE);
				activity.funcImgBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit));
				activity.homeBtn.setVisibility(View.GONE);
				g.a(activity.context, "main_tab_show");
				break;
			case 4:
				// Tab 4 hides the whole title bar, so none of the title views are touched.
				titleBar.setVisibility(View.GONE);
				g.a(activity.context, "main_tab_user");
				break;
			default:
				break;
		}
		
		
		// A new listener object is created on every tab change except the tab 0 early return.
		activity.funcImgBtn.setOnClickListener(new TabBarClickListener(this));
	}
}
