/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * FontManager: would upload fonts to the GL context; without a renderer there is nothing to load.
 */
package org.anddev.andengine.opengl.font;

public class FontManager {

	public void loadFont(final Font pFont) {
	}
}
