/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * TextureManager: would upload textures to the GL context; without a renderer there is nothing to load.
 */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
	}
}
