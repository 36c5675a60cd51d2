/*
 * Works the pause menu the way a player would, using Escape through the input processor and left
 * clicks at window positions. The tests cover opening and closing it, the Sound and Music toggles
 * and their saved settings, and capturing keys and buttons for bindings.
 */
package com.jalnetor.hd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;

import entities.Player;

import u.Uinput;

import org.junit.jupiter.api.Test;

/** The pause menu. Its items sit 50 units apart below the corner at (590, 665). */
class PauseMenuTest extends HeadlessTest {

	/** The window y of a menu line, with the camera centred on the 1600x900 window. */
	static int line(int n) {
		return 250 + 50 * n;
	}

	@Test
	void escapeOpensAndClosesTheMenuOnEveryScreen() {
		GameScreen level = startLevel();
		Screen[] screens = {level, new LoseScreen(game, game.assets), new WinScreen(game, game.assets), new TitleScreen(game, game.assets)};
		for (Screen screen : screens) {
			game.setScreen(screen);
			press(Keys.ESCAPE);
			assertTrue(Global_2.IsPaused);
			frame();
			// The menu ends the batch it was drawn in, so the next frame can begin it again.
			assertFalse(game.batch.isDrawing());
			press(Keys.ESCAPE);
			assertFalse(Global_2.IsPaused);
		}
	}

	@Test
	void soundOffIsSavedAndReadAtTheNextLaunch() {
		press(Keys.ESCAPE);
		click(700, line(2));
		assertTrue(Global_2.SetVolumeToZero);

		launch();
		Global_2.SetVolumeToZero = false;
		new hd().create();
		assertTrue(Global_2.SetVolumeToZero);
	}

	@Test
	void musicOffPausesTheScreensMusicAndIsSaved() {
		Music titleMusic = musics.get(musics.size() - 1);
		press(Keys.ESCAPE);
		click(700, line(3));
		assertTrue(Global_2.IsMusicPaused);
		verify(titleMusic).pause();
		assertTrue(Gdx.app.getPreferences("HD Preferences").getBoolean("isMusicPaused"));

		click(700, line(3));
		assertFalse(Global_2.IsMusicPaused);
		// Once when the screen showed, once again now.
		verify(titleMusic, times(2)).play();
	}

	@Test
	void aReboundKeyMovesThePlayer() {
		press(Keys.ESCAPE);
		click(700, line(4));
		assertTrue(Global_2.IsKeyBindings);
		click(700, line(4)); // Right
		assertTrue(Global_2.IsSetKey);
		press(Keys.L);
		assertFalse(Global_2.IsSetKey);
		assertEquals(Keys.L, Uinput.Right());
		press(Keys.ESCAPE);
		press(Keys.ESCAPE);
		assertFalse(Global_2.IsPaused);

		Player player = get(startLevel(), "player");
		float x = player.rect.x;
		held.add(Keys.D);
		frame();
		assertEquals(x, player.rect.x);
		held.add(Keys.L);
		frame();
		assertEquals(x + 5, player.rect.x, 0.01f);
	}

	@Test
	void escapeCancelsACaptureThenLeavesTheKeyBindings() {
		press(Keys.ESCAPE);
		click(700, line(4));
		click(700, line(6)); // Fire
		press(Keys.ESCAPE);
		assertFalse(Global_2.IsSetKey);
		assertTrue(Global_2.IsKeyBindings);
		press(Keys.K);
		// K comes after the capture was cancelled, so Fire keeps its default, the left button,
		// which is 0.
		assertEquals(0, Uinput.Fire());

		press(Keys.ESCAPE);
		assertFalse(Global_2.IsKeyBindings);
		assertTrue(Global_2.IsPaused);
	}

	@Test
	void aMouseButtonCanBeBound() {
		press(Keys.ESCAPE);
		click(700, line(4));
		click(700, line(5)); // Sprint
		mouseX = 700;
		mouseY = line(1);
		// Only touchDown sees button 1; no just-pressed button is recorded, so the mouse resting
		// on the Up line does not count as a menu click.
		processor.touchDown(700, line(1), 0, 1);
		frame();
		assertEquals(1, Uinput.Sprint());
		assertFalse(Global_2.IsSetKey);
	}
}
