/*
 * Shows a 50 by 50 turret preview that tracks the mouse until it is placed, drawn green when the
 * spot is free and red when it overlaps something. Outside code sets the four public collision
 * flags and isPlaced; render moves rect to the cursor while unplaced, and getFrame takes the color
 * getState derives from the flags and returns that region.
 */
package levelGen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.jalnetor.hd.hd;

public class HoverTurret extends Sprite
{
	public enum State {GREEN, RED};
	public State currentState, previousState;
	
	private TextureRegion green;
	private TextureRegion red;
	
	private Texture t1;
	public Color color;
	
	public Rectangle rect = new Rectangle();
	
	private int _sw;
	private int _sh;
	
	/**
	 * While false, render snaps the preview to the cursor on every frame; once true, rect keeps
	 * its last position.
	 */
	public boolean isPlaced;
	public boolean isVisible;
		
	private Vector3 mousePos;
	
	/**
	 * Any one of these four being true makes getState return RED.
	 */
	public boolean isCollidingWithPlayer;
	public boolean isCollidingWithCore;
	public boolean isCollidingWithHamsterWheels;
	public boolean isCollidingWithTurrets;
	
	public HoverTurret(float _x, float _y)
	{
		rect.x = (int) _x;
		rect.y = (int) _y;
		rect.width  = 50f;
		rect.height = 50f;
		
		this._sw = 50;
		this._sh = 50;
		
		this.t1 = new Texture(Gdx.files.internal("turret.png"));
		
		// Both regions come from row 3 of turret.png: red at (150,150), green at (100,150).
		red = new TextureRegion(t1, 3*_sw, 3*_sh, _sw, _sh);
		green = new TextureRegion(t1, 2*_sw, 3*_sh, _sw, _sh);
		
		this.color = Color.WHITE;
    	setBounds(0, 0, _sw, _sh);
    	setOriginCenter();
		setRegion(green);
	}

	public void update(State cs, Core core, OrthographicCamera camera)
	{
	}

	public TextureRegion getFrame(Core core, OrthographicCamera camera, float dt)
	{
		currentState = getState();
		update(currentState, core, camera);
		TextureRegion region;
    	switch(currentState)
    	{
    		case GREEN:
    			region = green;
    			break;
    		case RED:
    			region = red;
    			break;
    			
    		default:
    			region = green;
    			break;
    	}
    	return region;
	}

	public State getState()
	{
		if(this.isCollidingWithPlayer == false && this.isCollidingWithCore == false && this.isCollidingWithHamsterWheels == false && this.isCollidingWithTurrets == false)
			return State.GREEN;
		else
			return State.RED;
	}

	public void render(hd game, OrthographicCamera camera, Core core, float dt)
	{
		if(this.isPlaced == false)
		{
			// unproject converts window coordinates, with y growing downward, into world
			// coordinates, so the preview's lower-left corner follows the cursor.
			mousePos = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
			rect.x = mousePos.x;
			rect.y = mousePos.y;
		}		
		game.batch.setColor(this.color);
		game.batch.draw(this.getFrame(core, camera, dt), rect.x, rect.y);
	}
	
	/**
	 * Frees the texture this instance loaded.
	 */
	public void dispose()
	{
		this.t1.dispose();
	}
}
