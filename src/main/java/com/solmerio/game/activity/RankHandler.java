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
			int type = msg.arg1;
			activity.loadingBar.setVisibility(View.GONE);
			Response response = (Response)msg.obj;
			if (response != null && response.getCode() == 1) {
				
				List rlist = (List<Rank>)response.getData();
				
				if (msg.what == 1) {
					if (rlist.size() > 0) {
						activity.countText.setText("所有" + ((Rank) rlist.get(0)).getCount() + "位玩家");
					}else{
						activity.countText.setText("当前排行榜无玩家！");
					}
					
					activity.adapter = new RankAdapter(activity, rlist);
					activity.rankList.setAdapter(activity.adapter);
					activity.rankItems.addAll(rlist);
				} else {
					int nSize = activity.rankItems.size();
					if (nSize > 0) {
						boolean existed = false;
						Iterator iter = rlist.iterator();
						while (iter.hasNext()) {
							Rank ritem = (Rank)iter.next();
							existed = false;

						    Iterator iter2 = activity.rankItems.iterator();
						    while (iter2.hasNext()) {
						    	Rank ritemt = (Rank)iter2.next();
						        if (ritem.getDate().equals(ritemt.getDate())
						        		&& ritem.getName().equals(ritemt.getName())) {
						        	existed = true;
						            break;
						        }
						    }	
							if (!existed) {
								activity.rankItems.add(ritem);
								activity.adapter.rankList.add(ritem);
							}
						}
					} else {
						activity.rankItems.addAll(rlist);
						activity.adapter.rankList.addAll(rlist);
					}
					activity.adapter.notifyDataSetChanged();
				}
				activity.itemCount = activity.adapter.getCount();
				if (rlist.size() >= 15) {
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
