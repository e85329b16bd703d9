// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Sound (playing does nothing).
package org.anddev.andengine.a.b;

public class a {
    a() {
    }

    /** play. */
    public void d() {
    }
}
