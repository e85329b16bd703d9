/*
 * Feeds a list of Rank entries to a list view, one rank_item row each, with the numbers in the
 * number typeface and the text in the Chinese one.
 */
package com.solmerio.game.activity;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmerio.game.R;
import com.solmerio.game.jewels.entity.Rank;

import java.util.List;

final class RankAdapter extends BaseAdapter {

	final RankActivity activity;
	/**
	 * Holds Rank objects; getItem returns them uncast and getView casts them back.
	 */
	List rankList;
	
	RankAdapter(final RankActivity ctx, final List list) {
		activity = ctx;
		rankList = list;
	}

	public final int getCount() {
		return rankList.size();
	}

	public final Object getItem(int i) {
		return rankList.get(i);
	}

	public final long getItemId(int i) {
		// The row position doubles as the id.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewGroup) {
		// Android passes back a recycled row when it has one, so the layout is inflated only when
		// there is none to reuse.
		if (view == null) {
			view = View.inflate(activity, R.layout.rank_item, null);
		}
		Rank rank = (Rank) rankList.get(i);
		setText(view, R.id.tv_item_rank, String.valueOf(rank.getRank()), RankActivity.getNumberTypeface());
		setText(view, R.id.tv_item_name, rank.getName(), RankActivity.getChineseTypeface());
		setText(view, R.id.tv_item_score, String.valueOf(rank.getScore()), RankActivity.getNumberTypeface());
		// The stage is wrapped in the "第…关" form, so stage 3 shows as 第3关.
		setText(view, R.id.tv_item_stage, "第" + rank.getStage() + "关", RankActivity.getChineseTypeface());
		setText(view, R.id.tv_item_date, rank.getDate(), RankActivity.getNumberTypeface());
		return view;
	}

	/**
	 * Looks the view up by id on every call, and sets the typeface before the text.
	 */
	private static void setText(View row, int id, String text, Typeface face) {
		TextView tv = (TextView) row.findViewById(id);
		tv.setTypeface(face);
		tv.setText(text);
	}

}
