/*
 * Short one-shot sprite effects placed at a point. The constructor picks a sheet and a random row
 * by type. update advances the clock until the animation ends and then flags the effect for
 * removal. render draws the current frame offset 8 pixels left and down from the point.
 */
package com.ixrolia.ld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.ixrolia.ld.menus.GameMenu;

public class GameAnimation extends GameEntity {

	private boolean canBeDestroy;
	private Animation animation;
	private float stateTime;
	private float x, y;
	
	private int type;
	
	public static final int ANIM_HIT_SIMPLE = 0;
	public static final int ANIM_HIT_SHOVEL = 1;
	public static final int ANIM_HIT_DOUBLE_WEAPONS = 2;
	public static final int ANIM_FEATHER= 3;
	public static final int ANIM_IRON_POTION= 4;
	
	public GameAnimation(int type, float x, float y){
		this.canBeDestroy = false;
		this.stateTime = 0f;
		this.x = x;
		this.y = y;
		this.type = type;
		if(type == ANIM_HIT_SIMPLE){
			// Math.random() * 4 gives 0–3, so simple hits use index 0–3, shovel hits 4–7, and
			// double-weapon hits 8–9 of the same sheet.
			animation = GameUtils.loadAnimation(GameConstant.WEAPON_HIT, 4, (int)(Math.random() * 4), 0.09f);
		}
		else if(type == ANIM_HIT_SHOVEL){
			animation = GameUtils.loadAnimation(GameConstant.WEAPON_HIT, 4, (int)(Math.random() * 4) + 4, 0.09f);
		}
		else if(type == ANIM_HIT_DOUBLE_WEAPONS){
			animation = GameUtils.loadAnimation(GameConstant.WEAPON_HIT, 4, (int)(Math.random() * 2) + 8, 0.09f);
		}
		else if(type == ANIM_FEATHER ){
			animation = GameUtils.loadAnimation(GameConstant.ANIM_FEATHER, 4, (int)(Math.random() * 4) , 0.09f);			
		}
		else if(type == ANIM_IRON_POTION ){
			animation = GameUtils.loadAnimation(GameConstant.ANIM_IRON_POTION, 4, (int)(Math.random() * 4) , 0.09f);			
		}
		
		// NORMAL play mode lets the animation end, which is what lets update turn canBeDestroy on.
		animation.setPlayMode(Animation.PlayMode.NORMAL);
	}
	
	@Override
	public void update(GameMenu game) {
		if(animation.isAnimationFinished(stateTime)){
			canBeDestroy = true;
		}else{
			stateTime += Gdx.graphics.getDeltaTime();
		}
	}
	
	@Override
	public void render(GameMenu game) {		
		if(animation != null){			
			GameShared.instance.gameBatch.draw(animation.getKeyFrame(stateTime), x - 8, y - 8);
		}
	}

	public boolean isCanBeDestroy() {
		return canBeDestroy;
	}

}
