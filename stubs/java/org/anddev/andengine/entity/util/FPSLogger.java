/*
 * Stand-in for AndEngine (GLES1 line, Box2D extension), which no package registry serves.
 * FPSLogger: an update handler that would log frames per second; no frames are drawn here.
 */
package org.anddev.andengine.entity.util;

public class FPSLogger {
}
