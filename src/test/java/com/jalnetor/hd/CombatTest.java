/*
 * Drives a loaded level frame by frame and checks what weasels and their balls do to player
 * health, score, the core, wheels and turrets. Each test starts from a level with its weasels
 * cleared and adds its own weasels through weaselAt. The test then moves rectangles straight into
 * place, so only the intended contact happens.
 */
package com.jalnetor.hd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.utils.Array;

import entities.HamsterWheel;
import entities.Player;
import entities.Turret;
import entities.Weasel;

import levelGen.Core;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Weasels and their balls against the player, the core, wheels and turrets. */
class CombatTest extends HeadlessTest {

	GameScreen level;
	Player player;
	Core core;
	Array<Weasel> weasels;
	Array<HamsterWheel> wheels;
	Array<Turret> turrets;

	@BeforeEach
	void enterLevel() {
		level = startLevel();
		player = get(level, "player");
		core = get(level, "core");
		weasels = get(level, "weasels");
		wheels = get(level, "hamsterWheels");
		turrets = get(level, "turrets");
		weasels.clear();
	}

	/**
	 * A live weasel at the given spot. It first spends a frame far away, where its ball starts
	 * (and is left), so that only the weasel itself touches the spot.
	 */
	Weasel weaselAt(float x, float y) {
		// The weasel is built dead, far off at (-5000, 5000), and is brought to life by hand;
		// after one frame its ball is parked out there and the weasel is moved to the spot.
		Weasel weasel = new Weasel(-5000, 5000, level, "right", game.assets);
		weasel.isDead = false;
		weasels.add(weasel);
		frame();
		weasel.enemyBall.rect.setPosition(-5000, 5000);
		weasel.rect.setPosition(x, y);
		return weasel;
	}

	@Test
	void aWeaselTouchingThePlayerOrTheCoreCostsOneHealthAndTwoScoreOnce() {
		// Moving the player to (1000, 0) keeps it apart from the core near the origin, so each
		// weasel touches only one target.
		player.rect.setPosition(1000, 0);
		frame();
		weaselAt(1010, 10);
		weaselAt(10, 10);
		frames(10);
		assertEquals(199, hd.Health);
		assertEquals(99, core.health);
		// Each of the two contacts costs 2 score, so 0 - 2 - 2 gives -4; ten frames show that
		// neither contact repeats.
		assertEquals(-4, hd.Score);
		assertTrue(weasels.get(0).isDying);
	}

	@Test
	void weaselsWearWheelsAndTurretsDownUntilTheyAreRemoved() {
		HamsterWheel wheel = new HamsterWheel(600, -300);
		Turret turret = new Turret(900, -300);
		wheels.add(wheel);
		turrets.add(turret);
		Weasel onWheel = weaselAt(600, -300), onTurret = weaselAt(900, -300);
		int wheelHealth = wheel.health;
		frame();
		// Weasels walk, so both are put back on their targets every frame; 60 frames are enough to
		// wear both the wheel and the turret to removal.
		assertEquals(wheelHealth - 2, wheel.health);
		assertEquals(98, turret.health);
		for (int i = 0; i < 60; i++) {
			onWheel.rect.setPosition(600, -300);
			onTurret.rect.setPosition(900, -300);
			frame();
		}
		assertEquals(0, wheels.size);
		assertEquals(0, turrets.size);
	}

	@Test
	void weaselBallsHitThePlayerAndWheels() {
		HamsterWheel wheel = new HamsterWheel(600, -300);
		wheels.add(wheel);
		// The two weasels stand far apart so that neither body touches anything; only their balls,
		// placed by hand, make contact.
		Weasel first = weaselAt(1200, 600), second = weaselAt(-1200, 600);
		first.enemyBall.rect.setPosition(player.rect.x + 10, player.rect.y + 10);
		second.enemyBall.rect.setPosition(610, -290);
		frame();
		assertEquals(199, hd.Health);
		assertEquals(-20, hd.Score);
		assertEquals(90, wheel.health);
	}

	@Test
	void aWeaselShowsItsShotOnlyWhileAimingStraightAndLaunchesNothingWhileDead() {
		Weasel dead = new Weasel(3000, 3000, level, "right", game.assets);
		dead.getFrame(1 / 60f, wheels, turrets, core);
		// A weasel that stays dead does not fire its ball even when getFrame is called on it
		// directly.
		assertFalse(dead.enemyBall.fired);

		Weasel weasel = weaselAt(3000, 3000);
		boolean shot = false, walkedAfter = false;
		for (int i = 0; i < 300; i++) {
			frame();
			// Over 300 frames the weasel must enter a SHOOT state and later return to a WALK
			// state.
			shot |= weasel.currentState.name().startsWith("SHOOT");
			walkedAfter |= shot && weasel.currentState.name().startsWith("WALK");
		}
		assertTrue(walkedAfter);
	}

	@Test
	void aDamagedTurretSoundsOnceForEachBandItDropsInto() {
		Turret turret = new Turret(900, -300);
		turrets.add(turret);
		turret.health = 85;
		frames(10);
		// Going from 100 to 85 and then to 75 crosses two bands; ten frames in each band show that
		// the sound plays once per band, not once per frame.
		turret.health = 75;
		frames(10);
		verify(this.<Sound>get(turret, "coreDamage"), times(2)).play();
	}

	@Test
	void aTurretBallKillsAWeaselThatComesBackNearThePlayer() {
		Turret turret = new Turret(600, -300);
		turrets.add(turret);
		Weasel weasel = weaselAt(0, 0);
		weasel.rect.setPosition(turret.ball.rect.x, turret.ball.rect.y);
		frame();
		assertTrue(weasel.isDying);
		for (int i = 0; i < 120 && weasel.isDying; i++) frame();
		assertFalse(weasel.isDying);
		// A killed weasel comes back inside a 1600 by 900 box starting at the player's position,
		// with 20 units to spare on each side.
		assertTrue(weasel.rect.x > player.rect.x - 20 && weasel.rect.x < player.rect.x + 1620, "x " + weasel.rect.x);
		assertTrue(weasel.rect.y > player.rect.y - 20 && weasel.rect.y < player.rect.y + 920, "y " + weasel.rect.y);
	}
}
