// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): TouchEvent (action code as MotionEvent, camera coordinates).
package org.anddev.andengine.e.a;

public class a_2 {
    private final int action;
    private final float x, y;

    public a_2(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    /** getAction: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL. */
    public int e() {
        return action;
    }

    /** getX. */
    public float b() {
        return x;
    }

    /** getY. */
    public float c() {
        return y;
    }
}
