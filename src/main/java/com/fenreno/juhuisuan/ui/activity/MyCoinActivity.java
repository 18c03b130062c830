/*
 * Shows the user's coin screen with a title, a back button and text views for the coin count and
 * expiry. onCreate looks up the views, sets the title and then starts a CoinInfoTask. The back key
 * closes an open popup before it finishes the activity.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.QueryParams;

public class MyCoinActivity extends BaseActivity {

	public static final String TAG = MyCoinActivity.class.getSimpleName();

    private ImageButton backBtn;

    private TextView titleTv;

    TextView coinTv;

    TextView expireTv;

    private void initData() {
        titleTv.setText(getResources().getString(R.string.user_use_option_my_coin));
        loadCoinData();
    }

    private void initViews() {
        setContentView(R.layout.my_coin);
        titleTv = (TextView) findViewById(R.id.title_tv);
        backBtn = (ImageButton) findViewById(R.id.back_img_btn);
        backBtn.setOnClickListener(new MyCoinBackClickListener(this));
        coinTv = (TextView) findViewById(R.id.coin_tv);
        expireTv = (TextView) findViewById(R.id.expire_tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before initData sets the title on titleTv.
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            } else {
                finish();
            }
        }
        // Every key, back included, is reported as not handled.
        return false;
    }

    private void loadCoinData(){
        // A new task starts only when checkNetworkAndTask returns false. loadCoinTask is null at
        // the first call.
        if (!checkNetworkAndTask(loadCoinTask)) {
            loadCoinTask = new CoinInfoTask(this);
            loadCoinTask.execute();
        }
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
    }

    private CoinInfoTask loadCoinTask;

    QueryParams coinInfo;
}
