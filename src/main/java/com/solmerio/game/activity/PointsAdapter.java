/*
 * Binds the shop's offers to rows showing col as the points price, row as the gold granted, and an
 * exchange button. Rows are inflated once and then reused.
 */
package com.solmerio.game.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solmerio.game.R;
import com.solmerio.game.jewels.entity.Position;

import java.util.List;

public final class PointsAdapter extends BaseAdapter {

	/**
	 * Must be an IntegralActivity, because ExchangeClickListener casts it in order to call
	 * exchange.
	 */
	Context context;
	List items;
	
	public PointsAdapter(Context ctx, List list) {
		items = list;
		context = ctx;
	}
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = View.inflate(context, R.layout.list_item, null);
		}
		((TextView) view.findViewById(R.id.tv_item_points)).setText("积分：" + ((Position) items.get(i)).getCol());
		((TextView) view.findViewById(R.id.tv_item_coins)).setText("获得：" + ((Position) items.get(i)).getRow() + "金币");
		Button btn = (Button) view.findViewById(R.id.btn_item_exchange);
		// Set again on each bind, so a recycled row's button acts on the row it now shows.
		btn.setOnClickListener(new ExchangeClickListener(this, i));
		return view;
	}

}
