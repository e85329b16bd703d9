package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's shared media type.
 */
public interface UMediaObject {
}
