/*
 * Base for characters that spawn, get pushed and can fall into holes. renderAppear plays two spawn
 * animations and sets the flags that let update run. update then ticks the item and pusher timers
 * and either applies the push impulse or starts a fall on a hole cell; a falling character dies
 * once it is below y = -68. Every move goes through updateCollision, which shifts the hit boxes
 * and calls push on overlapping characters. The constructor does not call initRessources or
 * initCollision, and it does not assign the two sounds, so all of these must be ready before
 * update or render.
 */
package com.ixrolia.ld.characters;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.ixrolia.ld.GameAnimation;
import com.ixrolia.ld.GameConstant;
import com.ixrolia.ld.GameEntity;
import com.ixrolia.ld.GameShared;
import com.ixrolia.ld.GameUtils;
import com.ixrolia.ld.menus.GameMenu;

public class GameCharacter extends GameEntity implements Comparable<GameCharacter> {

	// position du personnage
	protected float x = 320;
	protected float y = 180;
	
	// boolean indiquent que le personnage est en train de tomber
	protected boolean fall;
	// acceleration de chute ( si le personnage tombe)
	protected float fallAcceleration = 1f;

	// direction
	protected int direction = 0;

	// state time ( sprite )
	protected float stateTime = 0;
	protected float stateTimeMove = 0;

	// si la chute se produit sur le dos du soprite
	protected boolean fallOnBack = false;

	// attente avant de commencer a tomber
	protected int waitFall = 0;

	// collisions
	protected Rectangle coreCollision;
	/**
	 * Three boxes centred on (x, y): collision is the body, collisionWeapon is a fixed 52×52
	 * reach, and coreCollision is the core.
	 */
	protected Rectangle collision;
	protected Rectangle collisionWeapon;
	protected int collisionWidth = 0;
	protected int collisionHeight = 0;
	protected int coreCollisionWidth = 0;
	protected int coreCollisionHeight = 0;

	// push
	protected float pushX = 0;
	protected float pushY = 0;
	protected GameCharacter pusher = null;
	/**
	 * Updates left before pusher is forgotten. setPusher sets it to 20, and that window bounds
	 * both kill credit and the no-push-back rule in push.
	 */
	protected int pusherTimer;

	/**
	 * Hands each new character the next id; equals and hashCode compare only that id.
	 */
	public static int COMPTEUR = 0;
	protected int id;

	// decalage en y pour le rendu
	protected int decalRenderY = 0;

	protected Sound pushSound;
	protected Sound fallSound;

	protected Animation appearAnimation;
	protected Animation appear2Animation;

	protected Animation itemShovelAnimation;
	protected Animation itemHammerAnimation;

	protected boolean appearPlay = false;
	protected boolean appear2Play = false;

	protected boolean dead = false;

	// -1 = POINGS;
	// 0 = PELLE
	// 1 = MARTEAU
	protected int item = -1;
	/**
	 * addItem sets this to 400. Each non-falling update removes one, and reaching 0 resets item to
	 * -1. Items 2 and 3 are also used.
	 */
	protected int itemTime = 0;

	// constructeur
	public GameCharacter(){
		this.id = GameCharacter.COMPTEUR;
		GameCharacter.COMPTEUR++;
		this.appearPlay = false;
	}

	// init des ressources
	protected void initRessources(){
		// Rows 0 and 1 of the 64×224 grid become the two spawn animations. They play once, so
		// renderAppear can detect their end, while the weapon strips loop.
		TextureRegion[][] tmp = TextureRegion.split(GameConstant.TX_APPEAR, 64, 224);
		appearAnimation = GameUtils.loadAnimation(tmp, 5, 0, 0.08f);	
		appear2Animation = GameUtils.loadAnimation(tmp, 5, 1, 0.08f);

		itemShovelAnimation = GameUtils.loadAnimation(GameConstant.WEAPON_SHOVEL, 4, 0, 0.08f);	
		itemHammerAnimation = GameUtils.loadAnimation(GameConstant.WEAPON_HAMMER, 4, 0, 0.08f);	

		appearAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		appear2Animation.setPlayMode(Animation.PlayMode.NORMAL);

		itemShovelAnimation.setPlayMode(Animation.PlayMode.LOOP);
		itemHammerAnimation.setPlayMode(Animation.PlayMode.LOOP);
	}

	/**
	 * Holds the part of a push beyond the 5-per-step cap, so updatePush can add it back after
	 * decay.
	 */
	float tampPushX = 0f;
	float tampPushY = 0f;


	float speedFactor = 1f;
	/**
	 * Does nothing while dead or before the first spawn animation finishes. On the ground it
	 * applies a push or checks for a hole; while falling it waits, accelerates, then dies.
	 */
	public void update(GameMenu game){
		if(!dead && appearPlay){
			if(!fall){
				// facteur de vitesse selon l'item
				if(item == 2){
					speedFactor  = 2f;
				}else if(item == 1){
					speedFactor  = 0.6f;
				}
				else if(item == 3){
					speedFactor  = 0.3f;
				}
				else{
					speedFactor  = 1f;
				}

				if(item != -1 && itemTime > 0){
					itemTime--;
					if(itemTime <= 0){
						item = -1;
					}
				}	

				if(pusherTimer > 0){
					pusherTimer--;
					if(pusherTimer <= 0){
						pusher = null;
					}
				}
				// mise a jour du mouvement
				if(pushX == 0 && pushY == 0){

					// appliquer la chute en fonction de la position du perso (2 = trou)
					if(game.getMap().getMapState(x, y) == 2){
						// The hole check runs only once the push has decayed to zero, so a pushed
						// character slides over holes and drops only where it stops.
						fall = true;	
						direction = 4;
						fallAcceleration = 0.5f;
						fallSound.play();
						// detrminer si l'on tombe sur le dos
						if(y > 180 || (x > 320 && y > 160)){
							// At (330, 170), x > 320 and y > 160, so the character falls on its
							// back; at (300, 170) it does not.
							fallOnBack = true;
						}
						// gerer le kill !
						if(game.getHeros().equals(pusher)){
							// A kill is credited only when the hero is the recorded pusher, that
							// is, when the hero pushed within the last 20 updates.
							game.getHud().updateKills(game, true);
						}
					}	
				}
				else{
					updatePush(game);
				}

				// Items 2 and 3 leave a trail animation whenever itemTime is a multiple of 5, for
				// example at 395, 390 and 385.
				if(item == 2 && itemTime % 5 == 0){
					game.addAnimation(new GameAnimation(GameAnimation.ANIM_FEATHER, x, y));
				}else if(item == 3 && itemTime % 5 == 0){
					game.addAnimation(new GameAnimation(GameAnimation.ANIM_IRON_POTION, x, y));
				} 

			}
			else{
				if(y > -68){
					// attendre quelques cycles avant de commencer a tomber
					if(waitFall < 10){
						waitFall++;
					}
					else{
						// Acceleration starts at 0.5 and grows by 0.3 per update while below 5.
						// The boxes move too, so a falling body still pushes others.
						if(fallAcceleration < 5f){
							fallAcceleration += 0.3f;
						}
						y -= fallAcceleration;

						updateCollision(game, 0, -fallAcceleration);
					}
				}else{
					die(game);
				}
			}	
		}
	}
	/**
	 * Moves at most 5 per axis per step and keeps the excess, then decays the step by 0.6 and adds
	 * the excess back. A pushX of 16 moves 5 and becomes 3 + 11 = 14; the next step moves 5 and
	 * becomes 3 + 9 = 12. Values under 0.2 snap to 0, which ends the push.
	 */
	private void updatePush(GameMenu game){

		tampPushX = 0f;
		tampPushY = 0f;

		// on limite le push
		if(pushX > 5f){ tampPushX = pushX - 5f; pushX = 5f;}
		if(pushX < -5f){ tampPushX = pushX + 5f; pushX = -5f;}

		if(pushY > 5f){ tampPushY = pushY - 5f; pushY = 5f;}
		if(pushY < -5f){ tampPushY = pushY + 5f; pushY = -5f;}

		// deplacement possible sur le sol (0) ou un trou (2)
		int mapState = game.getMap().getMapState(x + pushX, y + pushY);
		if(mapState == 0 || mapState == 2){

			x += pushX;
			y += pushY;

			updateCollision(game, pushX, pushY);
		}

		pushX *= 0.6;
		pushY *= 0.6;

		pushX += tampPushX;
		pushY += tampPushY;

		if(Math.abs(pushX) < 0.2) pushX = 0;
		if(Math.abs(pushY) < 0.2) pushY = 0;


	}
	protected void die(GameMenu game){
		dead = true;

		// necessite une MAJ de la liste des characters
		game.setNeedUpdate(true);
	}

	protected boolean isBlocked(GameMenu game, float pointX, float pointY){

		// 1 = mur
		if(game.getMap().getMapState(pointX, pointY) == 1){
			return true;
		}
		return false;
	}

	// rendu du personnage
	public void render(GameMenu game) {
		// affichage de l'animation ( apparition )
		renderAppear(game);
		// affichage des items associee (marteau, pelle ... )
		if(item == 0){
			GameShared.instance.gameBatch.draw(itemShovelAnimation.getKeyFrame(stateTime), (int)(x - 32), (int)(y - 32));
		}else if(item == 1){
			GameShared.instance.gameBatch.draw(itemHammerAnimation.getKeyFrame(stateTime), (int)(x - 32), (int)(y - 32));
		}
	}

	public void renderShape(GameMenu game) {
		GameShared.instance.shapeRenderer.setColor(1f, 0f, 0f, 1f);
		GameShared.instance.shapeRenderer.rect(collision.x, collision.y, collision.width, collision.height);
		GameShared.instance.shapeRenderer.setColor(1f, 1f, 0f, 1f);
		GameShared.instance.shapeRenderer.rect(collisionWeapon.x, collisionWeapon.y, collisionWeapon.width, collisionWeapon.height);
		GameShared.instance.shapeRenderer.setColor(1f, 1f, 1f, 1f);
		GameShared.instance.shapeRenderer.rect(coreCollision.x, coreCollision.y, coreCollision.width, coreCollision.height);
	}

	public void renderAppear(GameMenu game){
		if(!appearPlay){
			GameShared.instance.gameBatch.draw(appearAnimation.getKeyFrame(stateTime), (int)(x - 32), (int)(y - 16));	
			if(appearAnimation.isAnimationFinished(stateTime)){
				appearPlay = true;
				// son d'appraition
				GameConstant.SOUND_APPEAR.play();
				// Resetting stateTime here means the check below sees 0, so the second animation
				// replays from its first frame. appear2Play becomes true only after that further
				// run.
				stateTime = 0f;
			}
		}
		if(!appear2Play ){
			GameShared.instance.gameBatch.draw(appear2Animation.getKeyFrame(stateTime), (int)(x - 32), (int)(y - 16));	

			if(appear2Animation.isAnimationFinished(stateTime)){
				appear2Play = true;
			}
		}
	}

	// init des collisions
	protected void initCollision(){
		// Sizes must be set before this call. Integer division centres the boxes, so a width of 15
		// starts at x - 7.
		collision = new Rectangle(x - collisionWidth / 2, y - collisionHeight / 2, collisionWidth, collisionHeight);
		coreCollision = new Rectangle(x - coreCollisionWidth / 2, y - coreCollisionHeight / 2, coreCollisionWidth, coreCollisionHeight);
		collisionWeapon = new Rectangle(x - 26, y - 26, 52, 52); 
	}
	// mise a jour des collions
	protected void updateCollision(GameMenu game, float dx , float dy ){
		// The boxes are shifted by the delta, not rebuilt from x and y, so setX and setY leave
		// them behind.
		collision.setX(collision.getX() + dx);
		collision.setY(collision.getY() + dy);
		collisionWeapon.setX(collisionWeapon.getX() + dx);
		collisionWeapon.setY(collisionWeapon.getY() + dy);
		coreCollision.setX(coreCollision.getX() + dx);
		coreCollision.setY(coreCollision.getY() + dy);

		// gerer le push des autres characters 
		// si le personnage a fini d'apparaitre
		for(GameCharacter c :game.getCharacters() ){		
			if(!c.equals(this) && 
					c.appearPlay &&
					c.appear2Play){

				// Overlap tests this character's weapon box if it is armed against the other's
				// weapon box if that one is armed, else against the other's body.
				if(onContact(c.hasAWeapon() ? c.getWeaponCollision() : c.getCollision())){								
					push(game, c, dx, dy);	
				}
			}
		}

	}

	/**
	 * Skipped when c pushed this one, or this one pushed c, within the pusher window. This stops
	 * two characters trading pushes every frame.
	 */
	public void push(GameMenu game, GameCharacter c, float ddx, float ddy){
		if((pusher == null ||
				!pusher.equals(c)) &&
				!this.equals(c.getPusher())){
			float finalDx = 0f;
			float finalDy = 0f;

			// calculer la direction
			if ( direction == 0 && c.y < y){
				// c must lie on the facing side: facing 0 with c lower pushes down, 3 pushes up, 1
				// left and 2 right. The cross-axis delta adds half the mover's motion, so ddx 1
				// gives finalDy -0.5.
				finalDy = -1 + 0.5f * ddx;
			}
			else if ( direction == 3 && c.y > y){
				finalDy = 1 + 0.5f * ddx;
			}
			else if ( direction == 1 && c.x < x){
				finalDx = -1 + 0.5f * ddy;
			}
			else if ( direction == 2 && c.x > x){
				finalDx = 1 + 0.5f * ddy;
			}
			// force du push 
			float pushFactor = 5f;
			// force du decalage du pusher
			float decalFactor = 2f;

			// Shovel and hammer push harder (16 and 22) with small recoil (0.25); item 2 keeps
			// push 5 but recoils 4.
			if(item == 0){
				pushFactor = 16f;
				decalFactor = 0.25f;
			}
			else if(item == 1){
				pushFactor = 22f;
				decalFactor = 0.25f;
			}else if(item == 2){
				decalFactor = 4f;	
			}

			if(c.getItem() == 2){
				pushFactor *= 2f;
			}

			// The target's item is checked last: item 2 doubles the push, and item 3 forces push 1
			// with recoil 4. A hammer on an item-2 target gives 44.
			if(c.getItem() == 3){
				pushFactor = 1f;
				decalFactor = 4f;	
			}


			if ( finalDx != 0 || finalDy != 0 ){

				// Impulses change only when c was on the facing side, and then this one recoils
				// the opposite way: a default finalDy of -1 gives c pushY -5 and this one +2. The
				// hit animation below is spawned either way.
				pushX += decalFactor * -finalDx;
				pushY += decalFactor * -finalDy;

				c.setPushX(pushFactor * finalDx);
				c.setPushY(pushFactor * finalDy);			
				c.setPusher(this);
				// jouer le son
				pushSound.play();
			}

			// generer les animations
			float xCenter = x + (c.getX() - getX()) / 2;
			float yCenter = y + (c.getY() - getY()) / 2;
			
			// avec le marteau ou la pelle
			if(this.item != -1 && this.item != 2 && this.item != 3){
				// With shovel or hammer: an item-3 target gives a shovel hit, an armed target not
				// holding item 2 gives a double-weapon hit, and any other target gives a shovel
				// hit.
				if(c.getItem() == 3){
					game.addAnimation(new GameAnimation(GameAnimation.ANIM_HIT_SHOVEL, xCenter, yCenter));
				}
				else if(c.hasAWeapon() && c.getItem() != 2){
					game.addAnimation(new GameAnimation(GameAnimation.ANIM_HIT_DOUBLE_WEAPONS, xCenter, yCenter));
				}
				else if(this.item == 0 || this.item == 1){
					game.addAnimation(new GameAnimation(GameAnimation.ANIM_HIT_SHOVEL, xCenter, yCenter));
				}
			}
			else{
				game.addAnimation(new GameAnimation(GameAnimation.ANIM_HIT_SIMPLE, xCenter, yCenter));
			}
		}
	}

	// getters / setters
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public boolean isFall() {
		return fall;
	}
	public float getFallAcceleration() {
		return fallAcceleration;
	}
	public boolean isFallOnBack() {
		return fallOnBack;
	}
	public boolean onContact(Rectangle r){
		if(hasAWeapon()){
			return getWeaponCollision().overlaps(r);
		}else{			
			return collision.overlaps(r);
		}		
	}
	public Rectangle getCollision(){
		return collision;
	}
	public Rectangle getWeaponCollision(){
		if(item == 2 || item == 3 ){
			return collision;
		}
		return collisionWeapon;
	}
	public float getPushX() {
		return pushX;
	}
	public void setPushX(float pushX) {
		this.pushX = pushX;
	}
	public float getPushY() {
		return pushY;
	}
	public void setPushY(float pushY) {
		this.pushY = pushY;
	}
	public void setPusher(GameCharacter pusher) {
		this.pusher = pusher;
		this.pusherTimer = 20;
	}
	public GameCharacter getPusher(){
		return pusher;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GameCharacter other = (GameCharacter) obj;
		if (id != other.id)
			return false;
		return true;
	}

	@Override
	public int compareTo(GameCharacter c) {		
		// ordoner en fonction de la position y
		if(y > c.y) return -1;
		if(y < c.y) return 1;
		return 0;
	}

	public boolean isDead() {
		return dead;
	}


	public void addItem(int type) {
		item = type;
		itemTime = 400;
	}

	protected boolean hasAWeapon(){
		if(item != -1){
			return true;
		}
		return false;
	}

	public int getItemTime() {
		return itemTime;
	}

	public int getItem() {
		return item;
	}

	public boolean isActive() {
		if(appearPlay &&
				appear2Play &&
				!fall && 
				!dead && 
				!fallOnBack){
			return true;
		}
		return false;
	}

}
