/*
 * Drives the whole game through the title menu, a new game, losing, winning, wave timing and
 * pause, with simulated key presses on a fixed 1/60 s clock, and checks what is drawn, the scores
 * and the game state.
 */
package com.ixrolia.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrolia.ld.characters.GameCharacter;
import com.ixrolia.ld.characters.Heros;
import com.ixrolia.ld.menus.GameMenu;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LauncherTest extends GameTestBase {

	@Test
	public void startsOnTheTitleMenu() {
		frame();
		// Before any game the best score is shown but the last-score line is not drawn.
		verify(menuBatch).draw(GameConstant.TITLE_BACKGROUND, 0f, 0f);
		verify(menuBatch).draw(GameConstant.TITLE_NEWGAME, 448f, 48f);
		verify(font).draw(menuBatch, "BEST SCORE : 0", 4f, 52f);
		verify(font, never()).draw(menuBatch, "LAST SCORE : 0", 4f, 32f);
	}

	@Test
	public void titleHighlightStaysBetweenItsEndsAndQuitExits() throws Exception {
		// UP on the first entry keeps NEW GAME highlighted; after two DOWNs a single UP brings it
		// back, so DOWN stops on the second entry, QUIT.
		frame(Keys.UP);
		verify(menuBatch).draw(GameConstant.TITLE_NEWGAME, 448f, 48f);
		frame(Keys.DOWN);
		frame(Keys.DOWN);
		clearInvocations(menuBatch);
		frame(Keys.UP);
		verify(menuBatch).draw(GameConstant.TITLE_NEWGAME, 448f, 48f);
		frame(Keys.DOWN);
		frame(Keys.ENTER);
		// ENTER on QUIT exits the application, which calls dispose and releases the latch.
		assertTrue(exited.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void newGameShowsTheIslandTheHeroAndTheFirstSlime() {
		GameMenu game = newGame();
		verify(gameBatch, atLeastOnce()).draw(GameConstant.MAP01_BACK, 0f, 0f);
		assertEquals(2, game.getCharacters().size());
		verify(font, atLeastOnce()).draw(menuBatch, "1", 32f, 352f);
		verify(font, atLeastOnce()).draw(menuBatch, "3", 32f, 328f);
		verify(font, atLeastOnce()).draw(menuBatch, "0", 612f, 352f);
	}

	@Test
	public void heroLosesHisLivesThenTheGameEndsOnTheTitle() {
		// A best score of 50 must survive a game that ends with 0.
		Ld38Launcher.BEST_SCORE = 50;
		GameMenu game = newGame();
		Heros heros = game.getHeros();
		// Each pass puts the hero on the hole at x 60 and waits until one life is lost, from 3
		// down to 0.
		for (int life = 2; life >= 0; life--) {
			heros.setX(60);
			for (int i = 0; i < 300 && game.getHud().getLife() > life; i++)
				frame();
			assertEquals(life, game.getHud().getLife());
			if (life == 2) {
				// After a fall the hero comes back at the centre of the island, (320, 180).
				assertEquals(320f, heros.getX(), 0f);
				assertEquals(180f, heros.getY(), 0f);
				// l'icone des vies clignote (seconde colonne)
				verify(menuBatch, atLeastOnce()).draw(argThat((TextureRegion r) -> r.getRegionX() == 24), eq(4f), eq(310f));
			}
		}
		verify(menuBatch).draw(GameConstant.HUD_GAMEOVER, 0f, 0f);
		assertEquals(0, Ld38Launcher.LAST_SCORE);
		assertEquals(50, Ld38Launcher.BEST_SCORE);
		clearInvocations(menuBatch, font);
		run(120);
		// The game-over screen stays for 120 frames and the title comes back on the 121st.
		verify(menuBatch, never()).draw(GameConstant.TITLE_BACKGROUND, 0f, 0f);
		run(1);
		verify(font).draw(menuBatch, "BEST SCORE : 50", 4f, 52f);
	}

	@Test
	public void clearingWaveSevenEndsTheGameWithItsScore() {
		GameMenu game = newGame();
		// chaque slime est pose sur un trou : il tombe sans que le heros l'ait pousse
		for (int i = 0; i < 8000 && !game.getHud().isOnGameOver(); i++) {
			for (GameCharacter c : game.getCharacters())
				if (c != game.getHeros())
					c.setX(60);
			clearInvocations(gameBatch, menuBatch, font);
			frame();
		}
		// Each slime is dropped into the hole until the game ends; clearing the last wave leaves
		// the wave number at 8 and a score of 80.
		assertEquals(8, game.getWaveNo());
		assertEquals(80, Ld38Launcher.LAST_SCORE);
		assertEquals(80, Ld38Launcher.BEST_SCORE);
		run(121);
		verify(font).draw(menuBatch, "LAST SCORE : 80", 4f, 32f);
		// 80 beats the previous best of 0, so the title adds the record notice.
		verify(font).draw(menuBatch, "(NEW RECORD !)", 174f, 32f);
	}

	@Test
	public void nextWaveComesLaterAndLiesOnTheIsland() {
		GameMenu game = newGame();
		game.getCharacters().get(game.getCharacters().get(0) == game.getHeros() ? 1 : 0).setX(60);
		for (int i = 0; i < 600 && game.getCharacters().size() > 1; i++)
			frame();
		assertEquals(1, game.getCharacters().size());
		// la mise a jour qui retire le slime compte deja
		run(178);
		assertEquals(0, game.getWaveNo());
		run(1);
		assertEquals(1, game.getWaveNo());
		// Wave 1 brings three slimes, with the hero making four characters.
		assertEquals(4, game.getCharacters().size());
		game.initWave(6);
		for (GameCharacter c : game.getCharacters())
			assertTrue(c.getX() >= 100 && c.getX() < 560);
	}

	@Test
	public void escapePausesTheWorldAndResumes() {
		GameMenu game = newGame();
		float x = game.getHeros().getX();
		frame(Keys.ESCAPE);
		run(30, Keys.RIGHT);
		assertEquals(x, game.getHeros().getX(), 0f);
		verify(menuBatch, atLeastOnce()).draw(GameConstant.HUD_PAUSE, 0f, 0f);
		// While paused, the decoration keeps showing a single frame because its clock stops.
		assertEquals(1, decorationFrames(30).size());
		frame(Keys.ESCAPE);
		run(5, Keys.RIGHT);
		assertTrue(game.getHeros().getX() > x);
	}
}
