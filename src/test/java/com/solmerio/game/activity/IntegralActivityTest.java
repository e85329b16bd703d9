/*
 * Drives the points-exchange screen under Robolectric, with the points balance set through
 * PointsManager and gold kept in PointsStore. The tests read offer rows through the list adapter
 * and click a row's exchange button. The helpers idle the main looper after opening and after each
 * click, so posted UI work has run before anything is read. The tests cover the offer table, the
 * balance label, a paid exchange, the too-few-points dialog and the back button.
 */
package com.solmerio.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerio.game.R;
import com.solmerio.game.points.PointsManager;
import com.solmerio.game.util.PointsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

	@Before
	public void setUp() {
		// PointsStore is reached through getInstance, so it is pointed at this test's application
		// first, and the balance is reset to 0 so that no value from another test carries over.
		PointsStore.getInstance().setContext(RuntimeEnvironment.getApplication());
		PointsManager.setBalanceForTests(0);
	}

	private static IntegralActivity open() {
		IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static View row(IntegralActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Each call builds a new row view straight from the adapter with no view to reuse, so row
		// text can be read without scrolling the list.
		return list.getAdapter().getView(row, null, list);
	}

	private static String rowText(IntegralActivity activity, int row, int id) {
		return ((TextView) row(activity, row).findViewById(id)).getText().toString();
	}

	private static void exchange(IntegralActivity activity, int row) {
		row(activity, row).findViewById(R.id.btn_item_exchange).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String pointsText(IntegralActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_points_current)).getText().toString();
	}

	@Test
	public void listsTheOffers() {
		IntegralActivity activity = open();
		// Each pair is {points cost, gold received}, and row i must show both; for example, row 2
		// costs 200 points for 350 gold.
		int[][] offers = {{50, 60}, {100, 150}, {200, 350}, {300, 550}, {400, 750}};
		assertEquals(5, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
		for (int i = 0; i < offers.length; i++) {
			assertEquals("积分：" + offers[i][0], rowText(activity, i, R.id.tv_item_points));
			assertEquals("获得：" + offers[i][1] + "金币", rowText(activity, i, R.id.tv_item_coins));
		}
	}

	@Test
	public void showsTheWallsPoints() {
		PointsManager.setBalanceForTests(120);
		assertEquals("当前积分：120", pointsText(open()));
	}

	@Test
	public void exchangeSpendsPointsForGold() {
		PointsManager.setBalanceForTests(120);
		IntegralActivity activity = open();
		// Row 1 costs 100 points for 150 gold, so 120 - 100 leaves 20. Reopening the screen must
		// still show 20, which means the spend is stored and not only displayed.
		exchange(activity, 1);
		assertEquals("当前积分：20", pointsText(activity));
		assertEquals(150, PointsStore.getInstance().getInt("gold"));
		assertEquals("购买成功,金币+150", ShadowToast.getTextOfLatestToast());
		assertEquals("当前积分：20", pointsText(open()));
	}

	@Test
	public void tooFewPointsOffersTheWallOrLater() {
		PointsManager.setBalanceForTests(10);
		IntegralActivity activity = open();
		// Row 0 costs 50 while only 10 points are held, so a dialog appears instead of an
		// exchange, and its positive button ends in the toast checked below.
		exchange(activity, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("积分不足", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分墙未接入", ShadowToast.getTextOfLatestToast());

		exchange(activity, 0);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The neutral button only closes the dialog, and gold still reads -1 because no exchange
		// wrote it.
		assertFalse(dialog.isShowing());
		assertEquals(-1, PointsStore.getInstance().getInt("gold"));
	}

	@Test
	public void backClosesTheScreen() {
		IntegralActivity activity = open();
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
