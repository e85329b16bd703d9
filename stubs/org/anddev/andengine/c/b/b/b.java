// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): TimerHandler: counts elapsed seconds and calls its callback
// with itself; once (one-shot) or every period (autoReset).
package org.anddev.andengine.c.b.b;

public class b implements org.anddev.andengine.c.b.a_2 {
    private final float seconds;
    private final boolean autoReset;
    private final a callback;
    private float elapsed;
    private boolean fired;

    public b(float seconds, a callback) {
        this(seconds, false, callback);
    }

    public b(float seconds, boolean autoReset, a callback) {
        this.seconds = seconds;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    @Override
    public void a(float secondsElapsed) {
        if (fired) {
            return;
        }
        elapsed += secondsElapsed;
        if (elapsed >= seconds) {
            // One call per tick, unlike the engine: one per period.
            if (autoReset) {
                elapsed -= seconds;
            } else {
                fired = true;
            }
            callback.a(this);
        }
    }
}
