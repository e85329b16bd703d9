/*
 * Custom-platform click listener for the sharing library that only assigns a fixed title to the
 * static UMWXHandler.CONTENT_TITLE. The platform, name and media arguments are not read.
 */
package com.solmerio.game.star;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

final class ShareMomentsHandler
  implements SocializeListeners.OnCustomPlatformClickListener
{
  final Menu menu;

  ShareMomentsHandler(Menu menu)
  {
    this.menu = menu;
  }

  public final void onClick(CustomPlatform platform, String name, UMediaObject media)
  {
    UMWXHandler.CONTENT_TITLE = "分享到微信朋友圈";
  }
}
