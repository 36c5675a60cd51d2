/*
 * Clicks the left panel's icons to buy wheels and turrets, then clicks world spots to place them.
 * The tests check the costs in HamsterPower, the score awarded, the hover preview's state, and
 * which spots are refused. World spots are turned into window clicks through the camera that
 * follows the player.
 */
package com.jalnetor.hd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import entities.HamsterWheel;
import entities.Player;
import entities.Turret;
import entities.Weasel;

import levelGen.HoverHamsterWheel;
import levelGen.HoverTurret;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Buying from the left panel and placing what was bought. */
class ShopTest extends HeadlessTest {

	/**
	 * These are window positions of the shop icons, with y measured from the top.
	 */
	static final int WHEEL_ICON_Y = 51, TURRET_ICON_Y = 103, ICON_X = 37;

	GameScreen level;
	Array<HamsterWheel> wheels;
	Array<Turret> turrets;
	Array<Weasel> weasels;

	@BeforeEach
	void enterLevel() {
		level = startLevel();
		wheels = get(level, "hamsterWheels");
		turrets = get(level, "turrets");
		weasels = get(level, "weasels");
		weasels.clear();
		frame();
	}

	/** A left click on a world position, through the camera that follows the player. */
	void clickAt(float x, float y) {
		OrthographicCamera camera = get(level, "camera");
		// The window centre is (800, 450) and the window y runs downward. With the camera at (0,
		// 0), world (300, -300) becomes window (1100, 750).
		int sx = (int) (x - camera.position.x + 800), sy = (int) (camera.position.y + 450 - y);
		mouseX = sx;
		mouseY = sy;
		// The extra frame with the mouse already there lets the preview move to the spot before
		// the click arrives.
		frame();
		click(sx, sy);
	}

	@Test
	void aWheelIsBoughtFromItsIconAndPlacedOnAFreeSpot() {
		HoverHamsterWheel preview = get(level, "hoverHamsterWheel");
		click(ICON_X, WHEEL_ICON_Y);
		// A wheel costs 200 of the starting 2000 and adds 1 to the score.
		assertEquals(1800, hd.HamsterPower);
		assertEquals(1, hd.Score);
		assertTrue(preview.isVisible);

		// (20, 20) is refused: the preview turns red and nothing is placed.
		clickAt(20, 20);
		assertEquals(HoverHamsterWheel.State.RED, preview.getState());
		assertEquals(0, wheels.size);

		clickAt(300, -300);
		assertEquals(1, wheels.size);
		assertEquals(300, wheels.get(0).rect.x, 1);
		assertEquals(-300, wheels.get(0).rect.y, 1);
		assertFalse(preview.isVisible);
	}

	@Test
	void aTurretIsBoughtAndShootsAtTheNearestWeasel() {
		click(ICON_X, TURRET_ICON_Y);
		assertEquals(1500, hd.HamsterPower);
		// A turret costs 500 and adds 5 to the score.
		assertEquals(5, hd.Score);
		clickAt(300, -300);
		assertEquals(1, turrets.size);

		Turret turret = turrets.get(0);
		// The weasel at (900, -300) is about 600 away from the turret and the one at (300, 100)
		// about 400 away, so the turret aims at the second one, straight up.
		weasels.add(new Weasel(900, -300, level, "left", game.assets), new Weasel(300, 100, level, "left", game.assets));
		frame();
		assertTrue(turret.ball.fired);
		assertEquals(new Vector2(300, 100), turret.ball.ep);
		// Three quarters of the distance, about 400, to that weasel.
		assertEquals(0.75f * (100 - turret.rect.y), turret.ball.speed, 0.01f);
		assertEquals(new Vector2(0, 1), turret.ball.dir);
	}

	@Test
	void aSpotOnThePlayerTheCoreAWheelOrATurretIsRefused() {
		click(ICON_X, WHEEL_ICON_Y);
		clickAt(300, -300);
		click(ICON_X, TURRET_ICON_Y);
		clickAt(500, -300);
		Player player = get(level, "player");
		// Moving the player away from the core means that the player and the core each block a
		// separate spot.
		player.rect.setPosition(1000, 0);
		frame();

		click(ICON_X, WHEEL_ICON_Y);
		for (float[] blocked : new float[][] {{1020, 20}, {20, 20}, {310, -290}, {510, -290}}) {
			clickAt(blocked[0], blocked[1]);
			assertEquals(1, wheels.size);
		}
		clickAt(700, -300);
		assertEquals(2, wheels.size);

		HoverTurret preview = get(level, "hoverTurret");
		click(ICON_X, TURRET_ICON_Y);
		for (float[] blocked : new float[][] {{1020, 20}, {20, 20}, {710, -290}, {510, -290}}) {
			clickAt(blocked[0], blocked[1]);
			assertEquals(HoverTurret.State.RED, preview.getState());
			assertEquals(1, turrets.size);
		}
		clickAt(700, 300);
		assertEquals(2, turrets.size);
	}

	@Test
	void underTheCostNothingIsBought() {
		hd.HamsterPower = 499;
		click(ICON_X, TURRET_ICON_Y);
		// 499 is one short of the turret's 500, so nothing changes and no preview appears.
		assertEquals(499, hd.HamsterPower);
		assertFalse(this.<HoverTurret>get(level, "hoverTurret").isVisible);

		hd.HamsterPower = 199;
		click(ICON_X, WHEEL_ICON_Y);
		assertEquals(199, hd.HamsterPower);
		assertEquals(0, hd.Score);
		assertFalse(this.<HoverHamsterWheel>get(level, "hoverHamsterWheel").isVisible);
	}
}
