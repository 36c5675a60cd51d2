package com.jalnetor.hd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;

import entities.Player;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Walking at 300 units a second, 5 a frame at 60 frames a second. */
class PlayerTest extends HeadlessTest {

	GameScreen level;
	Player player;

	@BeforeEach
	void enterLevel() {
		level = startLevel();
		player = get(level, "player");
	}

	/** Holds the keys for one frame and returns how far the player went on each axis. */
	float[] step(int... keys) {
		float x = player.rect.x, y = player.rect.y;
		for (int key : keys) held.add(key);
		frame();
		held.clear();
		return new float[] {player.rect.x - x, player.rect.y - y};
	}

	@Test
	void theDefaultKeysMoveThePlayerAndTheCameraFollows() {
		assertEquals(5, step(Keys.D)[0], 0.01f);
		assertEquals(-5, step(Keys.A)[0], 0.01f);
		assertEquals(5, step(Keys.W)[1], 0.01f);
		assertEquals(-5, step(Keys.S)[1], 0.01f);
		step(Keys.D);
		frame();
		OrthographicCamera camera = get(level, "camera");
		assertEquals((int) Math.floor(player.rect.x), camera.position.x);
		assertEquals((int) Math.floor(player.rect.y), camera.position.y);
	}

	@Test
	void sprintDoublesTheSpeedAndADiagonalTakesAQuarterOff() {
		// The speed for a frame is chosen at the end of the frame before.
		step(Keys.SHIFT_LEFT);
		assertEquals(10, step(Keys.D, Keys.SHIFT_LEFT)[0], 0.01f);
		step();
		step(Keys.D, Keys.W);
		float[] diagonal = step(Keys.D, Keys.W);
		assertEquals(3.75f, diagonal[0], 0.01f);
		assertEquals(3.75f, diagonal[1], 0.01f);
		step(Keys.D, Keys.W, Keys.SHIFT_LEFT);
		assertEquals(7.5f, step(Keys.D, Keys.W, Keys.SHIFT_LEFT)[0], 0.01f);
	}

	@Test
	void theInventoryKeyRebuildsTheSpeedTiersFromTheCurrentSpeed() {
		step(Keys.SHIFT_LEFT);
		justKeys.add(Keys.E);
		step(Keys.SHIFT_LEFT);
		step();
		assertEquals(10, step(Keys.D)[0], 0.01f);
	}
}
