/*
 * Background job that posts the device id, game name, channel, MAC, user name, score and game
 * module as a form under the key "pphChart". It reads resultCode from the JSON reply and sends the
 * Response to star.messageHandler as message 1, which StarHandler turns into a toast.
 */
package com.solmerio.game.star;

import android.os.Message;

import com.solmerio.game.util.DeviceInfo;
import com.solmerio.game.util.GameInfo;
import com.solmerio.game.jewels.entity.Response;
import com.solmerio.game.net.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class SubmitScoreTask implements Runnable
{
	final Star star;

	SubmitScoreTask(Star star)
	{
		this.star = star;
	}

	public final void run()
	{
		Response response = new Response();
		// The Message is created before the try block so that the finally block can always post
		// it.
		Message message = new Message();
		try
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("deviceId", DeviceInfo.getInstance().getDeviceId() + ""));
			params.add(new BasicNameValuePair("gameName", GameInfo.getInstance().getGameName()));
			params.add(new BasicNameValuePair("channelName", GameInfo.getInstance().getChannel()));
			params.add(new BasicNameValuePair("mac", DeviceInfo.getInstance().getMac() + ""));
			params.add(new BasicNameValuePair("userName", this.star.userName));
			params.add(new BasicNameValuePair("sumitScore", this.star.score + ""));
			params.add(new BasicNameValuePair("gameModule", this.star.gameModule + ""));

			String respStr = HttpRequester.postForm("pphChart", params);

			JSONObject responseJson = new JSONObject(respStr);
			// The array is fetched but not used, so a reply without resultData throws a
			// JSONException and goes to the catch block.
			responseJson.getJSONArray("resultData");
			String resultCode = responseJson.getString("resultCode");

			// An empty list is attached as the data, because this call returns no ranks to the
			// handler.
			List ranks = new ArrayList();
			response.setData(ranks);
			response.setCode(Integer.parseInt(resultCode));
		}
		catch (Exception e)
		{
			// On any failure the response keeps its default code, and is still sent by the finally block.
			e.printStackTrace();
		} finally {
			message.obj = response;
			message.what = 1;
			this.star.messageHandler.sendMessage(message);
		}
	}
}
