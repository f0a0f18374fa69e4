/*
 * A drifting cloud sprite that moves left by its own speed on each update and wraps back to the
 * right once it is far off-screen. Front clouds sit higher, move faster on average and are drawn
 * half transparent.
 */
package com.ixrolia.ld.map;

import com.badlogic.gdx.graphics.Texture;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameEntity;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.menus.GameMenu;

public class MapCloud extends GameEntity{

	protected float x;
	protected float y;
	protected Texture texture;
	protected float speed = 0.2f;
	protected boolean onFront = false;
	
	public MapCloud(boolean onFront){
		// A starting x of up to 1600 places many clouds beyond the 640-wide view, so they drift in
		// over time.
		this.x = (float) (Math.random() * 1600);
		this.y = (float) (-120 + (Math.random() * (onFront ? 70 : 260)));
		this.onFront = onFront;

		int r = (int)(Math.random() * 3);
		if(r == 0)
			texture = GameConstant.MAP_CLOUD_01;
		else if(r == 1)
			texture = GameConstant.MAP_CLOUD_02;
		else
			texture = GameConstant.MAP_CLOUD_03;
	
		// The speed ends between 0.2 and 0.7 for front clouds and between 0.2 and 0.5 for back
		// clouds.
		this.speed = (float) (this.speed + Math.random() * (onFront ? 0.5 : 0.3f));
		
	}

	@Override
	public void render(GameMenu game) {
		if(x > -500 && x < 640){
			GameShared.instance.gameBatch.setColor(1,1,1, onFront ? 0.5f : 1);
			GameShared.instance.gameBatch.draw(texture, x, y);
			// Restores the opaque tint so that later draws on the shared batch are not faded.
			GameShared.instance.gameBatch.setColor(1,1,1, 1);
		}
	}

	@Override
	public void update(GameMenu game) {
		// once off-screen to the left, respawn somewhere to the right
		if(x < -600){
			x = (float) (640 + (Math.random() * 1000));
			y = (float) (-120 + (Math.random() * (onFront ? 70 : 260)));
		}else
			x -= speed;
	}
	
}
