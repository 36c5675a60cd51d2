/*
 * Moves a small looping-animation projectile along a direction vector while it is fired and not
 * dead. When it overlaps a Core's rectangle, it marks itself dead and returns to its spawn offset.
 * render tints the batch and draws the frame that getFrame returns, and getFrame runs update
 * first, so drawing also advances movement.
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

public class TeslaCharge extends Sprite
{

     public enum State { MAIN };
     public State currentState, previousState;

     private Animation<TextureRegion> main;
     private Texture t1;

     public Color color;
     public Color _color;
     public Rectangle rect;

     private int _sw;
     private int _sh;

     private boolean isAnimationOver;
     private float  _stateTimer;

     public Vector2 sp;
     public Vector2 ep;
     public Vector2 dir;
     public float    speed = 200f;
     private float  originX;
     private float  originY;
     public boolean isDead;
     public boolean fired;

     public TeslaCharge(float _x, float _y)
     {
          rect = new Rectangle();
          // The draw box sits 30 right and 50 up from the spawn point, truncated to int. originX
          // and originY keep the untruncated values used on reset. For example, _x 10.7 gives
          // rect.x 40 and originX 40.7.
          rect.x = ((int)_x) + 30;
          rect.y = ((int)_y) + 50;
          rect.width  = 25;
          rect.height = 25;

          originX = _x + 30;
          originY = _y + 50;

          _sw = 25;
          _sh = 25;

          sp = new Vector2(_x,_y);
          ep = new Vector2(_x,_y);
          // sp equals ep, so the difference is the zero vector, and nor leaves it at (0,0). The
          // charge does not move until dir is replaced.
          dir = GetDirection(sp, ep);

          t1 = new Texture(Gdx.files.internal("teslaCharge.png"));
          
          Array<TextureRegion> frames = new Array<TextureRegion>();
          
          frames.add(new TextureRegion(t1,0 * _sw, 0 * _sh, _sw, _sh));
          frames.add(new TextureRegion(t1,0 * _sw, 1 * _sh, _sw, _sh));
          frames.add(new TextureRegion(t1,1 * _sw, 0 * _sh, _sw, _sh));
          frames.add(new TextureRegion(t1,1 * _sw, 1 * _sh, _sw, _sh));

          main = new Animation(0.1f, frames, Animation.PlayMode.LOOP);
          frames.clear();

          // libGDX clamps color components to 0 to 1, so this is white at half opacity.
          color = new Color(255,255,255,0.5f);
          _color = new Color(0,0,0,0);

          setBounds(0,0, _sw, _sh);
          // With 25x25 bounds, the origin is (12.5, 12.5).
          setOriginCenter();
          setRegion(main.getKeyFrame(_stateTimer, true));
     }
     
     /**
      * sub and nor modify ep in place and return it, so the result is ep itself and ep no longer
      * holds the end point.
      */
     public Vector2 GetDirection(Vector2 sp, Vector2 ep) { return ep.sub(sp).nor(); }

     public void update(State cs, float dt, Core core)
     {
          // At speed 200 with dir (1,0) and dt 0.016, the charge moves 3.2 px per frame.
          if(!isDead && fired)
          {
               rect.x += (dir.x * speed) * dt;
               rect.y += (dir.y * speed) * dt;
          }

          // The overlap test runs even when the charge is not fired. A hit also clears fired.
          if(rect.overlaps(core.rect))
          {
               isDead = true;
               fired  = false;
               rect.x = originX;
               rect.y = originY;
          }
     }

     public TextureRegion getFrame(OrthographicCamera camera, float dt, Core core)
     {
          currentState = getState();
          update(currentState, dt, core);

          TextureRegion region;

          switch(currentState)
          {
               case MAIN:
                  // The four 0.1 s frames keep cycling: for a LOOP animation libGDX loops even
                  // when false is passed.
                  region = main.getKeyFrame(_stateTimer, false);
                  break;
               default:
                    region = main.getKeyFrame(_stateTimer, false);
                    break;
          }

          // On the first call previousState is null, so the timer starts at 0. After that the
          // single state never changes and the timer keeps growing.
          if(currentState != previousState)
          {
               isAnimationOver = false;
          }

          if(!isAnimationOver && currentState == previousState)
          {
               _stateTimer += dt;
          } else
          {
               _stateTimer = 0;
          }

          previousState = currentState;
          return region;

     }
     
     public State getState() 
     { 
          return State.MAIN; 
     }

     public void dispose()
     {
          t1.dispose();
     }
	
     public void render(hd game, OrthographicCamera camera, float dt, Core core)
     {
          // The batch keeps this tint for every later draw until someone resets it.
          game.batch.setColor(color);
          game.batch.draw(getFrame(camera, dt, core), rect.x, rect.y);
     }
}
