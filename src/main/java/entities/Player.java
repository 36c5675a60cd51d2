/*
 * Drives the player character each frame: reads movement, sprint, fire and inventory input, moves
 * a shared world rectangle, picks an animation state and returns the texture region to draw.
 * getFrame is the entry point: it calls update, which runs handleInput then checkIfDead and
 * publishes rect to Global_2.P, then asks getState for the state and advances the state timer. The
 * facing flags r, l, u, d and the gun flags are static, so every Player instance shares them. The
 * constructor loads the sprite sheet and sounds, and dispose releases them.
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.hd.hd;

import levelGen.LevelTmx;

import u.Uinput;

public class Player extends Sprite
{

    public enum State { WALKRIGHT, WALKLEFT, WALKUP, WALKDOWN, STANDRIGHT, STANDLEFT, STANDUP, STANDDOWN, DYING };
    public State currentState, previousState;

    private Animation<TextureRegion> walkRight;
    private Animation<TextureRegion> walkLeft;
    private Animation<TextureRegion> walkUp;
    private Animation<TextureRegion> walkDown;
    private Animation<TextureRegion> dying;
    private Texture t1;
    private TextureRegion standRight;
    private TextureRegion standLeft;
    private TextureRegion standUp;
    private TextureRegion standDown;
    /**
     * Seconds spent in the current state; getFrame uses it to pick the animation frame and resets
     * it to 0 whenever the state changes.
     */
    private float _stateTimer;
    public Color color;

    /**
     * The speed that movement uses; handleInput overwrites it every frame with normSpeed,
     * sprintSpeed or a diagonal value.
     */
    public Float speed = 300f;
    public Rectangle rect;
    public Rectangle collRect;
    public ShapeRenderer sr;

    private boolean isAnimationOver;
    public boolean dead;
    public boolean rmove;
    public boolean lmove;
    public boolean umove;
    public boolean dmove;
    public boolean isDying;
    /**
     * Last direction pressed. Each key branch in handleInput sets its own flag and clears the
     * other three, so after any key press exactly one is true.
     */
    public static boolean r,l,u,d;

    private int _sw;
    private int _sh;

    protected int MoveBufferX = 0;
    protected int MoveBufferY = 0;
    /**
     * Number of MoveFalling calls that still move upward before the fall begins.
     */
    private int fallUpTimer = 10;

    private Sound death;
    private Sound hurt;
    private Sound hurt2;
    private Sound hurt3;
    private Sound hurt4;
    private Sound hurt5;
    private Sound hurt6;
    private Sound chargeGun;
    private Sound chargeShot;
    private Sound shoot3;
    private Sound click;
    private Sound click2;
    private Sound click3;
    private Sound click4;
    private Sound click5;
    private Sound click6;

    public int SpeedScale = 100;
    
    /**
     * Field initializers run in order, so these use speed = 300: normSpeed 300, diagSpeed 300 - 75
     * = 225, sprintSpeed 600.
     */
    private float normSpeed  = speed;
    private float diagSpeed  = speed -  (speed / 4);
    private float sprintSpeed = speed * 2;

    /**
     * Static gun flags shared with other code; both out-of-ammo flags start true, so the first
     * fire plays chargeShot.
     */
    public static boolean firesGun;
    public static boolean firesGun2;
    public static boolean outOfAmmo1 = true;
    public static boolean outOfAmmo2 = true;

    Vector2 position = new Vector2();
    Vector2 velocity = new Vector2();
    Vector2 movement = new Vector2();
    Vector2 touch = new Vector2();
    Vector2 dir = new Vector2();

    Vector2 dirUp = new Vector2(0,1);
    Vector2 dirDown = new Vector2(0,-1);
    Vector2 dirLeft = new Vector2(-1,0);
    Vector2 dirRight = new Vector2(1,0);
    Vector2 dirRightUp = new Vector2(1,1);
    Vector2 dirRightDown = new Vector2(1,-1);
    Vector2 dirLeftUp = new Vector2(-1,1);
    Vector2 dirLeftDown = new Vector2(1,-1);

    private boolean isBigGunActive;
    public BigGun bigGun;
    
    /**
     * Loads 15 sounds and one texture; call dispose() to release them.
     */
    public Player(int _x, int _y)
    {  
        // rect is the player's world position and 100x100 hit box; every move method changes it
        // directly.
        rect = new Rectangle();
        rect.x = _x;
        rect.y = _y;
        rect.width = 100;
        rect.height = 100;

        collRect = new Rectangle();
        // collRect now refers to the same Rectangle as rect, so it tracks every move without
        // copying.
        collRect = rect;
        bigGun = new BigGun(_x, _y);

        _sw = 100;
        _sh = 100;

        System.out.println("x: " + _x + "y: " + _y);

        // position is set once from the spawn point; movement changes rect, not this vector.
        position.set(rect.getX(), rect.getY());

        death = Gdx.audio.newSound(Gdx.files.internal("sfx/death.ogg"));

        hurt  = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt.ogg"));
        hurt2 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt2.ogg"));
        hurt3 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt3.ogg"));
        hurt4 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt4.ogg"));
        hurt5 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt5.ogg"));
        hurt6 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt6.ogg"));

        chargeGun = Gdx.audio.newSound(Gdx.files.internal("sfx/chargeGun.ogg"));
        chargeShot = Gdx.audio.newSound(Gdx.files.internal("sfx/chargeShot.ogg"));

        click = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
        click2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
        click3 = Gdx.audio.newSound(Gdx.files.internal("sfx/click3.ogg"));
        click4 = Gdx.audio.newSound(Gdx.files.internal("sfx/click4.ogg"));
        click5 = Gdx.audio.newSound(Gdx.files.internal("sfx/click5.ogg"));
        click6 = Gdx.audio.newSound(Gdx.files.internal("sfx/click6.ogg"));

        currentState = State.STANDRIGHT;
        previousState = State.STANDRIGHT;
        _stateTimer = 0;

        t1 = new Texture(Gdx.files.internal("player.png"));

        // The sheet is a grid of 100x100 cells addressed as (column * _sw, row * _sh); the
        // standing poses are cells (0,0), (1,0), (2,0) and (0,1).
        standLeft = new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh);

        standRight = new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh);

        standUp = new TextureRegion(t1, 2 * _sw, 0 * _sh, _sw, _sh);

        standDown = new TextureRegion(t1, 0 * _sw, 1 * _sh, _sw, _sh);

        // Each walk animation pairs a standing cell with one other cell at 0.1 s per frame. The
        // Animation constructor copies the frames into its own array, so clearing and reusing this
        // list leaves built animations intact.
        Array<TextureRegion> frames = new Array<TextureRegion>();
        TextureRegion walkLeftFrame1 = new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh);
        frames.add(walkLeftFrame1);
        TextureRegion walkLeftFrame2 = new TextureRegion(t1, 1 * _sw, 1 * _sh, _sw, _sh);
        frames.add(walkLeftFrame2);
        walkLeft = new Animation(0.1f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 2 * _sw, 1 * _sh, _sw, _sh));
        walkRight = new Animation(0.1f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        frames.add(new TextureRegion(t1, 2 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 0 * _sw, 2 * _sh, _sw, _sh));
        walkUp = new Animation(0.1f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        frames.add(new TextureRegion(t1, 0 * _sw, 1 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 1 * _sw, 2 * _sh, _sw, _sh));
        walkDown = new Animation(0.1f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        // Six frames at 0.2 s make one dying loop last 1.2 s.
        frames.add(new TextureRegion(t1, 0 * _sw, 1 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 1 * _sw, 1 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 0 * _sw, 2 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 0 * _sw, 2 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 1 * _sw, 2 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 2 * _sw, 1 * _sh, _sw, _sh));
        dying = new Animation(0.2f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        color        = new Color(Color.WHITE);

        // The Sprite's bounds stay at the origin; on-screen placement depends on rect, not on the
        // Sprite position.
        setBounds(0, 0, _sw, _sh);
        setRegion(standRight);

        // Facing right at start matches the STANDRIGHT initial state, so getState returns
        // STANDRIGHT until a key is pressed.
        r = true;
     }
     
     public void update(float dt, OrthographicCamera camera)
     {
          // Input runs first, so the dead check that follows only clears the move flags after rect
          // has already moved this frame.
          handleInput(dt, camera);
          checkIfDead();
          // Global_2.P gets the rect object itself, so other code sees the live rectangle.
          Global_2.P = rect;

          // Firing needs a fresh press, the big gun active and at least 10 power. For example, 25
          // power becomes 15. chargeGun always plays once, and again if a gun slot is picked.
          if(Gdx.input.isButtonJustPressed(Uinput.Fire()) && isBigGunActive && hd.HamsterPower >= 10) {
            hd.HamsterPower -= 10;
            isBigGunActive = false;
            bigGun.isDead = false;
            chargeGun.play();
            if(!outOfAmmo1 && !firesGun){ firesGun = true; chargeGun.play(); }
            else if(!outOfAmmo2 && !firesGun)       { firesGun2 = true; chargeGun.play(); }
            else if(outOfAmmo1 && outOfAmmo2) { chargeShot.play();}
        }

        // Recomputes the derived speeds from the current speed, which handleInput has already set
        // this frame. While sprinting, speed 600 gives normSpeed 600, diagSpeed 450 and
        // sprintSpeed 1200. Moving diagonally without sprint, 225 gives 225, 168.75 and 450.
        // Otherwise the values stay 300, 225 and 600.
        if(Gdx.input.isKeyJustPressed(Uinput.Inventory()))
        {
            normSpeed  = speed;
            diagSpeed  = speed -  (speed / 4);
            sprintSpeed = speed * 2;
            System.out.println("speed increased: " + speed);
        }
     }

     /**
      * Only the move flags are cleared; the facing flags stay, so getState then returns a standing
      * state.
      */
     public void checkIfDead() {if(dead){ rmove = false; lmove = false; umove = false; dmove = false;}}
     
     /**
      * Calling this also runs update, so it must be called once per frame. A second call in the
      * same frame would read input and move rect again.
      */
     public TextureRegion getFrame(float dt, OrthographicCamera camera)
     {
          update(dt, camera);
          currentState = getState();

          TextureRegion region;
          
          switch(currentState)
          {
               case WALKRIGHT:
                    region = walkRight.getKeyFrame(_stateTimer, true);
                    break;
               case WALKLEFT:
                    region = walkLeft.getKeyFrame(_stateTimer, true);
                    break;
               case WALKUP:
                    region = walkUp.getKeyFrame(_stateTimer, true);
                    break;
               case WALKDOWN:
                    region = walkDown.getKeyFrame(_stateTimer, true);
                    break;
               case STANDLEFT:
                    region = standLeft;
                    break;
               case STANDUP:
                    region = standUp;
                    break;
               case STANDDOWN:
                    region = standDown;
                    break;
               case DYING:
                  region = dying.getKeyFrame(_stateTimer, true);
                  break;
               case STANDRIGHT: default:
                    region = standRight;
                    break;
          }

          // The region above was chosen with the old timer. For example, switching from WALKRIGHT
          // at 0.35 s to WALKLEFT shows walkLeft frame 3 % 2 = 1; only then does the timer reset
          // to 0.
          if(currentState != previousState)
          {
               isAnimationOver = false;
          } 

          if(!isAnimationOver && currentState == previousState)
          {
               _stateTimer += dt;
          } 
          else
          {
               _stateTimer = 0;
          }

          previousState = currentState;
          return region;
     }
     
     /**
      * Priority is dying, then a diagonal whose facing flag matches a moving axis, then the single
      * moving axis, then the facing flag. Up and down keys are handled after left and right, so
      * holding up and right leaves u true and yields WALKUP.
      */
     public State getState()
     {
        if(isDying) 
        return State.DYING;

         else if(r && rmove && dmove || r && rmove && umove)
               return State.WALKRIGHT;
            
         else if(l && lmove && umove || l && lmove && dmove) 
               return State.WALKLEFT;

         else if(d && dmove && lmove || d && dmove && rmove) 
               return State.WALKDOWN;

         else if(u && umove && lmove || u && umove && rmove) 
               return State.WALKUP;
            
         // Reached when opposite keys are held. For example, right plus left leaves l true, but
         // rmove is checked first, so the state is WALKRIGHT.
         if(rmove)
               return State.WALKRIGHT;
            
         else if(lmove) 
               return State.WALKLEFT;
            
         else if(umove) 
               return State.WALKUP;
            
         else if(dmove) 
               return State.WALKDOWN;
               
            if(r) 
               return State.STANDRIGHT;
            else if(l) 
               return State.STANDLEFT;
            else if(u) 
               return State.STANDUP;
            else if(d) 
               return State.STANDDOWN;
               
          return State.STANDRIGHT;
     }
      
     /**
      * Each direction key is handled on its own, so opposite keys cancel in position. isCT is
      * always false here, so every Move call moves. The moves use the speed left from the previous
      * frame, because speed is recomputed only at the end.
      */
     private void handleInput(float dt, OrthographicCamera camera)
     {
          boolean isCT = false;

          if(Gdx.input.isKeyPressed(Uinput.Right())) 
          {  
               isCT = false; 
               MoveRight(speed, isCT, dt);
               l = false;
               r = true;
               u = false;
               d = false;
               rmove = true;
          } 
          else rmove = false;

          if(Gdx.input.isKeyPressed(Uinput.Left())) 
          {   
               isCT = false; 
               MoveLeft(speed, isCT, dt); 
               l = true;
               r = false;
               u = false;
               d = false;
               lmove = true;
          } 
          else lmove = false;

          if(Gdx.input.isKeyPressed(Uinput.Up())) 
          {  
               isCT = false; 
               MoveUp(speed, isCT, dt); 
               u = true;
               d = false;
               l = false;
               r = false;
               umove = true;
          } 
          else umove = false;
          
          if(Gdx.input.isKeyPressed(Uinput.Down())) 
          { 
               isCT = false; 
               MoveDown(speed, isCT, dt); 
               u = false;
               d = true;
               l = false;
               r = false;
               dmove = true;

          } else dmove = false;

          // While dying, the fall runs every frame on top of any key movement.
          if(isDying) MoveFalling(speed, dt);

          if(Gdx.input.isKeyPressed(Uinput.Sprint())) speed = sprintSpeed;
          else speed = normSpeed;

          // A diagonal sprint becomes 600 - 150 = 450 px/s and a diagonal walk becomes diagSpeed,
          // 225. Both axes then move at that speed on the next frame.
          if(umove && lmove || umove && rmove || dmove && lmove || dmove && rmove)
          {
            if(speed == sprintSpeed) {speed = sprintSpeed - (sprintSpeed / 4); }
            else speed = diagSpeed;
          }
          else if(sprintSpeed != speed) speed = normSpeed;
     }

     /**
      * The first 10 calls rise by 2 * speed * dt and play the death sound unless muted. For
      * example, 300 * 2 / 60 = 10 px per call at 60 fps. After that the player falls at the same
      * rate with no limit.
      */
     public void MoveFalling(float speed, float dt)
     {
         if(fallUpTimer > 0) {rect.y += speed * 2 * dt; fallUpTimer--; if(!Global_2.SetVolumeToZero)death.play();}
         else rect.y -= (speed * 2) * dt;
     }

     /**
      * When isColl is true, rect is left unchanged.
      */
     public void MoveRight(float speed, boolean isColl, float dt) { if(isColl)rect.x -= 0; else rect.x += speed * dt; }
     public void MoveLeft(float speed, boolean isColl, float dt) { if(isColl)rect.x += 0; else rect.x -= speed * dt; }
     public void MoveUp(float speed, boolean isColl, float dt) { if(isColl)rect.y -= 0; else rect.y += speed * dt; }
     public void MoveDown(float speed, boolean isColl, float dt) { if(isColl)rect.y += 0; else rect.y -= speed * dt; }

     /**
      * Returns true only when the map has no entry for the 900-pixel tile the player would reach
      * after one step of speed * dt in the given direction. Any other direction string returns
      * false. For example, x 1850 moving right at 300 with dt 0.016 adds (int)4.8 = 4, giving
      * column 1854 / 900 = 2. Integer division truncates toward zero and Math.abs folds negatives,
      * so x -100 gives column 0 and x -1000 gives column 1.
      */
     public boolean GetTileYouWillBeOn(String dr, float dt)
     {
        if("right".equals(dr)) {
            // Define the coordinates of the tile that the player will be on
            String _k = Math.abs(((int)rect.x + (int)(speed * dt))/900) + "," + Math.abs(((int)rect.y)/900);
            String c = getMapId(_k);
             // The identity comparison holds because getMapId returns the same interned "null"
             // literal.
             if(c == "null") return true;
        }

        else if("left".equals(dr))  {
            // Define the coordinates of the tile that the player will be on
            String _k = Math.abs(((int)rect.x - (int)(speed * dt))/900) + "," + Math.abs(((int)rect.y)/900);
            String c = getMapId(_k);     
            if(c == "null") return true;
        }

        else if("up".equals(dr))    {
            // Define the coordinates of the tile that the player will be on
            String _k = Math.abs((int)rect.x/900) + "," + Math.abs(((int)(rect.y + (int)(speed * dt)))/900);
            String c = getMapId(_k);
            if(c == "null") return true;
        }

        else if("down".equals(dr))  {
            // Define the coordinates of the tile that the player will be on
            String _k = Math.abs((int)rect.x/900) + "," + Math.abs(((int)(rect.y - (int)(speed * dt)))/900);
            String c = getMapId(_k);
            if(c == "null") return true;
        }

        return false;
     }

     /**
      * Looks up a "column,row" key in LevelTmx.Map and names the terrain code. A missing key gives
      * "null", and codes outside 0 to 8 give "something else".
      */
     public String getMapId(String _k)
     {
         Integer _o = LevelTmx.Map.get(_k);
         String s; 
         if(_o == null) {s = "null";}
         else if(_o == 0) {s = "water";}
         else if(_o == 1) {s = "rock";}
         else if(_o == 2) {s = "grass";}
         else if(_o == 3) {s = "deep water";}
         else if(_o == 4) {s = "deepest water";}
         else if(_o == 5) {s = "dark rock";}
         else if(_o == 6) {s = "snow";}
         else if(_o == 7) {s = "sand";}
         else if(_o == 8) {s = "lava";}
         else s = "something else";

         return s;

     }

     public void playRandomHurtSound(int numberOfSounds)
     {
        // MathUtils.random(1, n) includes both ends. Values above 6 play nothing, so n = 8 is
        // silent 2 times in 8. n below 1 makes the underlying nextInt bound non-positive, which
        // throws.
        int randomSound = MathUtils.random(1, numberOfSounds);
         if(!Global_2.SetVolumeToZero)
         {
            if (randomSound == 1)
                hurt.play();
            else if (randomSound == 2)
                hurt2.play();
            else if (randomSound == 3)
                hurt3.play();
            else if (randomSound == 4)
                hurt4.play();
            else if (randomSound == 5)
                hurt5.play();
            else if (randomSound == 6)
                hurt6.play();
         }
     }

     public void playRandomClickSound(int numberOfSounds)
     {
         // Same draw as the hurt sounds, played at volume 0.2.
         int randomSound = MathUtils.random(1,numberOfSounds);
         if(!Global_2.SetVolumeToZero)
        {
            if (randomSound == 1)
                click.play(0.2f);
            else if (randomSound == 2)
                click2.play(0.2f);
            else if (randomSound == 3)
                click3.play(0.2f);
            else if (randomSound == 4)
                click4.play(0.2f);
            else if (randomSound == 5)
                click5.play(0.2f);
            else if (randomSound == 6)
                click6.play(0.2f);
         }
     }

     /**
      * Releases every Sound and the texture loaded in the constructor, and the big gun; no sound
      * may be played after this.
      */
     public void dispose()
     {
         death.dispose();
         hurt.dispose();
         hurt2.dispose();
         hurt3.dispose();
         hurt4.dispose();
         hurt5.dispose();
         hurt6.dispose();
         chargeShot.dispose();
         chargeGun.dispose();
         click.dispose();
         click2.dispose();
         click3.dispose();
         click4.dispose();
         click5.dispose();
         click6.dispose();
         t1.dispose();
         bigGun.dispose();
     }
}
