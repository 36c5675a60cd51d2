package u;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class UsefulMethods {

	/** Shakes the camera by up to 10 units on each axis. */
	public static void MoveCameraAroundRandomly(OrthographicCamera camera) {
		MoveCameraAroundRandomly(camera, 10, 10);
	}

	/** Moves the camera by a random offset of up to x and y units. */
	public static void MoveCameraAroundRandomly(OrthographicCamera camera, float x, float y) {
		camera.position.x += MathUtils.random(-x, x);
		camera.position.y += MathUtils.random(-y, y);
	}

	/** True when the mouse, unprojected through the camera, lies inside rect. */
	public static boolean IsMouseInsideRectangle(Rectangle rect, OrthographicCamera camera) {
		Vector3 mouse = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
		return rect.contains(mouse.x, mouse.y);
	}

	/** The unit vector from sp to ep; both are left unchanged. */
	public static Vector2 GetDirection(Vector2 sp, Vector2 ep) {
		return new Vector2(ep).sub(sp).nor();
	}

	public static float GetDistance(Vector2 sp, Vector2 ep) {
		return sp.dst(ep);
	}
}
