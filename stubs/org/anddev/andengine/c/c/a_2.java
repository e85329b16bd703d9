// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): EngineOptions (fluent setters do nothing).
package org.anddev.andengine.c.c;

public class a_2 {
    public a_2(b orientation, org.anddev.andengine.c.c.a.c policy, org.anddev.andengine.c.a.a_2 camera) {
    }

    public a_2 j() {
        return this;
    }

    public a_2 l() {
        return this;
    }
}
