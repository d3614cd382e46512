package av.data;

import java.util.Date;

/**
 * One muhurtham found: its start and end, and the panchanga at its start as label numbers: the
 * Moon's rasi (1-12), star (1-27), thithi (1-30), karana (1-11), nithya yoga (1-27) and the lagna's
 * rasi.
 */
public class MuhurthaEntry {

	public int rasi, star, thithi, karana, nithyaYoga, lagnaRasi;
	/**
	 * The panchanga fields describe startTime only, not the whole span.
	 */
	public Date startTime, endTime;
}
