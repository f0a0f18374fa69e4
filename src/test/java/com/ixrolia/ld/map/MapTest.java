/*
 * Checks the scenery drawn during a game, the drift and wrap of one cloud, and the three cell
 * states the first map's mask gives.
 */
package com.ixrolia.ld.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameTestBase;

import org.junit.Test;

public class MapTest extends GameTestBase {

	@Test
	public void sceneryShowsSkyMountainsDecorationsAndWinds() {
		newGame();
		clearInvocations(gameBatch);
		frame();
		verify(gameBatch).draw(GameConstant.MAP_SKY, 0f, 0f);
		verify(gameBatch).draw(GameConstant.MAP_MOUNTAINS, 0f, 0f);
		// Each decoration draws a region of the animated sheet, and at least ten are drawn in one
		// frame.
		verify(gameBatch, atLeast(10)).draw(argThat((TextureRegion r) -> r != null && r.getTexture() == GameConstant.MAP_ANIMATED_ITEMS[0][0].getTexture()), anyFloat(), anyFloat());
		// 22 images, 0.35 s a 0.2 s l'image : deux ou trois des quatre images
		int shown = decorationFrames(22).size();
		assertTrue(shown >= 2 && shown <= 3);
		boolean wind = false;
		// Winds do not show on every frame, so the loop waits up to 3000 frames for one.
		for (int i = 0; i < 3000 && !wind; i++) {
			clearInvocations(gameBatch, menuBatch, font);
			frame();
			wind = drawn(gameBatch, GameConstant.TX_WIND);
		}
		assertTrue(wind);
	}

	@Test
	public void cloudsDriftLeftAndComeBackFromTheRight() {
		MapCloud cloud = new MapCloud(true);
		cloud.x = 100;
		// The cloud's update is called with a null game.
		cloud.update(null);
		assertTrue(cloud.x < 100);
		cloud.x = -601;
		cloud.update(null);
		// A cloud that has gone past -600 comes back at 640 or beyond.
		assertTrue(cloud.x >= 640);
	}

	@Test
	public void maskGivesHolesWallsAndFloor() {
		GameMap map = new GameMap(1);
		// 0 is floor, 1 a wall (the black rock) and 2 a hole; a point far outside the map also
		// reads as a hole.
		assertEquals(0, map.getMapState(320, 170));
		assertEquals(1, map.getMapState(230, 250));
		assertEquals(2, map.getMapState(60, 170));
		assertEquals(2, map.getMapState(3100, 110));
	}
}
