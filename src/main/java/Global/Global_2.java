package Global;

import com.badlogic.gdx.math.Rectangle;

/**
 * State shared by every screen: the sound and music settings, the pause menu's pages, the key
 * being captured for a binding, and the player's rectangle.
 */
public class Global_2 {

	public static boolean SetVolumeToZero;
	public static boolean IsMusicPaused;

	public static boolean IsPaused;
	public static boolean IsKeyBindings;
	/** On while the Key Bindings page waits for the next key or mouse button. */
	public static boolean IsSetKey;
	/** The key or mouse button captured while IsSetKey is on; -1 until one is captured. */
	public static int KeycodeSet = -1;

	/** Player.update publishes its rect here each frame; it exists before the first Player. */
	public static Rectangle P = new Rectangle();
}
