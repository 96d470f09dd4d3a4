/*
 * Static float helpers for equality checks, distances, interpolation and the farthest rectangle
 * corner from a point.
 */
package math.geometry;

public final class GeometryUtils {
	/**
	 * Uses != on floats, so with two or more elements any NaN makes the result false, while 0.0f
	 * and -0.0f count as equal; lengths 0 and 1 give true.
	 */
	public static boolean allEqual(float[] f) {
		if (f.length <= 1) {
			return true;
		}

		float first = f[0];

		for (int i = 1; i < f.length; i++) {
			if (f[i] != first) {
				return false;
			}
		}

		return true;
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * Example: point (0,0) with componentCount 3, heightFactor -3, currentRadius 4 and flipFactor
	 * 0 gives corner distances 5, 5, 3, 3 and returns 5.
	 */
	public static float maxCornerDistance(float dx, float dy, float componentCount, float currentRadius, float heightFactor, float flipFactor) {
		return max4(
				distance(dx, dy, componentCount, currentRadius),
				distance(dx, dy, heightFactor, currentRadius),
				distance(dx, dy, heightFactor, flipFactor),
				distance(dx, dy, componentCount, flipFactor)
		);
	}

	/**
	 * t is not clamped: lerp(2, 10, 0.25) gives 4, and a t above 1 goes past b.
	 */
	public static float lerp(float a, float b, float t) {
		return a * (1f - t) + b * t;
	}

	private static float max4(float a, float b, float c, float d) {
		if (a > b && a > c && a > d) return a;
		if (b > c && b > d) return b;
		if (c > d) return c;
		return d;
	}
}
