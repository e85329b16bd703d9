/*
 * Entity callback that calls a(false) on the entity and then queues a FadeRunnable for that entity
 * through Star.a.
 */
package com.solmerio.game.star;

final class SpriteFadeCallback
  implements org.anddev.andengine.d.f.b
{
  final Star star;

  SpriteFadeCallback(Star star)
  {
    this.star = star;
  }

  public final void a(org.anddev.andengine.d.f.a entity)
  {
    entity.a(false);
    this.star.a(new FadeRunnable(this, entity));
  }
}
