package com.solmerio.game.points;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solmerio.UpdatePointsNotifier;

/**
 * Stand-in for the offer-wall points SDK. No wall is connected: the balance is 0 and nothing is
 * ever paid in; only a test may set it, through {@link #setBalanceForTests}. Spending changes the
 * balance and reports it through the notifier, as the SDK would.
 */
public final class PointsManager {

	private static final PointsManager INSTANCE = new PointsManager();
	private static int balance = 0;

	public static PointsManager getInstance() {
		return INSTANCE;
	}

	/** Would open the offer wall; here it only says that none is connected. */
	public static void showPopup(Activity activity) {
		Toast.makeText(activity, "积分墙未接入", Toast.LENGTH_SHORT).show();
	}

	public static void setPointsNotifier(Context context, UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", balance);
	}

	public static void spendPoints(Context context, UpdatePointsNotifier notifier, int points) {
		if (points > balance) {
			notifier.getUpdatePointsFailed("积分不足");
			return;
		}
		balance -= points;
		notifier.getUpdatePoints("积分", balance);
	}

	/** For tests only: sets the balance the wall reports. */
	public static void setBalanceForTests(int points) {
		balance = points;
	}
}
