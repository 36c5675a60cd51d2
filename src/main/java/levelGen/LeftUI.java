/*
 * Draws a fixed 129 by 900 side panel from leftUI.png at the position given to the constructor,
 * with a single MAIN state. render tints the batch and draws the region getFrame returns, which is
 * always the whole image region at (0,0); dispose frees the texture.
 */
package levelGen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnetor.hd.hd;

public class LeftUI extends Sprite
{
	public enum State {MAIN};
	public State currentState, previousState;
	
	private TextureRegion main;
	
	private Texture t1;
	public Color color;
	
	public Rectangle rect = new Rectangle();
	
	private int _sw;
	private int _sh;
	
	public LeftUI(float _x, float _y)
	{
		// Truncated to whole pixels; nothing in this class moves the panel afterwards.
		rect.x = (int) _x;
		rect.y = (int) _y;
		rect.width = 129f;
		rect.height = 900f;
		
		this._sw = 129;
		this._sh = 900;
		
		this.t1 = new Texture(Gdx.files.internal("leftUI.png"));
		
		// One 129 by 900 region taken from the image's top-left corner.
		main = new TextureRegion(t1, 0*_sw, 0*_sh, _sw, _sh);
		
		this.color = Color.WHITE;
    	setBounds(0, 0, _sw, _sh);
    	setOriginCenter();
		setRegion(main);
	}

	public void update(State cs)
	{
	}

	public TextureRegion getFrame(OrthographicCamera camera, float dt)
	{
		currentState = getState();
		update(currentState);
		TextureRegion region;
    	switch(currentState)
    	{
    		case MAIN:
    			region = main;
    			break;
    			
    		default:
    			region = main;
    			break;
    	}
    	return region;
	}

	/**
	 * Always MAIN, so getFrame and render always show the same region.
	 */
	public State getState()
	{
		return State.MAIN;
	}

	public void render(hd game, OrthographicCamera camera, float dt)
	{
		game.batch.setColor(this.color);
		game.batch.draw(this.getFrame(camera, dt), rect.x, rect.y);
	}
	
	public void dispose()
	{
		this.t1.dispose();
	}
}
