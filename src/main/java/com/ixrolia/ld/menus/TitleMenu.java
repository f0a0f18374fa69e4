/*
 * Shows the title screen with a choice between a new game and quitting, together with the best and
 * last scores. Up and down move the selection with a beep, and space or enter acts on it.
 */
package com.ixrolia.ld.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.Ld38Launcher;

public class TitleMenu {

	/**
	 * 0 selects a new game and 1 selects quit.
	 */
	private int mode = 0;
	
	public TitleMenu(){
	
	}

	public void update(Ld38Launcher launcher) {
		// The bound checks keep the selection within 0 and 1, and no beep plays when it cannot
		// move.
		if(Gdx.input.isKeyJustPressed(Keys.DOWN) && mode < 1){
			GameConstant.SOUND_BIP01.play();
			mode++;
		}
		if(Gdx.input.isKeyJustPressed(Keys.UP) && mode > 0){
			GameConstant.SOUND_BIP01.play();
			mode--;
		}
		if(Gdx.input.isKeyJustPressed(Keys.SPACE) || Gdx.input.isKeyJustPressed(Keys.ENTER)){
			if(mode == 0){
				launcher.goToGameMode();
				GameConstant.SOUND_SELEC01.play();
			}else if(mode == 1){
				Gdx.app.exit();
			}
		}
	}

	public void render(Ld38Launcher launcher) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		GameShared.instance.menuBatch.begin();
		GameShared.instance.menuBatch.draw(GameConstant.TITLE_BACKGROUND, 0, 0);
		// One full image per choice is drawn at the same spot to show which entry is selected.
		if(mode == 0)
			GameShared.instance.menuBatch.draw(GameConstant.TITLE_NEWGAME, 448, 48);
		else if(mode == 1)
			GameShared.instance.menuBatch.draw(GameConstant.TITLE_QUIT, 448, 48);
		
		GameShared.instance.font.setColor(1, 1, 1, 1);
		GameShared.instance.font.draw(GameShared.instance.menuBatch, "BEST SCORE : " + Ld38Launcher.BEST_SCORE, 4, 52);
		// A last score of zero or below is hidden, and a score equal to the best still shows as a
		// new record.
		if(Ld38Launcher.LAST_SCORE > 0){
			GameShared.instance.font.draw(GameShared.instance.menuBatch, "LAST SCORE : " + Ld38Launcher.LAST_SCORE, 4, 32);
			if(Ld38Launcher.LAST_SCORE >= Ld38Launcher.BEST_SCORE){
				GameShared.instance.font.draw(GameShared.instance.menuBatch, "(NEW RECORD !)", 174, 32);
			}
		}
		GameShared.instance.menuBatch.end();
	}
}
