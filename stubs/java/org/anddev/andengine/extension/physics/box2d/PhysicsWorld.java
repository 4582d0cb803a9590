/*
 * Stand-in for the Box2D extension of AndEngine (GLES1 line), which no package registry serves.
 * PhysicsWorld: a world with a gravity; the rooms put no bodies in it, so nothing is simulated.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class PhysicsWorld {

	private final Vector2 mGravity;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mGravity = pGravity;
	}
}
