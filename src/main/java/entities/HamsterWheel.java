/*
 * Draws a 50-pixel hamster wheel whose two-frame loop is chosen by its health in ten-point bands,
 * down to a six-frame death loop. Every frame is cut from one sprite sheet laid out as two
 * 50-pixel columns per row. Each render call runs getFrame, which takes the state from getState,
 * lets update play any queued death or damage sound and drive the tesla charge, then picks the
 * frame for that state. While hd.IsTenSecondsActive is set, update raises hd.HamsterPower and
 * sends the tesla charge from the wheel towards the core; when it clears, the charge is reset so
 * it is aimed again next time. Sound and charge logic only advance as often as render is called.
 */
package entities;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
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

import u.UsefulMethods;

public class HamsterWheel extends Sprite {

	public enum State {
		MAIN, ONEHUNDRED, NINETY, EIGHTY, SEVENTY, SIXTY, FIFTY, FOURTY, THIRTY, TWENTY, TEN, DEATH, GREEN, RED
	};

	public State currentState;
	/**
	 * previousState starts null, so the first getFrame call counts as a state change and starts
	 * the timer at zero.
	 */
	public State previousState;

	private Animation<TextureRegion> main;
	private Animation<TextureRegion> onehundred;
	private Animation<TextureRegion> ninety;
	private Animation<TextureRegion> eighty;
	private Animation<TextureRegion> seventy;
	private Animation<TextureRegion> sixty;
	private Animation<TextureRegion> fifty;
	private Animation<TextureRegion> fourty;
	private Animation<TextureRegion> thirty;
	private Animation<TextureRegion> twenty;
	private Animation<TextureRegion> ten;
	private Animation<TextureRegion> death;

	private TextureRegion red;
	private TextureRegion green;
	
	private Texture t1;

	public Color color;

	/**
	 * Read by getState on every frame; 90 or more shows the full-health frames and 0 or less shows
	 * the death loop.
	 */
	public int health = 100;
	public float speed;

	public Rectangle rect;

	/**
	 * Seconds spent in the current state, used as the key-frame time; getFrame zeroes it whenever
	 * the state changes.
	 */
	private float _stateTimer;

	private int _sw; // Sprite Width
	private int _sh; // Sprite Height

	private float aSpd = 0.2f; // Animation Speed

	private boolean isAnimationOver;

	/**
	 * update sets this after the death sound plays and never clears it, so that sound plays at
	 * most once.
	 */
	public boolean oneSound;
	/**
	 * Set by callers to queue one damage sound; update plays it on the next frame and clears it.
	 */
	public boolean damageSound;
	private Sound coreDeath;
	private Sound coreDamage;

	public TeslaCharge teslaCharge;
	/**
	 * True once the tesla charge has been aimed for the current active period; cleared when
	 * hd.IsTenSecondsActive goes false.
	 */
	private boolean one;

	public boolean isPlaced;

	/**
	 * Places the hit rectangle at the given point, truncated to whole pixels, and cuts every
	 * region from the sheet. Row n holds the two frames of one health band (row 0 for full
	 * health), rows 10 to 12 hold the six death frames and row 13 holds the red and green tiles.
	 * For example the 60 to 69 band uses cells (0,150) and (50,150). The Sprite bounds sit at the
	 * origin because drawing uses rect instead.
	 */
	public HamsterWheel(float _x, float _y) {

		/** Initialize Rect **/
		rect = new Rectangle();
		rect.x = (int) _x;
		rect.y = (int) _y;
		rect.width = 50f;
		rect.height = 50f;

		/** Set Measured Width & Height **/
		_sw = 50;
		_sh = 50;

		/** Initialize Tesla Charge **/
		teslaCharge = new TeslaCharge(_x, _y);

		/** Load Audio Files **/
		coreDeath = Gdx.audio.newSound(Gdx.files.internal("sfx/coreDeath.ogg"));
		coreDamage = Gdx.audio.newSound(Gdx.files.internal("sfx/damageCore.ogg"));

		/** Load Texture **/
		t1 = new Texture(Gdx.files.internal("hamsterWheel.png"));

		/** Red & Green TextureRegions **/
		red = new TextureRegion(t1, 0 * _sw, 13 * _sh, _sw, _sh);
		green = new TextureRegion(t1, 1 * _sw, 13 * _sh, _sw, _sh);

		/** Animation Stuff **/
		// Home Animation
		Array<TextureRegion> frames = new Array<>();
		frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));
		main = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		// frames is reused for every animation; clearing it is possible because the libGDX
		// Animation constructor copies the array's items into its own key-frame array.
		frames.clear();

		// 90+ Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));
		onehundred = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 80% -> 90% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 1 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 1 * _sh, _sw, _sh));
		ninety = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 70% -> 80% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 2 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 2 * _sh, _sw, _sh));
		eighty = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 60% -> 70% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 3 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 3 * _sh, _sw, _sh));
		seventy = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 50% -> 60% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 4 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 4 * _sh, _sw, _sh));
		sixty = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 40% - 50% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 5 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 5 * _sh, _sw, _sh));
		fifty = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 30% - 40% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 6 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 6 * _sh, _sw, _sh));
		fourty = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 20% - 30% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 7 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 7 * _sh, _sw, _sh));
		thirty = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 10% - 20% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 8 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 8 * _sh, _sw, _sh));
		twenty = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// 0% - 10% Health Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 9 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 9 * _sh, _sw, _sh));
		ten = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		// Death Animation
		frames.add(new TextureRegion(t1, 0 * _sw, 10 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 10 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 11 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 11 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 12 * _sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 12 * _sh, _sw, _sh));
		// Six frames at 0.2 s each, so one pass of the death loop lasts 1.2 seconds.
		death = new Animation<>(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();

		/** Initialize Color To Normal **/
		color = Color.WHITE;

		/** Set Bounds & Origin **/
		setBounds(0, 0, _sw, _sh);
		setOriginCenter();

		/** Set State To The Keyframe Of Main Animation **/
		setRegion(main.getKeyFrame(_stateTimer, false));
	}

	/**
	 * Called from getFrame with the state just computed, before the frame for that state is
	 * chosen.
	 */
	public void update(State cs, Core core, OrthographicCamera camera) {

		// Plays on the first frame in DEATH; oneSound latches even when muted, so unmuting later
		// does not replay it.
		if (cs == State.DEATH && !oneSound) {
			oneSound = true;
			if (!Global_2.SetVolumeToZero) {
				coreDeath.play();
			}
		}

		// The flag is cleared even when muted, so a muted hit is dropped rather than kept; 0.5 is
		// the play volume.
		if (damageSound) {
			damageSound = false;
			if (!Global_2.SetVolumeToZero) {
				coreDamage.play(.5f);
			}
		}

		/** Tesla Charge **/
		if (hd.IsTenSecondsActive) {

			// Incremented once per rendered frame, so the total gained over an active period
			// depends on the frame rate.
			hd.HamsterPower++;

			// Aimed once per active period, from the wheel's and the core's rect corners as they
			// stand at that moment; later movement of either does not re-aim it.
			if (!one) {
				one = true;
				teslaCharge.sp = new Vector2(rect.x, rect.y);
				teslaCharge.ep = new Vector2(core.rect.x, core.rect.y);
				teslaCharge.dir = UsefulMethods.GetDirection(teslaCharge.sp, teslaCharge.ep);
				teslaCharge.speed = UsefulMethods.GetDistance(teslaCharge.sp, teslaCharge.ep);
				// Keeps three quarters of the start-to-end distance, e.g. a distance of 400 gives
				// 400 - 100 = 300.
				teslaCharge.speed = teslaCharge.speed - (teslaCharge.speed / 4f);
			}
			// Rewritten every frame, so the charge stays live for as long as the flag holds.
			teslaCharge.isDead = false;
			teslaCharge.fired = true;
		} else {

			// Clearing one lets the next active period aim a fresh path.
			one = false;
			teslaCharge.fired = false;
			teslaCharge.isDead = true;
		}
	}

	/**
	 * The region is chosen with the timer as it stood before this frame's dt is added; on a state
	 * change the old state's time is still used for that one frame before the timer is zeroed.
	 */
	public TextureRegion getFrame(Core core, OrthographicCamera camera, float dt) {
		currentState = getState();
		update(currentState, core, camera);
		TextureRegion region;

		switch (currentState) {

		case MAIN:
			region = main.getKeyFrame(_stateTimer, false);
			break;
		case ONEHUNDRED:
			region = onehundred.getKeyFrame(_stateTimer, false);
			break;
		case NINETY:
			region = ninety.getKeyFrame(_stateTimer, false);
			break;
		case EIGHTY:
			region = eighty.getKeyFrame(_stateTimer, false);
			break;
		case SEVENTY:
			region = seventy.getKeyFrame(_stateTimer, false);
			break;
		case SIXTY:
			region = sixty.getKeyFrame(_stateTimer, false);
			break;
		case FIFTY:
			region = fifty.getKeyFrame(_stateTimer, false);
			break;
		case FOURTY:
			region = fourty.getKeyFrame(_stateTimer, false);
			break;
		case THIRTY:
			region = thirty.getKeyFrame(_stateTimer, false);
			break;
		case TWENTY:
			region = twenty.getKeyFrame(_stateTimer, false);
			break;
		case TEN:
			region = ten.getKeyFrame(_stateTimer, false);
			break;
		case DEATH:
			region = death.getKeyFrame(_stateTimer, false);
			break;
		case GREEN:
			region = green;
			break;
		case RED:
			region = red;
			break;
		default:
			region = main.getKeyFrame(_stateTimer, false);
			break;
		}

		// RESETS STATE TIMER WHEN THE STATE CHANGES
		if (currentState != previousState) {
			isAnimationOver = false;
		}

		// Time only accumulates while the state holds; e.g. health dropping from 80 to 79 moves
		// NINETY to EIGHTY and restarts the timer at 0.
		if (!isAnimationOver && (currentState == previousState)) {
			_stateTimer += dt;
		} else {
			_stateTimer = 0;
		}

		// Stored after the timer update so the next call can detect a change.
		previousState = currentState;

		return region;
	}

	/**
	 * Each state is named for the top of its ten-point band: health 45 returns FIFTY, drawn from
	 * row 5. Health of 0 or below, including negative values, returns DEATH.
	 */
	public State getState() {
		/**
		 * PICKS THE STATE FROM THE CURRENT HEALTH
		 **/

		if (health >= 90) {
			return State.ONEHUNDRED;
		} else if (health <= 89 && health >= 80) {
			return State.NINETY;
		} else if (health <= 79 && health >= 70) {
			return State.EIGHTY;
		} else if (health <= 69 && health >= 60) {
			return State.SEVENTY;
		} else if (health <= 59 && health >= 50) {
			return State.SIXTY;
		} else if (health <= 49 && health >= 40) {
			return State.FIFTY;
		} else if (health <= 39 && health >= 30) {
			return State.FOURTY;
		} else if (health <= 29 && health >= 20) {
			return State.THIRTY;
		} else if (health <= 19 && health >= 10) {
			return State.TWENTY;
		} else if (health <= 9 && health > 0) {
			return State.TEN;
		} else if (health <= 0) {
			return State.DEATH;
		} else {
			return State.MAIN;
		}
	}

	public void render(hd game, OrthographicCamera camera, Core core, float dt) {
		// batch.setColor stays in effect for later draws on the same batch; the frame is drawn at
		// rect's corner at its 50 by 50 region size.
		game.batch.setColor(color);
		game.batch.draw(getFrame(core, camera, dt), rect.x, rect.y);
	}

	/**
	 * Frees both sounds, the sheet texture behind every region, and the tesla charge; no region
	 * may be drawn afterwards.
	 */
	public void dispose() {
		coreDeath.dispose();
		coreDamage.dispose();
		t1.dispose();
		teslaCharge.dispose();
	}
}
