// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): AnimatedSprite.IAnimationListener.
package org.anddev.andengine.d.f;

public interface b {
    void a(a sprite);
}
