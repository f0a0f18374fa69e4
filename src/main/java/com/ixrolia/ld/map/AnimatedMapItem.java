/*
 * Plays four frames of one row of the decoration sheet in a loop, advancing its own clock by the
 * frame delta on each update and drawing the current frame on render.
 */
package com.ixrolia.ld.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameEntity;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.GameUtils;
import com.ixrolia.ld.menus.GameMenu;

/**
 * A looping decoration of the island; its type is its row in the sheet.
 */
public class AnimatedMapItem extends GameEntity {

	private float x, y;
	private Animation animation;
	private float stateTime = 0f;

	public AnimatedMapItem(int type, float x, float y){
		this.x = x;
		this.y = y;
		animation = GameUtils.loadAnimation(GameConstant.MAP_ANIMATED_ITEMS, 4, type, 0.2f);
		animation.setPlayMode(Animation.PlayMode.LOOP);
	}

	@Override
	public void update(GameMenu game) {
		stateTime += Gdx.graphics.getDeltaTime();
	}

	@Override
	public void render(GameMenu game) {
		// Subtracting 8 centres the 16x16 frame on (x, y): the decoration at (140, 260) is drawn
		// at (132, 252).
		GameShared.instance.gameBatch.draw(animation.getKeyFrame(stateTime), x - 8, y - 8);
	}
}
