// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): FontFactory: loads the typeface from assets, falling back to
// Typeface.DEFAULT (logged) when it cannot.
package org.anddev.andengine.opengl.b;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

public final class b {
    private b() {
    }

    public static a a(org.anddev.andengine.opengl.c.a_2 texture, Context ctx, String ttfAssetPath, float size,
            int argbColor) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), ttfAssetPath);
        } catch (RuntimeException ex) {
            Log.w("andengine", "font asset " + ttfAssetPath + " not loaded: " + ex);
            tf = Typeface.DEFAULT;
        }
        return new a(texture, tf, size, argbColor);
    }
}
