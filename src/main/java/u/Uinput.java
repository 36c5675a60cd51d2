package u;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;

/**
 * Key bindings. Each action's key code (or, for Fire, mouse button) sits in Bindings at the
 * index of its name in Actions, where the pause menu's Key Bindings page changes it.
 */
public class Uinput {

	public static final String[] Actions = {"Up", "Down", "Left", "Right", "Sprint", "Fire", "Inventory"};
	public static int[] Bindings = new int[Actions.length];

	public static void LoadDefaultInputs() {
		Bindings = new int[] {Keys.W, Keys.S, Keys.A, Keys.D, Keys.SHIFT_LEFT, Buttons.LEFT, Keys.E};
	}

	public static int Up() { return Bindings[0]; }
	public static int Down() { return Bindings[1]; }
	public static int Left() { return Bindings[2]; }
	public static int Right() { return Bindings[3]; }
	public static int Sprint() { return Bindings[4]; }
	public static int Fire() { return Bindings[5]; }
	public static int Inventory() { return Bindings[6]; }
}
