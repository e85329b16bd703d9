// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Scene.
// Fixed layers (plain entities), update handlers, touch areas, area/scene touch listeners and an
// optional child scene. Touch: a child scene takes the event alone (modal); otherwise registered
// areas are hit-tested back to front: area.a(ev), then the area listener, then the scene listener.
package org.anddev.andengine.d.d;

import java.util.ArrayList;
import java.util.List;
import org.anddev.andengine.d.c_2;

public class b {
    private final c_2[] layers;
    private final List<org.anddev.andengine.c.b.a_2> handlers = new ArrayList<>();
    private final List<e> areas = new ArrayList<>();
    private c areaListener;
    private d sceneListener;
    private b child;

    public b(int layerCount) {
        layers = new c_2[layerCount];
        for (int i = 0; i < layerCount; i++) {
            layers[i] = new c_2();
        }
    }

    /** getLayer. */
    public c_2 a(int index) {
        return layers[index];
    }

    /** setOnAreaTouchListener. */
    public void a(c listener) {
        areaListener = listener;
    }

    /** setOnSceneTouchListener. */
    public void a(d listener) {
        sceneListener = listener;
    }

    /** registerTouchArea. */
    public void a(e area) {
        areas.add(area);
    }

    /** setChildScene. */
    public void a(b childScene) {
        child = childScene;
    }

    /** registerUpdateHandler. */
    public void a(org.anddev.andengine.c.b.a_2 handler) {
        handlers.add(handler);
    }

    /** unregisterUpdateHandler; a handler not registered is ignored. */
    public void b(org.anddev.andengine.c.b.a_2 handler) {
        handlers.remove(handler);
    }

    /** setBackgroundEnabled(false): nothing is drawn, so nothing to do. */
    public void c() {
    }

    /** hasChildScene. */
    public boolean d() {
        return child != null;
    }

    /** clearChildScene. */
    public void e() {
        child = null;
    }

    /** setTouchAreaBindingEnabled: not needed by the stand-in. */
    public void p() {
    }

    /** clearTouchAreas. */
    public void q() {
        areas.clear();
    }

    /** Detaches the children of every layer (the layers stay). */
    public void j() {
        for (c_2 layer : layers) {
            layer.j();
        }
    }

    /** clearUpdateHandlers (the scene's own). */
    public void k() {
        handlers.clear();
    }

    /** clearEntityModifiers: harmless no-op; update handlers stay registered. */
    public void l() {
    }

    // ---- stand-in helpers used by the engine ----

    /** One tick: scene handlers, layers (recursively), then the child scene. */
    public void update(float secondsElapsed) {
        for (org.anddev.andengine.c.b.a_2 h : new ArrayList<>(handlers)) {
            if (handlers.contains(h)) {
                h.a(secondsElapsed);
            }
        }
        for (c_2 layer : layers) {
            layer.update(secondsElapsed);
        }
        if (child != null) {
            child.update(secondsElapsed);
        }
    }

    /** Touch dispatch in camera coordinates; returns whether something handled it. */
    public boolean touch(org.anddev.andengine.e.a.a_2 ev) {
        // Every child scene is modal here; in the engine a non-modal child's unhandled touch
        // reaches this scene.
        if (child != null) {
            return child.touch(ev);
        }
        List<e> copy = new ArrayList<>(areas);
        for (int i = copy.size() - 1; i >= 0; i--) {
            e area = copy.get(i);
            if (area.contains(ev.b(), ev.c())) {
                if (area.a(ev) || (areaListener != null && areaListener.a(ev, area))) {
                    return true;
                }
            }
        }
        return sceneListener != null && sceneListener.a(ev);
    }
}
