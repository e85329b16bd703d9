/*
 * Sprite that keeps its own copy of its position. Each e() call moves it by a fixed horizontal
 * speed plus a vertical step that grows with age. c() reports the alive flag and d() clears it; no
 * shown code sets it back to true.
 */
package com.solmerio.game.star;

public final class Particle extends org.anddev.andengine.d.f.d
{
	private float posX;
	private float posY;
	private int speedX;
	private int speedY;
	private int direction;
	private int age;
	private boolean alive;

	public Particle(float x, float y, org.anddev.andengine.opengl.c.b.b textureRegion)
	{
		super(x, y, textureRegion);

		this.posX = x;
		this.posY = y;
		this.alive = true;
		this.age = 0;

		this.direction = org.anddev.andengine.f.d.a(0, 1);
		this.speedY = (-org.anddev.andengine.f.d.a(5, 10));
		if (this.direction == 0) {
			this.speedX = (-org.anddev.andengine.f.d.a(0, 5));
		} else {
			this.speedX = org.anddev.andengine.f.d.a(0, 5);
		}
	}

	/**
	 * Overrides the move so that the cached posX and posY stay in step with the base sprite; a_()
	 * and b() return this cache.
	 */
	public final void a(float x, float y)
	{
		super.a(x, y);
		this.posX = x;
		this.posY = y;
	}

	public final float a_()
	{
		return this.posX;
	}

	public final float b()
	{
		return this.posY;
	}

	public final boolean c()
	{
		return this.alive;
	}

	public final void d()
	{
		this.alive = false;
	}

	public final void e()
	{
		float x = this.posX + this.speedX;
		// The vertical step is speedY plus 0.6 times age. With a speedY of -8 the steps are -8,
		// -7.4, -6.8 and so on, turning positive at age 14.
		float y = this.posY + (float)(this.speedY + 0.6D * this.age);

		a(x, y);
		this.age += 1;
	}
}
