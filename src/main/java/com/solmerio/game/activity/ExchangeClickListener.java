/*
 * Exchange-button listener that takes the offer at its bound index in the adapter's list and
 * passes it to IntegralActivity.exchange, so the adapter's context must be that activity.
 */
package com.solmerio.game.activity;

import android.view.View;

import com.solmerio.game.jewels.entity.Position;

final class ExchangeClickListener implements View.OnClickListener {

	private final int position;
	final PointsAdapter adapter;
	
	ExchangeClickListener(final PointsAdapter adapter, final int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	public final void onClick(View view) {
		((IntegralActivity)adapter.context).exchange((Position)adapter.items.get(position));
	}

}
