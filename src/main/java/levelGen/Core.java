/*
 * Draws the base the player defends as a 100 by 100 animated sprite whose picture is chosen from
 * its health, and plays a damage sound and a death sound. render calls getFrame, which asks
 * getState for a state from health, lets update play sounds for that state, picks the matching
 * animation's frame, then advances or resets the state timer. getState and update share the
 * damageSound flag: getState raises it and update lowers it when it plays. The constructor loads
 * one texture and two sounds per instance, and dispose must be called to release all three.
 */
package levelGen;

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
import com.badlogic.gdx.utils.Array;
import com.jalnetor.hd.hd;

import u.Assets;

public class Core extends Sprite
{
	/**
	 * One state per ten-point health band, plus DEATH for zero or less; getFrame maps each to its
	 * own animation field.
	 */
	public enum State {MAIN, ONEHUNDRED, NINETY, EIGHTY, SEVENTY, SIXTY, FIFTY, FOURTY, THIRTY, TWENTY, TEN, DEATH};
	public State currentState, previousState;
	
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
	
	private Texture t1;
	public Color color;
	/**
	 * getState reads this on every frame; 90 and up, including any value above 100, shows
	 * ONEHUNDRED, and 0 or below shows DEATH.
	 */
	public int health = 100;
	
	public float speed;
	public Rectangle rect;
	
	/**
	 * Seconds spent in the current state; getFrame adds dt while the state holds and sets it to 0
	 * on a change, so each state's animation starts at its first frame.
	 */
	private float _stateTimer;
	private int _sw;
	private int _sh;
	 
	/**
	 * Seconds per frame; with two frames per animation a full cycle takes 0.4 s.
	 */
	private float aSpd = 0.2f;
	private boolean isAnimationOver;
	
	/**
	 * Latches once the death sound has played, so it plays once per Core.
	 */
	private boolean oneSound;
	/**
	 * Raised by getState for any health below 90 and cleared by update when it handles the damage
	 * sound.
	 */
	public boolean damageSound;
	private Sound coreDeath;
	public Sound coreDamage;
	
	/**
	 * Latches after the first damage sound; nothing in this class resets it, so the damage sound
	 * plays at most once per Core.
	 */
	private boolean one;
	
	public Core(float _x, float _y, Assets assets)
	{
		rect = new Rectangle();
		// The int cast drops any fraction, so a start at 10.7 sits at x 10.
		rect.x = (int) _x;
		rect.y = (int) _y;
		rect.width  = 100f;
		rect.height = 100f;
		
		_sw = 100;
		_sh = 100;
		
		this.coreDeath = Gdx.audio.newSound(Gdx.files.internal("sfx/coreDeath.ogg"));
		this.coreDamage = Gdx.audio.newSound(Gdx.files.internal("sfx/damageCore.ogg"));
		
		// core.png supplies both frames from its top row, one at (0,0) and one at (100,0), each
		// 100 by 100.
		this.t1 = new Texture(Gdx.files.internal("core.png"));
		
		Array<TextureRegion> frames = new Array<TextureRegion>();
		
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		main = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		// frames is reused for every animation; clearing it before the next adds keeps each
		// animation's input to exactly two regions.
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		onehundred = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		ninety = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		eighty = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		seventy = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		sixty = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		fifty = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		fourty = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		thirty = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		twenty = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		ten = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		frames.add(new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh));
		frames.add(new TextureRegion(t1, 1*_sw, 0*_sh, _sw, _sh));
		death = new Animation(aSpd, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		this.color = Color.WHITE;
    	// The Sprite bounds and region are set here, but render draws the chosen region directly
    	// at rect through the batch.
    	setBounds(0, 0, _sw, _sh);
    	setOriginCenter();
		setRegion(main.getKeyFrame(_stateTimer, true));
	}

	/**
	 * Plays sounds for the state getFrame just computed. Example: health 85 gives NINETY and a
	 * raised damageSound; on the first such frame one is false, so the damage sound plays unless
	 * Global_2.SetVolumeToZero is set, and one latches. Health 0 gives DEATH and plays the death
	 * sound once; that sound does not check the volume flag.
	 */
	public void update(State cs)
	{
		if((cs == Core.State.DEATH) && (oneSound == false))
		{
			oneSound = true;
			this.coreDeath.play();
		}
		
		if(this.damageSound == true)
			if(one == false)
			{
				one = true;
				// Cleared here, although getState raises it again on the next frame while health
				// stays below 90.
				this.damageSound = false;
				if(Global_2.SetVolumeToZero == false)
					this.coreDamage.play();
			}
	}

	/**
	 * Must be called once per rendered frame, since besides choosing a region it plays sounds and
	 * moves the state timer by dt.
	 */
	public TextureRegion getFrame(OrthographicCamera camera, float dt)
	{
		currentState = getState();
		update(currentState);
		TextureRegion region;
    	switch(currentState)
    	{
    		case MAIN:
    			// The LOOP mode keeps the two frames cycling every 0.4 s, although false is passed:
    			// libGDX turns a false here into LOOP again for a looping animation.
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
    			
    		default:
    			region = main.getKeyFrame(_stateTimer, false);
    			break;
    	}
    	// A changed state clears isAnimationOver so the timer may run again.
    	if(currentState != previousState)
    		isAnimationOver = false;
    	// The frame is picked before the timer moves, so it uses the time from the previous call;
    	// on a state change the timer goes to 0 instead. Example: at 0.35 s in NINETY with dt 0.1,
    	// this frame shows the second region and the timer becomes 0.45.
    	if(!isAnimationOver && currentState == previousState)
    		_stateTimer += dt;
    	else
    		_stateTimer = 0;
    	previousState = currentState;
    	return region;
	}

	/**
	 * Maps health to a band by checking from the top down; every state but ONEHUNDRED also raises
	 * damageSound, so any health under 90 asks for the damage sound. Example: 45 falls in 40..49
	 * and returns FIFTY; 0 and negatives return DEATH.
	 */
	public State getState()
	{
		if (health >= 90)
			return State.ONEHUNDRED;
		else if(health <= 89 && health >= 80)
		{
			damageSound = true;
			return State.NINETY;
		}
		else if(health <= 79 && health >= 70)
		{
			damageSound = true;
			return State.EIGHTY;
		}
		else if(health <= 69 && health >= 60)
		{
			damageSound = true;
			return State.SEVENTY;
		}
		else if(health <= 59 && health >= 50)
		{
			damageSound = true;
			return State.SIXTY;
		}
		else if(health <= 49 && health >= 40)
		{
			damageSound = true;
			return State.FIFTY;
		}
		else if(health <= 39 && health >= 30)
		{
			damageSound = true;
			return State.FOURTY;
		}
		else if(health <= 29 && health >= 20)
		{
			damageSound = true;
			return State.THIRTY;
		}
		else if(health <= 19 && health >= 10)
		{
			damageSound = true;
			return State.TWENTY;
		}
		else if(health <= 9 && health > 0)
		{
			damageSound = true;
			return State.TEN;
		}
		else if(health <= 0)
		{
			damageSound = true;
			return State.DEATH;
		}
		else
			return State.MAIN;
	}

	/**
	 * Tints the batch with color, then draws at rect's lower-left corner at the region's own 100
	 * by 100 size.
	 */
	public void render(hd game, OrthographicCamera camera, float dt)
	{
		game.batch.setColor(this.color);
		game.batch.draw(this.getFrame(camera, dt), rect.x, rect.y);
	}
	
	/**
	 * Frees the two sounds and the texture the constructor loaded; the Core must not be drawn
	 * afterwards.
	 */
	public void dispose()
	{
		this.coreDeath.dispose();
		this.coreDamage.dispose();
		this.t1.dispose();
	}
}
