// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): TextureRegion (size of its image asset).
package org.anddev.andengine.opengl.c.b;

public class b {
    final int width, height;

    b(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth. */
    public int b() {
        return width;
    }

    /** getHeight. */
    public int c() {
        return height;
    }
}
