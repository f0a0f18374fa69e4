/*
 * Heads-up overlay that tracks pause and game-over state, the monster, life and kill counts, and
 * the held item's timer bar. update toggles pause on Escape and counts down the flash timers that
 * updateMonsters, updateKills and updateLife start. render reads those timers to pick highlighted
 * icons and draws everything on the menu batch. gameOver turns the wave number and kill count into
 * a score kept in the launcher's static fields.
 */
package com.ixrolia.ld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrolia.ld.menus.GameMenu;

public class GameHud {

	// etat du jeu
	private boolean onPause = false;
	private boolean onGameOver = false;

	// icones HUD
	private TextureRegion[][] icons;
	
	// compteur pour indiquer les changements 
	private int nbKills = 0;
	/**
	 * Each cpt counter is a flash timer: an update method sets it to 60 and update lowers it by
	 * one per call, so the icon stays highlighted for 60 updates.
	 */
	private int cptKills = 0;
	private int nbLife = 3;
	private int cptLifes = 0;
	private int nbMonsters = 0;
	private int cptMonsters = 0;
	
	// constructeur
	public GameHud() {		
		// Splits the icon sheet into 24×24 cells: the row chooses the icon, and the column chooses
		// plain (0) or highlighted (1).
		icons = TextureRegion.split(GameConstant.HUD_ICONS, 24, 24);
	}

	// affichage
	public void render(GameMenu game) {
		
		// icones
		GameShared.instance.menuBatch.draw(icons[0][cptMonsters > 0 ? 1 : 0], 4,  332);
		GameShared.instance.menuBatch.draw(icons[1][cptLifes > 0 ? 1 : 0], 4, 310);
		GameShared.instance.menuBatch.draw(icons[2][cptKills > 0 ? 1 : 0], 590,  332);
		
		// scores ombre
		GameShared.instance.font.setColor(0.22f, 0.13f, 0.24f, 1f);	
		// Each number is drawn twice, first in a dark colour one pixel right and down, then in
		// white on top, which gives a drop shadow.
		GameShared.instance.font.draw(GameShared.instance.menuBatch, nbMonsters + "",  33, 351);
		GameShared.instance.font.draw(GameShared.instance.menuBatch, nbLife + "", 33, 327);
		GameShared.instance.font.draw(GameShared.instance.menuBatch, nbKills + "",  613, 351);
		
		// scores 
		GameShared.instance.font.setColor(1f, 1f, 1f, 1f);	
		GameShared.instance.font.draw(GameShared.instance.menuBatch, nbMonsters + "",  32, 352);
		GameShared.instance.font.draw(GameShared.instance.menuBatch, nbLife + "", 32, 328);
		GameShared.instance.font.draw(GameShared.instance.menuBatch, nbKills + "",  612, 352);
		
		// barre item
		int item = game.getHeros().getItem();
		if(item != -1){
			GameShared.instance.menuBatch.draw(GameConstant.HUD_ITEM_BAR, 208, 4);
			// The fill width is itemTime / 2 pixels, so an item freshly given its 400 ticks shows
			// a 200-pixel bar that shrinks as the timer runs down.
			GameShared.instance.menuBatch.draw(GameConstant.HUD_ITEM_BAR_CONTENT, 220, 8, 0, 0, game.getHeros().getItemTime() / 2, 6);
			if(item == 0){
				GameShared.instance.menuBatch.draw(GameConstant.HUD_ITEM_BAR_NAMES[0][0], 288, 12);
			}
			else if( item == 2) {
				GameShared.instance.menuBatch.draw(GameConstant.HUD_ITEM_BAR_NAMES[2][0], 288, 12);
			}
			else if( item == 1 ) {
				GameShared.instance.menuBatch.draw(GameConstant.HUD_ITEM_BAR_NAMES[1][0], 288, 12);
			}
			else if( item == 3 ) {
				GameShared.instance.menuBatch.draw(GameConstant.HUD_ITEM_BAR_NAMES[3][0], 288, 12);
			}
		}
		
		// pause
		if(onPause){
			GameShared.instance.menuBatch.draw(GameConstant.HUD_PAUSE, 0, 0);
		}
		if(onGameOver){
			GameShared.instance.menuBatch.draw(GameConstant.HUD_GAMEOVER, 0, 0);
		}
	}

	public void update(GameMenu game) {
		
		if(Gdx.input.isKeyJustPressed(Keys.ESCAPE)){
			onPause = !onPause;
		}
	
		if(cptMonsters > 0 ) cptMonsters--;
		if(cptKills > 0) cptKills--;
		if(cptLifes > 0) cptLifes--;

	}

	// etat pause
	public boolean isOnPause() {
		return onPause;
	}

	// game over
	public boolean isOnGameOver(){
		return onGameOver;
	}
	
	// Mise a jour du nombre de monstre
	public void updateMonsters(GameMenu game, boolean flashIcon) {
		// The count is one less than the size of the character list, so a list of 5 shows 4.
		nbMonsters = game.getCharacters().size() - 1;
		if(flashIcon){
			cptMonsters = 60;
		}
	}	
	
	// Mise a jour du nombre de kills
	public void updateKills(GameMenu game, boolean flashIcon) {
		nbKills += 1; 
		if(flashIcon){
			cptKills = 60;
		}
	}	
	
	// Mise a jour des points de vie
	public void updateLife(GameMenu game, boolean flashIcon, int decalLife) {
		nbLife += decalLife;
		if(flashIcon){
			cptLifes = 60;
		}
	}

	// call next wave
	public void callNextWave(GameMenu game) {
		
		
		
		
	}

	// Nombre de points de vie
	public int getLife() {
		return nbLife;
	}

	// Game Over !
	public void gameOver(GameMenu game) {
		// Score is wave times ten plus kills, so wave 3 with 7 kills gives 37; the best score
		// changes only when it is strictly beaten.
		int score = game.getWaveNo() * 10 + nbKills;
		Ld38Launcher.LAST_SCORE = score;
		if(score > Ld38Launcher.BEST_SCORE){
			Ld38Launcher.BEST_SCORE = score;
		}
		
		onGameOver = true;
	}
	
	
	
}
