/*
 * Background job that posts the device id, game name and MAC address as a form under the key
 * "phName". It parses the JSON reply into Rank objects that carry only a user name, and reports to
 * menu.handler. The finally block always sends message 0 with the Response, so the handler hears
 * back whether the request succeeds or throws.
 */
package com.solmerio.game.star;

import android.os.Message;

import com.solmerio.game.util.DeviceInfo;
import com.solmerio.game.util.GameInfo;
import com.solmerio.game.jewels.entity.Rank;
import com.solmerio.game.jewels.entity.Response;
import com.solmerio.game.net.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class FetchRankTask implements Runnable
{
	final Menu menu;

	FetchRankTask(Menu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		Message message = new Message();
		Response response = new Response();
		try
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// Concatenating with "" turns a null id or MAC into the text "null" instead of
			// throwing.
			params.add(new BasicNameValuePair("deviceId", DeviceInfo.getInstance().getDeviceId() + ""));
			params.add(new BasicNameValuePair("gameName", GameInfo.getInstance().getGameName()));
			params.add(new BasicNameValuePair("mac", DeviceInfo.getInstance().getMac() + ""));

			String respStr = HttpRequester.postForm("phName", params);

			JSONObject responseJson = new JSONObject(respStr);
			JSONArray resultArray = responseJson.getJSONArray("resultData");
			String resultCode = responseJson.getString("resultCode");

			System.out.println("code " + resultCode);
			int size = resultArray.length();
			List ranks = new ArrayList();
			for (int i = 0; i < size; i++)
			{
				// Each array element is read as a string and parsed again as its own JSON object.
				// Only userName is kept from it.
				JSONObject result = new JSONObject(resultArray.getString(i));
				String name = result.getString("userName");
				Rank rank = new Rank();
				rank.setName(name);
				ranks.add(rank);
			}

			response.setData(ranks);
			// The code is parsed last, so a non-numeric resultCode throws after the data has been
			// set, and the Response keeps its default code.
			response.setCode(Integer.parseInt(resultCode));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			message.obj = response;
			message.what = 0;
			this.menu.handler.sendMessage(message);
		}
	}
}
