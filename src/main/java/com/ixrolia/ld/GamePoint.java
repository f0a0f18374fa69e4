package com.ixrolia.ld;

/**
 * A point of the world (targets of the slimes, spawn of the items).
 */
public class GamePoint {

	private float x;
	private float y;

	public GamePoint(float x, float y){
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
