package com.ixrolia.ld;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Arrays;

public class GameUtils {

	// animation des "frames" premieres images de la ligne "row" d'une planche decoupee
	public static Animation loadAnimation(TextureRegion[][] sheet, int frames, int row, float frameDuration){
		return new Animation(frameDuration, Arrays.copyOf(sheet[row], frames));
	}
}
