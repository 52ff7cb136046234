/*
 * Service sends an ID base shape with its own path lists. The public constructor starts with an
 * empty list, which writes no AdditionalProperties element.
 */
package com.syterel.exchange;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ItemShape request element: a base shape plus optional additional property paths.
 */
public class ItemShape {

	private ShapeType type;
	private List<PropertyPath> propertyPaths;

	public ItemShape(ShapeType type) {
		this.type = type;
		propertyPaths = new ArrayList<PropertyPath>();
	}

	/**
	 * The given list itself is kept, not copied, so later changes to it show up in the output.
	 */
	ItemShape(ShapeType type, List<PropertyPath> pathList) {
		this.type = type;
		this.propertyPaths = pathList;
	}

	@Override
	public String toString() {
		String stringValue = "";

		stringValue += "<ItemShape>";

		stringValue += "<t:BaseShape>" + ShapeTypeFormatter.format(type) + "</t:BaseShape>";

		// A null or empty list writes no AdditionalProperties element at all.
		if (propertyPaths != null && propertyPaths.size() > 0) {
			stringValue += "<t:AdditionalProperties>";

			for (int i = 0; i < propertyPaths.size(); i++) {
				stringValue += propertyPaths.get(i).toString();
			}

			stringValue += "</t:AdditionalProperties>";
		}

		stringValue += "</ItemShape>";

		return stringValue;
	}
}
