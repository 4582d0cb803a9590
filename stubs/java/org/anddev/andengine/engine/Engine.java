/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * Engine: holds the scene, turns touches on the surface view into scene touches in camera
 * coordinates, and runs runnables on its own update thread. No renderer or frame loop is built.
 */
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final ExecutorService mUpdateThread = Executors.newSingleThreadExecutor(pRunnable -> {
		final Thread thread = new Thread(pRunnable, "UpdateThread");
		thread.setDaemon(true);
		return thread;
	});
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	/** Without a frame loop there are no updates to hand on. */
	public void registerUpdateHandler(final FPSLogger pUpdateHandler) {
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThread.execute(pRunnable);
	}

	/** A touch on the surface view, scaled from the view's size to the camera's. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = this.mEngineOptions.getCamera();
		final float x = camera.getMinX() + pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = camera.getMinY() + pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(), x, y);
		if(this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.runOnUpdateThread(() -> this.mScene.onSceneTouchEvent(touchEvent));
			return true;
		}
		return this.mScene.onSceneTouchEvent(touchEvent);
	}
}
