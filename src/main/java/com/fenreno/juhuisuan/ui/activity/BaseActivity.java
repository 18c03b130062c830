/*
 * Base Activity that, in onCreate, hides the title bar, stores itself as context, gets the shared
 * AppDataManager and reads the screen size, then gives subclasses and their helper tasks common
 * loading, progress, toast and keyboard helpers. Loading and progress dialogs are built with a
 * TaskCancelListener, so cancelling a dialog can cancel the AsyncTask that opened it, and the
 * dismiss methods clear the stored dialog reference afterwards. showLoadingState and
 * restoreLoading both branch on loadMode: in dialog mode they show and close the loading dialog,
 * and otherwise they start and stop an animation on statusText. The paging fields pageIndex,
 * hasMore, refreshing and itemIndex are shared state that list screens and their AsyncTasks read
 * and write directly.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.AppDataManager;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 所有Activity的基类，一些公用方法和属性封装即定义于此类中
 * 
 */
public class BaseActivity extends Activity {

	/**
	 * 创建一个进度条对话框并返回此对话框（静态单例）
	 */
	protected static ProgressDialog progressDialog = null;

	/**
	 * 本activity的Context
	 */
	protected Context context;

	/**
	 * 数据管理者
	 */
	protected AppDataManager dataManager;

	/**
	 * View inflated from loading_dialog by the latest createLoadingDialog call; each call replaces
	 * it.
	 */
	protected View loadingView;

	/**
	 * 弹出的Loading Dialog
	 */
	protected Dialog loadingDialog;

	/**
	 * 主界面容器布局
	 */
	protected LinearLayout containerLayout;

	/**
	 * 空白界面的文本提示信息控件
	 */
	protected TextView statusText;

	/**
	 * 弹出的提示条
	 */
	public PopupWindow popupWindow;

	/**
	 * 屏幕宽度
	 */
	protected int screenWidth;

	/**
	 * 屏幕高度
	 */
	protected int screenHeight;

	/**
	 * 屏幕像素密度
	 */
	protected float screenDensity;

	/**
	 * 出错信息
	 */
	protected String errorMessage;

	/**
	 * 标识是否可以加载更多
	 */
	protected boolean hasMore = false;

	/**
	 * 当前页号（从1开始）
	 */
	protected int pageIndex = 1;

	/**
	 * 是否刷新标识
	 */
	protected boolean refreshing = false;

	/**
	 * 当前列表正在操作条目的索引号
	 */
	protected int itemIndex = -1;

	/**
	 * Loading方式
	 */
	protected int loadMode = AppConfig.LOAD_MODE_DIALOG;

	/**
	 * 数据为空时提示信息显示方式
	 */
	protected int defaultMode = AppConfig.HINT_MODE_DEFAULT;

	/**
	 * Frame animation taken from statusText's background in the non-dialog load mode; it stays
	 * null until showLoadingState runs in that mode, and restoreLoading stops it.
	 */
	protected AnimationDrawable animation = null;

	/**
	 * 请求标签，请求时需要显示Loading框时，此值必须赋值
	 */
	protected String requestTag = "";

	/**
	 * One Toast reused by showToast and showToastRes, so a new message replaces the text of the
	 * current toast instead of queueing a second one.
	 */
	private Toast toast = null;

	int selectedPosition = -1;

	/**
	 * 去掉标题栏
	 */
	private void setNoTitle() {
		// requestWindowFeature has to run before any content view is set, so onCreate calls this
		// straight after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 读取屏幕尺寸信息，均为像素点坐标值
	 */
	private void readScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		// Values are pixels of the default display; for example a screen 1080 pixels wide at
		// density 3.0 is 360 dp wide, which is screenWidth / screenDensity.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
	}

	/**
	 * 创建弹出Loading对话框并显示，界面此时不可操作，必须等待关闭Loading对话框
	 * 
	 * @param msg
	 *            提示信息
	 * @param context
	 *            Loading对话框属于的应用上下文
	 * @param task
	 *            传递任务，上下文其会在cancel时中断此任务
	 */
	public Dialog createLoadingDialog(String msg, Context context,
			AsyncTask task) {

		// 得到加载view
		loadingView = LayoutInflater.from(this).inflate(
				R.layout.loading_dialog, null);
		ImageView ivImageView = (ImageView) loadingView
				.findViewById(R.id.loading_anim);
		// 加载动画
		ivImageView.setBackgroundResource(R.anim.anim_loading);

		// This local AnimationDrawable is separate from the animation field; starting it is
		// deferred to LoadingAnimStarter, which starts it on the first pre-draw, once the view is
		// attached.
		AnimationDrawable animation = (AnimationDrawable) ivImageView
				.getBackground();
		ivImageView.getViewTreeObserver().addOnPreDrawListener(
				new LoadingAnimStarter(this, animation));

		// 提示信息
		TextView tvMsg = (TextView) loadingView
				.findViewById(R.id.loading_dialog_msg);
		tvMsg.setText(msg);

		// 定义Loading对话框
		loadingDialog = new Dialog(context, R.style.loading_trans);

		// Cancel is fixed to true here, so cancelling this dialog always dismisses it and cancels
		// the task if it is running, unlike createProgressDialog where the caller chooses.
		loadingDialog.setOnCancelListener(new TaskCancelListener(this, task,
				true));

		// 设置布局
		loadingDialog.setContentView(loadingView);
		// The dialog's enter and exit animation is set on the window attributes, which exist only
		// once the Dialog has been built.
		loadingDialog.getWindow().getAttributes().windowAnimations = R.style.loading_dialog_animation;
		// The same dialog stays in loadingDialog for dismissLoadingDialog; a second call replaces
		// that reference, so only the newest loading dialog can be closed through it.
		return loadingDialog;
	}

	/**
	 * @param msg
	 *            提示信息
	 * @param context
	 *            进度条对话框属于的应用上下文
	 * @param task
	 *            传递任务，上下文其会在cancel时中断此任务
	 * @param isCancelable
	 *            是否可取消，true可取消，false不可取消
	 * @return 进度条对话框（静态单例）
	 */
	public ProgressDialog createProgressDialog(String msg, Context context,
			AsyncTask task, boolean isCancelable) {
		// The same isCancelable value sets both whether the dialog can be cancelled and whether
		// the cancel listener dismisses it and cancels the task.
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(msg);
		pd.setIndeterminate(true);
		pd.setCancelable(isCancelable);
		pd.setOnCancelListener(new TaskCancelListener(this, task, isCancelable));
		// The field is static, so it is shared by every BaseActivity instance, and a later call
		// from any screen replaces the reference.
		progressDialog = pd;
		return progressDialog;
	}

	/**
	 * 隐藏进度条对话框，如果不调用此方法，会一直显示
	 */
	public void dismissProgressDialog() {
		// Any exception from the check or from dismiss is swallowed, and the reference is cleared
		// only when the dialog was showing.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 显示弹出提示条
	 * 
	 * @param contentRes
	 *            提示条显示内容资源Id
	 */
	public void showToastRes(int contentRes, Context context) {
		// The toast is built on the application context, but its text is read through the passed
		// context's resources.
		if (null == this.toast) {
			this.toast = Toast.makeText(this.getApplicationContext(), context
					.getResources().getString(contentRes), Toast.LENGTH_SHORT);
		} else {
			this.toast.setText(context.getResources().getString(contentRes));
		}
		this.toast.show();
	}

	/**
	 * 创建Loading对话框并显示，只是一个资源Id之差
	 * 
	 * @param msgResId
	 *            提示信息资源Id
	 * @param context
	 *            Loading对话框属于的应用上下文
	 * @param task
	 *            传递任务，上下文其会在cancel时中断此任务
	 */
	public void showLoadingRes(int msgResId, Context context, AsyncTask task) {
		String msg = getString(msgResId);
		Dialog ld = createLoadingDialog(msg, context, task);
		ld.show();
	}

	/**
	 * 创建进度条对话框并显示，只是一个资源Id之差。15秒钟后自动关闭进度条
	 * 
	 * @param msgResId
	 *            提示信息资源Id
	 * @param context
	 *            Loading对话框属于的应用上下文
	 * @param task
	 *            传递任务，上下文其会在cancel时中断此任务
	 * @param isCancelable
	 *            是否可以取消，true可取消，false不可取消
	 */

	public void showProgressRes(int msgResId, Context context, AsyncTask task,
			boolean isCancelable) {

		String msg = getString(msgResId);
		ProgressDialog pd = createProgressDialog(msg, context, task,
				isCancelable);

		pd.show();

		// The Handler is bound to the calling thread's Looper; 15000 ms after showing,
		// BaseDismissRunnable dismisses whatever progressDialog then holds, which may be a newer
		// dialog than this one.
		Handler handler = new Handler();
		BaseDismissRunnable dismissRun = new BaseDismissRunnable(
				BaseActivity.this);
		handler.postDelayed(dismissRun, 15000);

	}

	/**
	 * 显示Loading提示
	 * 
	 * @param task
	 * @param context
	 */
	protected void showLoadingState(AsyncTask task, Context context) {

		// 第一种默认方式，要显示loading
		if (loadMode == AppConfig.LOAD_MODE_DIALOG) {
			String msg = getString(R.string.loading);
			Dialog ld = this.createLoadingDialog(msg, context, task);
			ld.show();

		} else {
			// 显示布局页面
			if (this.containerLayout != null) {
				// 初始化表情帧动画
				this.animation = (AnimationDrawable) this.statusText
						.getBackground();
				// A null background leaves animation null, so nothing starts; only an
				// AnimationDrawable background can be started.
				if (this.animation != null)
					animation.start();
			}
		}
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param view
	 */
	public void hideKeyboard(EditText view) {

		if (view != null) {
			// The view's window token with flags 0 hides the soft keyboard however it was opened.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 显示弹出提示条
	 * 
	 * @param content
	 *            提示条显示内容
	 */
	protected void showToast(String content, Context context) {
		if (null == toast) {
			// The first toast uses the passed context; later calls only change its text.
			toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		} else {
			toast.setText(content);
		}
		toast.show();
	}

	public boolean isTaskRunning(AsyncTask task) {
		// Only RUNNING counts, so null, PENDING and FINISHED tasks all return false.
		return (task != null && task.getStatus() == AsyncTask.Status.RUNNING);
	}

	/**
	 * 创建Loading对话框，只是一个资源Id之差
	 * 
	 * @param msgResId
	 *            提示信息资源Id
	 * @param context
	 *            Loading对话框属于的应用上下文
	 */
	public Dialog createLoadingDialogRes(int msgResId, Context context,
			AsyncTask task) {
		String msg = getString(msgResId);
		Dialog ld = createLoadingDialog(msg, context, task);

		return ld;

	}

	/**
	 * 创建进度条对话框，只是一个资源Id之差
	 * 
	 * @param msgResId
	 *            提示信息资源Id
	 * @param context
     *            Loading对话框属于的应用上下文
	 * @param isCancelable
     *            是否可以取消，true可取消，false不可取消
	 */
	public ProgressDialog createProgressDialogRes(int msgResId, Context context,
			AsyncTask task, boolean isCancelable) {
		String msg = getString(msgResId);
		ProgressDialog pd = createProgressDialog(msg, context, task,
				isCancelable);

		return pd;

	}

	/**
	 * 隐藏LoadingDialog
	 */
	public void dismissLoadingDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

		} catch (Exception e) {
		}

	}

	/**
	 * 检查网络状态，如果没有网络或任务正在执行，均返回true，可以进行控制。
	 * 
	 * @param task
	 * @return boolean
	 */
	public boolean checkNetworkAndTask(AsyncTask task) {
		// Cases: no network returns true and shows a toast; a network and a running task return
		// true with no toast; a network and a null or non-running task return false, meaning the
		// caller may start the task.
		boolean result = true;
		if (!NetworkUtil.isNetworkConnected(context)) {
			this.showToastRes(R.string.network_disconnected, context);
		} else if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
			result = false;
		}

		return result;
	}

	/**
	 * 关闭loading 对话框或恢复上一张图层
	 */
	protected void restoreLoading() {
		// In non-dialog mode the loading dialog is closed only when requestTag is non-empty, and
		// the animation is stopped only when containerLayout is set.
		if (loadMode != AppConfig.LOAD_MODE_DIALOG) {
			if (TextUtil.isNotEmpty(requestTag)) {
				dismissLoadingDialog();
			}

			if (containerLayout != null && animation != null)
				animation.stop();
		} else {
			dismissLoadingDialog();
		}
	}

	/**
	 * 返回当前Activity的数据管理者
	 * 
	 * @return
	 */
	public AppDataManager getDataManager() {
		return dataManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化参数
		setNoTitle();

		// context has to be set before AppDataManager.getInstance and before helpers such as
		// checkNetworkAndTask read it.
		context = this;

		dataManager = AppDataManager.getInstance(this.context);

		// Screen metrics are read once per creation, so a subclass can read screenWidth,
		// screenHeight and screenDensity after super.onCreate.
		readScreenMetrics();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
