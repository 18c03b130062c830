/*
 * Loads the coin balance on a worker thread into activity.coinInfo, then writes its expiring count
 * and total count into the two MyCoinActivity labels on the UI thread.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

class CoinInfoTask extends AsyncTask<Void, Void, Integer> {
	final MyCoinActivity activity;
	
	CoinInfoTask(MyCoinActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadCoinInfo(params);
	}

	protected Integer loadCoinInfo(Void[] params) {
		activity.coinInfo = activity.dataManager.getCoinInfo();
		return activity.coinInfo.getCode();
	}

	@Override
	protected void onPreExecute() {

	}

	protected void onCoinInfoLoaded(Integer retCode){
		super.onPostExecute(retCode);
		// Both branches do nothing, so the labels below are filled from coinInfo whatever the
		// return code is.
		switch (retCode) {
			case 0:
				break;
			default:
				break;
		}
		
		// String.valueOf turns the counts into text; for example, a count of 0 shows as "0".
		activity.expireTv.setText(String.valueOf(activity.coinInfo.getExpiringCoins()));
		activity.coinTv.setText(String.valueOf(activity.coinInfo.getCount()));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		onCoinInfoLoaded(result);
	}
}
