/*
 * Draws a 50-pixel turret whose picture follows its health band and which fires a Ball at the
 * nearest weasel. A caller runs render every frame, and render calls getFrame. getFrame asks
 * getState for the band, passes it to update to play sounds and aim the ball, then picks the
 * texture for that band and advances the state timer. Health, the ball and the state fields are
 * public, so other game code can read or change them between frames. dispose releases the sounds,
 * texture and ball.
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

public class Turret extends Sprite 
{
	/**
	 * For any int health getState returns one of the bands ONEHUNDRED to DEATH; getFrame draws UP,
	 * RIGHT, LEFT and DOWN as still frames and sends GREEN, RED and the FIRE names to its default
	 * main animation.
	 */
	public enum State {MAIN, ONEHUNDRED, NINETY, EIGHTY, SEVENTY, SIXTY, FIFTY, FOURTY, THIRTY, TWENTY, TEN, DEATH, GREEN, RED, UP, RIGHT, LEFT, DOWN, FIRERIGHT, FIRELEFT, FIREUP, FIREDOWN}
    public State currentState;
    /**
     * State from the previous getFrame call; comparing it with the current one restarts the
     * animation timer and lets the damage sound play.
     */
    public State previousState;
    
    /**
     * Each animation has two frames except death, which has six, and every frame is shown for aSpd
     * seconds.
     */
    private Animation<TextureRegion> main, onehundred, ninety, eighty, seventy, sixty, fifty, fourty, thirty, twenty, ten, death,
    fireUp, fireDown, fireLeft, fireRight;
    private TextureRegion up, down, left, right;
    private Texture t1;
    public Color color;
    /**
     * Starts full; getState turns it into a band for every ten points, and zero or below means
     * DEATH.
     */
    public int health = 100;
    public float speed;
    public Rectangle rect;
    /**
     * Seconds spent in the current state, reset to zero on a state change and used to choose the
     * animation frame.
     */
    private float _stateTimer;
    /**
     * Pixel size of one cell of turret.png, used to turn a column and row into a texture region.
     */
    private int _sw, _sh;
    /**
     * Seconds per animation frame: a timer of 0.5 selects the second frame of a two-frame
     * animation.
     */
    private float aSpd = 0.4f;
    /**
     * oneSound latches once the death sound has played and is never cleared here, so each turret
     * plays that sound at most once.
     */
    private boolean isAnimationOver, oneSound;
    public boolean damageSound;
    private Sound coreDeath, coreDamage;
    public Ball ball;
    /**
     * Toggled by update so that firing and resetting the ball take turns on successive calls.
     */
    private boolean one;
    public boolean isPlaced;
    /**
     * Rectangle of the weasel chosen for the last shot; it holds that weasel's own rect object
     * rather than a new one.
     */
    private Rectangle r;
    
    public Turret(float _x, float _y)
    {
    	// The hit box is truncated to whole pixels, so an x of 12.7 becomes 12, while the ball
    	// starts at the unrounded point.
    	rect = new Rectangle();
    	rect.x = (int) _x;
    	rect.y = (int) _y;
    	rect.width = 50;
    	rect.height = 50;
    	_sw = 50;
    	_sh = 50;
    	
    	// The ball starts at the turret and is aimed again from rect on every shot.
    	ball = new Ball(_x,_y);
    	 r = new Rectangle();
    	
    	// Each turret loads its own sounds and texture, which dispose releases.
    	coreDeath = Gdx.audio.newSound(Gdx.files.internal("sfx/coreDeath.ogg"));
    	coreDamage = Gdx.audio.newSound(Gdx.files.internal("sfx/damageCore.ogg"));
    	
        t1 = new Texture(Gdx.files.internal("turret.png"));
        
        // Up
        up = new TextureRegion(t1, (0*_sw), (1*_sh), _sw, _sh);

        // Down
        down = new TextureRegion(t1, (2*_sw), (1*_sh), _sw, _sh);

        // Left
        left = new TextureRegion(t1, (0*_sw), (0*_sh), _sw, _sh);

        // Right
        right = new TextureRegion(t1, (2*_sw), (0*_sh), _sw, _sh);
        
        // Firing
        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (1*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (1*_sh), _sw, _sh));
        fireUp = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        frames.clear();
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (0*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (0*_sh), _sw, _sh));
        fireLeft = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        frames.clear();
        frames.clear();
        frames.add(new TextureRegion(t1, (2*_sw), (0*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (3*_sw), (0*_sh), _sw, _sh));
        fireRight = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        frames.clear();
        frames.clear();
        frames.add(new TextureRegion(t1, (2*_sw), (1*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (3*_sw), (1*_sh), _sw, _sh));
        fireDown = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // Main
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (0*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (0*_sh), _sw, _sh));
        main = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 100
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (0*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (0*_sh), _sw, _sh));
        onehundred = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 90
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (1*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (1*_sh), _sw, _sh));
        ninety = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 80
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (2*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (2*_sh), _sw, _sh));
        eighty = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 70
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (3*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (3*_sh), _sw, _sh));
        seventy = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 60
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (4*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (4*_sh), _sw, _sh));
        sixty = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 50
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (5*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (5*_sh), _sw, _sh));
        fifty = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 40
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (6*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (6*_sh), _sw, _sh));
        fourty = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 30
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (7*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (7*_sh), _sw, _sh));
        thirty = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 20
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (8*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (8*_sh), _sw, _sh));
        twenty = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        
        // 10
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (9*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (9*_sh), _sw, _sh));
        ten = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
		
		// Death
        frames.clear();
        frames.add(new TextureRegion(t1, (0*_sw), (10*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (10*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (0*_sw), (11*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (11*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (0*_sw), (12*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (1*_sw), (12*_sh), _sw, _sh));
        // Death reads three sheet rows, two cells each, left cell then right, row by row.
        death = new Animation<TextureRegion>(aSpd,frames,Animation.PlayMode.LOOP);
        frames.clear();
        
        // White leaves the sheet's colours unchanged when render tints the batch.
        color = Color.WHITE;
        
        // These Sprite bounds sit at the origin; render draws at rect instead, so they do not
        // decide where the turret appears.
        setBounds(0,0,_sw,_sh);
        setOriginCenter();
        setRegion(right);
        
    }
    
    /**
     * Runs once per getFrame with the band just computed; getFrame updates previousState only
     * after this call, so cs is compared with the last frame's state.
     */
    public void update(State cs, Core core, OrthographicCamera camera, Array<Weasel> weasels)
    {
    	// cs comes from getState, so this fires as soon as health is zero or less.
    	if (cs == State.DEATH && !oneSound)
    	{
    		oneSound = true;
    		if (!Global_2.SetVolumeToZero)coreDeath.play();
    	}
    	// getState raises damageSound on every call below 90 health; it plays only on the call
    	// where the state changes, so once each time health drops into a lower band.
    	if (damageSound && cs != previousState)
    	{
    		damageSound = false;
    		if (!Global_2.SetVolumeToZero)coreDamage.play();
    	}
    	// Alternates each call between firing a ball and resetting it. With no weasels the ball
    	// stays reset.
    	if (!one && weasels.size > 0)
    	{
    		one = true;
    		// The shot runs from the turret's rect corner to the chosen weasel's rect corner.
    		ball.sp = new Vector2(rect.x,rect.y);
    		// weasels.size is checked above, so the search never gets an empty array here.
    		r = getClosestWeasel(weasels, ball.sp);
    		ball.ep =  new Vector2(r.x,r.y);
    		ball.dir = UsefulMethods.GetDirection(ball.sp, ball.ep);
    		ball.speed = UsefulMethods.GetDistance(ball.sp, ball.ep);
    		// Speed ends up as three quarters of the distance: a weasel 200 pixels away gives 200
    		// - 50 = 150.
    		ball.speed -= ball.speed / 4;
    		ball.isDead = false;
    		ball.fired = true;
    	}
    	else
    	{
    		// Clearing one lets the next call that has weasels fire again.
    		one = false;
    		ball.fired = false;
    		ball.isDead = true;
    	}
    }
    
    /**
     * Linear scan for the weasel whose rect corner lies nearest the given point; on a tie the
     * earlier weasel wins, and an empty array returns a new zero-sized rectangle at the origin.
     */
    private Rectangle getClosestWeasel(Array<Weasel> weasels, Vector2 ball)
    {
    	float distance = 0;
    	// A negative value means no weasel has been measured yet, so the first weasel is always
    	// taken.
    	float closestDistance = -1;
    	Rectangle rec = new Rectangle();
		for (Weasel w : weasels)
    	{
    		Vector2 wV = new Vector2(w.rect.x,w.rect.y);
			distance = UsefulMethods.GetDistance(ball, wV);
			if (closestDistance < 0 || distance < closestDistance)
			{
				closestDistance = distance;
				rec = w.rect;
			}
    	}
		return rec;
    }
    
    
    /**
     * Must run once per drawn frame: besides choosing the texture it calls update, so skipping it
     * also stops the sounds and shooting.
     */
    public TextureRegion getFrame(Core core, OrthographicCamera camera, float dt, Array<Weasel> weasels) 
    {
        currentState = getState();
        
        update(currentState,core, camera, weasels);
        
        TextureRegion region;
        
        // The frame is chosen with the timer as it stood before this call; the reset or advance
        // happens below.
        switch (currentState) 
        {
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
	        
	        // Direction states are single still regions, so the timer does not affect them.
	        case UP:
	            region = up;
	            break;
	        case RIGHT:
	        	region = right;
	            break;
	        case LEFT:
	            region = left;
	            break;
	        case DOWN:
	            region = down;
	            break;
        // GREEN, RED and the four FIRE states land here and draw the main animation.
        default:
            region = main.getKeyFrame(_stateTimer, false);
            break;
        }

	    if (currentState != previousState )
	    {
	        isAnimationOver = false;
	    }

        // Continue state timer if current state = previous sate.
        if (isAnimationOver || currentState != previousState ) 
        {
            _stateTimer = 0;
        } 
        else 
        {
            // At 60 frames per second dt is about 0.017, so about 24 calls pass before a
            // 0.4-second frame changes.
            _stateTimer += dt;
        }

        // Stored last, so update and the checks above all compare against the previous call's
        // state.
        previousState = currentState;
        
        return region;
    }
    
    /**
     * Health 95 gives ONEHUNDRED, 85 gives NINETY, 5 gives TEN, and 0 or -3 gives DEATH. Every
     * band below ONEHUNDRED also raises damageSound, which update lowers again after playing it.
     */
    public State getState() 
    {
    	// Checks the current health value and set.
    	if (health >= 90)	 						   	 	  	{return State.ONEHUNDRED;}
    	else if (health <= 89 && health >= 80)	 		   	{damageSound = true;return State.NINETY;}
    	else if (health <= 79 && health >= 70)		 	   	{damageSound = true;return State.EIGHTY;}
    	else if (health <= 69 && health >= 60)		   		{damageSound = true;return State.SEVENTY;}
    	else if (health <= 59 && health >= 50)				{damageSound = true;return State.SIXTY;}
    	else if (health <= 49 && health >= 40)		 	   	{damageSound = true;return State.FIFTY;}
    	else if (health <= 39 && health >= 30)		 	   	{damageSound = true;return State.FOURTY;}
    	else if (health <= 29 && health >= 20)		 	   	{damageSound = true;return State.THIRTY;}
    	else if (health <= 19 && health >= 10)		 	   	{damageSound = true;return State.TWENTY;}
    	else if (health <=  9 && health > 0)		 	   	{damageSound = true;return State.TEN;}
    	else if (health <=  0)		 						{damageSound = true;return State.DEATH;}
    	else {return State.MAIN;}
    }
    
    /**
     * Tints with color, then draws the frame at rect's lower-left corner; getFrame moves the state
     * on, so this should run once per frame.
     */
    public void render(hd game, OrthographicCamera camera, Core core, float dt, Array<Weasel> weasels)
    {
    	game.batch.setColor(color);
    	
    	game.batch.draw(getFrame(core, camera, dt, weasels), rect.x, rect.y);
    }
    
    /**
     * Releases the turret's sounds and texture and the ball's resources; the turret must not be
     * rendered after this.
     */
    public void dispose()
    {
    	coreDeath.dispose();
    	coreDamage.dispose();
    	t1.dispose();
    	ball.dispose();
    }
}
