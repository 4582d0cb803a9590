/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * Scene: keeps its background, its children (attached, detached) and its touch areas. A scene
 * touch goes to the first touch area, in the order they were registered, that contains the point.
 * Children may be attached on the UI thread and detached on the update thread, so access is synchronized.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {

	private final List<Shape> mChildren = new ArrayList<Shape>();
	private final List<Shape> mTouchAreas = new ArrayList<Shape>();
	private SpriteBackground mBackground;

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public synchronized void attachChild(final Shape pChild) {
		this.mChildren.add(pChild);
	}

	public synchronized boolean detachChild(final Shape pChild) {
		return this.mChildren.remove(pChild);
	}

	public synchronized int getChildCount() {
		return this.mChildren.size();
	}

	public synchronized Shape getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public synchronized void registerTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final List<Shape> touchAreas;
		synchronized(this) {
			touchAreas = new ArrayList<Shape>(this.mTouchAreas);
		}
		for(final Shape touchArea : touchAreas) {
			if(touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				final float[] local = touchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				return touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
			}
		}
		return false;
	}
}
