/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * HorizontalAlign: how the lines of a Text are aligned.
 */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	CENTER
}
