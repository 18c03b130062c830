/*
 * Shows the app settings screen: account, image-cache clearing, upgrade check, about, user
 * agreement and a notice toggle, all routed to one AppSetClickListener. onResume recomputes the
 * image cache size from disk each time the screen comes back, so the figure reflects any clearing
 * done in the meantime. showUpdateDialog builds a dialog from updateInfo, which must already be
 * filled. Its confirm and close buttons each get their own listener, and both listeners receive
 * this activity and the dialog.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.model.QueryParams;
import com.fenreno.juhuisuan.util.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class AppSetActivity extends BaseActivity {

	public static final String TAG = AppSetActivity.class.getSimpleName();

	ImageButton backImgBtn;

	LinearLayout accountSetLyt;
	LinearLayout clearImgLyt;
	TextView sizeTv;
	LinearLayout upgradeCheckLyt;
	private TextView versionTv;
	LinearLayout aboutLyt;
	LinearLayout userAgreementLyt;
	ImageView noticeSlipBtn;

	ClearCacheTask clearCacheTask;
	QueryParams updateInfo;

	private void initData() {
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_tv)).setText(getResources()
				.getString(R.string.user_use_option_app_set));
		backImgBtn = (ImageButton) findViewById(R.id.back_img_btn);
		backImgBtn.setOnClickListener(clickListener);
		accountSetLyt = (LinearLayout) findViewById(R.id.account_set_lyt);
		accountSetLyt.setOnClickListener(clickListener);
		clearImgLyt = (LinearLayout) findViewById(R.id.clear_img_lyt);
		clearImgLyt.setOnClickListener(clickListener);
		upgradeCheckLyt = (LinearLayout) findViewById(R.id.upgrade_check_lyt);
		upgradeCheckLyt.setOnClickListener(clickListener);
		aboutLyt = (LinearLayout) findViewById(R.id.about_lyt);
		aboutLyt.setOnClickListener(clickListener);
		userAgreementLyt = (LinearLayout) findViewById(R.id.user_agreement_lyt);
		userAgreementLyt.setOnClickListener(clickListener);
		noticeSlipBtn = (ImageView) findViewById(R.id.notice_slipBtn);
		// The toggle image reflects AppConfig.noticeEnabled as it is when the views are built. It
		// is not read again in onResume.
		if (AppConfig.noticeEnabled) {
			noticeSlipBtn.setImageResource(R.drawable.img_split_on);
		} else {
			noticeSlipBtn.setImageResource(R.drawable.img_split_off);
		}
		noticeSlipBtn.setOnClickListener(clickListener);
		sizeTv = (TextView) findViewById(R.id.size_tv);
		versionTv = (TextView) findViewById(R.id.verson_tv);
		versionTv.setText("v1.3");
	}

	/**
	 * Recursively sums file sizes in megabytes. Each file's byte length is divided by 1024 twice,
	 * so a 512 KB file adds 0.5. A path that does not exist yields 0, and so does an empty
	 * directory.
	 */
	public static double dirSize(File dir) {
		double result = 0;
		if (dir.exists()) {
			if (dir.isDirectory()) {
				for (File f : dir.listFiles()) {
					result += dirSize(f);
				}
			} else {
				result = (double) dir.length() / 1024 / 1024;
			}
		}
		return result;
	}

	/**
	 * updateInfo must be set before this call, because its getVersionNotes() value is the dialog
	 * message. Touching outside the dialog cancels it.
	 */
	final void showUpdateDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.update_dialog, null);
		final Dialog dialog = new Dialog(AppSetActivity.this, R.style.Theme_dialog);
		TextView messageTv = ((TextView) dialogView
				.findViewById(R.id.message_tv));
		messageTv.setText(updateInfo.getVersionNotes());
		Button confirmBtn = (Button) dialogView.findViewById(R.id.update_btn);
		confirmBtn.setOnClickListener(new AppSetConfirmListener(this, dialog));
		Button closeBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
		closeBtn.setOnClickListener(new AppSetDialogDismissListener(this, dialog));
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * This is created during construction, so initViews can attach it to every row.
	 */
	View.OnClickListener clickListener = new AppSetClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_set);
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		double size = dirSize(new File(StorageUtils.getImageCacheDir()));
		// Above 1 MB the size is shown with two decimals, so 2.5 becomes "2.50M". Otherwise it is
		// converted to whole kilobytes, so 0.5 becomes "512K" and exactly 1.0 becomes "1024K".
		if (size > 1) {
			DecimalFormat df = new DecimalFormat("#.00");
			sizeTv.setText(df.format(size) + "M");
		} else {
			sizeTv.setText((int) (size * 1024) + "K");
		}

		com.a.a.g.b(context);
	}

}
