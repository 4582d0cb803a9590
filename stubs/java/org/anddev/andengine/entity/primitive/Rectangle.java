/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * Rectangle: a plain coloured box (see Shape).
 */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Rectangle extends Shape {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
