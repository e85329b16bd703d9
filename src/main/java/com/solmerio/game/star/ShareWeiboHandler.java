/*
 * Click listener that sets the static UMWXHandler.CONTENT_TITLE to its own fixed title. Because
 * the field is shared, whichever handler ran last decides the value.
 */
package com.solmerio.game.star;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

final class ShareWeiboHandler
  implements SocializeListeners.OnCustomPlatformClickListener
{
  final Menu menu;

  ShareWeiboHandler(Menu menu)
  {
    this.menu = menu;
  }

  public final void onClick(CustomPlatform platform, String name, UMediaObject media)
  {
    UMWXHandler.CONTENT_TITLE = "分享到微信";
  }
}
