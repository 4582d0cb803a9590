/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * TouchOptions: whether scene touches are handled on the engine's update thread (else on the UI thread).
 */
package org.anddev.andengine.engine.options;

public class TouchOptions {

	private boolean mRunOnUpdateThread;

	public void setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		this.mRunOnUpdateThread = pRunOnUpdateThread;
	}

	public boolean isRunOnUpdateThread() {
		return this.mRunOnUpdateThread;
	}
}
