package MG.Engin.J2ME;

/**
 * A point or vector of two floats, a then b, as MGMathEngin adds, compares and multiplies them.
 */
public class PointF {
	public float a;
	public float b;

	public PointF(float a, float b) {
		this.a = a;
		this.b = b;
	}
}
