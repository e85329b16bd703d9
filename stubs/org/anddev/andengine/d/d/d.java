// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Scene.IOnSceneTouchListener.
package org.anddev.andengine.d.d;

public interface d {
    boolean a(org.anddev.andengine.e.a.a_2 event);
}
