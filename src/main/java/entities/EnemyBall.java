/*
 * Animates an enemy projectile that FireBall launches from a point toward a target, and then moves
 * 200 units per second along that direction. Each render call forwards the game objects to
 * getFrame, which runs update before it picks a frame, so drawing drives the simulation. update
 * tests the ball against hamster wheels, turrets, their balls, the core and Global_2.P. Every hit
 * except the core moves the ball back to weaselRect's position, and so does an expired life
 * counter.
 */
package entities;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.hd.hd;

import levelGen.Core;

public class EnemyBall extends Sprite {

	public State currentState;
	public State previousState;

	private Animation<TextureRegion> main;
	private Texture t1;

	public Color color;
	public Color _color;

	public Rectangle rect;

	private int _sw;
	private int _sh;

	private boolean isAnimationOver;

	private float _stateTimer;

	public Vector2 sp;
	public Vector2 ep;
	public Vector2 dir;
	public float speed = 200f;

	private float originX;
	private float originY;

	public boolean isDead;
	public boolean fired;

	public final int ENEMYBALLLIFE = 300;
	private int enemyBallLife = ENEMYBALLLIFE;
	
	

	private float ballSpeed = 60f;
	private int angle = 60;
	private float G = -9.8f;

	private boolean hitOnce;

	public EnemyBall(float _x, float _y) {
		rect = new Rectangle();
		rect.x = (int) _x + 30;
		rect.y = (int) _y + 50;
		rect.width = 25f;
		rect.height = 25f;

		originX = _x + 30;
		originY = _y + 50;

		_sw = 25;
		_sh = 25;

		sp = new Vector2(_x, _y);
		ep = new Vector2(_x, _y);
		dir = GetDirection(sp, ep);

		t1 = new Texture(Gdx.files.internal("ball.png"));

		Array<TextureRegion> frames = new Array();
		frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));

		main = new Animation(0.1f, frames, Animation.PlayMode.LOOP);

		frames.clear();

		color = Color.WHITE;
		setBounds(0, 0, _sw, _sh);
		setOriginCenter();
		setRegion(main.getKeyFrame(_stateTimer, true));
	}

	public Vector2 GetDirection(Vector2 sp, Vector2 ep) {
		return ep.sub(sp).nor();
	}

	/**
	 * Collision checks run on every call, whether or not the ball is fired. After a hit the ball
	 * sits at weaselRect, so later checks in the same call test that position.
	 */
	public void update(State cs, float dt, Core core, Player player, Array<HamsterWheel> hamsterWheels,
			Array<Turret> turrets, Rectangle weaselRect) {

		System.out.println("I do exist");
		
		// Example: dir (0.6, 0.8), speed 200 and dt 0.016 move the ball by (1.92, 2.56) per call.
		if (!isDead && fired) {
			rect.x += dir.x * speed * dt;
			rect.y += dir.y * speed * dt;
		}

		if (enemyBallLife > 0) {
			enemyBallLife--;
		}
		if (enemyBallLife <= 0) {
			isDead = true;
			fired = false;
			enemyBallLife = ENEMYBALLLIFE;
			rect.x = weaselRect.x;
			rect.y = weaselRect.y;

		}
	

		// A wheel loses 10 health per hit while it has any left, and is removed and disposed on
		// the hit that finds it at 0 or below: health 25 goes to 15, 5 and -5, and the fourth hit
		// removes it.
		for (HamsterWheel hw : hamsterWheels) {
			if (rect.overlaps(hw.rect)) {
				isDead = true;
				fired = false;
				if (hw.health > 0) {
					hw.health-=10;
					hw.damageSound = true;
				} else {
					hamsterWheels.removeValue(hw, true);
					hw.dispose();
				}
				rect.x = weaselRect.x;
				rect.y = weaselRect.y;
			}

		}

		for (Turret t : turrets) {

			if (rect.overlaps(t.rect)) {
				isDead = true;
				fired = false;
				t.health--;
				rect.x = weaselRect.x;
				rect.y = weaselRect.y;
			}

			// Touching a turret's own ball cancels this ball without damaging the turret.
			if (rect.overlaps(t.ball.rect)) {
				isDead = true;
				fired = false;
				rect.x = weaselRect.x;
				rect.y = weaselRect.y;
			}

		}

		// Unlike the other hits, the core stops the ball where it is, and it stays there until the
		// life counter moves it to weaselRect.
		if (rect.overlaps(core.rect)) {
			isDead = true;
			fired = false;
		}

		// The hurt sound is skipped while Global_2.SetVolumeToZero is true, but the health and
		// score deductions still apply.
		if (rect.overlaps(Global_2.P)) {
			hd.Health--;
			if(!Global_2.SetVolumeToZero){
				player.playRandomHurtSound(6);
			}			
			hd.Score-=20;
			isDead = true;
			fired = false;
			rect.x = weaselRect.x;
			rect.y = weaselRect.y;
		}
	}

	public TextureRegion getFrame(OrthographicCamera camera, float dt, Core core, Player player,
			Array<HamsterWheel> hamsterWheels, Array<Turret> turrets, Rectangle weaselRect) {

		currentState = getState();

		update(currentState, dt, core, player, hamsterWheels, turrets, weaselRect);
		TextureRegion region;

		switch (currentState) {
		case MAIN:
			region = main.getKeyFrame(_stateTimer, false);
			break;
		default:
			region = main.getKeyFrame(_stateTimer, false);
			break;
		}

		if (currentState != previousState) {
			isAnimationOver = false;
		}

		if (isAnimationOver == false && currentState == previousState) {
			_stateTimer += dt;
		} else {
			_stateTimer = 0;
		}

		previousState = currentState;
		return region;
	}

	/**
	 * Resets the life counter and starts the ball at (_x, _y), not at the offset spawn point. If
	 * the target equals the start, dir is zero and the ball stays put until its life runs out.
	 */
	public void FireBall(float _x, float _y, float _mouseX, float _mouseY) {

		sp = new Vector2(_x, _y);
		ep = new Vector2(_mouseX, _mouseY);
		dir = GetDirection(sp, ep);

		enemyBallLife = ENEMYBALLLIFE;
		rect.x = _x;
		rect.y = _y;
		isDead = false;
		fired = true;
	}

	public State getState() {
		return State.MAIN;
	}

	public void render(hd game, OrthographicCamera camera, float dt, Core core, Player player,
			Array<HamsterWheel> hamsterWheels, Array<Turret> turrets, Rectangle weaselRect) {
		game.batch.setColor(color);
		game.batch.draw(getFrame(camera, dt, core, player, hamsterWheels, turrets, weaselRect), rect.x, rect.y);
	}

	public enum State {
		MAIN,

	}

	public void dispose() {
		t1.dispose();
	}

}
