// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): IEntity / Entity.
// Position, size, visibility, children and update handlers. Also used as a scene layer.
package org.anddev.andengine.d;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<c_2> children = new ArrayList<>();
    private final List<org.anddev.andengine.c.b.a_2> handlers = new ArrayList<>();
    private c_2 parent;
    private float x, y;
    private boolean visible = true;
    /** Size used by the hit test. */
    protected float width, height;

    public c_2() {
    }

    protected c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** setPosition. */
    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** getX. */
    public float a_() {
        return x;
    }

    /** getY. */
    public float b() {
        return y;
    }

    /** setVisible. */
    public void a(boolean visible) {
        this.visible = visible;
    }

    /** isVisible. */
    public boolean f() {
        return visible;
    }

    /** registerUpdateHandler. */
    public void a(org.anddev.andengine.c.b.a_2 handler) {
        handlers.add(handler);
    }

    /** unregisterUpdateHandler; a handler not registered is ignored. */
    public void b(org.anddev.andengine.c.b.a_2 handler) {
        handlers.remove(handler);
    }

    /** attachChild (an entity attached elsewhere moves here). */
    public void b(c_2 child) {
        if (child.parent != null) {
            child.parent.c(child);
        }
        child.parent = this;
        children.add(child);
    }

    /** detachChild. */
    public boolean c(c_2 child) {
        if (child != null && children.remove(child)) {
            child.parent = null;
            return true;
        }
        return false;
    }

    /** getChildCount. */
    public int h() {
        return children.size();
    }

    /** detachChildren. */
    public void j() {
        for (c_2 child : children) {
            child.parent = null;
        }
        children.clear();
    }

    /** clearUpdateHandlers. */
    public void k() {
        handlers.clear();
    }

    /** clearEntityModifiers: nothing to clear in the stand-in. */
    public void l() {
    }

    // ---- stand-in helpers ----

    /** Hit test at the current position and size (camera coordinates). */
    public boolean contains(float px, float py) {
        // Plain box; the engine's shape test also applies rotation and scale.
        float left = a_(), top = b();
        return px >= left && px < left + width && py >= top && py < top + height;
    }

    /** One tick: own handlers, then children (visible or not); copes with changes during the call. */
    public void update(float secondsElapsed) {
        for (org.anddev.andengine.c.b.a_2 h : new ArrayList<>(handlers)) {
            if (handlers.contains(h)) {
                h.a(secondsElapsed);
            }
        }
        for (c_2 child : new ArrayList<>(children)) {
            if (child.parent == this) {
                child.update(secondsElapsed);
            }
        }
    }
}
