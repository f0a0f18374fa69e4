/*
 * Runs one play session: it owns the hud, the hero, the map, the characters, the pick-up items,
 * the animations and the winds, updates them once per frame and draws them in a fixed layer order.
 * Monsters arrive in numbered waves. Once setNeedUpdate reports a possible death, dead monsters
 * are removed, and when only the hero remains a countdown spawns the next wave. Other objects
 * reach shared state through the getters, because this instance is passed to their update and
 * render calls.
 */
package com.ixrolia.ld.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.ixrolia.ld.GameAnimation;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameHud;
import com.ixrolia.ld.GamePoint;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.Ld38Launcher;
import com.ixrolia.ld.characters.GameCharacter;
import com.ixrolia.ld.characters.Heros;
import com.ixrolia.ld.characters.Slime;
import com.ixrolia.ld.characters.Wind;
import com.ixrolia.ld.map.GameMap;
import com.ixrolia.ld.map.MapItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GameMenu {

	private GameHud hud;
	private Heros heros;
	private GameMap map;
	private int cptGameOver = 0;
	/**
	 * The hero is added first and never removed, so a size of 1 or less is read as no monster
	 * left.
	 */
	private List<GameCharacter> characters;
	
	private List<MapItem> items;
	private List<GameAnimation> animations;
	private List<Wind> winds;
	
	/**
	 * Set through setNeedUpdate; the cleanup pass runs only while it is true and then clears it.
	 */
	private boolean needUpdate = false;
	/**
	 * Frames left before the next wave spawns; 0 means no wave is pending.
	 */
	private int cptNextWave = 0;
	private int waveNo = 0;
	
	public GameMenu(){
		init();
	}

	/**
	 * Recreates the hud, the hero, the map and the lists, then spawns wave 0. needUpdate and
	 * cptNextWave are not reset here.
	 */
	public void init() {
		hud = new GameHud();
		
		heros = new Heros();
		map = new GameMap(1);
		cptGameOver = 0;
		
		characters = new ArrayList<>();
		characters.add(heros);
		
		items = new ArrayList<MapItem>();
		animations = new ArrayList<GameAnimation>();
		winds = new ArrayList<Wind>();

		waveNo = 0;
		initWave(waveNo);
		hud.updateMonsters(this, false);
	}
	
	public void launchMusic(){
		GameConstant.MUSIC_01.play();
	}
	
	public void stopMusic(){
		GameConstant.MUSIC_01.stop();
	}
	
	public void update(Ld38Launcher launcher) {
		hud.update(this);
		if(!hud.isOnPause() && !hud.isOnGameOver()){
			map.update(this);
			
			// Removing through the iterator drops the items flagged for destruction without
			// skipping any or causing a concurrent modification error.
			for(Iterator<MapItem> it = items.iterator(); it.hasNext();){
				MapItem item = it.next();
				if(item.isCanBeDestroy())
					it.remove();
				else
					item.update(this);
			}
			
			for(GameCharacter c : characters)
				c.update(this);
			// Sorting after the update means that render walks the characters in the order set by
			// GameCharacter's comparison.
			Collections.sort(characters);

			// About a 0.4 percent chance per frame, and addMapItem may still add nothing.
			if(Math.random() < 0.004)
				addMapItem();
			// A wind starts now and then and crosses the screen from right to left.
			if(Math.random() < 0.005)
				winds.add(new Wind());
				
			for(Iterator<GameAnimation> it = animations.iterator(); it.hasNext();){
				GameAnimation ga = it.next();
				if(ga.isCanBeDestroy())
					it.remove();
				else
					ga.update(this);
			}
				
			for(Iterator<Wind> it = winds.iterator(); it.hasNext();){
				Wind w = it.next();
				if(w.isCanBeDestroy())
					it.remove();
				else
					w.update(this);
			}
		} else if(hud.isOnGameOver()){
			cptGameOver++;
			// While the hud reports game over, this counter returns to the title menu after 120
			// update calls.
			if(cptGameOver >= 120)
				launcher.goToTitleMenu();
		}
		// This runs outside the pause check, so removal also happens while the game is paused.
		if(needUpdate){
			for(Iterator<GameCharacter> it = characters.iterator(); it.hasNext();){
				GameCharacter c = it.next();
				if(!c.equals(heros) && c.isDead()){
					it.remove();
					// The hud is refreshed once for each removed monster.
					hud.updateMonsters(this, true);
				}
			}
			needUpdate = false;
			// only the hero left: schedule the next wave
			if(characters.size() <= 1){
				hud.callNextWave(this);
				cptNextWave = 180;
			}
		}
		// The countdown also runs during a pause: 180 frames after the last monster is removed,
		// waveNo goes up and the next wave spawns.
		if(cptNextWave > 0){
			cptNextWave--;
			if(cptNextWave == 0){
				waveNo++;
				initWave(waveNo);
			}
		}
	}

	public void render(Ld38Launcher launcher) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GameShared.instance.gameBatch.begin();

		map.renderBackground(this);
		map.render(this);
		
		// Characters that fall on their back are drawn before the map is drawn again, so they fall
		// behind the island, items and the other characters.
		for(GameCharacter c : characters){
			if(c.isFallOnBack())
				c.render(this);
		}
		map.render(this);
	
		// Items are drawn after the second map pass, so they stay above the island but below the
		// standing characters.
		for(MapItem it : items)
			it.render(this);
		
		for(GameCharacter c : characters){
			if(!c.isFallOnBack())
				c.render(this);
		}
		
		for(GameAnimation ga : animations)
			ga.render(this);
		
		for(Wind w : winds)
			w.render(this);
		
		// The front clouds and then the hero's message end the world pass, and the hud is drawn on
		// top with the separate menu batch.
		map.renderFront(this);
		heros.renderMessage(this);
		
		GameShared.instance.gameBatch.end();

		GameShared.instance.menuBatch.begin();
		hud.render(this);
		GameShared.instance.menuBatch.end();
	}

	public void addMapItem() {
		// Keeps at most two items and adds none when only the hero remains.
		if(items.size() < 2 && characters.size() > 1){
			GamePoint p = map.getRandomTargetPoint();
			double random = Math.random();
			// Kind 0 gets 40 percent, kind 1 gets 25, kind 2 gets 20 and kind 3 gets 15; for
			// example, a draw of 0.7 gives kind 2.
			if(random < 0.4)
				items.add(new MapItem(0, p.getX(), p.getY()));
			else if(random < 0.65)
				items.add(new MapItem(1, p.getX(), p.getY()));
			else if(random < 0.85)
				items.add(new MapItem(2, p.getX(), p.getY()));
			else
				items.add(new MapItem(3, p.getX(), p.getY()));
		}
	}
	
	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
	
	public Heros getHeros(){
		return heros;
	}

	public GameMap getMap() {
		return map;
	}

	public List<GameCharacter> getCharacters() {
		return characters;
	}

	public GameHud getHud() {
		return hud;
	}
	
	/**
	 * Waves 0 to 7 each add a fixed set of slimes to the current characters, and any higher number
	 * calls the hud's game over instead. In both cases the hud's monster count is refreshed
	 * afterwards.
	 */
	public void initWave(int no){
		if(no == 0){
			characters.add(new Slime(440, 180, Slime.BASIC_SLIME));
		} else if(no == 1){
			characters.add(new Slime(150, 120, Slime.BASIC_SLIME));
			characters.add(new Slime(170, 210, Slime.SLOW_SLIME));
			characters.add(new Slime(480, 140, Slime.SLOW_SLIME));
		} else if(no == 2){
			characters.add(new Slime(150, 120, Slime.AGGRO_SLIME));
			characters.add(new Slime(170, 210, Slime.BASIC_SLIME));
			characters.add(new Slime(480, 140, Slime.AGGRO_SLIME));
			characters.add(new Slime(280, 110, Slime.BASIC_SLIME));
		} else if(no == 3){
			characters.add(new Slime(150, 120, Slime.AGGRO_SLIME));
			characters.add(new Slime(170, 210, Slime.BASIC_SLIME));
			characters.add(new Slime(480, 180, Slime.BIG_SLIME));
		} else if(no == 4){
			characters.add(new Slime(150, 120, Slime.AGGRO_SLIME));
			characters.add(new Slime(170, 210, Slime.AGGRO_SLIME));
			characters.add(new Slime(480, 140, Slime.BIG_SLIME));
			characters.add(new Slime(280, 110, Slime.BIG_SLIME));
		} else if(no == 5){
			characters.add(new Slime(150, 120, Slime.BIG_SLIME));
			characters.add(new Slime(170, 210, Slime.BIG_SLIME));
			characters.add(new Slime(480, 140, Slime.BIG_SLIME));
			characters.add(new Slime(280, 110, Slime.BIG_SLIME));
		} else if(no == 6){
			characters.add(new Slime(150, 120, Slime.AGGRO_SLIME));
			characters.add(new Slime(170, 210, Slime.AGGRO_SLIME));
			characters.add(new Slime(480, 140, Slime.AGGRO_SLIME));
			characters.add(new Slime(280, 110, Slime.AGGRO_SLIME));
			characters.add(new Slime(170, 120, Slime.BIG_SLIME));
			characters.add(new Slime(150, 210, Slime.BIG_SLIME));
			characters.add(new Slime(430, 140, Slime.BIG_SLIME));
			characters.add(new Slime(310, 110, Slime.BIG_SLIME));
		} else if(no == 7){
			characters.add(new Slime(150, 120, Slime.AGGRO_SLIME));
			characters.add(new Slime(170, 210, Slime.AGGRO_SLIME));
			characters.add(new Slime(480, 140, Slime.AGGRO_SLIME));
			characters.add(new Slime(280, 110, Slime.AGGRO_SLIME));
			characters.add(new Slime(170, 120, Slime.BIG_SLIME));
			characters.add(new Slime(150, 210, Slime.BIG_SLIME));
			characters.add(new Slime(430, 140, Slime.BIG_SLIME));
			characters.add(new Slime(350, 180, Slime.BASIC_SLIME));
			characters.add(new Slime(380, 180, Slime.BASIC_SLIME));
			characters.add(new Slime(410, 180, Slime.BASIC_SLIME));
			characters.add(new Slime(270, 180, Slime.BASIC_SLIME));
		} else{
			hud.gameOver(this);
		}
		hud.updateMonsters(this, true);
	}

	public void addAnimation(GameAnimation gameAnimation) {
		animations.add(gameAnimation);
	}
	
	public List<MapItem> getMapItems(){
		return items;
	}

	public int getWaveNo() {
		return waveNo;
	}
}
