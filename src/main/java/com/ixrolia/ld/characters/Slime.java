/*
 * Moves an enemy toward a target point chosen according to its type, with a looped animation per
 * facing direction. It stays hidden for a random delay, during which update and render do nothing.
 * Each tick it picks a new target when it is within 5 pixels of the current one, or by a 1%
 * chance. Aggressive slimes aim at the hero; big and slow slimes aim at the first map item while
 * they hold none. When a step is blocked, the slime picks a random map point instead.
 */
package com.ixrolia.ld.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GamePoint;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.GameUtils;
import com.ixrolia.ld.menus.GameMenu;

/**
 * A slime that move around randomly.
 *
 */
public class Slime extends GameCharacter {

	// Type of the slimes

	public static final int BASIC_SLIME = 0;
	public static final int SLOW_SLIME = 1;
	public static final int AGGRO_SLIME = 2;
	public static final int BIG_SLIME = 3;

	// Animation
	public static final int CELL_WIDTH = 32;
	public static final int CELL_HEIGHT = 32;
	private Animation[] moveAnimation;

	// Speed
	private float speed = 1.2f;

	// Target
	private GamePoint target;

	// Timer befor appear
	private int timeBeforeAppear;
	
	// Type of the current slime
	private int slimeType;

	/**
	 * Constructor (position and type).
	 */
	public Slime(float x, float y, int type) {
		this.x = x;
		this.y = y;
		this.slimeType = type;
		// The target starts on the spawn point, so the first active update is within 5 pixels and
		// picks a real target at once.
		this.target = new GamePoint(x, y);

		// slimeType is set before initRessources because the texture sheet is chosen by type.
		initRessources();

		collisionHeight = 16;
		collisionWidth = 16;
		coreCollisionHeight = 12;
		coreCollisionWidth = 12;
		initCollision();

		// Sound for action
		pushSound = GameConstant.SOUND_PUSH_SLIME;
		fallSound = GameConstant.SOUND_FALL;

		// Timer befor appear
		timeBeforeAppear = (int)(Math.random()*120) + 60;

		// Speed depends of the type
		if (slimeType == BASIC_SLIME) {
			speed = 1.2f;
		} else if (slimeType == SLOW_SLIME) {
			speed = 0.7f;
		} else if (slimeType == AGGRO_SLIME) {
			speed = 0.8f;
		} else if (slimeType == BIG_SLIME) {
			speed = 1.1f;
		}
	}

	/**
	 * Initialize the animation.
	 */
	@Override
	protected void initRessources() {
		super.initRessources();
		moveAnimation = new Animation[5];
		// Stays null for a type outside the four constants.
		TextureRegion[][] frames = null;
		if (slimeType == BASIC_SLIME) {
			frames = TextureRegion.split(GameConstant.TX_SLIME_01, CELL_WIDTH, CELL_HEIGHT);
		} else if (slimeType == SLOW_SLIME) {
			frames = TextureRegion.split(GameConstant.TX_SLIME_02, CELL_WIDTH, CELL_HEIGHT);
		} else if (slimeType == AGGRO_SLIME) {
			frames = TextureRegion.split(GameConstant.TX_SLIME_03, CELL_WIDTH, CELL_HEIGHT);
		} else if (slimeType == BIG_SLIME) {
			frames = TextureRegion.split(GameConstant.TX_SLIME_04, CELL_WIDTH, CELL_HEIGHT);
		}
		for (int i = 0; i < moveAnimation.length; i++) {
			moveAnimation[i] = GameUtils.loadAnimation(frames, 3, i, (i == 4) ? 0.08f : 0.15f);
			moveAnimation[i].setPlayMode(Animation.PlayMode.LOOP);
		}
	}

	/**
	 * Execute the physics of the slimes.
	 */
	@Override
	public void update(GameMenu game) {
		if (timeBeforeAppear > 0) {
			timeBeforeAppear--;
		} else {
			super.update(game);
			if (!fall && pushX == 0 && pushY == 0 && appearPlay && appear2Play) {
				updateMove(game);
			}
			stateTime += Gdx.graphics.getDeltaTime();
		}
	}

	/**
	 * Dressing the slime depending on disposition.
	 */
	@Override
	public void render(GameMenu game) {
		if (timeBeforeAppear <= 0) {
			super.render(game);
			if (appearPlay) {
				// x and y - 16 : decal of the origin of the pic
				GameShared.instance.gameBatch.draw(moveAnimation[direction].getKeyFrame(stateTimeMove), (int)x-16, (int)y-16);
			}
		}
	}

	/**
	 * Basic move : position to fill (target) and follow a random path to there.
	 */
	private void updateMove(GameMenu game) {
		float dx = 0;
		float dy = 0;
		// Retargeting also happens at random, with a 1% chance per tick, so a slime can abandon a
		// target it has not reached.
		if ((Math.abs(x-target.getX()) < 5 && Math.abs(y-target.getY()) < 5) || Math.random() < 0.01) {
			if (slimeType == AGGRO_SLIME) {
				target = new GamePoint(game.getHeros().getX(), game.getHeros().getY());
			} else if (slimeType == BIG_SLIME) {
				// item == -1 means the slime holds nothing; with no item on the map, a big slime
				// chases the hero and a slow slime wanders.
				if (item == -1 && !game.getMapItems().isEmpty()) {
					target = new GamePoint(game.getMapItems().get(0).getX(), game.getMapItems().get(0).getY());
				} else {
					target = new GamePoint(game.getHeros().getX(), game.getHeros().getY());
				}
			} else if (slimeType == SLOW_SLIME) {
				if (item == -1 && !game.getMapItems().isEmpty()) {
					target = new GamePoint(game.getMapItems().get(0).getX(), game.getMapItems().get(0).getY());
				} else {
					target = game.getMap().getRandomTargetPoint();
				}
			} else {
				target = game.getMap().getRandomTargetPoint();
			}
		}
		// Each axis steps a full speed toward the target, so a slime can overshoot and oscillate
		// until it comes within the 5-pixel retarget range.
		if (x > target.getX()) {
			dx -= speed*speedFactor;
		} else if (x < target.getX()) {
			dx += speed*speedFactor;
		}
		if (y > target.getY()) {
			dy -= speed*speedFactor;
		} else if (y < target.getY()) {
			dy += speed*speedFactor;
		}
		if (dx != 0 && dy != 0) {
			dx *= 0.75;
			dy *= 0.75;
		}
		if (dx > 0) {
			direction = 2;
		} else if (dx < 0) {
			direction = 1;
		}
		// Vertical movement sets the facing direction last, so a diagonal slime faces up or down.
		if (dy > 0) {
			direction = 3;
		} else if (dy < 0) {
			direction = 0;
		}

		if (dx != 0 || dy != 0) {
			if (!isBlocked(game, x+dx, y+dy)) {
				x += dx;
				y += dy;
				updateCollision(game, dx, dy);
			} else {
				// A blocked slime does not move this tick; it only picks a new random target.
				target = game.getMap().getRandomTargetPoint();
			}
			stateTimeMove += Gdx.graphics.getDeltaTime();
		}
	}

}
