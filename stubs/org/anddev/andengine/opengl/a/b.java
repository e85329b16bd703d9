// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): global GL/buffer cleanup (Star calls both in returnToMenu).
package org.anddev.andengine.opengl.a;

public final class b {
    private b() {
    }

    /** Global cleanup; nothing to do. */
    public static void a() {
    }

    /** Global cleanup; nothing to do. */
    public static void b() {
    }
}
