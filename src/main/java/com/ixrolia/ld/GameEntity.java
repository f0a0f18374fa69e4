/*
 * Base with empty per-frame update and render hooks for subclasses.
 */
package com.ixrolia.ld;

import com.ixrolia.ld.menus.GameMenu;

public class GameEntity {

	public void update(GameMenu game) {}

	public void render(GameMenu game) {}
	
}
