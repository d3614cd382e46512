package com.selvilia.components;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the report markup that the server sends:
 * <section id="S1"><title>..</title><preview>..</preview><content>..</content><items><item>
 * <title>..</title><child><item>..</item></child></item></items></section>...
 * Text holds no raw '<': the HTML in it is escaped.
 */
public final class SectionParser {

	/**
	 * The top-level elements named tag, in order, as Sections (a Section is a PredictionItem).
	 */
	public static ArrayList parse(String markup, String tag) {
		ArrayList list = new ArrayList();
		for (String[] element : elements(markup, tag)) {
			// A section without an id attribute gets the id "".
			Matcher id = Pattern.compile("id=\"([^\"]*)\"").matcher(element[0]);
			String body = element[1];
			// child reads only the body's top-level elements, so a <title> inside an item never
			// becomes the section's title.
			list.add(new Section(id.find() ? id.group(1) : "", child(body, "title"), child(body, "preview"),
					child(body, "content"), child(body, "items"), child(body, "child")));
		}
		return list;
	}

	// The inner markup of the first top-level element named name, or "".
	private static String child(String markup, String name) {
		ArrayList<String[]> found = elements(markup, name);
		return found.isEmpty() ? "" : found.get(0)[1];
	}

	// The top-level elements named name, each as {opening tag, inner markup}; an element left open
	// runs to the end.
	private static ArrayList<String[]> elements(String markup, String name) {
		ArrayList<String[]> found = new ArrayList<String[]>();
		// Only opening tags match. Text holds no raw '<', so nothing inside text is mistaken for a
		// tag.
		Matcher open = Pattern.compile("<([A-Za-z0-9]+)[^>]*>").matcher(markup);
		int pos = 0;
		while (open.find(pos)) {
			String tag = open.group(1);
			// The name must be followed by whitespace or '>', so <item> does not count <items>.
			// Same-name nesting is counted: in <item><child><item>x</item></child></item> the
			// first </item> brings the depth to 1 and the second to 0.
			Matcher mark = Pattern.compile("<(/?)" + tag + "[\\s>]").matcher(markup);
			int depth = 1;
			// If the element is never closed, end and next stay at the end of the markup, so it
			// runs to the end and the scan stops.
			int end = markup.length();
			int next = end;
			int from = open.end();
			while (mark.find(from)) {
				depth += mark.group(1).isEmpty() ? 1 : -1;
				from = mark.end();
				if (depth == 0) {
					end = mark.start();
					next = mark.end();
					break;
				}
			}
			if (tag.equals(name))
				found.add(new String[] { open.group(), markup.substring(open.end(), end) });
			// Scanning resumes after the closing tag, so elements nested in any element, of
			// whatever name, are never reported as top-level.
			pos = next;
		}
		return found;
	}
}
