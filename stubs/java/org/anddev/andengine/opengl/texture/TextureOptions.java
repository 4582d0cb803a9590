/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * TextureOptions: how a texture is filtered and blended when drawn (not drawn here).
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
