package com.solmerio.game.activity;

import android.view.View;

import com.solmerio.game.jewels.entity.Position;

final class ExchangeClickListener implements View.OnClickListener {

	private final int position;
	final PointsAdapter adapter;
	
	ExchangeClickListener(final PointsAdapter adap, final int pos)
	{
		adapter = adap;
		position = pos;
	}
	
	public final void onClick(View view) {
		((IntegralActivity)adapter.context).exchange((Position)adapter.items.get(position));
	}

}
