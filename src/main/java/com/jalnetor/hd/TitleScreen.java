/*
 * Shows the title and sends input through one anonymous adapter that either starts a level or
 * steps through the shared Global_2 pause flags. While IsPaused is on, render hands the whole
 * frame to PausePerson. Starting a level first disposes this screen's sounds and music, then swaps
 * in a new GameScreen that uses the same Assets.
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.PausePerson;

import u.Assets;

/**
 * Title screen: the game's title and the prompt. Enter or a touch starts a level, and Escape drives
 * the shared pause menu.
 */
public class TitleScreen implements Screen {

	final hd game;

	private OrthographicCamera camera;
	private Viewport vport;

	private PausePerson pp;

	private Sound enter, enter2;
	private Music menuMusic;

	private Assets assets;

	public TitleScreen(final hd game, Assets _assets) {
		this.game = game;
		assets = _assets;

		camera = new OrthographicCamera();
		vport  = new FitViewport(hd.MW, hd.MH, camera);

	    // Puts the menu's corner 210 left of centre and 235 below the top, which is (590, 665) in
	    // a 1600x900 window.
	    pp = new PausePerson(Gdx.graphics.getWidth() / 2 - 210, Gdx.graphics.getHeight() - 235.0f);

	    enter   = Gdx.audio.newSound( Gdx.files.internal( "sfx/menuRight2.ogg" ) );
	    enter2  = Gdx.audio.newSound( Gdx.files.internal( "sfx/menuClick2.ogg" ) );
	    menuMusic  = Gdx.audio.newMusic( Gdx.files.internal( "sfx/menuMusic.ogg" ) );
		menuMusic.setLooping(true);
	}

	public void show() {
		Gdx.input.setInputProcessor(new InputAdapter() {

			@Override
			public boolean keyDown(int keyCode) {

				// Most specific first: cancel key capture, then leave key bindings, then unpause.
				if (keyCode == Keys.ESCAPE && !Global_2.IsPaused) {
					// The click sound is skipped while SetVolumeToZero is on, but the state change
					// happens either way.
					if (!Global_2.SetVolumeToZero)
						enter.play(2.0f);
					Global_2.IsPaused = true;
				} else if (keyCode == Keys.ESCAPE && Global_2.IsPaused
						&& Global_2.IsKeyBindings && Global_2.IsSetKey) {
					if (!Global_2.SetVolumeToZero)
						enter2.play(2.0f);
					Global_2.IsSetKey = false;
				} else if (keyCode == Keys.ESCAPE && Global_2.IsPaused && Global_2.IsKeyBindings) {
					if (!Global_2.SetVolumeToZero)
						enter2.play(2.0f);
					Global_2.IsKeyBindings = false;
					pp.IsSwitchingToKeyBindings = true;
				} else if (keyCode == Keys.ESCAPE && Global_2.IsPaused) {
					if (!Global_2.SetVolumeToZero)
						enter2.play(2.0f);
					Global_2.IsPaused = false;
				} else if (keyCode == Keys.ENTER && !Global_2.IsPaused) {
					startGame();
				}
				// This runs after the Escape chain, so an Escape that cancels a capture has
				// already cleared IsSetKey and is not stored. Any other key pressed during a
				// capture, Enter included, becomes KeycodeSet, and PausePerson applies it on the
				// next frame.
				if (Global_2.IsSetKey && Global_2.IsPaused) {
					Global_2.KeycodeSet = keyCode;
				}
				return true;
			}

			public boolean touchDown(int x, int y, int pointer, int button) {
				// A capture takes the button even when it lands on a menu item. With the menu open
				// and no capture, a touch does nothing here, because PausePerson reads the click
				// itself.
				if (Global_2.IsSetKey) {
					Global_2.KeycodeSet = button;
				} else if (!Global_2.IsPaused) {
					startGame();
				}
				return true;
			}
		});

		menuMusic.setVolume(0.7f);
		// The volume is set either way, so a later Music: On from the menu plays at 0.7.
		if (!Global_2.IsMusicPaused)
			menuMusic.play();
	}

	private void startGame() {
		// This frees the sounds and music before the switch, so nothing may play them afterwards;
		// setScreen then calls hide, which clears the input processor.
		dispose();
		game.setScreen(new GameScreen(game, assets));
	}

	public void render(float delta) {
		ScreenUtils.clear(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		// PausePerson ends the batch begun above, and only the title branch ends it here, so each
		// frame ends it exactly once.
		if (Global_2.IsPaused) {
			pp.RenderEntirePauseMenu(delta, game, game.font, menuMusic, camera);
		} else {
			game.font.getData().setScale(8);
			game.font.setColor(Color.YELLOW);
			game.font.draw(game.batch, "hd", 0, hd.MH * 0.75f, hd.MW, Align.center, false);

			game.font.getData().setScale(2);
			game.font.setColor(Color.WHITE);
			game.font.draw(game.batch, "Press Enter To Start", 0, hd.MH * 0.35f, hd.MW, Align.center, false);
			game.font.getData().setScale(1);
			game.batch.end();
		}
	}

	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	public void resize(int width, int height) {
		vport.update(width, height, true);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
		enter.dispose();
		enter2.dispose();
		menuMusic.dispose();
	}
}
