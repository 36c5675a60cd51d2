/*
 * Each load method only adds paths to the AssetManager's queue; the files load later, as the
 * manager is updated, and are looked up by the same path strings. Images and the font sit at the
 * asset root, while the sound and music paths are under sfx/.
 */
package u;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Queues the game's files on the manager in the stages that hd.update calls in turn.
 */
public class Assets {

	public AssetManager manager = new AssetManager();

	private static final String[] IMAGES = {"player.png", "weasel.png", "hamsterWheel.png", "turret.png",
		"teslaCharge.png", "ball.png", "ball2.png", "core.png", "leftUI.png"};

	private static final String[] SOUNDS = {"chargeGun", "chargeShot", "click", "click2", "click3", "click4",
		"click5", "click6", "click7", "click8", "clunk", "clunk2", "coreDeath", "damageCore", "death", "hurt",
		"hurt2", "hurt3", "hurt4", "hurt5", "hurt6", "menuClick2", "menuRight2", "menuload", "stampLight",
		"water", "weaselDeath"};

	public void loadImages() {
		for (String image : IMAGES) manager.load(image, Texture.class);
	}

	public void loadFonts() {
		manager.load("hamsterD.fnt", BitmapFont.class);
	}

	/** The game ships no particle effects. */
	public void loadParticleEffects() {
	}

	public void loadSounds() {
		// Each name becomes a path such as sfx/click.ogg.
		for (String sound : SOUNDS) manager.load("sfx/" + sound + ".ogg", Sound.class);
	}

	public void loadMusic() {
		manager.load("sfx/gameMusic.ogg", Music.class);
		manager.load("sfx/menuMusic.ogg", Music.class);
	}

	/** The game ships no skins. */
	public void loadSkins() {
	}
}
