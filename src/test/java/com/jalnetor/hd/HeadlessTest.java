package com.jalnetor.hd;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import Global.Global_2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the game headless on the test thread: a 1600x900 window at 60 frames a second, a mocked GL,
 * keys, buttons and mouse held in the sets below, and audio that hands out mocks.
 */
abstract class HeadlessTest {

	static final Set<Integer> held = new HashSet<>(), justKeys = new HashSet<>(), justButtons = new HashSet<>();
	static int mouseX, mouseY;
	static InputProcessor processor;
	static final List<Music> musics = new ArrayList<>();
	static final List<Sound> sounds = new ArrayList<>();

	hd game;

	/** A new launch of the browser page: fresh Gdx services around the same preferences. */
	static void launch() {
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
			.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = spy(Gdx.graphics);
		doReturn(1600).when(graphics).getWidth();
		doReturn(900).when(graphics).getHeight();
		doReturn(1 / 60f).when(graphics).getDeltaTime();
		Gdx.graphics = graphics;

		Input input = mock(Input.class);
		when(input.isKeyPressed(anyInt())).thenAnswer(i -> held.contains(i.<Integer>getArgument(0)));
		when(input.isKeyJustPressed(anyInt())).thenAnswer(i -> justKeys.contains(i.<Integer>getArgument(0)));
		when(input.isButtonJustPressed(anyInt())).thenAnswer(i -> justButtons.contains(i.<Integer>getArgument(0)));
		when(input.getX()).thenAnswer(i -> mouseX);
		when(input.getY()).thenAnswer(i -> mouseY);
		doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
		Gdx.input = input;

		Audio audio = mock(Audio.class);
		when(audio.newSound(any())).thenAnswer(i -> {
			Sound sound = mock(Sound.class);
			sounds.add(sound);
			return sound;
		});
		when(audio.newMusic(any())).thenAnswer(i -> {
			Music music = mock(Music.class);
			musics.add(music);
			return music;
		});
		Gdx.audio = audio;
	}

	/** Launches on a clean slate, then loads the game up to its title screen. */
	@BeforeEach
	void startGame() {
		if (Gdx.app == null) launch();
		Gdx.app.getPreferences("HD Preferences").clear();
		Gdx.app.getPreferences("HD Preferences").flush();
		held.clear();
		justKeys.clear();
		justButtons.clear();
		mouseX = mouseY = 0;
		Global_2.IsPaused = Global_2.IsKeyBindings = Global_2.IsSetKey = false;
		hd.IsTenSecondsActive = false;
		MathUtils.random.setSeed(7);
		game = new hd();
		game.create();
		for (int i = 0; i < 1000 && !(game.getScreen() instanceof TitleScreen); i++) frame();
	}

	/** One rendered frame; keys and buttons count as just pressed for that frame only. */
	void frame() {
		game.render();
		justKeys.clear();
		justButtons.clear();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** A key press as the backend delivers it: to the screen's input processor, then one frame. */
	void press(int key) {
		justKeys.add(key);
		processor.keyDown(key);
		frame();
	}

	/** A left click at a window position: to the input processor, then one frame. */
	void click(int x, int y) {
		mouseX = x;
		mouseY = y;
		justButtons.add(Input.Buttons.LEFT);
		processor.touchDown(x, y, 0, Input.Buttons.LEFT);
		frame();
	}

	/** From the title screen, Enter, then frames until the level has loaded. */
	GameScreen startLevel() {
		processor.keyDown(Input.Keys.ENTER);
		GameScreen level = (GameScreen) game.getScreen();
		for (int i = 0; i < 100 && !this.<Boolean>get(level, "isEverythingLoaded"); i++) frame();
		return level;
	}

	@SuppressWarnings("unchecked")
	<T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
