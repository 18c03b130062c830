/*
 * Hosts the main tab screen: five tabs, each starting its own activity, and a title bar with a
 * sign-in area and a query button. initData has to run before initViews. It sets context, loads
 * the tab titles, stores the screen metrics in static AppConfig fields and starts a sign-in info
 * task. onCreate then registers a tab-change broadcast receiver, selects the tab given by the
 * launch intent and starts the network-state service. onStart sets the shared "active" preference
 * to true. A second back press within two seconds sets it to false, stops the service and ends the
 * process.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.AppDataManager;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.QueryParams;
import com.fenreno.juhuisuan.service.ListenNetStateService;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.widget.TabHost;
import com.fenreno.juhuisuan.widget.TabView;
import com.fenreno.juhuisuan.widget.ToolbarActivity;

public class MainTabActivity extends ToolbarActivity {
	
	Context context;
	
	TabHost tabHost;
	
	ImageButton homeBtn;

	ImageView titleImg;
	
	TextView titleTv, funcRightTv;
	
	String[] tabTitles;

	LinearLayout funcRightLayout;

    /**
     * There is one icon row per tab, and its length of five drives the addTab loop.
     * R.array.main_tab must therefore have at least five titles.
     */
    private int[][] tabIcons = { 
			AppConfig.homeTabIcons,
			AppConfig.nineTabIcons, 
			AppConfig.brandTabIcons,
			AppConfig.showTabIcons, 
			AppConfig.meTabIcons };
    
    SignInStatusTask signInStatusTask;
    
    AppDataManager appManager;
    
    ImageButton funcImgBtn;

    SignInTask signInTask;

	/**
	 * Starting at 0 means the first back press always differs from it by more than 2000 ms, so it
	 * only shows the exit hint.
	 */
	private long lastBackPressTime = 0;

    /**
     * Depends on tabTitles, which initData loads, so onCreate calls initData first.
     */
    private void initViews() {
		tabHost = findTabHost();
		for (int i = 0; i < tabIcons.length; i++) {
			addTab(i);
		}
		titleImg = (ImageView) findViewById(R.id.title_img);
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setVisibility(View.GONE);
		
		funcRightLayout = (LinearLayout) findViewById(R.id.func_right_lyt);
		funcRightTv = (TextView) findViewById(R.id.func_right_tv);
		funcRightLayout.setVisibility(View.GONE);
		funcRightLayout.setOnClickListener(new SignInClickListener(this));
		
		funcImgBtn = (ImageButton) findViewById(R.id.func_img_btn);
		funcImgBtn.setVisibility(View.GONE);
		
		homeBtn = (ImageButton) findViewById(R.id.home_btn);
		homeBtn.setVisibility(View.VISIBLE);
		homeBtn.setOnClickListener(new QueryClickListener(this));

		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

    private void initData() {
    	// context is set first because the calls below, and later the toasts, use it.
    	context = this;
    	appManager = AppDataManager.getInstance(context);
    	tabTitles = getResources().getStringArray(R.array.main_tab);
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	AppConfig.screenWidth = displayMetrics.widthPixels;
    	AppConfig.screenHeight = displayMetrics.heightPixels;
    	AppConfig.density = displayMetrics.density;
    	AppConfig.densityDpi = displayMetrics.densityDpi;
    	new SignInInfoTask(this).execute();
    }

	private void addTab(int index) {
		// Chained conditionals pick the activity for a tab. Index 1 opens NineNineActivity, 2
		// PinPaiHuiActivity, 3 BuyShowActivity and 4 UserUseActivity. Any other index, 0 included,
		// keeps JingJiaActivity. For index 2, the first line yields the JingJia intent, the next
		// replaces it with PinPaiHui, and the last two leave it as it is.
		Intent jingJiaIntent = new Intent(this, JingJiaActivity.class);
		Intent origin = (index == 1) ? new Intent(this, NineNineActivity.class) : jingJiaIntent;
		origin = (index == 2) ? new Intent(this, PinPaiHuiActivity.class) : origin;
		origin = (index == 3) ? new Intent(this, BuyShowActivity.class) : origin;
		origin = (index == 4) ? new Intent(this, UserUseActivity.class) : origin;
		TabView tabView = new TabView(this, tabHost, tabTitles[index]);
		addTabSpec(tabHost, tabTitles[index], tabIcons[index], origin, tabView);
	}

	/**
	 * Returns true when the caller should not start a task: either there is no network (after a
	 * long toast) or the given task is RUNNING. It returns false only when connected and the task
	 * is null or not running.
	 */
	public boolean checkNetworkForTask(AsyncTask task) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			Toast.makeText(context, R.string.network_disconnected, Toast.LENGTH_LONG).show();
		} else {
			if (task != null) {
				if (task.getStatus() == AsyncTask.Status.RUNNING) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before any content is added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppConfig.mainTabActivity = this;
		initData();
		initViews();
		registerReceiver(receiver, new IntentFilter("com.fenreno.juhuisuan.MAIN_TAB_CHANGE_ACTION"));
		// With no "param_index" extra, the first tab is selected.
		int index = getIntent().getIntExtra("param_index", 0);
		tabHost.setCurrentTab(index);
		Intent listenNetStateService = new Intent(this, ListenNetStateService.class);
		startService(listenNetStateService);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * A field initializer, so the receiver exists before onCreate registers it, even though it is
	 * declared below onCreate.
	 */
	BroadcastReceiver receiver = new TabFocusReceiver(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
	    	// Only the first down event of a press counts. Key repeats and the up event pass
	    	// straight to super.
	    	if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
	    		long currentPressTime = System.currentTimeMillis();
	    		// Example: a press at 10000 ms shows the hint and records 10000. A press at 11500
	    		// differs by 1500, which is not over 2000, so the app exits. A press at 12500
	    		// instead would show the hint again.
	    		if (currentPressTime - lastBackPressTime > 2000) {
	    			String exitHint = getResources().getString(R.string.double_click_to_eixt);
	    			Toast.makeText(context, exitHint, Toast.LENGTH_SHORT).show();
	    			lastBackPressTime = currentPressTime;
	    			// Returning true consumes the first press, so super never sees it and the
	    			// activity stays open.
	    			return true;
	    		} else {
	    			// Clears the same "active" flag in "OURINFO" that onStart sets to true, and
	    			// does so before the process ends.
	    			SharedPreferences preference = getSharedPreferences("OURINFO", MODE_PRIVATE);
	    			SharedPreferences.Editor edit = preference.edit();
	    			edit.putBoolean("active", false);
	    			edit.commit();
	    			Intent listenNetStateService = new Intent(context, ListenNetStateService.class);
	    			context.stopService(listenNetStateService);
	    			System.out.println("/两次按键小于2秒时，退出应用");
	    			exitApp(this);
	    		}
	    	}
	    }
	    return super.dispatchKeyEvent(event); 
	}
	
	/**
	 * Finishes every non-null activity in AppConfig.activities, then kills the current process and
	 * exits the VM.
	 */
	public static void exitApp(Context context){
		for (int i = 0; i < AppConfig.activities.size(); i++) {
			if (AppConfig.activities.get(i) != null) {
				AppConfig.activities.get(i).finish();
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Needs updateInfo to be non-null. The update button is handled by the confirm listener, and
	 * the cancel button only dismisses the dialog.
	 */
	final void showUpdateDialog(){
 		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
 		View updateView = inflater.inflate(R.layout.update_dialog, null);
 		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
 		((TextView) updateView.findViewById(R.id.message_tv)).setText(updateInfo.getVersionNotes());
 		((Button) updateView.findViewById(R.id.update_btn)).setOnClickListener(new UpdateDialogConfirmListener(this, dialog));
 		((Button) updateView.findViewById(R.id.cancel_btn)).setOnClickListener(new DialogDismissListener(this, dialog));
 		dialog.setContentView(updateView);
 		dialog.setCanceledOnTouchOutside(true);
 		dialog.show();
 	}

    /**
     * Needs signInInfo to be non-null. After the dialog is shown, the title bar text changes to
     * the signed-in string.
     */
    final void showSignInSuccessDialog(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_sign_in_success, null);
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        ((TextView) dialogView.findViewById(R.id.add_coin_tv)).setText("+" + signInInfo.getAddedCoins());
        ((TextView) dialogView.findViewById(R.id.date_cnt_tv)).setText(signInInfo.getSignInDays()+"");
        ((TextView) dialogView.findViewById(R.id.next_coin_tv)).setText(signInInfo.getNextCoins()+"");

        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        funcRightTv.setText(R.string.has_sign_in);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(context);
        com.a.a.g.a(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Sets the "active" flag in "OURINFO" each time the activity becomes visible. The exit
		// path in dispatchKeyEvent sets it back to false.
		SharedPreferences preference = getSharedPreferences("OURINFO", MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putBoolean("active", true);
		edit.commit();
	}

    QueryParams signInStatus;

    /**
     * updateInfo supplies the text for showUpdateDialog and signInInfo the numbers for
     * showSignInSuccessDialog. Each must be set before its dialog is shown.
     */
    QueryParams updateInfo, signInInfo;
    
}
