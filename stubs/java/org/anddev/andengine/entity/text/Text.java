/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * Text: a string in a font; its width is its widest line and its height one font line per line,
 * both measured from the font. The alignment only matters when lines are drawn, which is not done here.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {

	private final String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, Text.widestLine(pFont, pText), pFont.getLineHeight() * pText.split("\n", -1).length);
		this.mText = pText;
	}

	private static float widestLine(final Font pFont, final String pText) {
		float width = 0;
		for(final String line : pText.split("\n", -1)) {
			width = Math.max(width, pFont.getStringWidth(line));
		}
		return width;
	}

	public String getText() {
		return this.mText;
	}
}
