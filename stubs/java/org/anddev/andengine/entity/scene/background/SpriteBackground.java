/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * SpriteBackground: a scene background showing one sprite.
 */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {

	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}
}
