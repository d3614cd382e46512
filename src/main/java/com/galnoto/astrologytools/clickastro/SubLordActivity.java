package com.galnoto.astrologytools.clickastro;

import android.widget.TableLayout;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * KP sub lords: the sign lord, star lord and sub lord of the nine bodies and the twelve cusps (of
 * the bhavas by the BhavaType setting). The subs divide each nakshatra among the nine dasa lords
 * in their Vimshottari order and years, starting from the star's own lord.
 */
public class SubLordActivity extends ChartScreenActivity {

	// Lord (chart slot) of each sign, Aries to Pisces.
	static final int[] SIGN_LORDS = {3, 6, 4, 2, 1, 4, 6, 3, 5, 7, 7, 5};

	// Sub lords sit between Yogas and Personal data in the grid.
	public SubLordActivity() {
		super(R.layout.activity_sub_lord, R.id.TitleBarSubLord, "Sub Lords", "/SubLord", PersonalDataActivity.class,
				YogasActivity.class);
	}

	/** Sign lord, star lord and sub lord (chart slots) of a sidereal longitude. */
	static int[] lords(double lon) {
		// Each of the 27 stars spans 360/27 = 13.333 degrees. At lon 100 the star is 7, since 100
		// / 13.333 = 7.5, and the lord index is 7 % 9 = 7.
		double span = 360.0 / 27;
		int star = (int) (lon / span);
		int lord = star % 9;
		// The arc into the star, measured in years of the 120-year cycle.
		double years = (lon - star * span) / span * 120;
		int sub = 0;
		// The subs are walked from the star's own lord. Each lord's years are taken off until the
		// remaining arc falls inside one sub.
		while (years >= DasaData.YEARS[(lord + sub) % 9]) {
			years -= DasaData.YEARS[(lord + sub) % 9];
			sub++;
		}
		// lon must lie in [0, 360). A value of 360 would read SIGN_LORDS[12].
		return new int[] {SIGN_LORDS[(int) (lon / 30)], DasaData.LORDS[lord], DasaData.LORDS[(lord + sub) % 9]};
	}

	@Override
	void show() {
		// Rows 0 to 8 are the nine bodies and rows 9 to 20 are the cusps 1 to 12.
		String[][] rows = new String[21][];
		for (int i = 1; i <= 21; i++) {
			String name;
			double lon;
			if (i <= 9) {
				name = lookup("Planet[" + i + "]");
				lon = AstroCore.chartResult[i];
			} else {
				name = lookup("rCusp") + " " + (i - 9);
				// The bhavas by the BhavaType setting: Sripathy ("1") or equal from the lagna.
				lon = "1".equals(AstroCore.bhavaType) ? AstroCore.bhavaCusps[i - 9] - AstroCore.chartResult[0]
						: AstroCore.chartResult[10] + 30 * (i - 10);
				// Java's % keeps the sign of the dividend, so -10 % 360 is -10. Adding 360 and
				// folding again gives 350.
				lon = (lon % 360 + 360) % 360;
			}
			int[] lords = lords(lon);
			rows[i - 1] = new String[] {name, lookup("Planet[" + lords[0] + "]"), lookup("Planet[" + lords[1] + "]"),
					lookup("Planet[" + lords[2] + "]")};
		}
		fillTable((TableLayout) findViewById(R.id.tblSubLord),
				new String[] {"", lookup("rSignLord"), lookup("rStarLord"), lookup("rSubLord")}, rows);
	}

	private static String lookup(String key) {
		return AstroMath.lookup(AppState.strings, key);
	}
}
