/*
 * Reports an installed package, its download URL and its save path on a background thread. Back on
 * the main thread, it stores the returned points when they are positive.
 */
package com.app.download;

import android.content.Context;
import android.os.AsyncTask;

import com.adwebview.BannerAd;
import com.adwebview.Logger;
import com.adwebview.PointFileUtil;
import com.adwebview.ReportClient;

final class PointsQueryTask extends AsyncTask<String, Integer, Integer> {

	final ActionReceiver receiver;
	
	PointsQueryTask(ActionReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	protected final Integer doInBackground(String... params) {

		Context context = BannerAd.getInstance();
		// Parameters are positional: package name, then URL, then save path, as passed by
		// ActionReceiver.
		String packageName = params[0];
		String appUrl = params[1];
		String savePath = params[2];
		return ReportClient.reportInstalled(context,
				packageName, appUrl,savePath);
	}

	@Override
	protected final void onPostExecute(Integer points) {
		Logger.info("WiradQryPointsTask", "文件的积分为:" + points);

		// A null, zero or negative result is only logged and not written.
		if (null != points && points > 0) {
			Logger.info("", "写进文件的积分为:" + points);
			PointFileUtil.writePoint(String.valueOf(points));
		}
		super.onPostExecute(points);
	}
}
