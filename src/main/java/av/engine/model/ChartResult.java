package av.engine.model;

/** The engine's tropical positions and bhava cusps for a person entered on a form. */
public class ChartResult {

	/**
	 * Arrays in ChartEngine's positions and cusps layouts.
	 */
	public double[] planetPositions, bhavaCusps;
}
