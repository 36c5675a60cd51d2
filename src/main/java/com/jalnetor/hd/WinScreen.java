/*
 * Shows the end-of-run screen. A title string shrinks from a huge font scale to its resting size
 * while its copies slide vertically into place. A score line and prompts then zoom in the same
 * way, and each stage lands with a short camera shake and a thump sound. show() installs an input
 * handler that uses Escape to step through the pause and key-binding states kept in Global_2,
 * while Enter or a touch resets hd's static Health, Score and Speed and switches to the
 * TitleScreen. render() either draws the pause menu through PausePerson or advances the animation
 * and two oscillating timers that make the prompts bob.
 */
package com.jalnetor.hd;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.PausePerson;

import u.Assets;
import u.UsefulMethods;

public class WinScreen implements Screen {

	final hd game;

	private OrthographicCamera camera;
    private Viewport vport;
    
    private PausePerson pp;
    
    private Sound enter, enter2;
    private Music chillMusic;

    private float 			cameraInitX, cameraInitY;
    private boolean 		isCameraPositionInitialized;
    
    /**
     * Font scale for the title. It starts at 100 and drops by 1 per frame down to 6, so the title
     * lands after about 94 frames.
     */
    private float titleTimerOne = 100;
    /**
     * Font scale for the score and prompt lines, random between 50 and 70, so this second zoom
     * lasts a varying number of frames. It counts down only after the title has landed.
     */
    private float titleTimerTwo = MathUtils.random(50.0f, 70.0f);
    
    private boolean isTitleLettersDown;
    /**
     * _isTwo and _isThree latch once the title and then the score lines reach their final scale,
     * so each thump and shake fires only once and the next stage can begin.
     */
    private boolean _isTwo;
    private boolean _isThree;
    
    /**
     * Frames of camera shake left. Each landing sets it to 15.
     */
    private int 			cameraShakeTimer;
    private Sound 			thump;
    
    private Sound sfx_titlescreen;
	/**
	 * Font scale for the final purple and blue prompt. It counts down like titleTimerTwo once the
	 * delay has run out.
	 */
	private float menuItemTimer0  =  MathUtils.random(40.0f, 60.0f);
	private boolean isMenuDone;
	/**
	 * timer and timer2 oscillate between rough bounds and scale the prompt positions so they drift
	 * up and down. up and up2 hold each timer's current direction.
	 */
	private float timer = 0.5f;
	private float timer2 = 0.5f;
	private boolean up;
	private boolean up2;
	
	/**
	 * Vertical positions as fractions of the screen height: _posY starts above the top at 1.502
	 * and falls to 0.802, and _posYS starts near the bottom and rises to 0.800. _rateOfDrop speeds
	 * both up each frame.
	 */
	private float _posY = 1.502f;
	private float _posYS = 0.001f;
	private float _rateOfDrop = 0.001f;
	
	private Assets assets;
	
	/**
	 * Frames to wait after the score lines land before the last prompt appears, random from 40 to
	 * 60. _isDelay latches once the wait runs out.
	 */
	private int _isDelayTimer = MathUtils.random(40, 60);
	private boolean _isDelay;
	

	public WinScreen(final hd game, Assets _assets) {
		this.game = game;
		assets = _assets;

		camera = new OrthographicCamera();
		// FitViewport scales the MW by MH world to the window while keeping its aspect ratio,
		// adding bars where needed.
		vport  = new FitViewport(hd.MW, hd.MH, camera);
		
	    sfx_titlescreen = Gdx.audio.newSound(Gdx.files.internal("sfx/menuload.ogg"));
	    // Placed from the window size at construction time.
	    pp = new PausePerson(Gdx.graphics.getWidth() / 2 - 210, Gdx.graphics.getHeight() - 235.0f);
	    
	    enter   = Gdx.audio.newSound( Gdx.files.internal( "sfx/menuRight2.ogg" ) );
	    enter2  = Gdx.audio.newSound( Gdx.files.internal( "sfx/menuClick2.ogg" ) );
	    chillMusic  = Gdx.audio.newMusic( Gdx.files.internal( "sfx/menuMusic.ogg" ) );
		chillMusic.setLooping(true);
		
		thump   = Gdx.audio.newSound( Gdx.files.internal( "sfx/water.ogg" ) );
		
	}

	public void show() {
		// SetVolumeToZero is loaded from saved preferences in hd.create(), and every sound in this
		// screen checks it before playing.
		if(!Global_2.SetVolumeToZero)
			sfx_titlescreen.play();
		
		// Replaces any earlier processor. hide() sets it back to null so this screen stops
		// receiving input once it is left.
		Gdx.input.setInputProcessor(new InputAdapter() {
			
			@Override
			public boolean keyDown(int keyCode) {
				
				// Escape is resolved from the innermost state outward. Waiting for a key cancels
				// the wait, the key-binding page returns to the pause menu, a plain pause resumes
				// play, and unpaused opens the pause menu. The order matters because each later
				// paused test is a looser form of the earlier ones.
				if (keyCode == Keys.ESCAPE && !Global_2.IsPaused) {
					if (!Global_2.SetVolumeToZero) {
						enter.play(2.0f);
					}
					Global_2.IsPaused = true;
				} else
					if (keyCode == Keys.ESCAPE && Global_2.IsPaused 
						&& Global_2.IsKeyBindings && Global_2.IsSetKey) {
					if (!Global_2.SetVolumeToZero) {
						enter2.play(2.0f);
					}
					Global_2.IsSetKey = false;
				} else 
					if (keyCode == Keys.ESCAPE && Global_2.IsPaused 
					&& Global_2.IsKeyBindings) {
						if(!Global_2.SetVolumeToZero)
							enter2.play(2.0f);
						Global_2.IsKeyBindings = false;
						pp.IsSwitchingToKeyBindings = true;
				} else 
					if(keyCode == Keys.ESCAPE && Global_2.IsPaused)
				{
					if(!Global_2.SetVolumeToZero)
						enter2.play(2.0f);
					Global_2.IsPaused = false;
				} else 								
					if ((keyCode == Keys.ENTER || Gdx.input.isTouched())
							&& !Global_2.IsPaused) {
							
							hd.Health = 100;
							hd.Score 		 = 0;
							hd.Speed  	 = 100.f;
							
							// Runs here because libGDX's setScreen calls only hide() on the
							// outgoing screen, so these sounds and the music would otherwise stay
							// loaded.
							dispose();
		
							ScreenUtils.clear(0, 0, 0, 1);
							Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
							System.out.println( "we are ready to go to the titlescreen!!" );
							game.setScreen(new TitleScreen(game, assets));
				} if (Global_2.IsSetKey && Global_2.IsPaused) {
					Global_2.KeycodeSet = keyCode;
				}
					
					return true;
			}
			
			public boolean touchDown (int x, int y, int pointer, int button) {
				if(Global_2.IsSetKey) {
					// While waiting for a binding, the mouse button number goes into the same slot
					// as key codes.
					Global_2.KeycodeSet = button;
				} else keyDown(Keys.ENTER); // a click does what Enter does
					return true;
			}
		});
		
		chillMusic.setVolume(0.7f);
		if(!Global_2.IsMusicPaused)
			chillMusic.play();
	}

	public void render(float delta) {
		ScreenUtils.clear(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		game.batch.setProjectionMatrix(camera.combined);

		// The resting camera position is captured on the first frame so the shake can snap back to
		// it.
		if (!isCameraPositionInitialized) {
			cameraInitX = camera.position.x;
			cameraInitY = camera.position.y;
			isCameraPositionInitialized = true;
		}
		
		game.batch.begin();
		// While paused, the animation is frozen: no timer, position or scale changes.
		if(Global_2.IsPaused){
			pp.RenderEntirePauseMenu(delta, game, game.font, chillMusic, camera);
		} else {
			dropTitleLetters(camera);
			game.batch.end();
			
			// timer turns upward once it drops to 0.648 and downward once it reaches 0.67, so it
			// swings in a narrow band. timer2 does the same between 0.5 and 0.501.
			if(timer <= 0.648f){
				up = true;
			}
			if(up){
				timer = timer + MathUtils.random(0.001f, 0.0005f);
			} else 
				timer = timer - MathUtils.random(0.001f, 0.0005f);
			
			if(timer >= 0.67f){
				up = false;
			}
			
			if(timer2 <= 0.5f){
				up2 = true;
			}
			if(up2){
				timer2 = timer2 + MathUtils.random(0.0001f, 0.0005f);
			} else 
				timer2 = timer2 - MathUtils.random(0.0001f, 0.0005f);
			
			if(timer2 >= 0.501f){
				up2 = false;
			}
			
			// restart this screen
			if(Gdx.input.isKeyJustPressed(Keys.Q)){
					
					System.out.println("\r\r\r\r\r\r\r");
					// The new instance loads its own sounds and music, so this instance's copies
					// are released first.
					dispose();
					game.setScreen(new WinScreen(game, assets));
			}
		}
		
	}

	/**
	 * Draws one frame of the animation and advances its state. It needs game.batch already begun,
	 * as render() arranges. It also moves the camera, which render() feeds into the projection
	 * matrix on the next frame.
	 */
	public void dropTitleLetters(OrthographicCamera camera) {
		if(!isTitleLettersDown){
			
			float _targetWidth = 700, _endPosX = 0.802f, _o = 0.0f;
			
			final float _endPosXS = 0.800f;
			
			float _endScale = 6.0f;

			float _endMenuScale = 1.0f, _menuScale;
			
			int _halign = 0;
			boolean _wrap = true;
			
			// Three copies of the title are drawn at slightly shifted x positions. The yellow copy
			// rises with _posYS while the brown and blue copies fall with _posY, so they meet near
			// 80% of the height.
			game.font.getData().setScale(titleTimerOne);
			game.font.setColor(Color.YELLOW);
			game.font.draw(game.batch, 
				"WINNNnnn NN Nnnn how? HOWWWWWwwwww",
				 Gdx.graphics.getWidth() * 0.22f, Gdx.graphics.getHeight() * _posYS - _o, _targetWidth, _halign, _wrap);
			
			game.font.setColor(Color.BROWN);
			game.font.draw(game.batch, 
				"WINNNnnn NN Nnnn how? HOWWWWWwwwww",
				 Gdx.graphics.getWidth() * 0.222f, Gdx.graphics.getHeight() * _posY - _o, _targetWidth, _halign, _wrap);
			
			game.font.setColor(Color.BLUE);
			game.font.draw(game.batch, 
				"WINNNnnn NN Nnnn how? HOWWWWWwwwww",
				 Gdx.graphics.getWidth() * 0.224f, Gdx.graphics.getHeight() * _posY - _o, _targetWidth, _halign, _wrap);
			
			// The scale is reset after each block so later draws with the shared font come out at
			// size 1.
			game.font.getData().setScale(1);
			
			titleTimerOne = titleTimerOne - 1;
			
			// From 100, the scale reaches 6 after 94 frames and is clamped there. The first
			// landing starts 15 frames of shake and plays the thump.
			if(titleTimerOne <= _endScale){
				titleTimerOne = _endScale;
				if(!_isTwo) {
					cameraShakeTimer = 15;
					if(!Global_2.SetVolumeToZero)
						thump.play();
				}
				_isTwo = true;
			}
			
			// Clamp, then step. A position past its end is pinned; otherwise it moves by the
			// current rate, and any overshoot smaller than one step is pinned on the next frame.
			if(_posY <= _endPosX)
				_posY = _endPosX;
			if(_posY > _endPosX){
				_posY = _posY - _rateOfDrop;
			}
			
			if(_posYS >= _endPosXS)
				_posYS = _endPosXS;
			if(_posYS < _endPosXS){
				_posYS = _posYS + _rateOfDrop;
			}
			
			// The rate grows by 0.0001 per frame from 0.001 up to a cap of 0.010, so the letters
			// accelerate and reach full speed after about 90 frames.
			if(_rateOfDrop >= 0.010f)
				_rateOfDrop = 0.010f;
			else _rateOfDrop = _rateOfDrop + 0.0001f;
			
			if(_isTwo){
				
				if(titleTimerTwo > _endMenuScale){
					game.font.getData().setScale(titleTimerTwo);
				}else{
					_menuScale = 1.02f;
					game.font.getData().setScale(_menuScale);
				}
				game.font.setColor(Color.BLUE);
				game.font.draw(game.batch, "Score: " + hd.Score , Gdx.graphics.getWidth() * 0.401f - _o, 
						Gdx.graphics.getHeight() * 0.201f, _targetWidth, _halign, _wrap);
				game.font.draw(game.batch, "Ha! :D",Gdx.graphics.getWidth() * 0.341f - _o, 
						Gdx.graphics.getHeight() * 0.301f, _targetWidth, _halign, _wrap);
				
				game.font.setColor(Color.BROWN);
				// The y position follows timer2, which stays near 0.5, so 0.5 / 2 * 1.2 puts this
				// prompt near 30% of the height. The brown copy is drawn first, slightly right of
				// and above the white one.
				game.font.draw(game.batch, "Press Enter To Start", Gdx.graphics.getWidth() * 0.151f - _o, 
						Gdx.graphics.getHeight() * (timer2 / 2) * 1.201f, _targetWidth, _halign, _wrap);
				
				if(titleTimerTwo > _endMenuScale){
					game.font.getData().setScale(titleTimerTwo);
				}else{
					_menuScale = 1.0f;
					game.font.getData().setScale(_menuScale);
				}
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "Press Enter To Start", Gdx.graphics.getWidth() * 0.150f - _o, 
						Gdx.graphics.getHeight() * (timer2 / 2) * 1.2f, _targetWidth, _halign, _wrap);
				
				game.font.getData().setScale(1);
				
				titleTimerTwo = titleTimerTwo - 1;
				
				if(titleTimerTwo <= _endMenuScale){
					titleTimerTwo = _endMenuScale;
					if(!_isThree) {
						cameraShakeTimer = 15;
						if(!Global_2.SetVolumeToZero)
							thump.play();
					}
					_isThree = true;
				}
					
			}
			
			// The delay counts from its random start down to -1, so it lasts one frame more than
			// its starting value. From 40, _isDelay latches on the 41st frame.
			if(_isThree && _isDelayTimer >= 0){
				_isDelayTimer--;
			}
			if(_isThree && _isDelayTimer < 0){
				_isDelay = true;
			}
			
			if(_isThree && _isDelay){
				if(menuItemTimer0 > _endMenuScale){
					game.font.getData().setScale(menuItemTimer0);
				}else{
					_menuScale = 1.02f;
					game.font.getData().setScale(_menuScale);
				}
				
				game.font.setColor(Color.PURPLE);
				// Each copy scales its position by a different oscillating timer, so the purple
				// and blue copies drift slightly apart.
				game.font.draw(game.batch, "PRESS ENTER TO GO TO STAERT", 
						Gdx.graphics.getWidth() * (timer2 / 2) * 0.266f, Gdx.graphics.getHeight() * (timer2 / 2) * 0.790f);
				
				if(menuItemTimer0 > _endMenuScale){
					game.font.getData().setScale(menuItemTimer0);
				}else{
					_menuScale = 1.0f;
					game.font.getData().setScale(_menuScale);
				}
				
				game.font.setColor(Color.BLUE);
				game.font.draw(game.batch, "PRESS ENTER TO GO TO STAERT", 
						Gdx.graphics.getWidth() * (timer / 2) * 0.203f, Gdx.graphics.getHeight() * (timer / 2) * 0.600f);		
				
				game.font.getData().setScale(1);
				
				menuItemTimer0 = menuItemTimer0 - 1;
				
				if(menuItemTimer0 <= _endMenuScale){
					menuItemTimer0 = _endMenuScale;
					if(!isMenuDone) {
						cameraShakeTimer = 15;
						if(!Global_2.SetVolumeToZero)
							thump.play();
					}
					isMenuDone = true;
				}
			}
			
			// While the shake counter runs, the camera is moved randomly each frame. Otherwise it
			// is put back at the captured start every frame, undoing any drift.
			if(cameraShakeTimer > 0){
   			 	UsefulMethods.MoveCameraAroundRandomly(camera, 1, 1);
                camera.update();
                cameraShakeTimer--;
            } else {
               camera.position.x = cameraInitX;
               camera.position.y = cameraInitY;
               camera.update();
            }
		}
	}

	public void hide() {
		
		// Detaches the handler so keys pressed on the next screen are not sent here.
		Gdx.input.setInputProcessor(null);
		
	}

	public void resize(int width, int height) {
		vport.update(width, height, true);
	}

	public void pause() {
	}

	public void resume() {
	}
	
	/**
	 * Called from this screen's own Enter and Q handlers. Each Sound and Music released here was
	 * created in the constructor.
	 */
	public void dispose() {
		// dispose of all the native resources
		sfx_titlescreen.dispose();
		enter.dispose();
		enter2.dispose();
		thump.dispose();
		chillMusic.dispose();
	}

}
