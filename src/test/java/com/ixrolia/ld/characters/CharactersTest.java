/*
 * Checks the hero and slimes one at a time on an island emptied of every other character and item,
 * using real game updates: movement and momentum, walls, pushes and recoil, falls, items and their
 * timing, speech bubbles and collision boxes.
 */
package com.ixrolia.ld.characters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.GameTestBase;
import com.ixrolia.ld.map.MapItem;
import com.ixrolia.ld.menus.GameMenu;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CharactersTest extends GameTestBase {

	private GameMenu game;
	private Heros heros;

	// partie lancee, heros apparu, seul sur l'ile et sans objet
	@Before
	public void heroAlone() {
		game = newGame();
		heros = game.getHeros();
		// Keeps only the hero, so waves and other slimes cannot interfere with positions or
		// counts.
		game.getCharacters().removeIf(c -> c != heros);
		game.getMapItems().clear();
	}

	private Slime addSlime(float x, float y, int type) {
		Slime slime = new Slime(x, y, type);
		game.getCharacters().add(slime);
		return slime;
	}

	private void runUntilActive(GameCharacter c) {
		for (int i = 0; i < 400 && !c.isActive(); i++)
			frame();
	}

	@Test
	public void heroMovesWithMomentumAndGlidesSlowerOnDiagonals() {
		run(10, Keys.RIGHT);
		float straight = heros.getX() - 320;
		// With no key held the hero keeps gliding for a while, then stops: the next 20 frames move
		// him no further.
		run(20);
		float glide = heros.getX() - 320 - straight;
		assertTrue(glide > 0);
		run(20);
		assertEquals(straight + glide, heros.getX() - 320, 0f);

		float x = heros.getX();
		run(10, Keys.RIGHT, Keys.UP);
		// Holding two directions gives less progress on x in 10 frames than moving straight.
		assertTrue(heros.getX() - x < straight);
	}

	@Test
	public void wallsBlockTheHeroWhoSlidesAlongThem() {
		// le rocher noir couvre x 220-239, y 240-259
		heros.setX(230);
		heros.setY(230);
		run(30, Keys.UP);
		assertTrue(heros.getY() < 240 && heros.getY() > 235);
		run(5, Keys.UP, Keys.RIGHT);
		assertTrue(heros.getY() < 240);
		assertTrue(heros.getX() > 231);
	}

	@Test
	public void pushedHeroIsFrozenForTenUpdates() {
		heros.setPusher(addSlime(100, 100, 0));
		// Nine frames after the push the hero has not moved despite RIGHT; within two more he
		// moves.
		run(9, Keys.RIGHT);
		assertEquals(320f, heros.getX(), 0f);
		run(2, Keys.RIGHT);
		assertTrue(heros.getX() > 320);
	}

	@Test
	public void slimesAppearLateThenSlowOnesWalkToTheItem() {
		Slime slime = addSlime(200, 120, Slime.SLOW_SLIME);
		MapItem hammer = new MapItem(1, 280, 120);
		game.getMapItems().add(hammer);
		// un second objet hors de portee : aucun autre n'apparait
		game.getMapItems().add(new MapItem(0, 520, 260));
		run(59);
		// The slime's appear animation is not yet drawn after 59 frames.
		verify(gameBatch, never()).draw(slime.appearAnimation.getKeyFrame(0), 168, 104);
		runUntilActive(slime);
		for (int i = 0; i < 400 && slime.getItem() == -1; i++)
			frame();
		// One more frame lets the taken hammer leave the map item list.
		frame();
		assertEquals(1, slime.getItem());
		assertFalse(game.getMapItems().contains(hammer));
	}

	@Test
	public void aggroSlimeComesAndPushesTheHero() {
		Slime slime = addSlime(400, 170, Slime.AGGRO_SLIME);
		for (int i = 0; i < 800 && heros.getPusher() == null; i++)
			frame();
		assertSame(slime, heros.getPusher());
		// The slime comes from the right, so the hero is pushed toward negative x.
		assertTrue(heros.getPushX() < 0);
		assertTrue(drawn(gameBatch, GameConstant.WEAPON_HIT));
	}

	@Test
	public void pushStrengthAndRecoilDependOnItems() {
		Slime slime = addSlime(340, 170, 0);
		heros.direction = 2;
		heros.addItem(1);
		heros.push(game, slime, 0, 0);
		// With the hammer the hero pushes at 22 and takes a recoil of -0.25.
		assertEquals(22f, slime.getPushX(), 0f);
		assertEquals(-0.25f, heros.getPushX(), 0.001f);

		Heros other = new Heros();
		other.direction = 2;
		slime.addItem(3);
		other.push(game, slime, 0, 0);
		// A slime holding the iron potion is pushed at only 1 and throws a plain hero back at -4.
		assertEquals(1f, slime.getPushX(), 0f);
		assertEquals(-4f, other.getPushX(), 0f);
	}

	@Test
	public void slimePushedByTheHeroFallsDiesAndCountsAKill() {
		Slime slime = addSlime(60, 170, 0);
		slime.setPusher(heros);
		for (int i = 0; i < 600 && game.getCharacters().size() > 1; i++)
			frame();
		assertTrue(slime.isDead());
		// A fall at x 60, on the near side, is not a fall behind the island.
		assertFalse(slime.isFallOnBack());
		assertEquals(1, game.getCharacters().size());
		verify(font, atLeastOnce()).draw(menuBatch, "1", 612f, 352f);
		verify(font, atLeastOnce()).draw(menuBatch, "0", 32f, 352f);
	}

	@Test
	public void slimeFallsBehindTheIslandOnItsFarSide() {
		Slime slime = addSlime(300, 300, 0);
		runUntilActive(slime);
		frame();
		assertTrue(slime.isFall());
		// At (300, 300) the slime falls behind the island.
		assertTrue(slime.isFallOnBack());
	}

	@Test
	public void touchedItemIsTakenForFourHundredUpdates() {
		game.getMapItems().add(new MapItem(2, 320, 170));
		run(10);
		// The item lies on the hero's spot, so he takes it within these frames.
		assertEquals(2, heros.getItem());
		assertTrue(game.getMapItems().isEmpty());
		verify(menuBatch, atLeastOnce()).draw(GameConstant.HUD_ITEM_BAR, 208f, 4f);
		verify(menuBatch, atLeastOnce()).draw(GameConstant.HUD_ITEM_BAR_NAMES[2][0], 288f, 12f);
		assertTrue(drawn(gameBatch, GameConstant.ANIM_FEATHER));
		run(389);
		assertEquals(2, heros.getItem());
		frame();
		// Held through 399 renders, the item is dropped on the 400th.
		assertEquals(-1, heros.getItem());
	}

	@Test
	public void featherDoublesTheSpeed() {
		run(5, Keys.RIGHT);
		float slow = heros.getX() - 320;
		heros.addItem(2);
		float x = heros.getX();
		run(5, Keys.RIGHT);
		// Momentum from the first run adds to this one, so the gain is more than twice the first
		// distance.
		assertTrue(heros.getX() - x > slow * 2);
	}

	@Test
	public void itemsSpawnOnlyWhileSlimesRemainAndTwoAtMost() {
		List<MapItem> items = game.getMapItems();
		game.addMapItem();
		assertTrue(items.isEmpty());
		addSlime(400, 200, 0);
		game.addMapItem();
		game.addMapItem();
		game.addMapItem();
		// One slime is enough for items to spawn, but a third call adds nothing past two.
		assertEquals(2, items.size());
	}

	@Test
	public void heroMaySayHeIsFlashWithTheFeather() {
		for (int i = 0; i < 200 && !"I'm Flash !".equals(heros.message); i++) {
			// The message is chosen at random: the loop clears the counter and takes the feather
			// again until that line comes up, with at most 200 tries.
			heros.cptMessage = 0;
			heros.addItem(2);
		}
		assertEquals("I'm Flash !", heros.message);
	}

	@Test
	public void heroMessageShowsFadesAndDropsANewOne() {
		heros.addMessage("Hello");
		heros.addMessage("Other");
		run(150);
		// The text is drawn at 25 to the left of and 48 above the hero at (320, 170).
		verify(font, atLeastOnce()).draw(gameBatch, "Hello", 295f, 218f);
		verify(font, never()).setColor(0.9f, 0.9f, 0.9f, 0.5f);
		run(50);
		// The fade colour shows up between 150 and 200 frames; by 240 the message is gone.
		verify(font).setColor(0.9f, 0.9f, 0.9f, 0.5f);
		run(40);
		assertNull(heros.message);
		clearInvocations(font);
		frame();
		verify(font, never()).draw(gameBatch, "Hello", 295f, 218f);
	}

	@Test
	public void renderShapeDrawsTheThreeCollisionBoxes() {
		ShapeRenderer shapes = GameShared.instance.shapeRenderer = spy(GameShared.instance.shapeRenderer);
		shapes.begin(ShapeRenderer.ShapeType.Line);
		heros.renderShape(game);
		shapes.end();
		// The three boxes share the hero's centre (320, 170): 20x20 at 320-10, 52x52 at 320-26 and
		// 16x16 at 320-8.
		verify(shapes).rect(310, 160, 20, 20);
		verify(shapes).rect(294, 144, 52, 52);
		verify(shapes).rect(312, 162, 16, 16);
	}
}
