package com.selvilia.components;

/**
 * One entry of a horoscope report: its title and the markup of its child entries ("" when none).
 */
public class PredictionItem {
	private final String title;
	private final String childData;

	/**
	 * childData is "" rather than null when there are no children, as SectionParser builds it.
	 */
	PredictionItem(String title, String childData) {
		this.title = title;
		this.childData = childData;
	}

	public String getTitle() {
		return title;
	}

	public String getChildData() {
		return childData;
	}
}
