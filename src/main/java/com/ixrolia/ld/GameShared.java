/*
 * Singleton holding the sprite batches, shape renderer and font that all drawing code reaches
 * through GameShared.instance.
 */
package com.ixrolia.ld;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class GameShared {

	public static GameShared instance = new GameShared();
	
	public SpriteBatch gameBatch;
	public SpriteBatch menuBatch;
	public ShapeRenderer shapeRenderer;
	public BitmapFont font;
	
	private GameShared(){
		
		
	}
	
}
