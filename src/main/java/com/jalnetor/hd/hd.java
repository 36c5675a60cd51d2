/*
 * Serves as the game object. It builds the batch and font that screens share and reads the saved
 * mute settings into Global_2. Each frame, before the active screen renders, it steps asset
 * loading through six stages, calling the next Assets load method whenever the asset manager
 * reports its queue finished. After the sixth stage it resets the static run values and shows the
 * TitleScreen. The static fields hold run state and world sizes that the screens read.
 */
package com.jalnetor.hd;

import Global.Global_2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

import u.Assets;
import u.Uinput;

public class hd extends Game {

	public SpriteBatch 		batch;
	/**
	 * Package-private. Screens in this package, such as WinScreen, read it as game.font.
	 */
	BitmapFont font;
	public BitmapFont screenFont;
	
	public Assets assets;

	// --- MENU VARS ---//
	public static int Score = 0;

	/**
	 * Loaded in create() and null until then.
	 */
	public static Preferences GameSettings;

	/**
	 * The title, win and lose screens use this as their world size: 1600x900, which is 16:9.
	 */
	public static final int MW  = 320 * 5;// TITLESCREEN WIDTH AND HEIGHT
	public static final int MH  = 180 * 5;

	public static final int LW 	= 300 * 3; // LOADING SCREENS WIDTH AND HEIGHT
	public static final int LH 	= 300 * 3; 

	public static final int TW 	= 300 * 3; // TOTAL WIDTH AND HEIGHT
	public static final int TH 	= 300 * 3;

	public static final int TTW = 300 * 3;// SPLASH SCREENS WIDTH AND HEIGHT
	public static final int TTH = 300 * 3;

	public static float Speed = 200.0f;
	public static int Health = 200;
	public static int HamsterPower = 2000;
	
	public static boolean IsTenSecondsActive = false;
	

    private OrthographicCamera 	 	camera;
    private FitViewport 		 	vport;
	
	/**
	 * percent is set to 1 when loading ends and is the start value of the progress interpolation.
	 * percents holds the interpolated result, which is printed.
	 */
	private float 				 	percent;
	private String 			loadingLabel = "";
	private int 					currentLoad;
	private boolean 				isScreenDone;
	
	private float 					percents;
	
	// LOADER TYPES
    private static final int 		IMAGES  = 1;
    private static final int 		FONT    = 2;
    private static final int 		PARTY   = 3;
    private static final int 		SOUND   = 4;
    private static final int 		MUSIC   = 5;
	
	public void create() {
		
		camera = new OrthographicCamera();
		vport = new FitViewport(MW, MH, camera);
		
		assets  = new Assets();
		batch = new SpriteBatch();

		font = new BitmapFont(Gdx.files.internal("hamsterD.fnt"));

		font.setColor(Color.WHITE);
		GameSettings = Gdx.app.getPreferences("HD Preferences");
		
		// Missing keys read as false, so a first run starts with sound and music on.
		Global_2.SetVolumeToZero = hd.GameSettings.getBoolean("isSoundMuted");
		Global_2.IsMusicPaused = hd.GameSettings.getBoolean("isMusicPaused");
		
		Uinput.LoadDefaultInputs();

	}
	
    public void update () { 			

		// The label is drawn blue and then white at the same spot, so only the white shows. This
		// stops once the title screen is set.
		if (!isScreenDone) {
			ScreenUtils.clear(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			batch.begin();
			
			font.setColor(Color.BLUE);
			
			font.draw(batch, loadingLabel, Gdx.graphics.getWidth() / 2 , Gdx.graphics.getHeight() / 2 );
			
			font.setColor(Color.WHITE);	
			font.draw(batch, loadingLabel, Gdx.graphics.getWidth() / 2 , Gdx.graphics.getHeight() / 2 );
			System.out.println("loadingLabel: " + loadingLabel);
			batch.enableBlending();
			
			batch.end();
		}
		
		// update() returns true once everything queued so far has finished, so each true result
		// advances one stage. While assets are still loading, the else branch runs instead.
		if( assets.manager.update()) {	
			
            currentLoad++;
            
            switch ( currentLoad ){
            
            case IMAGES:
                assets.loadImages();
                loadingLabel = "Loading Images";  
                break;
            case FONT:
                assets.loadFonts();
                loadingLabel = "Loading Fonts";
                break;     
            case PARTY:
            	assets.loadParticleEffects();
            	loadingLabel = "Loading Particle Effects";
            	break;
            case SOUND:
                assets.loadSounds();
                loadingLabel = "Loading Sounds";
                break;
            case MUSIC:
            	assets.loadMusic();
                loadingLabel = "Loading Music";
            	break;
           case 6:
            	assets.loadSkins();
                loadingLabel = "Loading Fonts";
            	break;
            }
            
            // Fires on the frame that runs stage 6, right after loadSkins is called. isScreenDone
            // keeps later idle frames, with currentLoad at 7, 8 and so on, from creating another
            // title screen.
            if ( !isScreenDone && currentLoad > 5) {
                isScreenDone = true;

                loadingLabel = "It's supposed to be done!!!!!! :O :O";

                percent = 1.0f;
                
                System.out.println("percent: " + percent);
    			Score = 0;
    			Speed   = 200.f;
    			Health = 200;
    			HamsterPower = 2000;
               
    			setScreen( new TitleScreen( this, assets ) );
            }
        } else {
        	// Moves 5% of the way from percent toward the manager's reported progress.
        	percents =   Interpolation.linear.apply( percent, assets.manager.getProgress(), 0.05f );
    		
    		System.out.println("percent: " + percents);
    		
        }
	
    }

	public void render () {
		// Loading advances before the active screen renders. With no screen set yet,
		// super.render() draws nothing, so the loading label is all that shows.
		update();
		super.render(); // important! to have here to render screens

	}
	
	public void resize(int width, int height) {
		// Updates this class's own viewport, then passes the new size on to the current screen.
		vport.update(width, height, true);
		super.resize(width, height);
	}
	

	public void dispose () {
		// dispose of all the native resources
		batch.dispose();
		font.dispose();
		assets.manager.dispose();
		super.dispose();
	}
	
}
