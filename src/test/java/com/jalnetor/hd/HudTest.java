/*
 * Spies on the shared font and checks, by exact text, that a fresh level draws each of its numbers
 * at their starting values.
 */
package com.jalnetor.hd;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.utils.Array;

import entities.Weasel;

import org.junit.jupiter.api.Test;

/** The numbers the level draws. */
class HudTest extends HeadlessTest {

	@Test
	void theHudShowsScorePowerTimersHealthCostsAndFps() {
		GameScreen level = startLevel();
		this.<Array<Weasel>>get(level, "weasels").clear();
		// The spy is installed after the level has loaded and before any frame, so all draws are
		// recorded; clearing the weasels keeps score and health at their start. 500 is the
		// turret's cost.
		game.font = spy(game.font);
		frames(2);
		// Player health and the wheel's cost are both 200; the core's health is 100.
		for (String text : new String[] {"Score: 0", "HamsterPower: 2000", "10s: 10", "Goal: 1", "200", "100", "500"}) {
			verify(game.font, atLeastOnce()).draw(any(), eq(text), anyFloat(), anyFloat());
		}
		verify(game.font, atLeastOnce()).draw(any(), argThat((CharSequence text) -> text.toString().startsWith("FPS: ")), anyFloat(), anyFloat());
	}
}
