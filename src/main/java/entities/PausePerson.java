package entities;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.jalnetor.hd.hd;

import u.Uinput;
import u.UsefulMethods;

/**
 * The pause menu that every screen draws while Global_2.IsPaused: the pause page (Resume, Sound,
 * Music, Key Bindings) or, while Global_2.IsKeyBindings, one line per Uinput action. Items are
 * drawn from the corner downward and picked with the left mouse button.
 */
public class PausePerson {

	/** Set by the screens when Escape leaves the Key Bindings page. */
	public boolean IsSwitchingToKeyBindings;

	private static final int WIDTH = 420, STEP = 50;

	private float x, y;

	/** The Uinput action waiting for a key while Global_2.IsSetKey is on, or -1. */
	private int chosenAction = -1;

	public PausePerson(float _x, float _y) {
		x = _x;
		y = _y;
	}

	/**
	 * Draws the current page and acts on a click. The screens begin the batch before this call and
	 * leave ending it to this method.
	 */
	public void RenderEntirePauseMenu(float delta, hd game, BitmapFont font, Music music, OrthographicCamera camera) {
		if (IsSwitchingToKeyBindings) {
			IsSwitchingToKeyBindings = false;
			chosenAction = -1;
		}
		font.getData().setScale(2);
		font.setColor(Color.WHITE);

		if (Global_2.IsKeyBindings) {
			font.draw(game.batch, "Key Bindings", x, y);
			for (int i = 0; i < Uinput.Actions.length; i++) {
				String key = (Global_2.IsSetKey && i == chosenAction) ? "press a key or button" : getKeyName(i);
				// While a key is being captured, a click is the captured button, not a new pick.
				if (isItemClicked(game, font, camera, i + 1, Uinput.Actions[i] + ": " + key) && !Global_2.IsSetKey) {
					chosenAction = i;
					Global_2.KeycodeSet = -1;
					Global_2.IsSetKey = true;
				}
			}
			// The screens' input adapters store the next key or button in KeycodeSet.
			if (Global_2.IsSetKey && chosenAction >= 0 && Global_2.KeycodeSet != -1) {
				Uinput.Bindings[chosenAction] = Global_2.KeycodeSet;
				Global_2.IsSetKey = false;
			}
		} else {
			font.draw(game.batch, "Paused", x, y);
			if (isItemClicked(game, font, camera, 1, "Resume")) {
				Global_2.IsPaused = false;
			}
			if (isItemClicked(game, font, camera, 2, "Sound: " + (Global_2.SetVolumeToZero ? "Off" : "On"))) {
				Global_2.SetVolumeToZero = !Global_2.SetVolumeToZero;
				hd.GameSettings.putBoolean("isSoundMuted", Global_2.SetVolumeToZero);
				hd.GameSettings.flush();
			}
			if (isItemClicked(game, font, camera, 3, "Music: " + (Global_2.IsMusicPaused ? "Off" : "On"))) {
				Global_2.IsMusicPaused = !Global_2.IsMusicPaused;
				if (Global_2.IsMusicPaused) music.pause();
				else music.play();
				hd.GameSettings.putBoolean("isMusicPaused", Global_2.IsMusicPaused);
				hd.GameSettings.flush();
			}
			if (isItemClicked(game, font, camera, 4, "Key Bindings")) {
				Global_2.IsKeyBindings = true;
			}
		}

		font.getData().setScale(1);
		game.batch.end();
	}

	/** Fire is a mouse button; every other action is a key. */
	private String getKeyName(int action) {
		int code = Uinput.Bindings[action];
		if ("Fire".equals(Uinput.Actions[action])) return "Button " + code;
		return Input.Keys.toString(code);
	}

	/** Draws the text on its line and returns true when the left mouse button was just pressed on it. */
	private boolean isItemClicked(hd game, BitmapFont font, OrthographicCamera camera, int line, String text) {
		float top = y - line * STEP;
		font.draw(game.batch, text, x, top);
		Rectangle r = new Rectangle(x, top - STEP + 10, WIDTH, STEP);
		return Gdx.input.isButtonJustPressed(Input.Buttons.LEFT) && UsefulMethods.IsMouseInsideRectangle(r, camera);
	}
}
