/*
 * Main-thread handler for the rank lookup. On message 0 carrying a Response with code 1, it saves
 * the first returned name in PointsStore as userName and shows a welcome toast.
 */
package com.solmerio.game.star;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerio.game.util.PointsStore;
import com.solmerio.game.jewels.entity.Rank;
import com.solmerio.game.jewels.entity.Response;

import java.util.List;

final class RankHandler extends Handler
{
	final Menu menu;

	RankHandler(Menu menu)
	{
		this.menu = menu;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			Response response = (Response)msg.obj;
			if ((response == null) || (response.getCode() != 1)) {
				return;
			}
			List ranks = (List)response.getData();
			// A null or empty list does nothing, so no name is stored and no toast is shown.
			if (ranks != null) {
				if (ranks.size() > 0) {
					String name = ((Rank)ranks.get(0)).getName();

					PointsStore.getInstance().put("userName", name);
					Toast.makeText(this.menu, "欢迎回来:" + name, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
