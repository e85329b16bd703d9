// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): IUpdateHandler, called once per tick.
package org.anddev.andengine.c.b;

public interface a_2 {
    void a(float secondsElapsed);
}
