package com.selvilia.components;

/** One feature line of a subscription plan: a premium feature (title) or a standard one (description). */
public final class ProductItem {

	private String title;
	private String description;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * A premium feature goes into the title and a standard one into the description. Both stay
	 * null until set.
	 */
	public void setPremiumFeature(String feature) {
		title = feature;
	}

	public void setStandardFeature(String feature) {
		description = feature;
	}
}
