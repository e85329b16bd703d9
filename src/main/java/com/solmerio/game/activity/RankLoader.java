/*
 * Builds a form of game name, rank type, filter and page, posts it to the phChart endpoint and
 * turns each entry of the reply's resultData array into a Rank.
 */
package com.solmerio.game.activity;

import android.os.Message;

import com.solmerio.game.jewels.entity.Rank;
import com.solmerio.game.jewels.entity.Response;
import com.solmerio.game.net.HttpRequester;
import com.solmerio.game.util.GameInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the leaderboard off the UI thread and always posts it to resultHandler:
 * what = the page (1 replaces the list, others append), arg1 = the rank type.
 */
final class RankLoader implements Runnable {

	final RankActivity activity;
	private final int page;

	RankLoader(final RankActivity ctx, final int page)
	{
		activity = ctx;
		this.page = page;
	}

	public final void run() {
		Response response = new Response();
		Message message = new Message();
		// The type is read once, so arg1 names the type this request used even if the activity's
		// rankType changes before the reply arrives.
		int type = activity.rankType;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("gameName", GameInfo.getInstance().getGameName()));
			params.add(new BasicNameValuePair("type", type + ""));
			params.add(new BasicNameValuePair("gameModule", activity.filter + ""));
			params.add(new BasicNameValuePair("page", page + ""));

			JSONObject responseJson = new JSONObject(HttpRequester.postForm("phChart", params));
			JSONArray resultArray = responseJson.getJSONArray("resultData");
			List ranks = new ArrayList();
			for (int i = 0; i < resultArray.length(); i++) {
				// Each element is read as a string and parsed again, so this works whether the
				// array holds JSON objects or JSON text.
				JSONObject result = new JSONObject(resultArray.getString(i));
				Rank rank = new Rank();
				// The opt getters give 0 or "" for missing fields instead of throwing.
				rank.setRank(result.optInt("rank"));
				rank.setName(result.optString("name"));
				rank.setDate(result.optString("date"));
				rank.setCount(result.optInt("count"));
				rank.setStage(result.optInt("stage"));
				rank.setScore(result.optInt("score"));
				ranks.add(rank);
			}
			response.setData(ranks);
			// resultCode is parsed last, so when any earlier step throws, the Response keeps the
			// code a new Response starts with.
			response.setCode(Integer.parseInt(responseJson.getString("resultCode")));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			message.obj = response;
			message.what = page;
			message.arg1 = type;
			activity.resultHandler.sendMessage(message);
		}
	}

}
