package av.engine.model;

/**
 * What AstroMath.computeResult needs: the tropical positions of the engine, the ayanamsa choice
 * (calcMode "0" Lahiri, "1" Raman, "2" Krishnamurti, "3" none, "4" user-defined) and, for the
 * user-defined one, the base year (houseSystem) and the yearly precession in arc seconds
 * (ayanamsa). The muhurtham search also carries the person and the sidereal result.
 */
public class ChartRequest {

	public String calcMode;
	public int houseSystem;
	public double ayanamsa;
	public int day, month, year;
	public double[] positions;
	public String birthPlace, birthTime, birthDate;
	public double[] chartResult;
}
