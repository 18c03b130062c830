package com.fenreno.juhuisuan.ui.activity;

/**
 * Callback para valor de retorno do progresso.
 *
 */
public interface NotificationCallback {
	/**
	 * progress is either the string "finish" or an Integer percentage.
	 */
	public void onUpdate(Object progress);
}
