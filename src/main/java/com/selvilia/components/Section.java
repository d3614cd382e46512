package com.selvilia.components;

/**
 * A section of a horoscope report: its id (S1..S9, S3A...), the preview shown for a paid section,
 * the full content and the markup of its items. Preview and content are HTML with &lt;, &gt; and
 * &amp; escaped.
 */
public final class Section extends PredictionItem {
	private final String id;
	private final String preview;
	private final String content;
	private final String items;

	/**
	 * As SectionParser builds it, each part is "" when its element is absent, never null.
	 */
	Section(String id, String title, String preview, String content, String items, String childData) {
		super(title, childData);
		this.id = id;
		this.preview = preview;
		this.content = content;
		this.items = items;
	}

	public String getId() {
		return id;
	}

	public String getPreview() {
		return preview;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Raw inner markup of <items>, still holding its <item> elements.
	 */
	public String getItems() {
		return items;
	}
}
