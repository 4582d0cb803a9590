/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * RenderSurfaceView: the surface the engine would draw on. No GL renderer is built: the EGL
 * configuration is not used, and the engine set as renderer is handed the view's touches.
 */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends SurfaceView {

	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setEGLConfigChooser(final int pRedSize, final int pGreenSize, final int pBlueSize, final int pAlphaSize, final int pDepthSize, final int pStencilSize) {
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return this.mEngine != null && this.mEngine.onTouch(this, pMotionEvent);
	}
}
