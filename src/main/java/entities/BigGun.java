/*
 * Animates a 1900 by 50 strip with 17 frames, in the same step order as Ball: render calls
 * getFrame, which runs update and then picks a frame from a timer it advances. While fired and
 * alive, update places the strip at the position of Global_2.P on every call instead of moving it
 * along dir. When the life counter runs out, the strip is marked dead and moved there once more.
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

public class BigGun extends Sprite {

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

	public final int BALLLIFE = 3000;
	private int ballLife = BALLLIFE;

	public BigGun(float _x, float _y) {
		rect = new Rectangle();
		rect.x = (int) _x + 30;
		rect.y = (int) _y + 50;
		rect.width = 1900f;
		rect.height = 50f;

		originX = _x + 30;
		originY = _y + 50;

		_sw = 1900;
		_sh = 50;

		sp = new Vector2(_x, _y);
		ep = new Vector2(_x, _y);
		// As in Ball, sp and ep are equal, so dir is the zero vector; update does not read it.
		dir = GetDirection(sp, ep);

		t1 = new Texture(Gdx.files.internal("ball2.png"));

		// Frames come from one column of the sheet, stacked downward 50 pixels apart: frame k
		// starts at y = 50k, so the last one, frame 16, covers rows 800 to 849.
		Array<TextureRegion> frames = new Array();
		frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 1 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 2 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 3 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 4 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 5 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 6 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 7 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 8 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 9 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 10 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 11 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 12 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 13 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 14 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 15 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 16 * _sh, _sw, _sh));

		// 17 frames at 0.1 s give 1.7 s. The frame lookup passes false, but LOOP keeps the frames
		// cycling after that.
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

	public void update(State cs, float dt, Core core) {

		if (!isDead && fired) {
			rect.x = Global_2.P.x;
			rect.y = Global_2.P.y;
		}

		// Counts calls, fired or not: 3000 calls, which is 50 seconds at 60 calls per second,
		// before the strip is marked dead, unfired and placed at Global_2.P's position.
		if (ballLife > 0) {
			ballLife--;
		}
		if (ballLife <= 0) {
			isDead = true;
			fired = false;
			ballLife = BALLLIFE;
			rect.x = Global_2.P.x;
			rect.y = Global_2.P.y;

		}
	}

	public TextureRegion getFrame(OrthographicCamera camera, float dt, Core core) {

		currentState = getState();

		update(currentState, dt, core);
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

		// The timer starts counting on the second call, because previousState is null on the
		// first. At 1.75 s the frame index is 17, which wraps to frame 0 of 17.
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

	/**
	 * Draws at rect's position with the batch tinted by color, and that tint stays set for
	 * whatever the batch draws next.
	 */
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
