// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): AnimatedSprite (a tiled sprite).
// Its size is one tile. c() loops the tiles; a(listener) plays them once, then calls the listener.
// One tile every FRAME_TICKS ticks.
package org.anddev.andengine.d.f;

public class a extends org.anddev.andengine.d.c_2 implements org.anddev.andengine.d.d.e {
    static final int FRAME_TICKS = 5;
    private final int tileCount;
    private int tile;
    private int mode; // 0 still, 1 looping, 2 once
    private int frame;
    private b listener;

    public a(float x, float y, org.anddev.andengine.opengl.c.b.d region) {
        super(x, y);
        if (region != null) {
            width = region.b() / (float) Math.max(1, region.cols);
            height = region.c() / (float) Math.max(1, region.rows);
            tileCount = region.cols * region.rows;
        } else {
            tileCount = 1;
        }
    }

    public a(float x, float y, org.anddev.andengine.opengl.c.b.d region, byte unused) {
        this(x, y, region);
    }

    /** onAreaTouched: not handled by default. */
    @Override
    public boolean a(org.anddev.andengine.e.a.a_2 event) {
        return false;
    }

    /** setCurrentTileIndex. */
    public void c(int tileIndex) {
        tile = tileIndex;
    }

    /** getCurrentTileIndex. */
    public int e() {
        return tile;
    }

    /** animate: loop through the tiles. */
    public void c() {
        mode = 1;
        frame = 0;
    }

    /** animate once from tile 0, then call listener.a(this). */
    public void a(b listener) {
        this.listener = listener;
        mode = 2;
        frame = 0;
        tile = 0;
    }

    /** Blend function; nothing is drawn, so no-op. */
    public void b(int blend) {
    }

    /** getWidth (one tile). */
    public float r() {
        return width;
    }

    /** getHeight (one tile). */
    public float s() {
        return height;
    }

    @Override
    public void update(float secondsElapsed) {
        super.update(secondsElapsed);
        // Frames advance by tick count, ignoring secondsElapsed; the engine times each frame in
        // milliseconds.
        if (mode == 0 || ++frame < FRAME_TICKS) {
            return;
        }
        frame = 0;
        if (mode == 1) {
            tile = tileCount > 0 ? (tile + 1) % tileCount : 0;
        } else if (tile + 1 < tileCount) {
            tile++;
        } else {
            mode = 0;
            b l = listener;
            listener = null;
            if (l != null) {
                l.a(this);
            }
        }
    }
}
