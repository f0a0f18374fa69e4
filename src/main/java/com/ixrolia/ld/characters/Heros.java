/*
 * Reads the arrow keys each update to move the player with momentum, refuses steps that isBlocked
 * reports, plays a looped walking animation per facing direction and shows short timed speech
 * lines. update runs the inherited physics first, then counts down the freeze set by setPusher,
 * and only moves the hero when it is not falling, not pushed, not frozen and both appear flags are
 * true. die removes one HUD life and respawns the hero at a fixed point, or calls the HUD game
 * over when no life is left. addMessage starts a 240-tick text timer that update counts down and
 * renderMessage fades out.
 */
package com.ixrolia.ld.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.GameUtils;
import com.ixrolia.ld.menus.GameMenu;

/**
 * Managing the player.
 */
public class Heros extends GameCharacter {

	// Animation
	public static final int CELL_WIDTH = 64;
	public static final int CELL_HEIGHT = 64;
	private Animation[] moveAnimation;

	// Speed
	private float speed = 1;
	private float accelerationX = 0;
	private float accelerationY = 0;
	/**
	 * Ticks during which keyboard input is ignored; setPusher sets it to 10 and update lowers it
	 * by one per tick.
	 */
	private int cptFreeze = 0;

	// Movement
	protected float dx;
	protected float dy;
	protected boolean onMove = false;

	// Special collision - The Core of the hero
	protected Rectangle coreContactRectangle;

	// Message
	protected String message = "";
	/**
	 * Remaining ticks for the current message; when update brings it to 0 the message is set to
	 * null.
	 */
	protected int cptMessage;

	/**
	 * Constructor.
	 */
	public Heros() {
		x = 320;
		y = 170;
		collisionHeight = 20;
		collisionWidth = 20;
		coreCollisionHeight = 16;
		coreCollisionWidth = 16;
		// The collision sizes are assigned before initCollision is called.
		initCollision();

		initRessources();

		// Sound for action
		pushSound = GameConstant.SOUND_PUSH_HEROS;
		fallSound = GameConstant.SOUND_FALL;

		// Render
		decalRenderY = 8;

		// Special collision - The Core of the hero
		coreContactRectangle = new Rectangle(coreCollision);
	}

	/**
	 * Initialize the animation.
	 */
	@Override
	protected void initRessources() {
		super.initRessources();
		moveAnimation = new Animation[5];
		TextureRegion[][] frames = TextureRegion.split(GameConstant.TX_HEROS, CELL_WIDTH, CELL_HEIGHT);
		for (int i = 0; i < moveAnimation.length; i++) {
			// The sheet is cut into 64x64 cells and loadAnimation gets row index i for each of the
			// five animations; index 4 uses 0.08 per frame instead of 0.15.
			moveAnimation[i] = GameUtils.loadAnimation(frames, 3, i, (i == 4) ? 0.08f : 0.15f);
			moveAnimation[i].setPlayMode(Animation.PlayMode.LOOP);
		}
	}

	/**
	 * Executing physics and considering interaction with the player.
	 */
	@Override
	public void update(GameMenu game) {
		super.update(game);
		if (cptFreeze > 0) {
			cptFreeze--;
		}
		// Any fall, push, freeze or unfinished appearance skips input, so the inherited physics
		// alone drives the hero that tick.
		if (!fall && pushX == 0 && pushY == 0 && cptFreeze <= 0 && appearPlay && appear2Play) {
			updateMove(game);
		}

		if (cptMessage > 0) {
			cptMessage--;
			if (cptMessage <= 0) {
				message = null;
			}
		}

		stateTime += Gdx.graphics.getDeltaTime();
	}

	/**
	 * The player died.
	 */
	@Override
	protected void die(GameMenu game) {
		super.die(game);
		game.getHud().updateLife(game, true, -1);
		// The life is taken first, so this checks the count left: the hero returns to (320, 180)
		// with fall and death state cleared and both appear flags reset.
		if (game.getHud().getLife() > 0) {
			appear2Play = false;
			appearPlay = false;
			x = 320;
			y = 180;
			fall = false;
			fallAcceleration = 0;
			fallOnBack = false;
			dead = false;
			stateTime = 0;
			initCollision();
			if (Math.random() < 0.25) {
				this.addMessage("Oops, I slipped...");
			}
		} else {
			game.getHud().gameOver(game);			
		}
	}

	/**
	 * Dressing the player depending on the disposition.
	 */
	@Override
	public void render(GameMenu game) {
		super.render(game);
		// A moving hero shows the looped frame for stateTimeMove, a still one always shows frame 1
		// of its direction; the minus 32 puts the centre of the 64-pixel cell on (x, y).
		if (appearPlay) {
			// x and y - 32 : decal of the origin of the pic
			GameShared.instance.gameBatch.draw((onMove) ? moveAnimation[direction].getKeyFrame(stateTimeMove) : moveAnimation[direction].getKeyFrames()[1], (int)x-32, (int)y-32+decalRenderY);
		}
	}


	/**
	 * Render the message when necessary.
	 */
    public void renderMessage(GameMenu game) {
		if (message != null && !message.isEmpty()) {
			if (cptMessage < 100) {
				// Fades over the last 100 ticks: with 50 ticks left the alpha is 0.5.
				GameShared.instance.font.setColor(0.9f, 0.9f, 0.9f, cptMessage/100.0f);
			}
			// Text starts 5 pixels left of x per character, so an 18-character line begins 90
			// pixels left of the hero.
			GameShared.instance.font.draw(GameShared.instance.gameBatch, this.message, x - message.length()*5, y + 48);
			if (cptMessage < 100) {
				// The font colour is shared, so it is set back to opaque white after a faded draw.
				GameShared.instance.font.setColor(1f, 1f, 1f, 1.0f);
			}
		}
    }

	/**
	 * Rules for the change of positions.
	 */
	private void updateMove(GameMenu game) {
		dx = 0;
		dy = 0;
		// Keys are read in order, so a later key wins: RIGHT overrides LEFT, UP overrides DOWN,
		// and a vertical key sets the facing direction last.
		if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
			dx = - speed * speedFactor;
			direction = 1;
		}
		if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
			dx = speed * speedFactor;
			direction = 2;
		}
		if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) {
			dy = - speed * speedFactor;
			direction = 0;
		}
		if (Gdx.input.isKeyPressed(Input.Keys.UP)) {
			dy = speed * speedFactor;
			direction = 3;
		}
		// Diagonal steps are scaled: with speed 1 and speedFactor 1, each axis moves 0.75.
		if (dx != 0 && dy != 0) {
			dx *= 0.75;
			dy *= 0.75;
		}

		// Compute acceleration
		updateAcceleration();

		// Apply move
		if (dx != 0 || dy != 0) {
			// dx and dy already include momentum, so the hero keeps sliding after release until
			// updateAcceleration brings it back to zero.
			onMove = true;
			if (!isBlocked(game, x+dx, y+dy) && !onCoreContact(game, x+dx, y+dy)) {
				x += dx;
				y += dy;
				// Momentum grows by 0.1 per successful step on each axis and stops growing once it
				// reaches about 2.
				if (dx > 0 && accelerationX < 2) {
					accelerationX += 0.1f;
				} else if (dx < 0 && accelerationX > -2) {
					accelerationX -= 0.1f;
				}
				if (dy > 0 && accelerationY < 2) {
					accelerationY += 0.1f;
				} else if (dy < 0 && accelerationY > -2) {
					accelerationY -= 0.1f;
				}
				updateCollision(game, dx, dy);
			} else if (dx != 0 && dy != 0 ) {
				if (!isBlocked(game, x, y+dy) && !onCoreContact(game, x, y+dy)) {
					y += dy;
					if (dy > 0 && accelerationY < 2) {
						accelerationY += 0.1f;
					} else if (dy < 0 && accelerationY > -2) {
						accelerationY -= 0.1f;
					}
					updateCollision(game, 0, dy);
				} else if (!isBlocked(game, x+dx, y) && !onCoreContact(game, x+dx, y)) {
					x += dx;
					if (dx > 0 && accelerationX < 2) {
						accelerationX += 0.1f;
					} else if (dx < 0 && accelerationX > -2) {
						accelerationX -= 0.1f;
					}
					updateCollision(game, dx, 0);
				} else if (isBlocked(game, x, y)) {
					y -= 1;
					updateCollision(game, dx, 0);
				}
			}
			stateTimeMove += Gdx.graphics.getDeltaTime();
		} else {
			onMove = false;
		}
	}

	/**
	 * Updating the acceleration and applying it to the movement.
	 */
	private void updateAcceleration() {
		// With no horizontal key, momentum decays by 0.3 per tick and is clamped at zero: 2.0
		// takes 7 ticks to stop.
		if (dx == 0 && accelerationX != 0) {
			if (accelerationX > 0) {
				accelerationX -= 0.3;
				if (accelerationX <= 0) {
					accelerationX = 0;
				}
			} else if (accelerationX < 0) {
				accelerationX += 0.3;
				if (accelerationX >= 0) {
					accelerationX = 0;
				}
			}
		}
		// Pressing against existing momentum brakes it by 0.4 per tick, clamped at zero, before
		// new momentum builds.
		if (dx > 0 && accelerationX < 0) {
			accelerationX += 0.4;
			if (accelerationX >= 0) {
				accelerationX = 0;
			}
		}
		if (dx < 0 && accelerationX > 0) {
			accelerationX -= 0.4;
			if (accelerationX <= 0) {
				accelerationX = 0;
			}
		}

		if (dy == 0) {
			if (accelerationY > 0) {
				accelerationY -= 0.3;
				if (accelerationY <= 0) {
					accelerationY = 0;
				}
			} else if (accelerationY < 0) {
				accelerationY += 0.3;
				if (accelerationY >= 0) {
					accelerationY = 0;
				}
			}
		}
		if (dy > 0 && accelerationY < 0) {
			accelerationY += 0.4;
			if (accelerationY >= 0) {
				accelerationY = 0;
			}
		}
		if (dy < 0 && accelerationY > 0) {
			accelerationY -= 0.4;
			if (accelerationY <= 0) {
				accelerationY = 0;
			}
		}

		// Apply acceleration
		dx += accelerationX;
		// Momentum is added to the key step: dx 1 with accelerationX 1.5 gives a 2.5-pixel move.
		dy += accelerationY;
	}

	/**
	 * The hero is pushed in a direction.
	 */
	@Override
	public void setPusher(GameCharacter pusher) {
		super.setPusher(pusher);
		// A push clears momentum and freezes input for 10 ticks.
		accelerationX = 0;
		accelerationY = 0;
		cptFreeze = 10;
		if (Math.random() < 0.1) {
			this.addMessage("Leave my little world !");
		}
	}
	
	/**
	 * Special collision check for the hero's core; currently never blocks.
	 */
	private boolean onCoreContact(GameMenu game, float newX, float newY) {
		// Always returns false, so only isBlocked can refuse a move.
		return false;
	}

	/**
	 * Add a message (can be ignored if there is one currently rendering).
	 */
	public void addMessage(String message) {
		// A new message is dropped while another is still showing.
		if (cptMessage <= 0 || this.message == null) {
			this.message = message;
			cptMessage = 240;
		}
	}

	/**
	 * Add an item effect.
	 */
	@Override
	public void addItem(int item) {
		super.addItem(item);

		// Add a message if in the mood for it
		if (item == 0) {
			double rand = Math.random();
			if (rand < 0.25) {
				this.addMessage("I'm the shovel knight !");
			} else if (rand < 0.5) {
				this.addMessage("I will dig in their heads.");
			}
		} else if (item == 3) {
			double rand = Math.random();
			if (rand < 0.25) {
				this.addMessage("I'm super heavy ! But so slow...");
			} else if (rand < 0.5) {
				this.addMessage("I have eaten too much.");
			}
		} else if (item == 1) {
			double rand = Math.random();
			if (rand < 0.25) {
				this.addMessage("Oh yeah, a big HAMMER !");
			}
		} else if (item == 2) {
			double rand = Math.random();
			if (rand < 0.25) {
				this.addMessage("I'm Flash !");
			}
		}

	}
}
