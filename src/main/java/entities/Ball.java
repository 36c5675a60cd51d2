/*
 * Animates a 25 by 25 projectile that moves along dir while fired, and jumps back to its spawn
 * point when its life counter runs out or it touches core.rect. Each render call is one step:
 * getFrame first calls update to move and test the ball, then picks a frame from a timer that
 * getFrame advances itself.
 */
package entities;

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

public class Ball extends Sprite {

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

	private float ballSpeed = 60f;
	private int angle = 60;
	private float G = -9.8f;

	public final int BALLLIFE = 300;
	private int ballLife = BALLLIFE;

	public Ball(float _x, float _y) {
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
		// sp and ep hold the same point here, so ep minus sp is the zero vector, which nor leaves
		// at zero: dir starts as (0, 0), and the ball cannot move until dir is replaced.
		dir = GetDirection(sp, ep);

		t1 = new Texture(Gdx.files.internal("ball2.png"));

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

	/**
	 * Subtracts in place, so ep itself becomes the unit direction and is the returned object.
	 * Example: sp (0, 0) and ep (3, 4) leave ep at (0.6, 0.8).
	 */
	public Vector2 GetDirection(Vector2 sp, Vector2 ep) {
		return ep.sub(sp).nor();
	}

	public void update(State cs, float dt, Core core) {

		if (!isDead && fired) {
			rect.x += dir.x * speed * dt;
			rect.y += dir.y * speed * dt;
		}

		// The counter drops once per call, whether or not the ball is fired, so it counts calls,
		// not seconds: at 60 calls per second, 300 calls last 5 seconds before the reset.
		if (ballLife > 0) {
			ballLife--;
		}
		if (ballLife <= 0) {
			isDead = true;
			fired = false;
			ballLife = BALLLIFE;
			rect.x = originX;
			rect.y = originY;

		}
		if (rect.overlaps(core.rect)) {
			isDead = true;
			fired = false;
			ballLife = BALLLIFE;
			rect.x = originX;
			rect.y = originY;

		}
	}

	public TextureRegion getFrame(OrthographicCamera camera, float dt, Core core) {

		currentState = getState();

		update(currentState, dt, core);
		TextureRegion region;

		switch (currentState) {
		case MAIN:
			// The LOOP mode set in the constructor keeps the frames cycling, although false is
			// passed: libGDX turns it into LOOP again for a looping animation.
			region = main.getKeyFrame(_stateTimer, false);
			break;
		default:
			region = main.getKeyFrame(_stateTimer, false);
			break;
		}

		if (currentState != previousState) {
			isAnimationOver = false;
		}

		// getState always returns MAIN, so the timer resets only on the first call, while
		// previousState is still null. With two frames of 0.1 s, a timer of 0.35 gives index 3,
		// which loops to the second frame.
		if (isAnimationOver == false && currentState == previousState) {
			_stateTimer += dt;
		} else {
			_stateTimer = 0;
		}

		previousState = currentState;
		return region;
	}

	public State getState() {
		return State.MAIN;
	}

	public void render(hd game, OrthographicCamera camera, float dt, Core core) {
		game.batch.setColor(color);
		game.batch.draw(getFrame(camera, dt, core), rect.x, rect.y);
	}

	public enum State {
		MAIN,

	}

	public void dispose() {
		t1.dispose();
	}

}
