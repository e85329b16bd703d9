// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Sprite: an entity sized by its texture region.
package org.anddev.andengine.d.f;

public class d extends org.anddev.andengine.d.c_2 implements org.anddev.andengine.d.d.e {
    public d(float x, float y, org.anddev.andengine.opengl.c.b.b region) {
        super(x, y);
        if (region != null) {
            width = region.b();
            height = region.c();
        }
    }

    /** onAreaTouched: not handled by default. */
    @Override
    public boolean a(org.anddev.andengine.e.a.a_2 event) {
        return false;
    }

    /** getWidth. */
    public float r() {
        return width;
    }

    /** Unknown engine call; no-op. */
    public void t() {
    }

    /** Unknown engine call; no-op. */
    public void u() {
    }
}
