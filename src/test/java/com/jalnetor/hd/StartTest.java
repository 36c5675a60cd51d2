/*
 * Tests startup and the title screen. One test builds its own hd with standard output captured,
 * renders until a TitleScreen appears, and checks the loading labels it printed and the assets the
 * manager holds. The others act on the game set up by HeadlessTest through key presses, clicks and
 * frames, then check which screen is shown. The lose-screen test compares texture and sound counts
 * taken before the level with what remains after the level is left.
 */
package com.jalnetor.hd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import Global.Global_2;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import entities.HamsterWheel;
import entities.Turret;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The page loads the game in stages to the title screen, which starts a level. */
class StartTest extends HeadlessTest {

	@Test
	void loadsInSixStagesToTheTitleScreen() {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The loading labels are only seen as printed lines, so output is captured here and
		// restored in the finally block even if create or render throws.
		System.setOut(new PrintStream(out));
		hd launched = new hd();
		try {
			launched.create();
			// The 1000-frame cap keeps the loop from running forever if no TitleScreen appears;
			// the instance check below then fails.
			for (int i = 0; i < 1000 && !(launched.getScreen() instanceof TitleScreen); i++) launched.render();
		} finally {
			System.setOut(console);
		}

		List<String> shown = new ArrayList<>();
		for (String line : out.toString().split("\\R")) {
			// Fourteen characters is the length of the prefix "loadingLabel: ". A label repeated
			// on lines in a row is kept once, so three "Loading Images" lines in a row add one
			// entry.
			if (line.startsWith("loadingLabel: ") && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(line.substring(14)))) {
				shown.add(line.substring(14));
			}
		}
		assertEquals(List.of("", "Loading Images", "Loading Fonts", "Loading Particle Effects", "Loading Sounds", "Loading Music"), shown);
		assertInstanceOf(TitleScreen.class, launched.getScreen());
		AssetManager manager = launched.assets.manager;
		for (String file : new String[] {"player.png", "leftUI.png", "hamsterD.fnt", "sfx/death.ogg", "sfx/weaselDeath.ogg", "sfx/gameMusic.ogg"}) {
			assertTrue(manager.isLoaded(file), file);
		}
		// 9 images, the font and its page, 27 sounds and 2 pieces of music.
		assertEquals(40, manager.getLoadedAssets());
	}

	@Test
	void enterOnTheTitleScreenStartsALevel() {
		press(Input.Keys.ENTER);
		assertInstanceOf(GameScreen.class, game.getScreen());
	}

	@Test
	void aClickOnTheTitleScreenStartsALevel() {
		click(800, 450);
		assertInstanceOf(GameScreen.class, game.getScreen());
	}

	/** Started from the title, so that the counts taken first hold nothing of the level. */
	@Test
	void aLevelLeftForTheLoseScreenReleasesEveryTextureAndSoundItMade() {
		// Taken on the title screen, so anything counted after the level has to be back to these
		// numbers.
		int textures = Texture.getNumManagedTextures(), made = sounds.size();
		GameScreen level = startLevel();
		this.<Array<HamsterWheel>>get(level, "hamsterWheels").add(new HamsterWheel(300, -300));
		this.<Array<Turret>>get(level, "turrets").add(new Turret(500, -300));
		// Zero health is what moves the level to the lose screen.
		hd.Health = 0;
		int levelSounds = made;
		while (game.getScreen() == level) {
			// Read before each frame, so the frame that changes screens is left out. With made 27
			// and 31 just before that frame, mocks 27 to 30 must be disposed, and sounds the lose
			// screen creates are not checked.
			levelSounds = sounds.size();
			frame();
		}
		assertEquals(textures, Texture.getNumManagedTextures());
		for (Sound sound : sounds.subList(made, levelSounds)) verify(sound).dispose();
	}

	@Test
	void escapeOnTheTitleScreenPausesAndEnterThenDoesNotStart() {
		press(Input.Keys.ESCAPE);
		assertTrue(Global_2.IsPaused);
		press(Input.Keys.ENTER);
		// The click is meant to fail to start a level, just as Enter did.
		click(800, 100);
		assertInstanceOf(TitleScreen.class, game.getScreen());
	}
}
