// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): TiledTextureRegion: b()/c() give the full image size,
// cols x rows tiles.
package org.anddev.andengine.opengl.c.b;

public class d extends b {
    public final int cols, rows;

    d(int width, int height, int cols, int rows) {
        super(width, height);
        this.cols = cols;
        this.rows = rows;
    }

    /** deepCopy. */
    public d o() {
        return new d(width, height, cols, rows);
    }
}
