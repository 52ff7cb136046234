package com.syterel.exchange;

/**
 * The base shape of a requested item or folder.
 */
public enum ShapeType {
	ID
}
