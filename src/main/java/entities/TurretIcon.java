/*
 * Draws a turret icon fixed to a corner of the camera view that plays a two-frame animation while
 * the mouse is over it. render calls getFrame, which first tests the mouse against rect. It then
 * moves rect to follow the camera and picks the still or hover frame, keeping a timer for the
 * current state.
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

public class TurretIcon extends Sprite
{
	public enum State {MAIN, HOVER}
    public State currentState;
    public State previousState;
	
    private Texture t1;
    private TextureRegion main;
    private Animation<TextureRegion> hover;
	public Color color;
	
	public Rectangle rect = new Rectangle();
	
    private int _sw, _sh;
    private boolean isAnimationOver;
    /**
     * Seconds spent in the current state, reset to zero whenever the state changes.
     */
    private float _stateTimer;
    
    public TurretIcon(float _x, float _y)
    {
    	rect.x = (int) _x;
    	rect.y = (int) _y;
    	rect.width = 50;
    	rect.height = 50;
    	_sw = 50; _sh = 50;
    	
        // Loads its own copy of the turret sheet; the still frame and the first hover frame are
        // the same cell at column 2, row 0.
        t1 = new Texture(Gdx.files.internal("turret.png"));
        
        // Main
        main = new TextureRegion(t1, (2*_sw), (0*_sh), _sw, _sh);
        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.add(new TextureRegion(t1, (2*_sw), (0*_sh), _sw, _sh));
        frames.add(new TextureRegion(t1, (3*_sw), (0*_sh), _sw, _sh));
        // Hover frames alternate every 0.2 seconds.
        hover = new Animation<TextureRegion>(0.2f,frames,Animation.PlayMode.LOOP);
        frames.clear();
        
        color = Color.WHITE;
        
        setBounds(0,0,_sw,_sh);
        setOriginCenter();
        setRegion(main);
    }
    
    public TextureRegion getFrame(OrthographicCamera camera, float dt) 
    {
        // The mouse test runs before rect is moved below, so it uses the previous call's position,
        // or the constructor's on the first call.
        currentState = getState(camera);
        
        TextureRegion region;
        
        // Keep the icon pinned to the top-left of the camera view.
        rect.x = (camera.position.x - 800) + 12;
        // With the camera centred at (800, 450) the icon lands at x 12 and y 322.
        rect.y = (camera.position.y + 450) - 128;
        
        switch (currentState) 
        {
	        case HOVER:
	            // The idle time is not carried into the first hover frame.
	            region = hover.getKeyFrame(currentState == previousState ? _stateTimer : 0, false);
	            break;  
        default:
            region = main;
            break;
        }

	    if (currentState != previousState )
	    {
	        isAnimationOver = false;
	    }

        if (isAnimationOver || currentState != previousState ) 
        {
            _stateTimer = 0;
        } 
        else 
        {
            _stateTimer += dt;
        }

        previousState = currentState;
        
        return region;
    }
    
    /**
     * Hover depends only on UsefulMethods testing rect against the camera; any other result is
     * MAIN.
     */
    public State getState(OrthographicCamera camera) 
    {
    	if(UsefulMethods.IsMouseInsideRectangle(rect, camera))return State.HOVER;
    	else return State.MAIN;
    }
    
    public void render(hd game, OrthographicCamera camera, float dt)
    {
    	game.batch.setColor(color);
    	
    	game.batch.draw(getFrame(camera,dt), rect.x, rect.y);
    }
    
    /**
     * Releases this icon's own texture; the icon must not be drawn after this.
     */
    public void dispose()
    {
    	t1.dispose();
    }
}
