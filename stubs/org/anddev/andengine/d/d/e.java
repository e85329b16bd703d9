// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Scene.ITouchArea.
package org.anddev.andengine.d.d;

public interface e {
    /** onAreaTouched; true stops the dispatch. */
    boolean a(org.anddev.andengine.e.a.a_2 event);

    /** Stand-in hit test in camera coordinates. */
    boolean contains(float x, float y);
}
