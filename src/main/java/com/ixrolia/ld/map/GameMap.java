/*
 * Loads one map's artwork and turns its mask image into a 36-row by 64-column grid of cell codes,
 * then answers position queries against that grid. The world is 640 by 360 units with one cell per
 * 10 by 10 square, and getMapState is the single lookup, used by getRandomTargetPoint and by
 * outside callers. The map owns two cloud layers and a set of animated items: update advances all
 * of them, and drawing is split into background, main and front passes that the caller interleaves
 * with its own drawing.
 */
package com.ixrolia.ld.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameEntity;
import com.ixrolia.ld.GamePoint;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.menus.GameMenu;

import java.util.ArrayList;
import java.util.List;

public class GameMap extends GameEntity{

	private int mapCode;
	private Texture backgroundTexture;
	private Texture maskTexture;
	/**
	 * Cell codes indexed by row, with the top of the mask image first, and then by column; filled
	 * only from the mask in initRessources.
	 */
	private int[][] collision;
	private List<MapCloud> clouds;
	private List<MapCloud> frontClouds;
	private List<AnimatedMapItem> mapItems;
	
	public GameMap(int mapCode){
		super();
		this.mapCode = mapCode;
		initRessources();
	}

	/**
	 * Only map code 1 has resources here, so any other code leaves the textures, the grid and the
	 * lists unset.
	 */
	public void initRessources() {
			if(mapCode == 1){
				backgroundTexture = GameConstant.MAP01_BACK;
				maskTexture = GameConstant.MAP01_MASK;
				Pixmap pixmap = new Pixmap(Gdx.files.internal("maps/map01_mask.png"));
				Color color = new Color();
				collision = new int[36][64];
				for(int i = 0; i < 36; i++){
					for(int j = 0; j < 64; j++){
						// getPixel takes x then y, so j is the column and i the row, counted from
						// the top of the image.
						int val = pixmap.getPixel(j, i);
						Color.rgba8888ToColor(color, val);
						int r = (int)(255 * color.r);
						int g = (int)(255 * color.g);
						int b = (int)(255 * color.b);
						
						// red = 2, black = 1, light grey = 3, anything else = free (0)
						if(r == 255 && g == 0 && b == 0)
							collision[i][j] = 2;
						else if(r == 0 && g == 0 && b == 0)
							collision[i][j] = 1;
						else if(r == 200 && g == 200 && b == 200)
							collision[i][j] = 3;
						else
							collision[i][j] = 0;	
					}
				}
				// The pixmap holds native memory and is needed only to build the grid, so it is
				// freed as soon as the grid is filled.
				pixmap.dispose();
				
				clouds = new ArrayList<MapCloud>();
				frontClouds = new ArrayList<MapCloud>();
				for(int i = 0; i < 6; i ++){
					clouds.add(new MapCloud(false));
				}
				for(int i = 0; i < 3; i ++){
					frontClouds.add(new MapCloud(true));
				}	
				
				mapItems = new ArrayList<AnimatedMapItem>();
				mapItems.add(new AnimatedMapItem(0, 140, 260));
				mapItems.add(new AnimatedMapItem(0, 120, 120));
				mapItems.add(new AnimatedMapItem(0, 270, 230));
				mapItems.add(new AnimatedMapItem(0, 430, 110));
				mapItems.add(new AnimatedMapItem(0, 520, 220));
				mapItems.add(new AnimatedMapItem(0, 180, 250));
				mapItems.add(new AnimatedMapItem(0, 310, 129));
				mapItems.add(new AnimatedMapItem(0, 290, 239));
				mapItems.add(new AnimatedMapItem(0, 410, 125));
				mapItems.add(new AnimatedMapItem(0, 500, 240));
			}
	}
	
	// World coordinates map to 10x10 cells; the mask rows are stored top-down, so y is flipped.
	public int getMapState(float x, float y){
		// The cast and the division both truncate toward zero, so x=125 and y=47 give row 4 and
		// column 12, which reads collision[31][11]. A negative x lands in column 0 after the
		// clamp, and the clamps together with the minus one keep reads within rows 0 to 35 and
		// columns 0 to 62.
		int i = (int)y;
		int j = (int)x;
		i = i / 10;
		j = j / 10;
		if(i > 35)
			i = 35;
		if(j < 1)
			j = 1;
		if(j > 63)
			j = 63;
		if(i < 0)
			i = 0;		
		return collision[35 -i][j - 1];
	}

	@Override
	public void update(GameMenu game) {
		for(MapCloud c : clouds)
			c.update(game);
		for(MapCloud c : frontClouds)
			c.update(game);
		for(AnimatedMapItem a : mapItems)
			a.update(game);
	}
	
	public GamePoint getRandomTargetPoint(){
		// Keeps drawing new points until one lands on a cell of code 0, and returns only once such
		// a cell is hit.
		GamePoint p = new GamePoint((float)Math.random() * 640, (float)Math.random() * 360);
		while(getMapState(p.getX(), p.getY()) != 0){
			p.setX((float)Math.random() * 640);
			p.setY((float)Math.random() * 360);
		}
		return p;
	}

	public void renderBackground(GameMenu game) {
		GameShared.instance.gameBatch.draw(GameConstant.MAP_SKY, 0, 0);
		GameShared.instance.gameBatch.draw(GameConstant.MAP_MOUNTAINS, 0, 0);
		for(MapCloud c : clouds)
			c.render(game);
	}
	
	@Override
	public void render(GameMenu game) {
		// Skips the main pass when no background was loaded for this map code.
		if(backgroundTexture !=null){
			GameShared.instance.gameBatch.draw(backgroundTexture, 0, 0);
			for(AnimatedMapItem a : mapItems)
				a.render(game);
		}
	}
	
	public void renderFront(GameMenu game) {
		for(MapCloud c : frontClouds)
			c.render(game);
	}

}
