// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Scene.IOnAreaTouchListener.
package org.anddev.andengine.d.d;

public interface c {
    boolean a(org.anddev.andengine.e.a.a_2 event, e area);
}
