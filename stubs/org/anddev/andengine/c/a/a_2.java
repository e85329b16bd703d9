// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Camera (fixed 480x800 portrait; see c.a_2 CAMERA_WIDTH/HEIGHT).
package org.anddev.andengine.c.a;

public class a_2 {
    public a_2() {
    }
}
