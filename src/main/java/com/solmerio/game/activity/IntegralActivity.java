/*
 * Points shop that trades points for gold across five fixed offers, each a Position whose col is
 * the points cost and whose row is the gold granted. The balance arrives through the notifier
 * callbacks registered in onResume. setPoints stores it and posts it to PointsHandler, which
 * writes the label. exchange checks the local balance, spends through PointsManager, and adds the
 * reward to the "gold" value in PointsStore; when the balance is too low it offers the earn popup
 * instead.
 */
package com.solmerio.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerio.UpdatePointsNotifier;
import com.solmerio.game.R;
import com.solmerio.game.points.PointsManager;
import com.solmerio.game.util.PointsStore;
import com.solmerio.game.jewels.entity.Position;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends Activity implements UpdatePointsNotifier {
	
	/**
	 * Last known balance; it stays 0 until a callback arrives, so before then any offer that costs
	 * points leads to the not-enough dialog.
	 */
	private int points = 0;
	
	/**
	 * Label updates go through this handler rather than being set directly in setPoints.
	 */
	private Handler handler = new PointsHandler(this);
	
	private void setPoints(final int value) {
		points = value;
		Message message = new Message();
		message.arg1 = points;
		handler.sendMessage(message);
	}
	
	public final void openEarnPage()
	{
		PointsManager.getInstance();
		PointsManager.showPopup(this);
	}
	
	public final void exchange(final Position item)
	{
		// Example: with a balance of 120 and the 100-point offer, 120 >= 100, so the balance
		// becomes 20 and gold rises by 150.
		if (points >= item.getCol()) {
			try{
				points -= item.getCol();
				if (points <= 0) {
					points = 0;
				}
				PointsManager.getInstance();
        PointsManager.spendPoints(this, this, item.getCol());
        setPoints(points);
        
				//在此要给游戏积分或金币
				int gold = PointsStore.getInstance().getInt("gold");
				// -1 is read as "no gold stored yet" and counted as 0, so the first buy of the
				// 50-point offer stores 60.
				if (gold == -1){
					gold = 0;
				}
				gold = gold + item.getRow();
				PointsStore.getInstance().putInt("gold", gold);
				
				Toast.makeText(this, "购买成功,金币+" + item.getRow(), Toast.LENGTH_SHORT).show();
				
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			new AlertDialog.Builder(this).setIcon(R.drawable.szc_shop_alloo).setTitle("积分不足").setMessage("是否去免费获取一些积分，海量积分等你拿~")
			.setPositiveButton("立即获取", new EarnPointsDialogListener(this)).setNeutralButton("稍后再说", new DismissDialogListener(this)
			).create().show();
		}
	}
	
	public void getUpdatePoints(String currencyName, int pointTotal) {
		setPoints(pointTotal);
	}

	public void getUpdatePointsFailed(String error) {
		
	}
	
	TextView pointsText;
	private ListView pointsList;
	private Button earnButton;
	
	@Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);  
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Must come before setContentView, because window features cannot be requested once content is
    // set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.integral);
    
    // Offers as points cost for gold: 50 for 60, 100 for 150, 200 for 350, 300 for 550, 400 for
    // 750.
    List items = new ArrayList();
    Position item = new Position();
    item.setCol(50);
    item.setRow(60);
    items.add(item);
    item = new Position();
    item.setCol(100);
    item.setRow(150);
    items.add(item);
    
    item = new Position();
    item.setCol(200);
    item.setRow(350);
    items.add(item);
    
    item = new Position();
    item.setCol(300);
    item.setRow(550);
    items.add(item);
    
    item = new Position();
    item.setCol(400);
    item.setRow(750);
    items.add(item);

    PointsAdapter adapter = new PointsAdapter(this, items);
    
    pointsList = (ListView)findViewById(R.id.list);
    pointsText = (TextView)findViewById(R.id.tv_points_current);
    earnButton = (Button)findViewById(R.id.btn_earn_points_now);
    
    pointsList.setAdapter(adapter);
    earnButton.setOnClickListener(new EarnPointsClickListener(this));
    
    Button backButton = (Button)findViewById(R.id.btn_back);
    backButton.setOnClickListener(new IntegralBackClickListener(this));
  }
	
	/**
	 * Registers this activity for balance callbacks on every resume, not only once in onCreate.
	 */
	protected void onResume() {
		PointsManager.getInstance();
    PointsManager.setPointsNotifier(this, this);
    super.onResume();
	}
	
}
