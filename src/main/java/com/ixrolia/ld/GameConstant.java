/*
 * Loads every image, sound and music the game uses into public static final fields, so other
 * classes read them straight from here. They are all created during class initialization, in
 * textual order, which needs a live GL context and Gdx.audio. If any file fails to load, the
 * initializer throws, the class is marked as failed, and every later access throws
 * NoClassDefFoundError. Sheets are cut once by TextureRegion.split into a [row][column] grid of
 * equal cells that other code reads by index.
 */
package com.ixrolia.ld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Every texture, sheet, sound and music of the game. The class is loaded on its first use, inside
 * Ld38Launcher.create, once GL exists.
 */
public class GameConstant {

	// personnages
	public static final Texture TX_APPEAR = new Texture("sprites/appear.png");
	public static final Texture TX_HEROS = new Texture("sprites/heros.png");
	public static final Texture TX_SLIME_01 = new Texture("sprites/slime_01.png");
	public static final Texture TX_SLIME_02 = new Texture("sprites/slime_02.png");
	public static final Texture TX_SLIME_03 = new Texture("sprites/slime_03.png");
	public static final Texture TX_SLIME_04 = new Texture("sprites/slime_04.png");
	/**
	 * split divides the width and height by the cell size with integer division, so a 96x64 image
	 * would give 2 rows of 3 regions of 32x32, and any strip left on the right or bottom is
	 * dropped.
	 */
	public static final TextureRegion[][] TX_WIND = TextureRegion.split(new Texture("sprites/wind.png"), 32, 32);

	// armes et effets
	public static final TextureRegion[][] WEAPON_HIT = TextureRegion.split(new Texture("sprites/weapon_hit.png"), 16, 16);
	public static final TextureRegion[][] WEAPON_SHOVEL = TextureRegion.split(new Texture("sprites/weapon_shovel.png"), 64, 64);
	public static final TextureRegion[][] WEAPON_HAMMER = TextureRegion.split(new Texture("sprites/weapon_hammer.png"), 64, 64);
	public static final TextureRegion[][] ANIM_FEATHER = TextureRegion.split(new Texture("sprites/anim_feather.png"), 16, 16);
	public static final TextureRegion[][] ANIM_IRON_POTION = TextureRegion.split(new Texture("sprites/anim_iron_potion.png"), 16, 16);

	// HUD
	public static final Texture HUD_ICONS = new Texture("hud/icons.png");
	public static final Texture HUD_ITEM_BAR = new Texture("hud/item_bar.png");
	public static final Texture HUD_ITEM_BAR_CONTENT = new Texture("hud/item_bar_content.png");
	/**
	 * Cells are 64x8, one name per row: the item test draws HUD_ITEM_BAR_NAMES[2][0] while item
	 * type 2 is held.
	 */
	public static final TextureRegion[][] HUD_ITEM_BAR_NAMES = TextureRegion.split(new Texture("hud/item_bar_names.png"), 64, 8);
	public static final Texture HUD_PAUSE = new Texture("hud/pause.png");
	public static final Texture HUD_GAMEOVER = new Texture("hud/gameover.png");

	// carte : une image par type d'objet, une ligne par type de decor anime
	public static final Texture MAP01_BACK = new Texture("maps/map01_back.png");
	public static final Texture MAP01_MASK = new Texture("maps/map01_mask.png");
	public static final Texture MAP_SKY = new Texture("maps/sky.png");
	public static final Texture MAP_MOUNTAINS = new Texture("maps/mountains.png");
	public static final Texture MAP_CLOUD_01 = new Texture("maps/cloud_01.png");
	public static final Texture MAP_CLOUD_02 = new Texture("maps/cloud_02.png");
	public static final Texture MAP_CLOUD_03 = new Texture("maps/cloud_03.png");
	/**
	 * MapItem draws MAP_ITEMS[0][type], so only the first row is read and the item type picks the
	 * column.
	 */
	public static final TextureRegion[][] MAP_ITEMS = TextureRegion.split(new Texture("maps/items.png"), 16, 16);
	/**
	 * Here the row is the decoration type, and AnimatedMapItem plays the first four cells of that
	 * row.
	 */
	public static final TextureRegion[][] MAP_ANIMATED_ITEMS = TextureRegion.split(new Texture("maps/animated_items.png"), 16, 16);

	// menu titre
	public static final Texture TITLE_BACKGROUND = new Texture("title/background.png");
	public static final Texture TITLE_NEWGAME = new Texture("title/newgame.png");
	public static final Texture TITLE_QUIT = new Texture("title/quit.png");

	// sons
	public static final Sound SOUND_PUSH_HEROS = Gdx.audio.newSound(Gdx.files.internal("sounds/push_heros.wav"));
	/**
	 * Short effects are Sounds, which libGDX loads whole into memory; the long track below is a
	 * Music, which it streams.
	 */
	public static final Sound SOUND_PUSH_SLIME = Gdx.audio.newSound(Gdx.files.internal("sounds/push_slime.wav"));
	public static final Sound SOUND_FALL = Gdx.audio.newSound(Gdx.files.internal("sounds/fall.wav"));
	public static final Sound SOUND_APPEAR = Gdx.audio.newSound(Gdx.files.internal("sounds/appear.wav"));
	public static final Sound SOUND_BIP01 = Gdx.audio.newSound(Gdx.files.internal("sounds/bip01.wav"));
	public static final Sound SOUND_SELEC01 = Gdx.audio.newSound(Gdx.files.internal("sounds/selec01.wav"));

	// musique
	public static final Music MUSIC_01 = Gdx.audio.newMusic(Gdx.files.internal("sounds/music01.wav"));
	static {
		// Static initializers run in textual order, so this block sees MUSIC_01 already created;
		// looping makes the track restart by itself at its end.
		MUSIC_01.setLooping(true);
	}
}
