// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Font (typeface, size, colour; nothing is drawn).
package org.anddev.andengine.opengl.b;

import android.graphics.Typeface;

public class a {
    public final Typeface typeface;
    public final float size;

    public a(org.anddev.andengine.opengl.c.a_2 texture, Typeface typeface, float size, int argbColor) {
        this.typeface = typeface;
        this.size = size;
    }
}
