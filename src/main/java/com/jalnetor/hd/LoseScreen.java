/*
 * A libGDX screen shown after a lost run. It plays a staged text animation that ends each stage
 * with a camera shake and a thump sound, and then waits for the player to go back to the title.
 * The title shrinks into place first. The score and prompts then shrink in, and after a short
 * random delay a last pair of prompts does the same. `render` clears the frame and sets the batch
 * projection. It then either hands drawing to the `PausePerson` pause menu or runs
 * `dropTitleLetters` and moves two oscillating factors used for prompt positions. The input
 * handler reads and changes the shared `Global_2` pause, key-binding and volume flags. Enter or a
 * touch resets `hd`'s run values and opens `TitleScreen`.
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
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.PausePerson;

import u.Assets;
import u.UsefulMethods;

public class LoseScreen implements Screen {

    /**
     * Shared game object; its `batch` and `font` are used for all drawing here.
     */
    final hd game;
    private OrthographicCamera camera;
    private Viewport vport;
    private PausePerson pp;
    private Sound enter;
    private Sound enter2;
    private Music chillMusic;


    /**
     * Set on the first `render` so the camera's resting position can be restored after each shake.
     */
    private boolean isCameraPositionInitialized;
    private float cameraInitX;
    private float cameraInitY;
    /**
     * Font scale of the title, lowered by 1 per frame from 100 to 6, so the title lands after 94
     * frames.
     */
    private float titleTimerOne = 100;
    /**
     * Font scale of the score text and first prompt, counted down to 1 only once the title has
     * landed.
     */
    private float titleTimerTwo = MathUtils.random(50f, 70f);
    private boolean isTitleLettersDown;
    private boolean _isTwo;
    private boolean _isThree;
    /**
     * Frames of shake left; each stage sets it to 15.
     */
    private int cameraShakeTimer = 0;
    private Sound thump;
    private Sound sfx_titlescreen;
    /**
     * Font scale of the last pair of prompts, counted down to 1 after the delay.
     */
    private float menuItemTimer0 = MathUtils.random(40f, 60f);
    private boolean isMenuDone;
    /**
     * `timer` and `timer2` move up and down within narrow bands in `render` and scale the prompt
     * positions.
     */
    private float timer = .5f;
    private float timer2 = .5f;
    private boolean up;
    private boolean up2;
    /**
     * Vertical position of the brown title as a fraction of window height; it starts above the top
     * and falls.
     */
    private float _posY = 1.502f;
    /**
     * Vertical position of the maroon title; it starts near the bottom and rises.
     */
    private float _posYS = .001f;
    /**
     * Per-frame step for both title positions; it grows by 0.0001 each frame, so it reaches its
     * 0.01 cap after 90 frames.
     */
    private float _rateOfDrop = .001f;
    private Assets assets;
    /**
     * Frames to wait after the second stage lands before the last prompts appear.
     */
    private int _isDelayTimer = MathUtils.random(40, 60);
    private boolean _isDelay;


    public LoseScreen(final hd game, Assets _assets) {
        this.game = game;
        this.assets = _assets;

        camera = new OrthographicCamera();
        vport = new FitViewport(hd.MW, hd.MH, camera);


        sfx_titlescreen = Gdx.audio.newSound(Gdx.files.internal("sfx/menuload.ogg"));
        // Placed from the window size, not the viewport size.
        pp = new PausePerson(Gdx.graphics.getWidth() / 2 - 210, Gdx.graphics.getHeight() - 235f);
        enter = Gdx.audio.newSound(Gdx.files.internal("sfx/menuRight2.ogg")); // Menu Selection
        enter2 = Gdx.audio.newSound(Gdx.files.internal("sfx/menuClick2.ogg")); // Higher audio
        chillMusic = Gdx.audio.newMusic(Gdx.files.internal("sfx/menuMusic.ogg"));
        chillMusic.setLooping(true);
        thump = Gdx.audio.newSound(Gdx.files.internal("sfx/water.ogg"));

    }

    @Override
    public void show() {
        // Every sound on this screen plays only while the shared mute flag is off.
        if (!Global_2.SetVolumeToZero) {
            sfx_titlescreen.play();
        }
        // The Escape branches are tested from the most specific state to the least. Inside
        // key-binding mode, Escape first cancels key capture, then leaves the bindings view, and
        // only after that unpauses.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keyCode) {

                if (keyCode == Input.Keys.ESCAPE && !Global_2.IsPaused) {
                    if (!Global_2.SetVolumeToZero) {
                        enter.play(2);
                    }
                    Global_2.IsPaused = true;
                } else if (keyCode == Input.Keys.ESCAPE && Global_2.IsPaused && Global_2.IsKeyBindings && Global_2.IsSetKey) {
                    if (!Global_2.SetVolumeToZero) {
                        enter2.play(2);
                    }
                    Global_2.IsSetKey = false; // Stop binding a key

                } else if (keyCode == Input.Keys.ESCAPE && Global_2.IsPaused && Global_2.IsKeyBindings) {
                    if (!Global_2.SetVolumeToZero) {
                        enter2.play(2);
                    }
                    Global_2.IsKeyBindings = false;
                    // Tells the pause menu to move out of its key-binding view.
                    pp.IsSwitchingToKeyBindings = true;

                } else if (keyCode == Input.Keys.ESCAPE && Global_2.IsPaused) {
                    if (!Global_2.SetVolumeToZero) {
                        enter2.play(2);
                    }
                    Global_2.IsPaused = false;

                } else if ((keyCode == Input.Keys.ENTER || Gdx.input.isTouched()) && !Global_2.IsPaused) {
                    // Reset health, score and speed for the next run
                    hd.Health = 200;
                    // The sounds are disposed before the switch; `assets` is passed on to the
                    // title screen.
                    hd.Score = 0;
                    hd.Speed = 100f;
                    dispose();
                    ScreenUtils.clear(0, 0, 0, 1);
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                    System.out.println("we are ready to go to the titlescreen!!");
                    game.setScreen(new TitleScreen(game, assets));
                }

                // This runs after the branches above. An Escape that has just cleared `IsSetKey`
                // is therefore not stored as a binding.
                if (Global_2.IsSetKey && Global_2.IsPaused) {
                    Global_2.KeycodeSet = keyCode;
                }

                return true; // Return true to indicate that the event has been handled.
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // While a key is being captured, the mouse button code is stored as the binding.
                // Otherwise the click goes through `keyDown(ENTER)`, which acts only when the game
                // is not paused.
                if (Global_2.IsSetKey)
                    Global_2.KeycodeSet = button;
                else
                    keyDown(Input.Keys.ENTER); // a click does what Enter does

                return true; // Return true to indicate that the event has been handled.
            }

        });

        chillMusic.setVolume(.7f);
        // Music starts only if the player has not paused it.
        if (!Global_2.IsMusicPaused)
            chillMusic.play();
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(camera.combined);

        // The camera's position is captured once, before any shake can move it.
        if (!isCameraPositionInitialized) {
            cameraInitX = camera.position.x;
            cameraInitY = camera.position.y;
            isCameraPositionInitialized = true;
        }

        game.batch.begin();

        if (Global_2.IsPaused) {
            // While paused, the pause menu draws instead of the animation.
            pp.RenderEntirePauseMenu(delta, game, game.font, chillMusic, camera);
        } else {

            dropTitleLetters(camera);
            game.batch.end();
            // `timer` rises while below 0.648 and falls once it reaches 0.67. Each step lies
            // between 0.0005 and 0.001, because `MathUtils.random` interpolates between its two
            // bounds.
            if (timer <= .6480f)
                up = true;
            if (up)
                timer += MathUtils.random(0.001f, 0.0005f);
            else
                timer -= MathUtils.random(0.001f, 0.0005f);

            if (timer >= .6700f)
                up = false;

            // `timer2` moves within the much narrower band of 0.5 to 0.501.
            if (timer2 <= .5000f)
                up2 = true;
            if (up2)
                timer2 += MathUtils.random(0.0001f, 0.0005f);
            else
                timer2 -= MathUtils.random(0.0001f, 0.0005f);

            if (timer2 >= .5010f)
                up2 = false;

            // Q disposes this screen's sounds and replaces it with a new `LoseScreen`, so the
            // whole animation plays again.
            if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
                System.out.println("\r\r\r\r\r\r\r");
                dispose();
                game.setScreen(new LoseScreen(game, assets));
            }
        }
    }

    public void dropTitleLetters(OrthographicCamera camera) {
        if (!isTitleLettersDown) {
            float _targetWidth = 700;
            int _halign = 0;
            boolean _wrap = true;
            float _endPosX = 0.802f;
            float _endPosXS = 0.800f;
            float _endScale = 6f;
            float _endMenuScale = 1f;
            float _o = 0;

            // The title is drawn twice with slightly different x offsets, one copy rising and one
            // falling. The scale is reset to 1 afterwards so later text is not affected.
            game.font.getData().setScale(titleTimerOne);
            game.font.setColor(Color.MAROON);
            game.font.draw(game.batch, "You Lost bother", Gdx.graphics.getWidth() * .22f, (Gdx.graphics.getHeight() * _posYS) - _o, _targetWidth, _halign, _wrap);

            game.font.setColor(Color.BROWN);
            game.font.draw(game.batch, "You Lost bother!", Gdx.graphics.getWidth() * .222f, (Gdx.graphics.getHeight() * _posY) - _o, _targetWidth, _halign, _wrap);

            game.font.getData().setScale(1);
            titleTimerOne -= 1;
            // With the scale at 6, the title has landed. `_isTwo` makes the shake and thump fire
            // only on the first frame this happens.
            if (titleTimerOne <= _endScale) {
                titleTimerOne = _endScale;
                if (!_isTwo) {
                    cameraShakeTimer = 15;
                    if (!Global_2.SetVolumeToZero) {
                        thump.play();
                    }
                }
                _isTwo = true;
            }

            // Title Movements
            if (_posY <= _endPosX) {
                _posY = _endPosX;
            }
            if (_posY > _endPosX) {
                _posY -= _rateOfDrop;
            }
            if (_posYS >= _endPosXS) {
                _posYS = _endPosXS;
            }
            if (_posYS < _endPosXS) {
                _posYS += _rateOfDrop;
            }
            if (_rateOfDrop >= .01f) {
                _rateOfDrop = .01f;
            } else {
                _rateOfDrop += 0.0001f;
            }

            // The second stage starts only after the title has landed.
            if (_isTwo) {
                // Score Text
                if (titleTimerTwo > _endMenuScale) {
                    game.font.getData().setScale(titleTimerTwo);
                } else {
                    game.font.getData().setScale(1.02f);
                }
                game.font.setColor(Color.RED);
                game.font.draw(game.batch, "Score: " + hd.Score, (Gdx.graphics.getWidth() * .401f) - _o, Gdx.graphics.getHeight() * .201f, _targetWidth, _halign, _wrap);

                game.font.draw(game.batch, "AAAAAAA! :(", (Gdx.graphics.getWidth() * .441f) - _o, (Gdx.graphics.getHeight() * .301f), _targetWidth, _halign, _wrap);
                game.font.setColor(Color.BROWN);
                // The y value is height times `timer2` over 2 times 1.201. With `timer2` near 0.5,
                // the prompt sits at about 0.30 of the window height.
                game.font.draw(game.batch, "Press Enter To Start", (Gdx.graphics.getWidth() * .151f) - _o, ((Gdx.graphics.getHeight() * timer2) / 2f) * 1.201f, _targetWidth, _halign, _wrap);

                if (titleTimerTwo > _endMenuScale) {
                    game.font.getData().setScale(titleTimerTwo);
                } else {
                    game.font.getData().setScale(1);
                }

                game.font.setColor(Color.WHITE);
                // A white copy is drawn over the brown one at a slightly smaller offset, which
                // gives a shadowed look.
                game.font.draw(game.batch, "Press Enter To Start", (Gdx.graphics.getWidth() * .15f) - _o, ((Gdx.graphics.getHeight() * timer2) / 2f) * 1.2f, _targetWidth, _halign, _wrap);
                game.font.getData().setScale(1);

                titleTimerTwo -= 1;
                // When this scale reaches 1, the second stage ends with a single shake, guarded by
                // `_isThree`.
                if (titleTimerTwo <= _endMenuScale) {
                    titleTimerTwo = _endMenuScale;
                    if (!_isThree) {
                        cameraShakeTimer = 15;
                        if (!Global_2.SetVolumeToZero) {
                            thump.play();
                        }

                    }
                    _isThree = true;
                }
            }

            // After the second stage, `_isDelayTimer` counts down once per frame; when it goes
            // below zero, the last prompts are enabled.
            if (_isThree && _isDelayTimer >= 0) {
                _isDelayTimer -= 1;
            }
            if (_isThree && _isDelayTimer < 0) {
                _isDelay = true;
            }
            if (_isThree && _isDelay) {


                if (menuItemTimer0 > _endMenuScale) {
                    game.font.getData().setScale(menuItemTimer0);
                } else {
                    game.font.getData().setScale(1.02f);
                }

                game.font.setColor(Color.PURPLE);
                // Both x and y scale with `timer2`, so this prompt drifts slightly as `timer2`
                // oscillates.
                game.font.draw(game.batch, "PRESS ENTER TO GO TO STAERT", (((Gdx.graphics.getWidth() * timer2) / 2f) * 0.266f), (Gdx.graphics.getHeight() * timer2) / 2f * 0.790f);


                if (menuItemTimer0 > _endMenuScale) {
                    game.font.getData().setScale(menuItemTimer0);
                } else {
                    game.font.getData().setScale(1f);
                }

                game.font.setColor(Color.BLUE);
                // This copy follows `timer` instead. With `timer` near 0.65, it sits at about
                // 0.066 of the width and 0.195 of the height.
                game.font.draw(game.batch, "PRESS ENTER TO GO TO STAERT", (((Gdx.graphics.getWidth() * timer) / 2f) * 0.203f), (Gdx.graphics.getHeight() * timer) / 2f * 0.600f);
                game.font.getData().setScale(1);

                menuItemTimer0 -= 1;
                // The last stage also ends with one shake, guarded by `isMenuDone`.
                if (menuItemTimer0 <= _endMenuScale) {
                    menuItemTimer0 = _endMenuScale;
                    if (!isMenuDone) {
                        cameraShakeTimer = 15;
                        if (!Global_2.SetVolumeToZero) {
                            thump.play();
                        }

                    }
                    isMenuDone = true;
                }
            }

            // While frames of shake remain, the camera is moved randomly on each frame. Otherwise
            // it is put back at the position saved on the first render.
            if (cameraShakeTimer > 0) {
                UsefulMethods.MoveCameraAroundRandomly(camera, 1, 1);
                camera.update();
                cameraShakeTimer -= 1;
            } else {
                camera.position.x = cameraInitX;
                camera.position.y = cameraInitY;
                camera.update();
            }
        }
    }

    @Override
    public void hide() {
        // Removes the handler so this screen no longer receives input after it is hidden.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resize(int width, int height) {
        // The `true` argument re-centres the camera on the fitted viewport.
        vport.update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the five audio objects created in the constructor.
        sfx_titlescreen.dispose();
        enter.dispose();
        enter2.dispose();
        thump.dispose();
        chillMusic.dispose();
    }
}
