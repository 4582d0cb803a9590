/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * Shape: a box in scene coordinates with colour, visibility and a rotation about its centre
 * (degrees, clockwise on screen). A shape registered as a touch area is asked whether it
 * contains a scene point, and is handed the touch in its own (unrotated) coordinates.
 */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape {

	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mRotation;
	private boolean mVisible = true;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.setColor(pRed, pGreen, pBlue, this.mAlpha);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	/** The scene point in this shape's own coordinates: origin at its top left, rotation undone. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final double angle = Math.toRadians(-this.mRotation);
		final float dx = pX - (this.mX + this.mWidth / 2);
		final float dy = pY - (this.mY + this.mHeight / 2);
		return new float[] {
				(float) (dx * Math.cos(angle) - dy * Math.sin(angle)) + this.mWidth / 2,
				(float) (dx * Math.sin(angle) + dy * Math.cos(angle)) + this.mHeight / 2 };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
