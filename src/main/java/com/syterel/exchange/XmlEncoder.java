/*
 * Escapes a string for XML by replacing each of the five special characters with its entity
 * reference, one character at a time.
 */
package com.syterel.exchange;

/**
 * Escapes text for element content and attribute values of a request.
 */
final class XmlEncoder {

	static String encode(String value) {
		// Null yields empty text rather than an exception.
		if (value == null) {
			return "";
		}

		StringBuilder result = new StringBuilder(value.length());

		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);

			if (c == '&') {
				result.append("&amp;");
			} else if (c == '<') {
				result.append("&lt;");
			} else if (c == '>') {
				result.append("&gt;");
			} else if (c == '"') {
				result.append("&quot;");
			} else if (c == '\'') {
				result.append("&apos;");
			} else {
				result.append(c);
			}
		}

		return result.toString();
	}
}
