/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * RatioResolutionPolicy: the width to height ratio the surface view is meant to keep; the
 * surface view here fills its window, which the rooms size the camera from.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
