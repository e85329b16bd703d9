/*
 * Runnable that calls j() on the entity it was built with. SpriteFadeCallback queues it through
 * Star.a after calling a(false) on that entity.
 */
package com.solmerio.game.star;

final class FadeRunnable
  implements Runnable
{
  final SpriteFadeCallback callback;
  private final org.anddev.andengine.d.f.a entity;

  FadeRunnable(SpriteFadeCallback callback, org.anddev.andengine.d.f.a entity)
  {
    this.callback = callback;
    this.entity = entity;
  }

  public final void run()
  {
    this.entity.j();
  }
}
