package av.JMSClock;

public class ClockState {

	/** The sign, 1 to 12, of a sidereal longitude in degrees. */
	public static int signOf(double longitude) {
		// Expects 0 <= longitude < 360: 45.0 gives 2, 359.9 gives 12.
		return (int) (longitude / 30) + 1;
	}
}
