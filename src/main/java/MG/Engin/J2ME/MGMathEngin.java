package MG.Engin.J2ME;

public class MGMathEngin {
    private static float sinTable[];

    public MGMathEngin() {
    }

    /**
     * Rational approximation of atan in radians: d / (1 + 0.3d²) for |d| <= 1. Beyond that the
     * reciprocal form is shifted by plus or minus π/2.
     */
    public static float arcTan(double d) {
        double d1;
        if (Math.abs(d) <= 1.0D) {
            d1 = d / (1.0D + 0.3D * (d * d));
        } else {
            d1 = (-d) / ((d * d) + 0.295D);
            if (d < -1D) {
                d1 -= 1.5707963267948966D;
            } else {
                d1 += 1.5707963267948966D;
            }
        }
        return (float) d1;
    }

    public static double arcTan2(double d, double d1) {
        // Both arguments zero give angle 0 rather than dividing 0 by 0.
        if (d == 0.0D && d1 == 0.0D) {
            return 0.0D;
        }
        if (d1 > 0.0D) {
            return arcTan(d / d1);
        }
        if (d1 < 0.0D) {
            if (d < 0.0D) {
                return -(3.1415926535897931D - arcTan(d / d1));
            } else {
                return 3.1415926535897931D - arcTan((-d) / d1);
            }
        }
        int i = d > 0.0D ? 1 : d == 0.0D ? 0 : -1;
        return i * 1.5707963267948966D;
    }

    /**
     * When f equals f2, the ratio is infinite or NaN and arcTan yields NaN. The fallback then
     * picks 180 if f1 > f3, else 0.
     */
    public static float computAng(float f, float f1, float f2, float f3) {
        float f4 = (float) Math.toDegrees(arcTan((f1 - f3) / (f - f2)));
        float f5;
        if (f < f2) {
            f5 = f4 + 270F;
        } else {
            f5 = f4 + 90F;
        }
        if (Float.isNaN(f5)) {
            if (f1 > f3) {
                f5 = 180F;
            } else {
                f5 = 0.0F;
            }
        }
        return f5;
    }

    /**
     * Must run before m_sin or m_cos. The table holds sin for whole degrees 0 to 90.
     */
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
     * Angles must be whole degrees in 0..360; other values index outside the table. For example,
     * m_cos(120) = -sin(30) = -0.5.
     */
    public static float m_cos(int i) {
        float _tmp;
        if (i < 90) {
            _tmp = sinTable[90 - i];
        } else if (i < 180) {
            _tmp = -sinTable[i - 90];
        } else if (i < 270) {
            _tmp = -sinTable[270 - i];
        } else {
            _tmp = sinTable[i - 270];
        }
        return _tmp;
    }

    public static float m_sin(int i) {
        float _tmp;
        if (i < 90) {
            _tmp = sinTable[i];
        } else if (i < 180) {
            _tmp = sinTable[180 - i];
        } else if (i < 270) {
            _tmp = -sinTable[i - 180];
        } else {
            _tmp = -sinTable[360 - i];
        }
        return _tmp;
    }

    /**
     * Cosine is zero at 90 and 270, so the result there is infinite.
     */
    public static float m_tan(int i) {
        return m_sin(i) / m_cos(i);
    }

    public static PointF pointAdd(PointF pointf, PointF pointf1) {
        return new PointF(pointf.a + pointf1.a, pointf.b + pointf1.b);
    }

    /**
     * Compares a first; b only breaks ties.
     */
    public static boolean pointBigMatch(PointF pointf, PointF pointf1) {
        return pointf.a > pointf1.a || pointf.a == pointf1.a
                && pointf.b > pointf1.b;
    }

    public static boolean pointEqual(PointF pointf, PointF pointf1) {
        return pointf.a == pointf1.a && pointf.b == pointf1.b;
    }

    /**
     * 2D cross product; its sign gives the turn direction from the first vector to the second.
     */
    public static float pointMul(PointF pointf, PointF pointf1) {
        return pointf.a * pointf1.b - pointf.b * pointf1.a;
    }

    public static PointF pointMul(PointF pointf, float f) {
        return new PointF(pointf.a * f, pointf.b * f);
    }
}
