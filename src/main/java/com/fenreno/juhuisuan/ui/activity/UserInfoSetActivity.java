/*
 * Edits the signed-in user's profile: avatar, nickname, sex, birthday and native place. Each row
 * opens a dialog or another screen through listener classes that receive this activity. Results
 * come back either to those listeners or to onActivityResult. A change ends in submitUpdate, which
 * records the kind of change in updateType and starts a UserInfoSaveTask unless
 * checkNetworkAndTask blocks it. The avatar path runs as a chain: a camera (11) or gallery (22)
 * result goes to cropImage, and the crop returns on 33 as a Bitmap that is saved with type 5.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.ui.timepicker.NumericWheelAdapter;
import com.fenreno.juhuisuan.ui.timepicker.WheelView;
import com.fenreno.juhuisuan.ui.image.ImageLoader;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.util.TimeUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UserInfoSetActivity extends BaseActivity {

	public static final String className = UserInfoSetActivity.class.getSimpleName();
	/**
	 * First year on the year wheel. A year maps to the wheel index year - minYear, so 1990 becomes
	 * index 90. maxYear, 2050, is the last year offered.
	 */
	static int minYear = 1900;
	private static int maxYear = 2050;

	/**
	 * Set by submitUpdate just before the save task starts. This file uses 4 after a city result
	 * and 5 after a cropped avatar.
	 */
	int updateType;

	ImageButton backButton;
	LinearLayout photoLayout, nameLayout, sexLayout, birthdayLayout, nativePlaceLayout;
	ImageView avatarView;
	TextView nameText, sexText, birthdayText, nativePlaceText;

	String avatarUrl, birthdayValue, nickname, cityName;
	int selectedSex;

	// avatar
	Bitmap avatarBitmap;
	// dialog
	Dialog nameDialog, sexDialog, birthdayDialog, photoDialog;
	// tasks
	UserInfoSaveTask updateTask;
	Context activityContext;

	boolean modified = false;

	private TextView titleText;
	View.OnClickListener clickListener = new UserInfoSetClickListener(this);

	/**
	 * Stores type on the activity first, so the task, which is handed this activity, is created
	 * with the type already in place. If checkNetworkAndTask returns true, no task starts but
	 * updateType still changes.
	 */
	private void submitUpdate(int type) {
		updateType = type;
		if (!checkNetworkAndTask(updateTask)) {
			updateTask = new UserInfoSaveTask(this);
			updateTask.execute();
		}
	}

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 150x150 and returned inline ("return-data").
	 * The result arrives in onActivityResult with request code 33, where the Bitmap is read from
	 * the "data" extra.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 33);
	}

	// Lets the separate listener classes reach the private submitUpdate
	static void startUpdate(UserInfoSetActivity activity, int type) {
		activity.submitUpdate(type);
	}

	/**
	 * Sex 0 shows female and 1 shows male. Any other value leaves sexText with whatever text the
	 * layout gave it.
	 */
	private void showUserInfo() {
		titleText.setText(getResources().getString(R.string.user_use_option_info));
		nameText.setText(getDataManager().getUser().getEntityName());
		if (getDataManager().getUser().getSex() == 0) {
			sexText.setText(getResources().getString(R.string.user_info_set_sex_female));
		}
		else if (getDataManager().getUser().getSex() == 1) {
			sexText.setText(getResources().getString(R.string.user_info_set_sex_male));
		}
		birthdayText.setText(getDataManager().getUser().getBirthday());
		nativePlaceText.setText(getDataManager().getUser().getNativePlace());
	}

	private void initViews() {
		// Must be set first: ImageLoader below and showPhotoDialog's LayoutInflater.from both use
		// activityContext.
		activityContext = this;
		setContentView(R.layout.user_info_set);
		avatarView = (ImageView) findViewById(R.id.pic_img);
		// The avatar loads as soon as its view is bound, using activityContext, which was set on
		// the first line of this method.
		new ImageLoader(activityContext).displayImage(getDataManager().getUser().getAvatarUrl(), avatarView, false);
		nameText = (TextView) findViewById(R.id.name_tv);
		sexText = (TextView) findViewById(R.id.sex_tv);
		birthdayText = (TextView) findViewById(R.id.birthday_tv);
		nativePlaceText = (TextView) findViewById(R.id.native_place_tv);
		photoLayout = (LinearLayout) findViewById(R.id.photo_lyt);
		nameLayout = (LinearLayout) findViewById(R.id.name_lyt);
		sexLayout = (LinearLayout) findViewById(R.id.sex_lyt);
		birthdayLayout = (LinearLayout) findViewById(R.id.birthday_lyt);
		nativePlaceLayout = (LinearLayout) findViewById(R.id.native_place_lyt);
		titleText = (TextView) findViewById(R.id.title_tv);
		backButton = (ImageButton) findViewById(R.id.back_img_btn);

		photoLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		birthdayLayout.setOnClickListener(clickListener);
		nativePlaceLayout.setOnClickListener(clickListener);
	}

	// show dialogs
	final void showNameDialog() {
		// The edit box is prefilled with the current name and sized to 80% of the screen width,
		// for example 1080 px wide gives 864 px. Outside taps do not close this dialog.
		LayoutInflater inflater = (LayoutInflater) UserInfoSetActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_enter_text, null);
		nameDialog = new Dialog(UserInfoSetActivity.this, R.style.Theme_dialog);

		EditText contentEdit = (EditText) view.findViewById(R.id.content_edt);
		contentEdit.setText(getDataManager().getUser().getEntityName());
		contentEdit.getLayoutParams().width = (int) (AppConfig.screenWidth * 0.8);
		Button updateBtn = (Button) view.findViewById(R.id.update_btn);
		updateBtn.setOnClickListener(new UserNameClickListener(this, contentEdit));

		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new NameDialogDismissListener(this, contentEdit));

		nameDialog.setContentView(view);
		nameDialog.setCanceledOnTouchOutside(false);
		nameDialog.show();
	}

	final void showSexDialog() {
		LayoutInflater inflater = (LayoutInflater) UserInfoSetActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_chose_sex, null);
		sexDialog = new Dialog(UserInfoSetActivity.this, R.style.Theme_dialog);

		// setCompoundDrawables draws with the bounds already set on each Drawable, so both are
		// given their intrinsic minimum size here. empty_bg stands in on the unchecked row.
		Drawable nullDrawable = getResources().getDrawable(R.drawable.empty_bg);
		nullDrawable.setBounds(0, 0, nullDrawable.getMinimumWidth(), nullDrawable.getMinimumHeight());
		Drawable checkDrawable = getResources().getDrawable(R.drawable.sex_check);
		checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());

		final TextView maleText = (TextView) view.findViewById(R.id.male_tv);
		final TextView femaleText = (TextView) view.findViewById(R.id.female_tv);
		// Each row takes 88% of the screen width, for example 1080 gives 950 px after the int
		// cast.
		maleText.getLayoutParams().width = (int) (AppConfig.screenWidth * 0.88);
		femaleText.getLayoutParams().width = (int) (AppConfig.screenWidth * 0.88);

		maleText.setOnClickListener(new SexMaleClickListener(this, maleText, checkDrawable, femaleText, nullDrawable));
		femaleText.setOnClickListener(new SexFemaleClickListener(this, femaleText, checkDrawable, maleText, nullDrawable));

		// Only sex 1 checks the male row. 0 and any other value check the female row.
		if (getDataManager().getUser().getSex() == 1) {
			maleText.setCompoundDrawables(null, null, checkDrawable, null);
			femaleText.setCompoundDrawables(null, null, nullDrawable, null);
		}
		else {
			femaleText.setCompoundDrawables(null, null, checkDrawable, null);
			maleText.setCompoundDrawables(null, null, nullDrawable, null);
		}

		sexDialog.setContentView(view);
		sexDialog.setCanceledOnTouchOutside(true);
		sexDialog.show();
	}

	final void showBirthdayDialog() {
		String date = getDataManager().getUser().getBirthdayDate();
		// Falls back to the current date-time when the stored birthday is empty or does not split
		// into exactly three "-" parts.
		if (TextUtil.isEmpty(date) || date.split("-") == null || date.split("-").length != 3) {
			date = TimeUtil.getCurrentDateTime();
		}
		try {
			// Indexes 0 to 4 are read. If parsing throws or returns fewer parts, the catch below
			// skips the dialog entirely.
			int[] dates = TimeUtil.parseDateParts(date);
			int year = dates[0];
			int month = dates[1];
			int day = dates[2];
			int hours = dates[3];
			int mins = dates[4];
			AppConfig.selectedYear = year;
			AppConfig.selectedMonth = month;
			String[] thirtyOne = { "1", "3", "5", "7", "8", "10", "12" };
			String[] thirty = { "4", "6", "9", "11" };
			List<String> thirtyOneList = Arrays.asList(thirtyOne);
			List<String> thirtyList = Arrays.asList(thirty);
			birthdayDialog = new Dialog(this, R.style.Theme_dialog);
			birthdayDialog.setTitle(R.string.user_info_set_birthday);
			View rootView = getLayoutInflater().inflate(R.layout.dialog_chose_time, null);
			final WheelView wheelViewYear = (WheelView) rootView.findViewById(R.id.year);
			wheelViewYear.setAdapter(new NumericWheelAdapter(minYear, maxYear));
			wheelViewYear.setCyclic(true);
			wheelViewYear.setLabel(getString(R.string.time_year));
			// The year wheel is cyclic over 1900..2050, so a birthday year of 1985 selects index
			// 85.
			wheelViewYear.setCurrentItem(year - minYear);
			final WheelView wheelViewMonth = (WheelView) rootView.findViewById(R.id.month);
			wheelViewMonth.setAdapter(new NumericWheelAdapter(1, 12));
			wheelViewMonth.setCyclic(true);
			wheelViewMonth.setLabel(getString(R.string.time_month));
			// month is used as a zero-based index. Index month on the 1..12 adapter shows month+1,
			// and the day lookups below test month + 1.
			wheelViewMonth.setCurrentItem(month);
			final WheelView wheelViewDay = (WheelView) rootView.findViewById(R.id.day);
			wheelViewDay.setCyclic(true);
			// The calendar month month + 1 picks the day count. For example, month 1 gives "2",
			// which is in neither list, so February falls to the leap-year test.
			if (thirtyOneList.contains(String.valueOf(month + 1))) {
				wheelViewDay.setAdapter(new NumericWheelAdapter(1, 31));
			}
			else if (thirtyList.contains(String.valueOf(month + 1))) {
				wheelViewDay.setAdapter(new NumericWheelAdapter(1, 30));
			}
			else {
				// 闰年
				if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
					wheelViewDay.setAdapter(new NumericWheelAdapter(1, 29));
				}
				else {
					wheelViewDay.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
			wheelViewDay.setLabel(getString(R.string.time_day));
			// The day adapter starts at 1, so day 15 is index 14.
			wheelViewDay.setCurrentItem(day - 1);

			final WheelView wheelViewHours = (WheelView) rootView.findViewById(R.id.hour);
			wheelViewHours.setAdapter(new NumericWheelAdapter(0, 23));
			wheelViewHours.setLabel(getString(R.string.time_hour));
			wheelViewHours.setCyclic(true);
			wheelViewHours.setCurrentItem(hours);
			// The hour and minute wheels are set up but hidden. Only the year, month and day
			// wheels reach the confirm listener.
			wheelViewHours.setVisibility(View.GONE);
			final WheelView wheelViewMins = (WheelView) rootView.findViewById(R.id.mins);
			wheelViewMins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			wheelViewMins.setLabel(getString(R.string.time_minute));
			wheelViewMins.setCyclic(true);
			wheelViewMins.setCurrentItem(mins);
			wheelViewMins.setVisibility(View.GONE);
			// Both listeners receive the month-length lists and the day wheel, the same inputs
			// this method used to size the day wheel.
			YearWheelListener wheelListenerYear = new YearWheelListener(this, thirtyOneList, wheelViewMonth, wheelViewDay, thirtyList);
			MonthWheelListener wheelListenerMonth = new MonthWheelListener(this, wheelViewYear, thirtyOneList, wheelViewDay, thirtyList);
			wheelViewYear.addChangingListener(wheelListenerYear);
			wheelViewMonth.addChangingListener(wheelListenerMonth);
			// getDimension returns pixels. The value is truncated to int and written straight into
			// each wheel's public textSize field.
			int textSize = (int) getResources().getDimension(R.dimen.font_size_14);
			wheelViewDay.textSize = textSize;
			wheelViewHours.textSize = textSize;
			wheelViewMins.textSize = textSize;
			wheelViewMonth.textSize = textSize;
			wheelViewYear.textSize = textSize;
			Button btnsure = (Button) rootView.findViewById(R.id.btn_datetime_sure);
			Button btncancel = (Button) rootView.findViewById(R.id.btn_datetime_cancel);
			btnsure.setOnClickListener(new DateConfirmClickListener(this, wheelViewYear, wheelViewMonth, wheelViewDay));
			btncancel.setOnClickListener(new BirthdayDialogDismissListener(this));
			birthdayDialog.setContentView(rootView);
			birthdayDialog.show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideKeyboard(EditText edit) {
		if (edit != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}

	/**
	 * Builds and shows the photo dialog with gallery, camera and cancel choices. It relies on
	 * activityContext, so initViews must have run.
	 */
	public void showPhotoDialog() {
		LayoutInflater inflater = LayoutInflater.from(activityContext);
		View view = inflater.inflate(R.layout.dialog_update_photo, null);
		photoDialog = new Dialog(UserInfoSetActivity.this, R.style.Theme_dialog);
		LinearLayout title = (LinearLayout) view.findViewById(R.id.dialogue_title);
		// The dialog's title bar is hidden, leaving only the three choices.
		title.setVisibility(View.GONE);

		TextView galleryBtn = (TextView) view.findViewById(R.id.piliang_btn);
		TextView cameraBtn = (TextView) view.findViewById(R.id.shougong_btn);
		TextView cancelBtn = (TextView) view.findViewById(R.id.quxiao_btn);

		galleryBtn.setOnClickListener(new PhotoBatchClickListener(this));

		cameraBtn.setOnClickListener(new PhotoManualClickListener(this));

		cancelBtn.setOnClickListener(new PhotoDialogDismissListener(this));

		photoDialog.setContentView(view);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled result ends handling here, for every request code.
		if (resultCode != RESULT_CANCELED) {
			// Code 21 carries the chosen city in the "city" extra and saves it with type 4.
			if (requestCode == 21) {
				cityName = intent.getStringExtra("city");
				submitUpdate(4);
			}
			else {
				if (requestCode == 11) {
					// Code 11 crops temp.jpg at the root of external storage. This branch does not
					// need an intent, and control then continues to the intent checks below.
					File sdcardTempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
					cropImage(Uri.fromFile(sdcardTempFile));
				}
				Uri uri = null;
				if (intent != null) {
					// Code 22 crops the Uri returned in the intent's data.
					if (requestCode == 22) {
						uri = intent.getData();
						cropImage(uri);

					}
					if (requestCode == 33) {
						Bundle extras = intent.getExtras();
						if (extras != null) {
							// The crop returns a Bitmap in the "data" extra. It is kept in
							// avatarBitmap and then saved with type 5.
							avatarBitmap = extras.getParcelable("data");
							submitUpdate(5);
						}
					}
					// The superclass only sees results that came with a non-null intent.
					super.onActivityResult(requestCode, resultCode, intent);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		showUserInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the BaseActivity popupWindow if it is showing. Only a second back
			// finishes the screen. false is returned in every case.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The progress dialog is dismissed before super.onPause.
		dismissProgressDialog();
		super.onPause();
		com.a.a.g.a(activityContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(activityContext);
	}

}
