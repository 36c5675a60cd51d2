/*
 * Draws a 50-pixel hamster wheel button that keeps a fixed offset from the camera, showing the
 * first wheel frame normally and the two-frame row-0 loop while the mouse is over it. getFrame
 * re-anchors rect to the camera on each call and keeps a state timer, so the hover loop restarts
 * at zero whenever the mouse enters.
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
import com.badlogic.gdx.utils.Array;
import com.jalnetor.hd.hd;

import u.UsefulMethods;

public class HamsterWheelIcon extends Sprite {

	public enum State {
		MAIN, HOVER
	};

	public State currentState;
	public State previousState;

	private Texture t1;

	private TextureRegion main;

	private Animation<TextureRegion> hover;

	public Color color;

	/**
	 * Serves as both the hover hit area and the draw position; getFrame overwrites its position on
	 * every call.
	 */
	public Rectangle rect = new Rectangle();

	private int _sw; // Sprite Width
	private int _sh; // Sprite Height

	private boolean isAnimationOver;

	private float _stateTimer;

	/**
	 * The given position holds only until the first getFrame call re-anchors rect to the camera,
	 * so it is the area used for the very first hover test.
	 */
	public HamsterWheelIcon(float _x, float _y) {

		/** Initialize Rect **/
		rect.x = (int) _x;
		rect.y = (int) _y;
		rect.width = 50f;
		rect.height = 50f;

		/** Set Measured Width & Height **/
		_sw = 50;
		_sh = 50;

		t1 = new Texture(Gdx.files.internal("hamsterWheel.png"));

		/** Home Animation **/
		Array<TextureRegion> frames = new Array<TextureRegion>();
		main = new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh);

		/** Hover Animation **/
		frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));
		// Same two cells as the wheel's full-health loop, at 0.2 s per frame.
		hover = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);
		frames.clear();

		/** Initialize Color To Normal **/
		color = Color.WHITE;

		/** Set Bounds & Origin **/
		setBounds(0, 0, _sw, _sh);
		setOriginCenter();

		/** Set State To The Keyframe Of Main Animation **/
		setRegion(main);
	}

	public TextureRegion getFrame(OrthographicCamera camera, float dt) {
		// The hover test runs before rect is moved below, so it checks the previous frame's
		// position; if the camera moved this frame, hover lags by one frame.
		currentState = getState(camera);
		TextureRegion region;
		// With the camera at (800, 450) the icon lands at (12, 374), and it moves with the camera
		// by the same offset.
		rect.x = camera.position.x - 800 + 12;
		rect.y = camera.position.y + 450 - 76;

		switch (currentState) {
		case MAIN:
			region = main;
			break;
		case HOVER:
			// The idle time is not carried into the first hover frame.
			region = hover.getKeyFrame(currentState == previousState ? _stateTimer : 0, false);
			break;
		default:
			region = main;
			break;
		}

		// RESETS STATE TIMER WHEN THE STATE CHANGES
		if (currentState != previousState) {
			isAnimationOver = false;
		}

		if (!isAnimationOver && (currentState == previousState)) {
			_stateTimer += dt;
		} else {
			_stateTimer = 0;
		}

		previousState = currentState;

		return region;
	}

	public State getState(OrthographicCamera camera) {

		if (UsefulMethods.IsMouseInsideRectangle(rect, camera)) {
			return State.HOVER;
		}
		return State.MAIN;
	}

	/**
	 * Sets the batch color, which stays for later draws, then draws the current frame at rect.
	 */
	public void render(hd game, OrthographicCamera camera, float dt) {
		game.batch.setColor(color);
		game.batch.draw(getFrame(camera, dt), rect.x, rect.y);
	}

	public void dispose() {
		t1.dispose();
	}
}
