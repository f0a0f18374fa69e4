package com.ixrolia.ld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ixrolia.ld.menus.GameMenu;
import com.ixrolia.ld.menus.TitleMenu;

/**
 * The game: holds the title menu and the game screen, and runs the current one each frame.
 */
public class Ld38Launcher extends ApplicationAdapter {

	// scores (ecrits par GameHud.gameOver, lus par TitleMenu)
	public static int LAST_SCORE = 0;
	public static int BEST_SCORE = 0;

	private TitleMenu titleMenu;
	GameMenu gameMenu;
	private boolean onTitle = true;

	@Override
	public void create() {
		GameShared.instance.gameBatch = new SpriteBatch();
		GameShared.instance.menuBatch = new SpriteBatch();
		GameShared.instance.shapeRenderer = new ShapeRenderer();
		GameShared.instance.font = new BitmapFont();

		titleMenu = new TitleMenu();
		gameMenu = new GameMenu();
	}

	@Override
	public void render() {
		if(onTitle){
			titleMenu.update(this);
			titleMenu.render(this);
		}else{
			gameMenu.update(this);
			gameMenu.render(this);
		}
	}

	// nouvelle partie
	public void goToGameMode() {
		gameMenu.init();
		gameMenu.launchMusic();
		onTitle = false;
	}

	// retour au menu titre
	public void goToTitleMenu() {
		gameMenu.stopMusic();
		onTitle = true;
	}
}
