/*
 * Renders a preview shape as an XML fragment: a BaseShape element from the type, then an
 * AdditionalProperties element holding each path's own string form. The type defaults to ID and
 * the path list to empty.
 */
package com.syterel.exchange;

import java.util.ArrayList;
import java.util.List;

public class PreviewItemShape {
	private ShapeType type = ShapeType.ID;
	private List<PropertyPath> propertyPaths = new ArrayList<PropertyPath>();

	public PreviewItemShape() {
		
	}
	
	public PreviewItemShape(ShapeType type) {
		this.type = type;
	}

	public PreviewItemShape(ShapeType type, List<PropertyPath> propertyPaths) {
		this.type = type;
		// The list is kept as passed, so null is allowed and toString skips it.
		this.propertyPaths = propertyPaths;
	}

	public PreviewItemShape(List<PropertyPath> propertyPaths) {
		this.propertyPaths = propertyPaths;
	}
	
	@Override
	public String toString() {
		 String result = "<PreviewItemShape><t:BaseShape>" + ShapeTypeFormatter.format(type) + "</t:BaseShape>";
		 
		 // A null or empty list omits the AdditionalProperties element entirely.
		 if (propertyPaths != null && propertyPaths.size() > 0) {
			 result += "<t:AdditionalProperties>";
			 
			 for (int i = 0; i < propertyPaths.size(); i++) {
				 result += propertyPaths.get(i).toString();
			}

			 result += "</t:AdditionalProperties>";
		 }
		  
		 result += "</PreviewItemShape>";
		 
		 return result;
	}
	
	public ShapeType getType() {
		return type;
	}

	public void setType(ShapeType type) {
		this.type = type;
	}

	/**
	 * Returns the held list itself, so changes to it alter later toString output.
	 */
	public List<PropertyPath> getPropertyPaths() {
		return propertyPaths;
	}
}
