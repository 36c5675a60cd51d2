/*
 * Drives one weasel enemy. Each render call runs Update, which advances several per-tick
 * countdowns, moves the weasel toward the core, and aims and launches its EnemyBall, then picks an
 * animation frame from a sprite sheet of 50-pixel cells. One pair of timers switches between a
 * loose approach and a direct approach. The loose approach aims at the core plus up to 250 pixels
 * of random offset at half speed; the direct approach aims at the core itself at full speed. A
 * second pair, canHitTimer and refreshTimer, splits each cycle into a phase that re-aims the ball
 * every tick and a phase that walks along the reverse of the spawn direction. Position lives in
 * rect rather than in the Sprite bounds.
 */
package entities;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.hd.GameScreen;
import com.jalnetor.hd.hd;

import levelGen.Core;

import u.Assets;
import u.UsefulMethods;

public class Weasel extends Sprite {
	/**
	 * Each limit is rolled once per instance, so weasels drift out of step. For example, a
	 * SEEKTIME of 120 gives a new loose target every 120 Update calls.
	 */
	private final int SEEKTIME = MathUtils.random(70,250); // in update ticks
	private final int REALSEEKTIME = MathUtils.random(270,450); // in update ticks
	private final int CANHITTIMERMAX = MathUtils.random(500,800);
	private final int REFRESHTIMERMAX = MathUtils.random(200,300);
	public enum State{WALKLEFT, WALKRIGHT, SHOOTLEFT, SHOOTRIGHT, DYING};
	public State currentState;
	public State previousState;
	private Animation<TextureRegion> walkLeft;
	private Animation<TextureRegion> walkRight;
	private Animation<TextureRegion> shootRight;
	private Animation<TextureRegion> shootLeft;
	private Animation<TextureRegion> dying;
	private Texture t1;
	
	public boolean isMain = true;
	/**
	 * Starts true, so Update keeps parking a new weasel at a random spot and returning early until
	 * this flag is cleared.
	 */
	public boolean isDead = true;
	public int _isDeadTimer;
	private int _sw, _sh;
	public Color color;
	public Rectangle rect;
	private float speed;
	public Vector2 sp; // start point
	public Vector2 ep; // end point
	private Vector2 dir; // direction
	public boolean isWait = true;
	public boolean getDir, isCollidingWithHamsterWheel, isCollidingWithPlayer, isCollidingWithCore, isCollidingWithTurret, isCollidingWithBall;
	private boolean seeking;
	private float _stateTimer;
	private boolean isAnimationOver;
	public boolean isDying;
	private boolean moveLeft, moveRight, moveUp, moveDown, shootRightFlag, shootLeftFlag;
	private boolean dirUp, dirRight, dirLeft, dirDown;
	private int seekTimer, getRealDirectionTimer;
	private boolean getRealDir, realSeeking;
	public boolean canHit = true;
	/**
	 * Counts Update calls in the ball-aiming phase. Later cycles restart it from 400 to 800 rather
	 * than from CANHITTIMERMAX.
	 */
	public int canHitTimer = CANHITTIMERMAX;
	public boolean refreshed = true;
	public int refreshTimer = REFRESHTIMERMAX;
	private int fallUpTimer;
	private Sound death;
	private boolean turretCollisionHandled;
	private String initDir;
	private int randPeer = MathUtils.random(0,3);
	
	public int isDyingTimer = 100;
	public boolean playOnce;
	private float aSpd = 0.2f;
	private float targetX, targetY, closestDistance = 10000;
	public EnemyBall enemyBall;
	private boolean isFireEnemyBall, initOne, onlyInitOne;

	public Weasel(int _x, int _y, GameScreen screen, String _dir, Assets assets) {
		rect = new Rectangle();
		rect.x = _x;
		rect.y = _y;
		rect.width = 50;
		rect.height = 50;
		_sw = 50;
		_sh = 50;
		// initialise enemy ball
		enemyBall = new EnemyBall(_x,_y);

		currentState = State.WALKRIGHT;
		previousState = State.WALKRIGHT;
		_stateTimer = 0;
		
		// The sheet holds 50x50 cells. Walking uses row 0, columns 0 and 1. Shooting pairs cell
		// (0,0) with cell (0,1). Dying plays five cells from rows 1 and 2.
		t1 = new Texture(Gdx.files.internal("weasel.png"));
		death = Gdx.audio.newSound(Gdx.files.internal("sfx/weaselDeath.ogg"));
		speed = MathUtils.random(50f, 200f);
		
		// Animation copies the frames out of the Array, which lets one Array be cleared and
		// refilled for each animation.
		Array<TextureRegion> frames = new Array();
		frames.clear();
		frames.add(new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh));
		frames.add(new TextureRegion(t1,1*_sw,0*_sh,_sw,_sh));
		walkLeft = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		
		frames.clear();
		TextureRegion rightFrame = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);
		TextureRegion rightFrame2 = new TextureRegion(t1,1*_sw,0*_sh,_sw,_sh);
		// Right-facing frames are the left-facing cells mirrored horizontally, so the sheet only
		// stores one facing.
		rightFrame.flip(true,false);
		rightFrame2.flip(true,false);
		frames.add(rightFrame);
		frames.add(rightFrame2);
		walkRight = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		
		frames.clear();
		frames.add(new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh));
		frames.add(new TextureRegion(t1,0*_sw,1*_sh,_sw,_sh));
		shootLeft = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		
		frames.clear();
		TextureRegion shootFrame = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);
		TextureRegion shootFrame2 = new TextureRegion(t1,0*_sw,1*_sh,_sw,_sh);
		shootFrame.flip(true,false);
		shootFrame2.flip(true,false);
		frames.add(shootFrame);
		frames.add(shootFrame2);
		shootRight = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		
		frames.clear();
		frames.add(new TextureRegion(t1,1*_sw,1*_sh,_sw,_sh));
		frames.add(new TextureRegion(t1,2*_sw,1*_sh,_sw,_sh));
		frames.add(new TextureRegion(t1,0*_sw,2*_sh,_sw,_sh));
		frames.add(new TextureRegion(t1,1*_sw,2*_sh,_sw,_sh));
		frames.add(new TextureRegion(t1,2*_sw,2*_sh,_sw,_sh));
		dying = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		color = Color.WHITE;
		
		// The Sprite bounds stay at the origin. render draws at rect.x and rect.y instead.
		setBounds(0,0,_sw,_sh);
		setOriginCenter();
		setRegion(walkRight.getKeyFrame(_stateTimer, true));
		
		initDir = _dir;
	}
	
	public Vector2 GetDirection(Vector2 sp, Vector2 ep) {
		// sub changes ep in place, so the caller's ep ends up holding the unit direction rather
		// than the end point. For example, sp (0,0) and ep (3,4) give (0.6,0.8). Equal points give
		// (0,0), which stops movement.
		return (ep.sub(sp)).nor();
	}
	
	public void Update(float dt, Array<HamsterWheel> hw, Array<Turret> t, Core core){
		// play the death sound once while the dying timer runs
		if (isDying && isDyingTimer > 0){
			// playOnce keeps the sound to a single play per death. The dead branch clears it so
			// the next death can play again.
			if(!Global_2.SetVolumeToZero && !playOnce){
				playOnce = true;
				death.play(0.5f);
			}
			isDyingTimer--;
		}
		else{
			if(isDying && isDyingTimer <= 0){
				isDead = true;
			}
			if(isDead){ // if the object is Dead
				// Parks the weasel within 400 pixels of the origin each tick while it is dead.
				rect.x = MathUtils.random(-400,400);
				rect.y = MathUtils.random(-400,400);
				playOnce = false;
				// A dead weasel neither seeks nor launches its ball until it is spawned again.
				return;
			}
			else if(seeking){
				// seeking is only set by SeekPlayer, which also sets dir. Direct seeking moves at
				// full speed, and loose seeking moves at half speed.
				if(realSeeking){
					rect.x = rect.x + (dir.x*speed*dt);
					rect.y = rect.y + (dir.y*speed*dt);
				}
				else{
					rect.x = rect.x + (dir.x*speed*dt/2);
					rect.y = rect.y + (dir.y*speed*dt/2);
				}
			}
			// The direction is computed here from flags raised by the timers below. It therefore
			// takes effect one tick after the timer fires.
			if(getRealDir){
				getRealDir = false;
				realSeeking = true;
				// aim straight at the core
				getClosestEnemy(hw,t,core);
				sp = new Vector2(rect.x,rect.y); // start point
				ep = new Vector2(targetX, targetY); // end point
				dir = GetDirection(sp,ep);
			}
			else if(getDir){
				getDir = false;
				getClosestEnemy(hw,t,core);
				sp = new Vector2(rect.x,rect.y); // start point
				ep = new Vector2(targetX + MathUtils.random(-250f,250f), targetY + MathUtils.random(-250f,250f)); // end point
				dir = GetDirection(sp,ep);
			}
			// seek every certain interval
			if(seekTimer <= 0){
				seekTimer = SEEKTIME;
				getDir = true;
				realSeeking = false;
			}
			if(seekTimer > 0){
				seekTimer--;
			}
			if(getRealDirectionTimer <= 0){
				getRealDirectionTimer = REALSEEKTIME;
				getRealDir = true;
				getDir = false;
				seekTimer = SEEKTIME;
			}
			if(getRealDirectionTimer > 0){
				getRealDirectionTimer--;
			}
			// While this counts down, isFireEnemyBall is cleared every tick. The block at the end
			// therefore re-aims the ball at the current target on each tick.
			if(canHitTimer > 0){
				canHitTimer--;
				isFireEnemyBall = false;
			}
			// Once the count reaches zero, isFireEnemyBall stays true, so the ball keeps its last
			// aim. Meanwhile the weasel walks opposite its spawn direction and refreshTimer
			// drains.
			if(canHitTimer <= 0){
				refreshTimer--;
				// initiate one time drop of enemy ball
				if(!onlyInitOne){
					// Clears initOne once per cycle, so the ball is moved back onto the weasel the
					// next time aiming resumes.
					onlyInitOne = true;
					initOne = false;
				}
				
				secretMovement(dt, getReverseDir(initDir));
				
			}
			else{
				handleMovement(dt);
			}
			// reset the hit cycle once the refresh timer runs out
			if(refreshTimer <= 0){
				canHit = true;
				onlyInitOne = false;
				isCollidingWithTurret = false;
				refreshTimer = REFRESHTIMERMAX;
				canHitTimer = MathUtils.random(400,800);
			}
			// A turret hit keeps the weasel walking away while the refresh countdown is partly
			// spent. Otherwise handleMovement runs, which can mean a second call in the same tick.
			if(isCollidingWithTurret && refreshTimer < REFRESHTIMERMAX){
				secretMovement(dt, getReverseDir(initDir));
			}
			else{
				handleMovement(dt);
			}
			if(!isFireEnemyBall){
				// set true if only once is initiated correctly
				isFireEnemyBall = true;
				// initialise the enemy ball
				if(!initOne){
					initOne = true;
					enemyBall.rect.x = rect.x;
					enemyBall.rect.y = rect.y;
				}
				enemyBall.sp = new Vector2(rect.x,rect.y); // start point
				enemyBall.ep = new Vector2(targetX, targetY); // end point
				enemyBall.dir = UsefulMethods.GetDirection(enemyBall.sp,enemyBall.ep);
				enemyBall.speed = UsefulMethods.GetDistance(enemyBall.sp,enemyBall.ep);
				// The ball speed is the distance less a quarter. For example, a core 400 pixels
				// away gives a speed of 300.
				enemyBall.speed = enemyBall.speed - enemyBall.speed/4;
				// dropping ball
				enemyBall.isDead = false;
				enemyBall.fired = true;
			}
			
		}
		getCorrectWalkingAnimation(dt);
		
	}
	
	private void getClosestEnemy(Array<HamsterWheel> hamsterWheels, Array<Turret> turrets, Core core){
		sp = new Vector2(rect.x,rect.y); // start point
		// target the core
		setTargetToClosestItem(core.rect.x,core.rect.y);
	}
	
	private void setTargetToClosestItem(float _x, float _y) {
		targetX = _x;
		targetY = _y;
	}

	private String getReverseDir(String initDir2) {
		// Strings are compared with ==, by identity. For example, "right" maps to "left", and any
		// unmatched value maps to "up".
		if(initDir2 == "right"){
			return "left";
		}
		else if(initDir2 == "left"){
			return "right";
		}
		else if(initDir2 == "up"){
			return "down";
		}
		else{
			return "up";
		}
	}

	private void getCorrectWalkingAnimation(float dt) {
		// While aiming directly, the weasel shows its shooting frames and faces the player's x
		// position. Only the flag set this tick counts.
		shootRightFlag = false;
		shootLeftFlag = false;
		moveRight = false;
		moveLeft = false;
		// Flags are recomputed each tick. The facing follows the player's x position, and a tie
		// counts as left.
		if(realSeeking && Global_2.P.x > rect.x){
			// move right
			shootRightFlag = true;
		}
		else if(realSeeking && Global_2.P.x <= rect.x){
			// move left
			shootLeftFlag = true;
		}
		else{
			if(Global_2.P.x > rect.x){
				// move right
				moveRight = true;
			}
			else if(Global_2.P.x <= rect.x){
				// move left
				moveLeft = true;
			}
		}
	}
	
	public TextureRegion getFrame(float dt, Array<HamsterWheel> hw, Array<Turret> t, Core core){
		// update the weasel, then pick its animation frame
		Update(dt,hw,t,core);
		currentState = getState();
		TextureRegion region;
		switch(currentState){
		case WALKLEFT:
			region = walkLeft.getKeyFrame(_stateTimer, true);
			break;
		case WALKRIGHT:
			region = walkRight.getKeyFrame(_stateTimer, true);
			break;
		case SHOOTLEFT:
			region = shootLeft.getKeyFrame(_stateTimer, true);
			break;
		case SHOOTRIGHT:
			region = shootRight.getKeyFrame(_stateTimer, true);
			break;
		case DYING:
			region = dying.getKeyFrame(_stateTimer, true);
			break;
		default:
			region = walkRight.getKeyFrame(_stateTimer, true);
			break;
		}
		// The state timer restarts at zero on any state change, so a new animation always begins
		// from its first frame.
		if(currentState != previousState){
			isAnimationOver = false;
		}
		if(!isAnimationOver && currentState == previousState){
			_stateTimer += dt;
		}
		else{
			_stateTimer = 0;
		}
		previousState = currentState;
		return region;
	}
	
	public void SpawnWeasel(float _x, float _y){
		SeekPlayer();
		rect.x = _x;
		rect.y = _y;
	}

	public void SeekPlayer(){
		sp = new Vector2(rect.x,rect.y); // start point
		ep = new Vector2(Global_2.P.x, Global_2.P.y); // end point
		dir = GetDirection(sp,ep);
		seeking = true;
	}
	
	private void secretMovement(float dt, String dir) {
		// An unmatched direction string leaves the position unchanged.
		if(dir == "right"){
			rect.x += speed*dt;
		}
		if(dir == "left"){
			rect.x -= speed*dt;
		}
		if(dir == "up"){
			rect.y += speed*dt;
		}
		if(dir == "down"){
			rect.y -= speed*dt;
		}
	}

	private void handleMovement(float dt) {
		// if anything is colliding with the object, then stop the object completely
		boolean isCT = false;
		// isCT makes every Move call below add zero, so any collision freezes directional
		// movement.
		if(isCollidingWithTurret || isCollidingWithPlayer || isCollidingWithHamsterWheel || isCollidingWithCore){
			isCT = true;
		}
		// turretCollisionHandled makes the switch to chasing the player happen once, rather than
		// on every tick of contact.
		if(isCollidingWithTurret && !turretCollisionHandled){
			turretCollisionHandled = true;
			// stop all directions first
			dirRight = false;
			dirLeft = false;
			dirUp = false;
			dirDown = false;
			// override everything and move towards the player to attack him
			realSeeking = true;
			SeekPlayer();
		}
		// When several direction flags are set, each one moves the weasel. The last flag set
		// decides the move flags used by getState.
		if(dirRight){ MoveRight(speed, isCT, dt); moveLeft = false; moveRight = true; moveUp = false; moveDown = false; }
		if(dirLeft){ MoveLeft(speed, isCT, dt); moveLeft = true; moveRight = false; moveUp = false; moveDown = false; }
		if(dirUp){ MoveUp(speed, isCT, dt); moveUp = true; moveDown = false; moveLeft = false; moveRight = false;  }
		if(dirDown){ MoveDown(speed, isCT, dt); moveUp = false; moveDown = true; moveLeft = false; moveRight = false; }
	}

	public void MoveFalling(float speed, float dt){
		// While fallUpTimer is positive, the weasel rises at double speed and the death sound
		// plays on every tick. After that it falls at double speed.
		if(fallUpTimer > 0){
			rect.y = rect.y + (speed*2*dt);
			fallUpTimer--;
			if(!Global_2.SetVolumeToZero){
				death.play();
			}
		}
		else {
			rect.y = rect.y - (2*speed*dt);
		}
	}

	public void MoveRight(float speed, boolean isColl, float dt){
		if(isColl){
			rect.x = rect.x - 0;
		}
		else{
			rect.x = rect.x + (speed*dt);	
		}
	}
	public void MoveLeft(float speed, boolean isColl, float dt){
		if(isColl){
			rect.x = rect.x + 0;
		}
		else{
			rect.x = rect.x - (speed*dt);	
		}
	}
	public void MoveUp(float speed, boolean isColl, float dt){
		if(isColl){
			rect.y = rect.y - 0;
		}
		else{
			rect.y = rect.y + (speed*dt);	
		}
	}
	public void MoveDown(float speed, boolean isColl, float dt){
		if(isColl){
			rect.y = rect.y + 0;
		}
		else{
			rect.y = rect.y - (speed*dt);	
		}
	}
	
	public State getState(){
		// Dying outranks shooting, and shooting outranks walking. Up and down have no frames of
		// their own, so they reuse walk right and walk left.
		if(isDying){
			return State.DYING;
		}
		else if(shootRightFlag){
			return State.SHOOTRIGHT;
		}
		else if(shootLeftFlag){
			return State.SHOOTLEFT;
		}
		else if(moveRight){
			return State.WALKRIGHT;
		}
		else if(moveLeft){
			return State.WALKLEFT;
		}
		else if(moveUp){
			return State.WALKRIGHT;
		}
		else if(moveDown){
			return State.WALKLEFT;
		}
		else{
			return State.WALKRIGHT;
		}
	}
	
	public void dispose(){
		death.dispose();
		t1.dispose();
		enemyBall.dispose();
	}

	public void render(hd game, float dt, Array<HamsterWheel> hw, Array<Turret> t, Core core) {
		// Calling render also advances the game logic, since getFrame runs Update before choosing
		// a frame.
		game.batch.draw(getFrame(dt,hw,t,core), rect.x, rect.y);
	}
	
}
