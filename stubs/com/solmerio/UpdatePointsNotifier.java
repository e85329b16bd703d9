package com.solmerio;

/**
 * Stand-in for the offer-wall points SDK's callback: the SDK reports the current points total,
 * or why it could not.
 */
public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
