/*
 * Runs one level through a wave cycle. The starting weasels are removed and two wheels added. The
 * test then counts frames until the ten-second flag turns on and checks that the timer reached
 * zero and that four weasels spawned at a single point. During the pause it checks the hamster
 * power gained, and after the pause that the countdown restarts.
 */
package com.jalnetor.hd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Array;

import entities.HamsterWheel;
import entities.Weasel;

import org.junit.jupiter.api.Test;

/** Every 10 seconds a wave of weasels, and wheels charging the core in the pause. */
class WaveTest extends HeadlessTest {

	@Test
	void theCountdownEndsInAWaveAndWheelsEarnHamsterPowerInThePause() {
		GameScreen level = startLevel();
		Array<Weasel> weasels = get(level, "weasels");
		// Cleared so the count of four below holds only the wave's weasels.
		weasels.clear();
		Array<HamsterWheel> wheels = get(level, "hamsterWheels");
		wheels.add(new HamsterWheel(300, -300), new HamsterWheel(500, -300));
		frame();
		assertEquals(10, (int) get(level, "gameTimer"));

		int frames = 0;
		while (!hd.IsTenSecondsActive) {
			frame();
			frames++;
		}
		assertEquals(0, (int) get(level, "gameTimer"));
		// 600 frames for a ten-second countdown means one frame per sixtieth of a second, allowing
		// two frames either way.
		assertEquals(600, frames, 2);
		// Read before the wave frame, so the increase checked next comes from that frame alone.
		int power = hd.HamsterPower;
		frame();
		assertEquals(4, weasels.size);
		for (Weasel w : weasels) {
			assertEquals(weasels.get(0).rect.x, w.rect.x);
			assertEquals(weasels.get(0).rect.y, w.rect.y);
		}
		assertTrue(hd.HamsterPower > power);

		while (hd.IsTenSecondsActive) frame();
		// Each wheel adds one a frame during the 60-frame pause.
		assertEquals(power + 2 * 59, hd.HamsterPower);
		frame();
		// The first frame after the pause restarts the countdown at 10.
		assertEquals(10, (int) get(level, "gameTimer"));
		assertFalse(wheels.get(0).teslaCharge.fired);
	}
}
