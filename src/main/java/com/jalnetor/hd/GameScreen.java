/*
 * Runs one round of the game as a libGDX screen. The constructor loads music, sounds, the pause
 * menu and the placement previews. Each render call then builds the level over several frames
 * (player, core with the left panel, one weasel), waiting delayTimer frames between stages. Once
 * everything is loaded, each frame draws the entities and HUD, runs collisions, checks restart,
 * lose and win, and finally calls update, which moves the camera, spawns weasel waves and handles
 * build clicks. Round state lives in static fields on hd (Score, Health, HamsterPower,
 * IsTenSecondsActive) and Global_2 (pause and key-binding flags), so it carries across screens.
 */
package com.jalnetor.hd;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.HamsterWheel;
import entities.HamsterWheelIcon;
import entities.PausePerson;
import entities.Player;
import entities.Turret;
import entities.TurretIcon;
import entities.Weasel;

import levelGen.Core;
import levelGen.HoverHamsterWheel;
import levelGen.HoverTurret;
import levelGen.LeftUI;

import u.Assets;
import u.Uinput;
import u.UsefulMethods;

/**
 * Holds one round's entities, timers and sounds; a new instance is built for every restart.
 */
public class GameScreen implements Screen{
	final hd game;
	private Music levelMusic;
	private OrthographicCamera camera;
	private Viewport vport;
	private Player player;
	int currentFrame = 1;
	int MAX_FRAMES = 5;
	/**
	 * Virtual world size for the FitViewport; HUD positions use half of it from the camera centre,
	 * so camera.position.x - sw / 2 is the left screen edge.
	 */
	public int sw = 1600, sh = 900;
	/**
	 * Number of frames the camera shakes once the player starts dying; after 25 frames the camera
	 * stays where the shake left it.
	 */
	private int cameraMoveTimer = 25;

	// Lists:
	private Array<Weasel> weasels;
	/**
	 * Filled by placement clicks; checkWeaselCollisions removes a wheel that is touched after its
	 * health reaches zero.
	 */
	private Array<HamsterWheel> hamsterWheels;
	/**
	 * Turrets built by the player, handled the same way as hamsterWheels.
	 */
	private Array<Turret> turrets;


	/**
	 * World-space mouse position, refreshed on every loaded render and used as the spot where a
	 * bought wheel or turret is placed.
	 */
	private Vector3 mousePos;
	/**
	 * Draws and runs the pause menu; it is positioned from the real window size, not the 1600 by
	 * 900 world.
	 */
	private PausePerson pp;
	/**
	 * Core, leftUI and the two icons stay null until the core loading stage in render creates
	 * them.
	 */
	private Core core;
	private LeftUI leftUI;
	private HamsterWheel hamsterWheel;
	private HamsterWheelIcon hamsterWheelIcon;
	private HoverHamsterWheel hoverHamsterWheel;
	private Turret turret;
	private TurretIcon turretIcon;
	private HoverTurret hoverTurret;

	// Sounds:
	private Sound enter, enter2, hit, clunk, death;

	// Timers:
	private int isDeadTimer = 40, gameTimer = 0, translateTimer = 600;

	// Other Variables:
	private boolean goal;

	// Assets:
	private Assets assets;

	// Loading Variables:
	private boolean isEverythingLoaded;
	/**
	 * Text shown on the loading screen for the current stage.
	 */
	private String whatIsLoading;
	/**
	 * delayTimer is the wait in frames between loading stages and, once loading is done, the
	 * 60-frame pause after each countdown in setGameTimer. DTSpd is the number of frames waited
	 * between loading stages.
	 */
	private int delayTimer, DTSpd = 2;
	private boolean leftLoop;
	/**
	 * Each flag is set once, when its loading stage finishes, so render moves on to the next
	 * stage.
	 */
	private boolean isLevelAdded, isPlayerAdded, isCoreAdded;

	// Click Sound Effects:
	private Sound click, click2, click3, click4, click5, click6, click7, click8, stampLight;

	// More Loading Variables:
	private boolean coreLoop, isDelayTimerActive, masterSwitch, weaselLoop, isWeaselsAdded, isWeaselAdded;
	/**
	 * addTimer blocks a new weasel wave for 120 frames after one spawns. goalTimer counts loaded,
	 * unpaused frames toward the win at 5001.
	 */
	private int addTimer, goalTimer;


	
	/**
	 * Only objects that need no loaded entities are built here. The weasels list, player, core and
	 * UI come later in render's loading stages, so update and dispose must not run before loading
	 * ends.
	 */
	public GameScreen(final hd game, Assets a) {
		this.game = game;
		assets = a;
		// Set up viewport
		camera = new OrthographicCamera();
		// FitViewport keeps the 1600 by 900 aspect ratio and sets the camera's viewport size.
		vport = new FitViewport(sw, sh, camera); // camera handled by the viewport

		System.out.println("trying to create all the things!");
		levelMusic = Gdx.audio.newMusic(Gdx.files.internal("sfx/gameMusic.ogg"));
		levelMusic.setLooping(true);

		
		// Centres the camera on the world rectangle at (800, 450) until the player exists.
		camera.position.set(sw / 2.0f, sh / 2.0f, 0);
		// Score is static and shared with the win and lose screens, so each new round starts it
		// again from zero.
		hd.Score = 0;
		
		death = Gdx.audio.newSound(Gdx.files.internal("sfx/death.ogg"));
		click = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
		click2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
		click3 = Gdx.audio.newSound(Gdx.files.internal("sfx/click3.ogg")); //no longer being used
		click4 = Gdx.audio.newSound(Gdx.files.internal("sfx/click4.ogg"));
		click5 = Gdx.audio.newSound(Gdx.files.internal("sfx/click5.ogg"));
		click6 = Gdx.audio.newSound(Gdx.files.internal("sfx/click6.ogg"));
		click7 = Gdx.audio.newSound(Gdx.files.internal("sfx/click7.ogg"));
		click8 = Gdx.audio.newSound(Gdx.files.internal("sfx/click8.ogg"));
		

		hit = Gdx.audio.newSound(Gdx.files.internal("sfx/clunk.ogg"));
		clunk = Gdx.audio.newSound(Gdx.files.internal("sfx/clunk2.ogg"));
		stampLight = Gdx.audio.newSound(Gdx.files.internal("sfx/stampLight.ogg"));
		// Uses the window size, so the pause menu sits 210 pixels left of the window's centre and
		// 235 below its top.
		pp = new PausePerson(Gdx.graphics.getWidth() / 2 - 210, Gdx.graphics.getHeight() - 235f);
		enter = Gdx.audio.newSound(Gdx.files.internal("sfx/menuRight2.ogg"));
		enter2 = Gdx.audio.newSound(Gdx.files.internal("sfx/menuClick2.ogg"));
		hamsterWheels = new Array<HamsterWheel>();
		turrets = new Array<Turret>();
		// unproject turns window pixels, whose y runs downward, into world coordinates for the
		// initial preview positions.
		mousePos = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
		hoverHamsterWheel = new HoverHamsterWheel(mousePos.x, mousePos.y);
		hoverTurret = new HoverTurret(mousePos.x, mousePos.y);

		// Only make more $ if it is a lower amount
		if (hd.HamsterPower < 2000){
			hd.HamsterPower += 2000;
		}
	}
	
	/**
	 * Called last in a loaded render, after drawing and collisions, so its camera and timer
	 * changes show on the next frame. It never runs while paused, which freezes every timer.
	 */
	public void update(float dt){
		if (player.isDying){
			if (cameraMoveTimer > 0){
				cameraMoveTimer--;
				UsefulMethods.MoveCameraAroundRandomly(camera);
				}
		}
		else
		{
			// Rounds the camera down to whole world units and centres it on the player's rectangle
			// corner.
			camera.position.x = (int)Math.floor(player.rect.x);
    		camera.position.y = (int)Math.floor(player.rect.y);
		}

		// Once per countdown, spawn a group of four weasels at one random spot
        if (hd.IsTenSecondsActive){
            if (isWeaselAdded == false){
                isWeaselAdded = true;

                float locationx = 0, locationy = 0;
                // Picks one of four ranges for the wave's shared spawn point; the four weasels
                // differ only in their direction string.
                int r = MathUtils.random(1,4);
                if (r == 1){
                    locationx = MathUtils.random(-100f, 0f);
                    locationy = MathUtils.random(-100f, 0f);
                } else if (r == 2){
                    locationx = MathUtils.random(1700f, 0f);
                    locationy = MathUtils.random(1700f, 0f);
                } else if (r == 3){
                    locationx = MathUtils.random(0f, 1000f);
                    locationy = MathUtils.random(0f, 1000f);
                } else if (r == 4){
                    locationx = MathUtils.random(1700f, 1000f);
                    locationy = MathUtils.random(1700f, 1000f);
                }
                weasels.add(new Weasel((int)locationx, (int)locationy, this, "right", assets));
                weasels.add(new Weasel((int)locationx, (int)locationy, this, "left", assets));
                weasels.add(new Weasel((int)locationx, (int)locationy, this, "up", assets));
                weasels.add(new Weasel((int)locationx, (int)locationy, this, "down", assets));
                addTimer = 120;
            }
        }
        // The check comes before the decrement, so after a wave isWeaselAdded clears on the 121st
        // update, when addTimer has counted 120 down to 0.
        if (addTimer <= 0) isWeaselAdded = false;
        if (addTimer > 0) addTimer--;

		// Handles buying and placing wheels and turrets, using mousePos from this frame's render.
		isMouseClickingOnHamsterWheelIcon();
		// gameTimer is derived before translateTimer is decremented, so the HUD shows the value
		// from one frame behind.
		setGameTimer();
		// Reaching 5001 makes render set goal, provided the core still has health.
		goalTimer++;
		translateTimer--;

		// Recomputes the camera matrices after the position changes above, for the next render.
		camera.update();
	}
	
	// == pretty much tells this class that its up ==
	@Override
	public void show() {
		// Replaces any earlier input processor whenever this screen is shown.
		Gdx.input.setInputProcessor(new InputAdapter() {
            public boolean keyDown(int keyCode) {
                // Escape opens the pause menu or steps back out of it
                if (keyCode == Input.Keys.ESCAPE && !Global_2.IsPaused) {
                    if (!Global_2.SetVolumeToZero) enter.play(2f);
                    Global_2.IsPaused = true;
                } else if (keyCode == Input.Keys.ESCAPE && Global_2.IsPaused && Global_2.IsKeyBindings && Global_2.IsSetKey) {
                    if (!Global_2.SetVolumeToZero) enter2.play(2f);
                    Global_2.IsSetKey = false;
                } else if (keyCode == Input.Keys.ESCAPE && Global_2.IsPaused && Global_2.IsKeyBindings) {
                    if (!Global_2.SetVolumeToZero) enter2.play(2f);
                    Global_2.IsKeyBindings = false;
                    // Tells the pause menu to run its switch back from the key-bindings page.
                    pp.IsSwitchingToKeyBindings = true;
                } else if (keyCode == Input.Keys.ESCAPE && Global_2.IsPaused) {
                    if (!Global_2.SetVolumeToZero) enter2.play(2f);
                    Global_2.IsPaused = false;
                }
                // Any key pressed while a binding is being captured becomes the new binding.
                // Escape is not stored, because the branch above has already cleared IsSetKey.
                if (Global_2.IsSetKey) {
                    Global_2.KeycodeSet = keyCode;
                }
                // Returning true marks the event as handled.
                return true;
            }

            // Mouse buttons can also be bound. Their button code goes into the same KeycodeSet
            // field as key codes, but only while paused.
            public boolean touchDown(int x, int y, int pointer, int button) {
                if (Global_2.IsSetKey && Global_2.IsPaused) {
                    Global_2.KeycodeSet = button;
                }
                return true;
            }
        });

		levelMusic.setVolume(0.7f);
		// Music starts only if the player has not paused it globally.
		if (!Global_2.IsMusicPaused) levelMusic.play();
	}

	/** Render is what gets repeated lots of times */
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Clears to a dark brown; the glClear above also clears the colour buffer.
		ScreenUtils.clear(0.25f, 0.2f, 0.1f, 1);
		// The projection must be set before begin so this frame's camera matrices are used.
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();

		// While paused, the camera is re-centred on half the window size and only the pause menu
		// is drawn. Because update is skipped, the game timers and the goal do not advance.
		if (Global_2.IsPaused) {
			camera.position.y = Gdx.graphics.getHeight() * .5f;
			camera.position.x = Gdx.graphics.getWidth() * .5f;
			camera.update();
			pp.RenderEntirePauseMenu(delta, game, game.font, levelMusic, camera);
		}
		else
		{
			// Stays false until every loading stage below has finished and its final delay has run
			// out.
			if (isEverythingLoaded){
				// Each entity sets its own batch colour before it is drawn, so the tint of one
				// does not carry onto the next.
				game.batch.setColor(player.color);
				mousePos = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
				// The sprite is drawn 24 units left of and 4 units below the collision rectangle.
				game.batch.draw(player.getFrame(delta, camera), player.rect.x - 24, player.rect.y - 4);
				game.batch.draw(core.getFrame(camera, delta), 0, 0);
				
				if (hoverHamsterWheel.isVisible){
					hoverHamsterWheel.render(game, camera, core, delta);
				}
				
				if (hoverTurret.isVisible){
					hoverTurret.render(game, camera, core, delta);
				}
				
				// A wheel's tesla charge is drawn only while it has not died.
				for (int d = 0; d < hamsterWheels.size; d++) {
					game.batch.setColor(hamsterWheels.get(d).color);
					hamsterWheels.get(d).render(game, camera, core, delta);
					if (!hamsterWheels.get(d).teslaCharge.isDead){
						game.batch.draw(hamsterWheels.get(d).teslaCharge.getFrame(camera, delta, core), hamsterWheels.get(d).teslaCharge.rect.x,
							hamsterWheels.get(d).teslaCharge.rect.y);
					}
				}
				for (int d = 0; d < turrets.size; d++) {
					game.batch.setColor(turrets.get(d).color);
					// Turrets are given the weasel list when they render.
					turrets.get(d).render(game, camera, core, delta, weasels);
					if (!turrets.get(d).ball.isDead){
						game.batch.draw(turrets.get(d).ball.getFrame(camera, delta, core), turrets.get(d).ball.rect.x,
							turrets.get(d).ball.rect.y);
					}
				}
				// Dead weasels are recycled, not removed. Their flags and dying timer are reset,
				// and they reappear at Global_2.P plus a random offset of up to 1600 by 900. The
				// list therefore grows only through waves.
				for (int d = 0; d < weasels.size; d++) {
					if (weasels.get(d).isDead == true){
						weasels.get(d).isDead = false;
						weasels.get(d).isDying = false;
						weasels.get(d).isDyingTimer = 100;
						weasels.get(d).SpawnWeasel((int)Global_2.P.x + MathUtils.random(0, 1600), (int)Global_2.P.y + MathUtils.random(0, 900));
					}
					game.batch.setColor(weasels.get(d).color);
                    weasels.get(d).render(game, delta, hamsterWheels, turrets, core);
					if (!weasels.get(d).enemyBall.isDead){
						game.batch.draw(weasels.get(d).enemyBall.getFrame(camera, delta, core, player, hamsterWheels, turrets, weasels.get(d).rect), weasels.get(d).enemyBall.rect.x,
								weasels.get(d).enemyBall.rect.y);
					}
				}

				// HUD items are anchored to the camera centre so they stay fixed on screen. The
				// panel sits at the bottom-left corner, and the icons sit 76 and 128 units below
				// the top edge.
				game.batch.draw(leftUI.getFrame(camera, delta), camera.position.x - (sw / 2), camera.position.y - (sh / 2));
				game.batch.draw(hamsterWheelIcon.getFrame(camera, delta), camera.position.x - (sw / 2) + 12, camera.position.y + (sh / 2) - 76);
				game.batch.draw(turretIcon.getFrame(camera, delta), camera.position.x - (sw / 2) + 12, camera.position.y + (sh / 2) - 128);


				game.font.getData().setScale(1.0f);
				game.font.setColor(Color.BLACK);
				// Each HUD label is drawn twice, in black and then 2 units left and up in colour,
				// to give it a drop shadow.
				game.font.draw(game.batch, "Score: " + hd.Score, camera.position.x - (sw / 2) + 142, camera.position.y + (sh / 2) - 16);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "Score: " + hd.Score, camera.position.x - (sw / 2) + 140, camera.position.y + (sh / 2) - 14);

				game.font.getData().setScale(0.4f);
				game.font.setColor(Color.MAROON);
				// Three copies of the health number, each shifted by one unit, make an outlined
				// label above the player.
				game.font.draw(game.batch, "" + hd.Health, player.rect.x - 10, player.rect.y + 60);
				game.font.setColor(Color.RED);
				game.font.draw(game.batch, "" + hd.Health, player.rect.x - 11, player.rect.y + 61);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "" + hd.Health, player.rect.x - 12, player.rect.y + 62);

				game.font.setColor(Color.RED);
				game.font.draw(game.batch, "" + core.health, core.rect.x - 21, core.rect.y + 99);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "" + core.health, core.rect.x - 22, core.rect.y + 100);

				game.font.setColor(Color.BLACK);
				game.font.getData().setScale(1f);
				game.font.draw(game.batch, "10s: " + gameTimer, camera.position.x + 120, camera.position.y + (sh / 2) - 16);
				game.font.setColor(Color.BLUE);
				game.font.draw(game.batch, "10s: " + gameTimer, camera.position.x + 118, camera.position.y + (sh / 2) - 14);

				game.font.setColor(Color.BLACK);
				game.font.draw(game.batch, "Goal: " + goalTimer, camera.position.x + 520, camera.position.y + (sh / 2) - 16);
				// The goal counter turns yellow above 5000, one frame before the 5001 needed for a
				// win.
				if (goalTimer > 5000) game.font.setColor(Color.YELLOW);
				else game.font.setColor(Color.PURPLE);
				game.font.draw(game.batch, "Goal: " + goalTimer, camera.position.x + 518, camera.position.y + (sh / 2) - 14);
				
				game.font.setColor(Color.BLACK);
				game.font.draw(game.batch, "HamsterPower: " + hd.HamsterPower, camera.position.x - 440, camera.position.y + (sh / 2) - 16);
				if (hd.HamsterPower <= 0)game.font.setColor(Color.RED); 
				else game.font.setColor(Color.GREEN);
				game.font.draw(game.batch, "HamsterPower: " + hd.HamsterPower, camera.position.x - 442, camera.position.y + (sh / 2) - 14);
				
				game.font.setColor(Color.BROWN);
				game.font.getData().setScale(0.6f);
				// Costs shown beside the icons; they match the 200 and 500 charged in
				// isMouseClickingOnHamsterWheelIcon.
				game.font.draw(game.batch, "" + 200, camera.position.x - (sw / 2) + 72, camera.position.y + (sh / 2) - 46);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "" + 200, camera.position.x - (sw / 2) + 71, camera.position.y + (sh / 2) - 45);
				
				game.font.setColor(Color.BROWN);
				game.font.draw(game.batch, "" + 500, camera.position.x - (sw / 2) + 72, camera.position.y + (sh / 2) - 96);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "" + 500, camera.position.x - (sw / 2) + 71, camera.position.y + (sh / 2) - 95);
				// Resets the font scale so later text is not drawn at 0.6.
				game.font.getData().setScale(1.0f);

				game.font.setColor(Color.BLACK);
				game.font.draw(game.batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), camera.position.x + 650, camera.position.y - 420);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), camera.position.x + 648, camera.position.y - 420);
				// The batch ends before the collision checks and any screen change.
				game.batch.end();
				
				// == collisions ==
				checkHamsterWheelCollisions(hamsterWheels);
				checkTurretCollisions(turrets);
				checkWeaselCollisions(weasels);
				// Sets the hover previews' isCollidingWith flags every frame while they are
				// visible.
				if (hoverHamsterWheel.isVisible) checkHoverHamsterWheelCollisions();
				if (hoverTurret.isVisible) checkHoverTurretCollisions();
				
				// Q restarts the round with a fresh GameScreen that reuses the same assets; the
				// HamsterPower top-up in the constructor applies again.
				if (Gdx.input.isKeyJustPressed(Input.Keys.Q)){
					System.out.println("\r\r\r\r\r\r\r");
					dispose();
					camera.position.y = 0.0f;
					camera.position.x = 0.0f;
					camera.update();
					game.setScreen(new GameScreen(game, assets));
				}

				// Player lost!:

				if (hd.Health <= 0 && isDeadTimer <= 0){
					if (goal == false){
						camera.position.y = 0.0f;
						camera.position.x = 0.0f;
						camera.update();
						dispose();
						game.setScreen(new LoseScreen(game, assets));
					}
				}
				// For the 40 frames after health reaches zero, the death sound plays every frame
				// and isDying makes update shake the camera.
				if (hd.Health <= 0 && isDeadTimer > 0){
					isDeadTimer--;
					death.play();
					player.isDying = true;
				}

				// GOAL!:

				if (goalTimer >= 5001 && core.health > 0){
					goal = true;
				}
				// A living player wins at once; a dying one first plays out the 40 frames of dying.
				if (goal && (hd.Health > 0 || isDeadTimer <= 0)){
					camera.position.y = 0.0f;
					camera.position.x = 0.0f;
					camera.update();
					dispose();
					game.setScreen(new WinScreen(game, assets));
				}
				
				update(delta);
			} else {
				// == Draw some really cool fonts while the game loads ==
				game.font.setColor(Color.BLUE);
				game.font.draw(game.batch, "Loading: " + whatIsLoading, camera.position.x - (sw / 2) + 520, camera.position.y + (sh / 2) - 247);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "Loading: " + whatIsLoading, camera.position.x - (sw / 2) + 518, camera.position.y + (sh / 2) - 245);
				// At most one stage runs per frame, and only when delayTimer is 0. With DTSpd 2
				// the stages run on loading frames 1, 3, 5 and 7, and isEverythingLoaded is set on
				// frame 9. Between stages every branch is false, so the final else runs.
				if (!isLevelAdded && delayTimer <=0){
					System.out.println("doing the level");
					whatIsLoading = "leveling the entire world into a flat 2d plain actually there is no world you are in a void nothing exists";
					isLevelAdded = true;
					delayTimer = DTSpd;
				}
				else if (!isPlayerAdded && delayTimer <=0){
					System.out.println("doing the Player");
					whatIsLoading = "Constructing player";
					// The player starts at the world origin, where the core is also created.
					player = new Player(0, 0);
					delayTimer = DTSpd;
					isPlayerAdded = true;
					// coreLoop permits the core stage on a later frame.
					coreLoop = true;
				}
				else if (!isCoreAdded && delayTimer <=0){
					System.out.println("doing the core");
					whatIsLoading = "The Core";

					if (coreLoop){
						if (delayTimer <=0){
							// The icons and left panel are built from the camera position at this
							// moment, which is still the constructor's (800, 450).
							core = new Core(0f, 0f, assets);
							// Created the 2 left panel icons:
							hamsterWheelIcon = new HamsterWheelIcon(camera.position.x + 8, camera.position.y + 16);
							turretIcon = new TurretIcon(camera.position.x + 8, camera.position.y + 16);
							
							leftUI = new LeftUI(camera.position.x + 8, camera.position.y + 16);
							isCoreAdded = true;
							weaselLoop = true;
							delayTimer = DTSpd;
						}
					}
				}
				else if (!isWeaselsAdded && delayTimer <=0){
					System.out.println("doing the weasels");
					if (weaselLoop){
						if (delayTimer <=0){
							whatIsLoading = "Those weasels, they came from, out of, well, nowhere!";
							System.out.println("weasels added (at least one!)");

							// The weasels list first exists here, so update, dispose and
							// checkWeaselCollisions depend on this stage having run. The loop runs
							// once and adds one weasel at (500, 500).
							weasels = new Array<Weasel>();
							for (int x = 0; x < 1; x++){
								weasels.add(new Weasel(500, 500, this, "right", assets));
								if (x+1 == 1){
									isWeaselsAdded = true;
									delayTimer = DTSpd;
								}
							}
						}
					}
				}
				else{
					System.out.println("why is this appearing ??");
				}
				// Loading ends only after the weasel stage's own DTSpd delay has run out.
				if (isWeaselsAdded && delayTimer <=0){
					System.out.println("now everything is done");
					isEverythingLoaded = true;
				}
				// The decrement comes after the stage checks, so each stage is followed by DTSpd
				// frames of waiting.
				if (delayTimer > 0) delayTimer--;
				game.batch.end();
			}
		}
	}
	
	/**
	 * Runs for each weasel in turn. A wheel kills the weasel on contact and loses 2 health; a
	 * wheel already at 0 is removed on its next contact. A turret body takes 2 damage without
	 * killing the weasel, but its ball does kill it. The player and core each lose 1 health and
	 * Score drops by 2, only from a weasel not yet dying. For example, health 10 becomes 9 on
	 * first contact, and later overlapping frames do nothing more until the weasel respawns.
	 */
	public void checkWeaselCollisions(Array<Weasel> weasels){
		for (Weasel w : weasels){

			// == weasels v. hamsterWheels ==
			for (HamsterWheel hw : hamsterWheels){
				if (w.rect.overlaps(hw.rect)){
					    w.isCollidingWithHamsterWheel = true;
					    w.isDying = true;
					    if (hw.health > 0){
							hw.health -= 2;
						} else{
							hamsterWheels.removeValue(hw, true);
							hw.dispose();
						}
				}
			}

			// == weasels v. turrets ==
			for (Turret t : turrets){
				if (w.rect.overlaps(t.rect)){
					    w.isCollidingWithTurret = true;
					    if (t.health > 0){
							t.health -= 2;
						} else{
							turrets.removeValue(t, true);
							t.dispose();
						}
				}
				if (w.rect.overlaps(t.ball.rect)){
					w.isCollidingWithBall = true;
					w.isDying = true;
				}
			}
			
			// Player damage is skipped once health is 0, so it cannot go below zero from here.
			if (hd.Health > 0){
				if (w.rect.overlaps(player.rect)){
						if (!w.isDying){
							hd.Health--;
							if (!Global_2.SetVolumeToZero) player.playRandomHurtSound(6); 
							hd.Score -= 2;
						}
						w.isDying = true;
				}
			}
			if (core.health > 0){
				if (w.rect.overlaps(core.rect)){
						if (!w.isDying){
							core.health--;
							hd.Score -= 2;
						}
						w.isDying = true;
				}
			}
		}
	}
	
	public void checkHamsterWheelCollisions(Array<HamsterWheel> hamsterWheels){
		for (HamsterWheel w : hamsterWheels){
		}
	}
	
	public void checkTurretCollisions(Array<Turret> turrets){
		for (Turret w : turrets){
		}
	}

	// Start of Checking For User/MouseInput
	
	public void isMouseClickingOnHamsterWheelIcon(){
		if (hoverHamsterWheel.isVisible == false 
				&& UsefulMethods.IsMouseInsideRectangle(hamsterWheelIcon.rect, camera) 
				&& Gdx.input.isButtonJustPressed(Uinput.Fire())
				&& hd.HamsterPower >= 200){
			
			System.out.println("CREATE A HOVER HAMSTER WHEEL. BRING IT TO LIFE!");
			
			// Wheels cost 200, so 2000 becomes 1800; Score rises by 1.
			hd.HamsterPower -= 200;
			hd.Score ++;
			if (!Global_2.SetVolumeToZero) playRandomClickSound(8);
			hoverHamsterWheel.isPlaced = false;
			hoverHamsterWheel.isVisible = true;
			
		} else if (hoverHamsterWheel.isVisible){
			
			// You good to place there!
			if (Gdx.input.isButtonJustPressed(Uinput.Fire()) 
					&& hoverHamsterWheel.isPlaced == false 
					&& !checkHoverHamsterWheelCollisions(hoverHamsterWheel)){
				
				System.out.println("---placed---");
				// Placed at mousePos, taken during the last loaded render.
				hamsterWheels.add(new HamsterWheel(mousePos.x, mousePos.y));
				// Hiding the preview returns the wheel to the buy branch for the next click.
				hoverHamsterWheel.isPlaced = true;
				hoverHamsterWheel.isVisible = false;
				if (!Global_2.SetVolumeToZero) stampLight.play();
				
			}
					
			
		} else if (hoverHamsterWheel.isVisible == false 
				&& UsefulMethods.IsMouseInsideRectangle(hamsterWheelIcon.rect, camera) 
				&& Gdx.input.isButtonJustPressed(Uinput.Fire()) 
				&& hd.HamsterPower < 200
				&& !Global_2.SetVolumeToZero){
			hit.play();
		}
			
		
		// Start of the Turret Creation:
		
		if (hoverTurret.isVisible == false 
				&& UsefulMethods.IsMouseInsideRectangle(turretIcon.rect, camera) 
				&& Gdx.input.isButtonJustPressed(Uinput.Fire())
				&& hd.HamsterPower >= 500){
			
			System.out.println("CREATE A TURRET. BRING IT TO LIFE!");
			
			// Turrets cost 500 and add 5 to Score.
			hd.HamsterPower -= 500;
			hd.Score += 5;
			if (!Global_2.SetVolumeToZero) playRandomClickSound(8);
			hoverTurret.isPlaced = false;
			hoverTurret.isVisible = true;
			
		} else if (hoverTurret.isVisible){
			
			// You good to place there!
			if (Gdx.input.isButtonJustPressed(Uinput.Fire()) 
					&& hoverTurret.isPlaced == false 
					&& !checkHoverTurretCollisions(hoverTurret)){
				
				System.out.println("---placed turret---");
				// The turret goes at the mousePos taken in the last loaded render, just like
				// wheels.
				turrets.add(new Turret(mousePos.x, mousePos.y));
				hoverTurret.isPlaced = true;
				hoverTurret.isVisible = false;
				if (!Global_2.SetVolumeToZero) stampLight.play();
				
			}
					
			
		} else if (hoverTurret.isVisible == false 
				&& UsefulMethods.IsMouseInsideRectangle(turretIcon.rect, camera) 
				&& Gdx.input.isButtonJustPressed(Uinput.Fire()) 
				&& hd.HamsterPower < 500
				&& !Global_2.SetVolumeToZero){
			clunk.play();
		}
	}
	
	/**
	 * Each overlap test runs separately, so every kind that blocks the spot can play a click
	 * sound. It returns true if any of them overlaps, and false once the preview is already
	 * placed.
	 */
	private boolean checkHoverHamsterWheelCollisions(HoverHamsterWheel hhw) {
		if (hhw.isPlaced == false){
			System.out.println("hover hamster determine and deter collision shop");
			boolean p = false;
			boolean c = false;
			boolean h = false;
			boolean t = false;
			p = overlapPlayer(hhw);
			c = overlapCore(hhw);
			h = overlapHamsterWheels(hhw);
			t = overlapTurrets(hhw);
			
			System.out.println("BEFORE p: " + p + " c: " + c + " h: " + h + " t: " + t);
			if (p || c || h || t){
				System.out.println("AFTER should be true: p: " + p + " c: " + c + " h: " + h + " t: " + t);
				return true;
			} else {
				System.out.println("AFTER should be false: p: " + p + " c: " + c + " h: " + h + " t: " + t);
				return false;
			}
		} else{
			System.out.println("false means no one is colliding with me");
			return false;
		}
	}
	
	private boolean overlapPlayer(HoverHamsterWheel hhw) {
		if (hhw.rect.overlaps(player.rect)){
			if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
			return true;
		}
		else{
			return false;
		}
	}

	private boolean overlapCore(HoverHamsterWheel hhw) {
		if (hhw.rect.overlaps(core.rect)){
			if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Returns true at the first overlapping wheel, and false when the list is empty or nothing
	 * overlaps.
	 */
	private boolean overlapHamsterWheels(HoverHamsterWheel hhw) {
		System.out.println("hamsterWheels.size: " + hamsterWheels.size);
	    for (HamsterWheel hw : hamsterWheels){ 
	    		if (hamsterWheels.size > 0){
				if (hhw.rect.overlaps(hw.rect)){
					if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
					return true;
				}
	    		}
	    		else{
	    			return false;
	    		}
		}
		return false;
	}
	
	private boolean overlapTurrets(HoverHamsterWheel hhw) {
		System.out.println("turrets.size: " + turrets.size);
	    for (Turret t : turrets){ 
	    		if (turrets.size > 0){
				if (hhw.rect.overlaps(t.rect)){
					if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
					return true;
				}
	    		}
	    		else{
	    			return false;
	    		}
		}
		return false;
	}
	
	/**
	 * Refreshes the preview's blocking flags each frame. The wheel loop stops at the first overlap
	 * so its flag stays true. The turret loop returns at the first overlap. With an empty list the
	 * matching flag is not written, so it keeps its last value.
	 */
	private void checkHoverHamsterWheelCollisions(){
		if (hoverHamsterWheel.isPlaced == false){
			if (hoverHamsterWheel.rect.overlaps(player.rect)){
				hoverHamsterWheel.isCollidingWithPlayer = true;
			} else {
				hoverHamsterWheel.isCollidingWithPlayer = false;
			}
			if (hoverHamsterWheel.rect.overlaps(core.rect)){
				hoverHamsterWheel.isCollidingWithCore = true;
			} else {
				hoverHamsterWheel.isCollidingWithCore = false;
			}
			for (HamsterWheel hw : hamsterWheels){ 
				if (hoverHamsterWheel.rect.overlaps(hw.rect)){
					hoverHamsterWheel.isCollidingWithHamsterWheels = true;
					break;
				} else{
					hoverHamsterWheel.isCollidingWithHamsterWheels = false;
				}
			}
			for (Turret t : turrets){ 
				if (hoverHamsterWheel.rect.overlaps(t.rect)){
					hoverHamsterWheel.isCollidingWithTurrets = true;
					return;
				} else{
					hoverHamsterWheel.isCollidingWithTurrets = false;
				}
			}
		}
	}
	
	
	
	
	/**
	 * The turret preview's counterpart of checkHoverHamsterWheelCollisions, with the same rules
	 * but without the console output.
	 */
	private boolean checkHoverTurretCollisions(HoverTurret ht){
		if (ht.isPlaced == false){
			boolean p = false;
			boolean c = false;
			boolean h = false;
			boolean t = false;
			p = overlapPlayer(ht);
			c = overlapCore(ht);
			h = overlapHamsterWheels(ht);
			t = overlapTurrets(ht);
			
			if (p || c || h || t){
				return true;
			} else {
				return false;
			}
		} else{
			return false;
		}
	}
	
	/**
	 * Overloads that take the turret preview, matching the wheel versions above.
	 */
	private boolean overlapPlayer(HoverTurret ht) {
		if (ht.rect.overlaps(player.rect)){
			if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
			return true;
		}
		else{
			return false;
		}
	}
	
	private boolean overlapCore(HoverTurret ht) {
		if (ht.rect.overlaps(core.rect)){
			if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
			return true;
		}
		else{
			return false;
		}
	}
	
	private boolean overlapHamsterWheels(HoverTurret ht) {
	    for (HamsterWheel hw : hamsterWheels){ 
	    		if (hamsterWheels.size > 0){
				if (ht.rect.overlaps(hw.rect)){
					if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
					return true;
				}
	    		}
	    		else{
	    			return false;
	    		}
		}
		return false;
	}
	
	private boolean overlapTurrets(HoverTurret ht) {
	    for (Turret t : turrets){ 
	    		if (turrets.size > 0){
				if (ht.rect.overlaps(t.rect)){
					if (!Global_2.SetVolumeToZero) playRandomClickSound(7);
					return true;
				}
	    		}
	    		else{
	    			return false;
	    		}
		}
		return false;
	}
	
	/**
	 * The same flag refresh as checkHoverHamsterWheelCollisions, applied to the turret preview.
	 */
	private void checkHoverTurretCollisions(){
		if (hoverTurret.isPlaced == false){
			if (hoverTurret.rect.overlaps(player.rect)){
				hoverTurret.isCollidingWithPlayer = true;
			} else {
				hoverTurret.isCollidingWithPlayer = false;
			}
			if (hoverTurret.rect.overlaps(core.rect)){
				hoverTurret.isCollidingWithCore = true;
			} else {
				hoverTurret.isCollidingWithCore = false;
			}
			for (HamsterWheel hw : hamsterWheels){ 
				if (hoverTurret.rect.overlaps(hw.rect)){
					hoverTurret.isCollidingWithHamsterWheels = true;
					break;
				} else{
					hoverTurret.isCollidingWithHamsterWheels = false;
				}
			}
			for (Turret t : turrets){ 
				if (hoverTurret.rect.overlaps(t.rect)){
					hoverTurret.isCollidingWithTurrets = true;
					return;
				} else{
					hoverTurret.isCollidingWithTurrets = false;
				}
			}
		}
	}
	
	// 	G a m e T i m e r

	/** Turns the frame countdown into whole seconds (10 to 0) and restarts it after a short delay. */
	public void setGameTimer(){
		int second = 60; // 1 second is 60 frames

		// translateTimer starts at 600 and falls by one each update, and each 60-frame band maps
		// to one second. For example, 545 gives 10, 540 gives 9, 60 gives 1, and 0 or below gives
		// 0.
		if (translateTimer > 0 * second + 540){
			gameTimer = 10;
		} else if (translateTimer > 0 * second + 480 && translateTimer <= 0 * second + 540){
			gameTimer = 9;
		} else if (translateTimer > 0 * second + 420 && translateTimer <= 0 * second + 480){
			gameTimer = 8;
		} else if (translateTimer > 0 * second + 360 && translateTimer <= 0 * second + 420){
			gameTimer = 7;
		} else if (translateTimer > 0 * second + 300 && translateTimer <= 0 * second + 360){
			gameTimer = 6;
		} else if (translateTimer > 0 * second + 240 && translateTimer <= 0 * second + 300){
			gameTimer = 5;
		} else if (translateTimer > 0 * second + 180 && translateTimer <= 0 * second + 240){
			gameTimer = 4;
		} else if (translateTimer > 0 * second + 120 && translateTimer <= 0 * second + 180){
			gameTimer = 3;
		} else if (translateTimer > 0 * second + 60 && translateTimer <= 0 * second + 120){
			gameTimer = 2;
		} else if (translateTimer > 0 * second + 0 && translateTimer <= 0 * second + 60){
			gameTimer = 1;
		} else if (translateTimer <= 0 * second + 0){
			gameTimer = 0;
		}
		
		
		// This runs only on the first call at zero or below; isDelayTimerActive stops it from
		// running again during the pause.
		if (translateTimer <= 0 && isDelayTimerActive == false){ // if it just finished the game loop
			isDelayTimerActive = true;
			delayTimer = 60;
			// masterSwitch lets IsTenSecondsActive turn on once per cycle, which starts a weasel
			// wave in update.
			if (masterSwitch == false){
				masterSwitch = true;
				hd.IsTenSecondsActive = true;
			}
		}
		
		
		// translateTimer keeps falling below zero while delayTimer counts its 60 frames down.
		if (translateTimer <= 0  && delayTimer > 0 ){ // aka if the timers reached the end of the time limit
			delayTimer--;
		}
		
		// In the call where delayTimer reaches 0, the countdown restarts at 600 and the wave flag
		// clears. This leaves about 60 frames for update to see IsTenSecondsActive.
		if (translateTimer <= 0  && delayTimer <= 0 ){ // aka if the timers reached the end of the time limit
			translateTimer = 600;
			isDelayTimerActive = false;
			hd.IsTenSecondsActive = false;
			masterSwitch = false;
		}
	}
	
	/**
	 * Picks from 1 to numberOfSounds and maps 3 to 7 onto click4 to click8. click3 is skipped, so
	 * with 8 a roll of 8 plays nothing, and with 7 every roll plays something.
	 */
	public void playRandomClickSound(int numberOfSounds) {
		int randomSound = MathUtils.random(1, numberOfSounds);
		if (!Global_2.SetVolumeToZero) {
			if (randomSound == 1) click.play();
			else if (randomSound == 2) click2.play();
			else if (randomSound == 3) click4.play();
			else if (randomSound == 4) click5.play();
			else if (randomSound == 5) click6.play();
			else if (randomSound == 6) click7.play();
			else if (randomSound == 7) click8.play();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	/**
	 * Passing true re-centres the camera on the world. Unless the player is dying, update then
	 * moves it back to the player.
	 */
	@Override
	public void resize(int width, int height) {
		vport.update(width, height, true);
	}


	@Override
	public void hide() {
		
	}


	@Override
	public void dispose() {
		// render calls this right before switching screens. player and the other entities must
		// exist here, which holds because those paths run only after loading.
		enter.dispose();
		enter2.dispose();
		levelMusic.dispose();
		player.dispose();
		click.dispose();
		click2.dispose();
		click3.dispose();
		click4.dispose();
		click5.dispose();
		click6.dispose();
		click7.dispose();
		click8.dispose();
		death.dispose();
		hit.dispose();
		clunk.dispose();
		stampLight.dispose();
		core.dispose();
		leftUI.dispose();
		hamsterWheelIcon.dispose();
		turretIcon.dispose();
		hoverHamsterWheel.dispose();
		hoverTurret.dispose();
		// The entity lists are disposed element by element after the shared sounds and UI.
		for (Weasel w : weasels) w.dispose();
		for (HamsterWheel hw : hamsterWheels) hw.dispose();
		for (Turret t : turrets) t.dispose();
	}

}
