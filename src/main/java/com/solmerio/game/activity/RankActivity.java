/*
 * Leaderboard screen that loads ranks a page at a time in the background. loadRank records the
 * type and filter, shows the spinner and starts a RankLoader thread for one page. RankHandler
 * applies the result and keeps rankItems as the entries already shown. Changing the radio group
 * calls resetList and reloads page 1 with filter 0 or 1. The two fonts are loaded in onCreate and
 * held statically for other classes.
 */
package com.solmerio.game.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmerio.game.R;
import com.solmerio.game.util.StartupChecker;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends Activity {
	private static Typeface numberTypeface;
  private static Typeface chineseTypeface;
  private Button loadMoreButton;
  TextView countText;
  private RadioGroup typeGroup;
  View footerView;
  ListView rankList;
  int rankType = 1;
  /**
   * Page to request next; resetList sets it back to 1.
   */
  int pageIndex = 1;
  ProgressBar loadingBar;
  List rankItems;
  RankAdapter adapter;
  int itemCount = 0;
  /**
   * Stored on the activity next to rankType, because RankLoader is given only the page.
   */
  int filter = 0;
  Handler resultHandler = new RankHandler(this);
  
  
	/**
	 * Null until onCreate has loaded the font.
	 */
	public static Typeface getNumberTypeface() {
  	return numberTypeface;
  }
  
  final void loadRank(final int type, final int page, final int filter) {
  	this.filter = filter;
  	rankType = type;
  	loadingBar.setVisibility(View.VISIBLE);
  	new Thread(new RankLoader(this, page)).start();
  }
  
  public static Typeface getChineseTypeface() {
  	return chineseTypeface;
  }

  // Hides the footer, clears the loaded entries and goes back to the first page.
  static void resetList(RankActivity activity) {
    activity.footerView.setVisibility(View.INVISIBLE);
    if (activity.adapter != null) {
      // The adapter was built on the first page's own list, separate from rankItems, so both lists
      // need clearing.
      activity.adapter.rankList.clear();
    }
    activity.rankItems.clear();
    activity.pageIndex = 1;
  }
	
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    setContentView(R.layout.rank);
    
    StartupChecker.getInstance();
    StartupChecker.collectDeviceInfo(this);
    
    numberTypeface = Typeface.createFromAsset(getAssets(), "fonts/arju.ttf");
    chineseTypeface = Typeface.createFromAsset(getAssets(), "fonts/hz.ttf");
    
    rankList = (ListView)findViewById(R.id.list);
    loadingBar = (ProgressBar)findViewById(R.id.loading);
    rankItems = new ArrayList();
    footerView = LinearLayout.inflate(this, R.layout.list_footer, null);
    loadMoreButton = (Button)footerView.findViewById(R.id.btn_load_more);
    Button backButton = (Button)findViewById(R.id.btn_back);
    typeGroup    = (RadioGroup)findViewById(R.id.btn_group_1);
    countText    = (TextView)findViewById(R.id.tv_rank_count);
    backButton.setOnClickListener(new RankBackClickListener(this));
    typeGroup.setOnCheckedChangeListener(new RankTypeChangeListener(this));
    countText.setTypeface(chineseTypeface);
    // The footer is added before any adapter exists; RankHandler attaches the adapter later.
    rankList.addFooterView(footerView);
    
    loadMoreButton.setOnClickListener(new PageClickListener(this));
    
    // First load uses type 1, page 1 and filter 0.
    loadRank(1, pageIndex, filter);
  }
  
  protected void onResume() {
    super.onResume();
  }
	
}
