// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): ScreenOrientation.
package org.anddev.andengine.c.c;

public enum b {
    /**
     * The engine also has LANDSCAPE.
     */
    PORTRAIT
}
