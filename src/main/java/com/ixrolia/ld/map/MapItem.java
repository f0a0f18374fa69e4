package com.ixrolia.ld.map;

import com.badlogic.gdx.math.Rectangle;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameEntity;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.characters.GameCharacter;
import com.ixrolia.ld.menus.GameMenu;

/**
 * An item lying on the map (0 shovel, 1 hammer, 2 feather, 3 iron potion). The first active
 * character touching it takes it, then it flags itself through isCanBeDestroy.
 */
public class MapItem extends GameEntity {

	private int type;
	private float x, y;
	private Rectangle collision;
	private boolean canBeDestroy = false;

	public MapItem(int type, float x, float y){
		this.type = type;
		this.x = x;
		this.y = y;
		collision = new Rectangle(x - 8, y - 8, 16, 16);
	}

	@Override
	public void update(GameMenu game) {
		for(GameCharacter c : game.getCharacters()){
			if(c.isActive() && c.getCollision().overlaps(collision)){
				c.addItem(type);
				canBeDestroy = true;
				return;
			}
		}
	}

	@Override
	public void render(GameMenu game) {
		GameShared.instance.gameBatch.draw(GameConstant.MAP_ITEMS[0][type], x - 8, y - 8);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isCanBeDestroy() {
		return canBeDestroy;
	}
}
