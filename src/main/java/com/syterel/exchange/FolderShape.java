/*
 * Describes which folder properties a request returns: a base shape plus optional extra property
 * paths, written as a FolderShape XML element with t:BaseShape and t:AdditionalProperties
 * children. The shape defaults to ShapeType.ID and the path list starts empty.
 */
package com.syterel.exchange;

import java.util.ArrayList;
import java.util.List;

public class FolderShape { 

	private ShapeType type;
	private List<PropertyPath> propertyPaths;

	public FolderShape() {
		type = ShapeType.ID;
		propertyPaths = new ArrayList<PropertyPath>();
	}

	public FolderShape(ShapeType type) {
		this.type = ShapeType.ID;
		propertyPaths = new ArrayList<PropertyPath>();
		
		this.type = type;
	}

	/**
	 * The given list is stored as is, not copied, so later changes to it appear in toString; a
	 * null list is accepted.
	 */
	public FolderShape(ShapeType type, List<PropertyPath> pathList) {
		this.type = ShapeType.ID;
		propertyPaths = new ArrayList<PropertyPath>();
		
		this.type = type;
		this.propertyPaths = pathList;
	}

	public FolderShape(List<PropertyPath> pathList) {
		type = ShapeType.ID;
		propertyPaths = new ArrayList<PropertyPath>();
		
		this.propertyPaths = pathList;
	}

	@Override
	public String toString() {
		String stringValue = "";

		stringValue += "<FolderShape>";

		stringValue += "<t:BaseShape>" + ShapeTypeFormatter.format(type) + "</t:BaseShape>";
		
		// The additional properties block is written only for a non-null, non-empty list, and each
		// path writes its own markup.
		if (propertyPaths != null && propertyPaths.size() > 0) {
			stringValue += "<t:AdditionalProperties>";
			
			for (int i = 0; i < propertyPaths.size(); i++) {
				stringValue += propertyPaths.get(i).toString();
			}
			
			stringValue += "</t:AdditionalProperties>";
		}

		stringValue += "</FolderShape>";

		return stringValue;
	}

	public ShapeType getType() {
		return type;
	}

	public void setType(ShapeType type) {
		this.type = type;
	}

	/**
	 * Returns the stored list itself, so paths added to it show up in toString.
	 */
	public List<PropertyPath> getPropertyPaths() {
		return propertyPaths;
	}
}
