package av.engine.model;

/**
 * What AstroMath.computeResult needs: the tropical positions of the engine, the ayanamsa choice
 * (ayanamsaType "0" Lahiri, "1" Raman, "2" Krishnamurti, "3" none, "4" user-defined) and, for the
 * user-defined one, the base year (ayanamsaBaseYear) and the yearly precession in arc seconds
 * (ayanamsaPrecession). The muhurtham search also carries the person and the sidereal result.
 */
public class ChartRequest {

	public String ayanamsaType;
	public int ayanamsaBaseYear;
	public double ayanamsaPrecession;
	public int day, month, year;
	/**
	 * Layout of ChartEngine's getPositions(), [0] being the Julian day.
	 */
	public double[] positions;
	public String birthPlace, birthTime, birthDate;
	/**
	 * Layout of computeResult: [0] the ayanamsa, [1..11] sidereal slots.
	 */
	public double[] chartResult;
}
