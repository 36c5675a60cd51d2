/*
 * Checks how a run ends and restarts: death by weasel, passing the goal timer, and the Q, Enter
 * and click shortcuts on the end screens. Private level fields are read and written through the
 * reflection helpers. Frames are stepped by hand until the active screen changes.
 */
package com.jalnetor.hd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;

import entities.Player;
import entities.Weasel;

import levelGen.Core;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Losing, winning and restarting. */
class EndTest extends HeadlessTest {

	GameScreen level;
	Player player;

	@BeforeEach
	void enterLevel() {
		level = startLevel();
		player = get(level, "player");
		this.<Array<Weasel>>get(level, "weasels").clear();
		frame();
	}

	/** The player's last health point goes to a weasel; returns the frames until the screen changes. */
	int die() {
		hd.Health = 1;
		Weasel weasel = new Weasel((int) player.rect.x + 10, (int) player.rect.y + 10, level, "right", game.assets);
		weasel.isDead = false;
		this.<Array<Weasel>>get(level, "weasels").add(weasel);
		int frames = 0;
		// The 100-frame cap stops a broken death from hanging the test; the test compares the
		// returned count with 42.
		while (game.getScreen() == level && frames < 100) {
			frame();
			frames++;
		}
		return frames;
	}

	/** On an end screen of the given kind, Q replays it as a new one and Enter leads to the title. */
	void qReplaysAndEnterLeadsToTheTitle(Class<? extends Screen> kind) {
		Screen end = game.getScreen();
		assertInstanceOf(kind, end);
		// Q goes only into justKeys, so the end screen must poll for it; Enter goes through the
		// input processor by press.
		justKeys.add(Keys.Q);
		frame();
		assertInstanceOf(kind, game.getScreen());
		assertNotSame(end, game.getScreen());
		press(Keys.ENTER);
		assertInstanceOf(TitleScreen.class, game.getScreen());
	}

	@Test
	void atZeroHealthThePlayerDiesAndTheLoseScreenLeadsBackToTheTitle() {
		int frames = die();
		assertEquals(0, hd.Health);
		assertTrue(player.isDying);
		// The screen changes after 42 frames, give or take one.
		assertEquals(42, frames, 1);
		qReplaysAndEnterLeadsToTheTitle(LoseScreen.class);
		assertEquals(200, hd.Health);
		assertEquals(0, hd.Score);
	}

	@Test
	void pastTheGoalWithTheCoreAliveTheRunEndsOnTheWinScreen() {
		set(level, "goalTimer", 5000);
		// At 5000 the level survives this frame and switches on the next one, while 5001 in the
		// click test switches after a single frame.
		frame();
		assertSame(level, game.getScreen());
		frame();
		qReplaysAndEnterLeadsToTheTitle(WinScreen.class);
	}

	@Test
	void aClickOnTheLoseOrTheWinScreenLeadsToTheTitle() {
		die();
		click(800, 450);
		assertInstanceOf(TitleScreen.class, game.getScreen());
		level = startLevel();
		set(level, "goalTimer", 5001);
		frame();
		assertInstanceOf(WinScreen.class, game.getScreen());
		click(800, 450);
		assertInstanceOf(TitleScreen.class, game.getScreen());
	}

	@Test
	void theGoalDoesNotCountOnceTheCoreIsDead() {
		// With the core at 0, a timer past the goal still ends in a loss once the player dies.
		this.<Core>get(level, "core").health = 0;
		set(level, "goalTimer", 5001);
		die();
		assertInstanceOf(LoseScreen.class, game.getScreen());
	}

	@Test
	void qRestartsTheLevel() {
		hd.Score = 7;
		justKeys.add(Keys.Q);
		frame();
		assertInstanceOf(GameScreen.class, game.getScreen());
		assertNotSame(level, game.getScreen());
		// Restarting with Q puts the score back to 0.
		assertEquals(0, hd.Score);
	}
}
