// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): TextureOptions.
package org.anddev.andengine.opengl.c;

public final class e {
    public static final e f = new e();

    private e() {
    }
}
