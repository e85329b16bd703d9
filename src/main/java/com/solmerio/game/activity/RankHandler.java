/*
 * Applies loaded rank pages to RankActivity. A null response, or a code other than 1, shows a
 * failure toast. When what is 1, the page replaces the list through a new adapter and sets the
 * player-count line. Any other what appends only the entries whose date and name pair is not
 * already in rankItems. The footer stays visible only when a page held at least 15 entries.
 */
package com.solmerio.game.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerio.game.jewels.entity.Rank;
import com.solmerio.game.jewels.entity.Response;

import java.util.Iterator;
import java.util.List;

final class RankHandler extends Handler {

	final RankActivity activity;
	
	RankHandler(final RankActivity ctx) 
	{
		activity = ctx;
	}
	
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		try {
			// Hidden first, so the spinner also goes away on failure.
			activity.loadingBar.setVisibility(View.GONE);
			Response response = (Response)msg.obj;
			if (response != null && response.getCode() == 1) {
				
				List ranks = (List<Rank>)response.getData();
				
				if (msg.what == 1) {
					if (ranks.size() > 0) {
						// The total player count comes from the first entry's count field.
						activity.countText.setText("所有" + ((Rank) ranks.get(0)).getCount() + "位玩家");
					}else{
						activity.countText.setText("当前排行榜无玩家！");
					}
					
					activity.adapter = new RankAdapter(activity, ranks);
					activity.rankList.setAdapter(activity.adapter);
					activity.rankItems.addAll(ranks);
				} else {
					if (activity.rankItems.size() > 0) {
						boolean existed = false;
						Iterator newRanks = ranks.iterator();
						while (newRanks.hasNext()) {
							Rank rank = (Rank)newRanks.next();
							existed = false;

						    Iterator shownRanks = activity.rankItems.iterator();
						    while (shownRanks.hasNext()) {
						    	Rank shown = (Rank)shownRanks.next();
						        // Example: with (A, d1) and (B, d2) shown, a page of (B, d2) and
						        // (C, d3) adds only C.
						        if (rank.getDate().equals(shown.getDate())
						        		&& rank.getName().equals(shown.getName())) {
						        	existed = true;
						            break;
						        }
						    }	
							if (!existed) {
								activity.rankItems.add(rank);
								activity.adapter.rankList.add(rank);
							}
						}
					} else {
						activity.rankItems.addAll(ranks);
						activity.adapter.rankList.addAll(ranks);
					}
					activity.adapter.notifyDataSetChanged();
				}
				activity.itemCount = activity.adapter.getCount();
				if (ranks.size() >= 15) {
					activity.footerView.setVisibility(View.VISIBLE);
				} else {
					activity.footerView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity, "查询失败！", Toast.LENGTH_LONG).show();
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
