// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): ITimerCallback.
package org.anddev.andengine.c.b.b;

public interface a {
    void a(b timerHandler);
}
