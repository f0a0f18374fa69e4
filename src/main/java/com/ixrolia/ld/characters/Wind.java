/*
 * Draws a decorative animation that spawns off the right edge, at x 640 to 1640 and y 100 to 280.
 * Each update moves it 3 pixels left. Once it passes x = -64 it stops moving and raises the flag
 * read through isCanBeDestroy.
 */
package com.ixrolia.ld.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameEntity;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.GameUtils;
import com.ixrolia.ld.menus.GameMenu;

/**
 * A wind effect.
 */
public class Wind extends GameEntity {

	// Position
	private float x;
	private float y;
	
	// Active
	private boolean canBeDestroy = false;

	// Animation
	private Animation animation;
	private float stateTime = 0f;

	/**
	 * Constructor.
	 */
	public Wind() {
		x = (float) (640 + Math.random()*1000);
		y = (float) (100 + Math.random()*180);

		animation = GameUtils.loadAnimation(GameConstant.TX_WIND, 4, 0, 0.13f);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		stateTime = 0f;
	}

	/**
	 * Move the wind or destroy it when being outside.
	 */
	@Override
	public void update(GameMenu game) {
		// Once past -64 the position freezes, and the caller is expected to remove the wind
		// through isCanBeDestroy.
		if (x < -64) {
			canBeDestroy = true;
		} else {
			x -= 3;
			stateTime += Gdx.graphics.getDeltaTime();
		}
	}

	/**
	 * Dressing the wind.
	 */
	@Override
	public void render(GameMenu game) {
		// Offset by 16 so the frame is centred on (x, y).
		GameShared.instance.gameBatch.draw(animation.getKeyFrame(stateTime), x-16, y-16);
	}

	public boolean isCanBeDestroy() {
		return canBeDestroy;
	}
}
