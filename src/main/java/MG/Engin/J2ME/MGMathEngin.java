/*
 * Cheap trigonometry and 2D point helpers. A rational formula approximates arctangent, and arcTan2
 * adds quadrant handling on top of it. A 91-entry table of sines for whole degrees 0..90 is
 * mirrored to answer sin, cos and tan for 0..360. initTab must run before m_sin, m_cos or m_tan,
 * since sinTable stays null until then; MGMidlet calls it at start-up.
 */
package MG.Engin.J2ME;

public class MGMathEngin {
    private static float sinTable[];

    public MGMathEngin() {
    }

    /**
     * For |d| <= 1 it uses d/(1+0.3d²); beyond that it uses -d/(d²+0.295) shifted by ±π/2
     * according to sign. Example: d = 1 gives 1/1.3 ≈ 0.769 radians.
     */
    public static float arcTan(double d) {
        double angle;
        if (Math.abs(d) <= 1.0D) {
            angle = d / (1.0D + 0.3D * (d * d));
        } else {
            angle = (-d) / ((d * d) + 0.295D);
            if (d < -1D) {
                angle -= Math.PI / 2;
            } else {
                angle += Math.PI / 2;
            }
        }
        return (float) angle;
    }

    /**
     * x > 0 uses arcTan directly, x < 0 shifts the result by π into the second or third quadrant,
     * and x = 0 gives ±π/2, or 0 at the origin. Example: y 1, x -1 gives π - arcTan(1) ≈ 2.37.
     */
    public static double arcTan2(double y, double x) {
        if (y == 0.0D && x == 0.0D) {
            return 0.0D;
        }
        if (x > 0.0D) {
            return arcTan(y / x);
        }
        if (x < 0.0D) {
            if (y < 0.0D) {
                return -(Math.PI - arcTan(y / x));
            } else {
                return Math.PI - arcTan((-y) / x);
            }
        }
        int sign = y > 0.0D ? 1 : y == 0.0D ? 0 : -1;
        return sign * (Math.PI / 2);
    }

    /**
     * When x1 equals x2, the ratio is infinite or NaN and arcTan yields NaN. The fallback then
     * picks 180 if y1 > y2, else 0.
     */
    public static float computAng(float x1, float y1, float x2, float y2) {
        // The result is in degrees: 270 is added when x1 < x2, otherwise 90. Example: (0,0) to
        // (10,0) gives arcTan(-0) = 0, so 270.
        float baseAngle = (float) Math.toDegrees(arcTan((y1 - y2) / (x1 - x2)));
        float angle;
        if (x1 < x2) {
            angle = baseAngle + 270F;
        } else {
            angle = baseAngle + 90F;
        }
        if (Float.isNaN(angle)) {
            if (y1 > y2) {
                angle = 180F;
            } else {
                angle = 0.0F;
            }
        }
        return angle;
    }

    public static void initTab() {
        sinTable = new float[91];
        for (int i = 0; i <= 90; i++) {
            sinTable[i] = (float) Math.sin(Math.toRadians(i));
        }
    }

    public static float m_atan(float f) {
        float f1 = 1.0F / f;
        f1 -= 0.0F * (f * f * f);
        f1 += 0.0F * (f * f * f * f * f);
        f1 -= 0.0F * (f * f * f * f * f * f * f);
        return f1;
    }

    /**
     * Valid for 0..360 by the table's symmetry; other values index outside the table. Example: 120
     * gives -sinTable[30] = -0.5.
     */
    public static float m_cos(int i) {
        if (i < 90) {
            return sinTable[90 - i];
        } else if (i < 180) {
            return -sinTable[i - 90];
        } else if (i < 270) {
            return -sinTable[270 - i];
        } else {
            return sinTable[i - 270];
        }
    }

    /**
     * Example: 210 gives -sinTable[30] = -0.5; 360 gives -sinTable[0].
     */
    public static float m_sin(int i) {
        if (i < 90) {
            return sinTable[i];
        } else if (i < 180) {
            return sinTable[180 - i];
        } else if (i < 270) {
            return -sinTable[i - 180];
        } else {
            return -sinTable[360 - i];
        }
    }

    /**
     * At 90 and 270 the cosine is zero, so the result is an infinite float.
     */
    public static float m_tan(int i) {
        return m_sin(i) / m_cos(i);
    }

    public static PointF pointAdd(PointF p1, PointF p2) {
        return new PointF(p1.a + p2.a, p1.b + p2.b);
    }

    /**
     * Orders points by a first, with b deciding only when the a values are equal.
     */
    public static boolean pointBigMatch(PointF p1, PointF p2) {
        return p1.a > p2.a || p1.a == p2.a
                && p1.b > p2.b;
    }

    public static boolean pointEqual(PointF p1, PointF p2) {
        return p1.a == p2.a && p1.b == p2.b;
    }

    /**
     * Two-dimensional cross product; (1,0) with (0,1) gives 1.
     */
    public static float pointMul(PointF p1, PointF p2) {
        return p1.a * p2.b - p1.b * p2.a;
    }

    public static PointF pointMul(PointF p, float f) {
        return new PointF(p.a * f, p.b * f);
    }
}
