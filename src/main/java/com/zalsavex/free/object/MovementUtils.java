package com.zalsavex.free.object;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Target;

/**
 * Angles are in degrees, measured as atan2(dx, dy) like {@link com.zalsavex.free.ai.Location#setOrientationFromVelocity}.
 */
public final class MovementUtils {

    private MovementUtils() {
    }

    public static float angle(Vector from, Vector to) {
        // atan2(dx, dy), so 0 degrees points along +y and angles grow towards +x: from (0,0) to
        // (1,0) is 90.
        return (float) Math.toDegrees(Math.atan2(to.x - from.x, to.y - from.y));
    }

    /**
     * @return the point of the circle round to with the given radius that is nearest to from
     */
    public static Vector getToPoint(Vector from, float radius, Vector to) {
        // Points from the centre back towards from, so the result lies on the near side of the
        // circle.
        Vector direction = from.substractAndReturn(to);
        direction.normalise();
        return to.addAndReturn(direction.multiplyAndReturn(radius));
    }

    public static Vector getToPoint(Vector from, Target target) {
        return getToPoint(from, target.getRadius(), target.getPosition());
    }

    public static Vector getToPoint(SpriteObject<?> object, Target target) {
        return getToPoint(object.getPosition(), target);
    }

    /**
     * Turns current towards target the shorter way round, by the part of the difference the time gives.
     */
    public static float easeRotation(float current, float target, float time) {
        // A time of 1 or more snaps to the target. From 350 to 10 with time 0.5 gives 360, not
        // 180; the result is not wrapped.
        return current + shortestDelta(current, target) * Math.min(1, time);
    }

    public static float difference(float a, float b) {
        return Math.abs(shortestDelta(a, b));
    }

    private static float shortestDelta(float from, float to) {
        // Java's % keeps the sign of the dividend, so delta is within (-360, 360) before it is
        // folded into -180..180.
        float delta = (to - from) % 360;
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        return delta;
    }
}
