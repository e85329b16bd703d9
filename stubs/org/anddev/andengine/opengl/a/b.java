// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): global GL/buffer cleanup (Star calls both in returnToMenu).
package org.anddev.andengine.opengl.a;

public final class b {
    private b() {
    }

    /** Global cleanup. Also resets the texture-region base path to "" (Star set "gfx/", Menu
     *  names "gfx/..." itself), so the menu reached again does not ask for "gfx/gfx/...". */
    public static void a() {
        org.anddev.andengine.opengl.c.b.c.a("");
    }

    /** Global cleanup; nothing to do. */
    public static void b() {
    }
}
