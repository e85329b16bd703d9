// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): resolution policy.
package org.anddev.andengine.c.c.a;

public class c {
    public c() {
    }
}
