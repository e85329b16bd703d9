// Stands in for the ad SDK's com.solmerio.AdManager (not com.solmerio.game.sdk's): its table of
// user-facing strings.
package com.solmerio;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
	static Map getStrings(Context context) {
		Map strings = new HashMap();
		strings.put("wrong_url", "下载地址错误");
		strings.put("exception", "出现异常：");
		return strings;
	}
}
