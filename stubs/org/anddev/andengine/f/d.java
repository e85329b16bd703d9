// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): MathUtils.
package org.anddev.andengine.f;

import java.util.Random;

public final class d {
    private static final Random RANDOM = new Random();

    private d() {
    }

    /** Random int in [min, max], both inclusive. */
    public static int a(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
