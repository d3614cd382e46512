package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

/**
 * Papa points of the malefics Sun, Mars, Saturn and Rahu, counted from the lagna, the Moon and
 * Venus: one table each, a row per malefic with its house from the reference and its points.
 */
final class PapaPointsData {

	static final class Entry {
		int house;
		double points;
	}

	static final class Table {
		Entry first, second, third, fourth;
	}

	String firstTitle, secondTitle, thirdTitle, firstColumnLabel, secondColumnLabel, thirdColumnLabel;
	String firstRowLabel, secondRowLabel, thirdRowLabel, fourthRowLabel, totalLabel;
	/**
	 * Field initializers run before the constructor body, so the tables come from
	 * AstroCore.chartResult at construction; a new chart needs a new instance.
	 */
	Table firstTable = table(10), secondTable = table(2), thirdTable = table(6);

	PapaPointsData() {
		firstTitle = AstroMath.lookup(AppState.strings, "rPapaLagna");
		secondTitle = AstroMath.lookup(AppState.strings, "rPapaMoon");
		thirdTitle = AstroMath.lookup(AppState.strings, "rPapaVenus");
		firstColumnLabel = AstroMath.lookup(AppState.strings, "rPlanet");
		secondColumnLabel = AstroMath.lookup(AppState.strings, "rHouse");
		thirdColumnLabel = AstroMath.lookup(AppState.strings, "rPoints");
		firstRowLabel = AstroMath.lookup(AppState.strings, "Planet[1]");
		secondRowLabel = AstroMath.lookup(AppState.strings, "Planet[3]");
		thirdRowLabel = AstroMath.lookup(AppState.strings, "Planet[7]");
		fourthRowLabel = AstroMath.lookup(AppState.strings, "Planet[8]");
		totalLabel = AstroMath.lookup(AppState.strings, "rTotal");
	}

	// The malefics' places from the reference slot.
	private static Table table(int from) {
		// Row slots 1, 3, 7 and 8 match the labels Planet[1], [3], [7] and [8]; reference slots
		// 10, 2 and 6 match the Lagna, Moon and Venus titles.
		Table t = new Table();
		t.first = entry(from, 1);
		t.second = entry(from, 3);
		t.third = entry(from, 7);
		t.fourth = entry(from, 8);
		return t;
	}

	private static Entry entry(int from, int p) {
		Entry e = new Entry();
		e.house = StrengthMath.house(AstroCore.chartResult[from], AstroCore.chartResult[p]);
		// The points depend on both the malefic and its house.
		e.points = StrengthMath.papa(p, e.house);
		return e;
	}
}
