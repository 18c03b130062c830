/*
 * Records one visit to a link on a background thread. The first inner array of the first argument
 * must hold exactly one string, which is passed to dataManager.recordItemVisit; any other shape
 * records nothing. The result is always 0, and onPostExecute does nothing with it.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;

/**
 * 以便统计访问情况
 */
public class ItemRecordTask extends AsyncTask<String[][], Integer, Integer> {

    final JingJiaActivity activity;
	
	
	protected ItemRecordTask(JingJiaActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(String[][]... params) {
        return reportItem(params);
	}
	
	@Override
	protected void onCancelled(){
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
	    finishResult(result);
	}
	
    private Integer reportItem(String[][]... params) {
        String[][] param = params[0];
        if(param!=null && param[0].length==1) {
        	String[] urlParam = param[0];
        	// String.valueOf turns a null link into the text "null" instead of failing.
        	activity.dataManager.recordItemVisit(String.valueOf(urlParam[0]));
        }
        return 0;
    }
    

    private void finishResult(Integer result) {
        super.onPostExecute(result);
    }
    
}
