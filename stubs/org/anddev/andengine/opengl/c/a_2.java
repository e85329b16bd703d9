// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Texture (atlas; nothing is uploaded).
package org.anddev.andengine.opengl.c;

public class a_2 {
    private final int width;

    public a_2(int width, int height, e options) {
        this.width = width;
    }

    /** Atlas without a given size: 1024 wide. */
    public a_2() {
        this(1024, 1024, e.f);
    }

    /** getWidth. */
    public int e() {
        return width;
    }
}
