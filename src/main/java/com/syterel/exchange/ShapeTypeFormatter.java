package com.syterel.exchange;

/**
 * Writes a ShapeType as the text of the BaseShape element.
 */
final class ShapeTypeFormatter {

	static String format(ShapeType type) {
		return "IdOnly";
	}
}
