/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * Font: a typeface at a size and colour, measured with an Android Paint; no glyphs are drawn
 * into its texture atlas here.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {

	private final BitmapTextureAtlas mTexture;
	private final Paint mPaint = new Paint();

	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public synchronized float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}

	public synchronized float getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}
}
