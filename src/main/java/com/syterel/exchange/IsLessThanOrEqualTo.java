/*
 * Writes the comparison as an IsLessThanOrEqualTo element holding the property's FieldURI and the
 * date as a UTC constant; Service.findItem accepts it only nested in an And.
 */
package com.syterel.exchange;

import java.util.Date;

/**
 * True when the property's date is at or before the given date.
 */
public class IsLessThanOrEqualTo extends SearchExpression {

	private PropertyPath propertyPath;
	private Date value;

	public IsLessThanOrEqualTo(PropertyPath propertyPath, Date value) {
		this.propertyPath = propertyPath;
		this.value = value;
	}

	@Override
	public String toString() {
		String stringValue = "";

		stringValue += "<t:IsLessThanOrEqualTo>";
		stringValue += propertyPath.toString();
		stringValue += "<t:FieldURIOrConstant><t:Constant Value=\"" + DateFormatter.format(value) + "\"/></t:FieldURIOrConstant>";
		stringValue += "</t:IsLessThanOrEqualTo>";

		return stringValue;
	}
}
