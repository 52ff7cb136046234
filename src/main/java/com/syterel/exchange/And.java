/*
 * Writes both expressions, first then second, inside a t:And element; either one being null throws
 * NullPointerException when written.
 */
package com.syterel.exchange;

/**
 * True when both expressions are true.
 */
public class And extends SearchExpression {

	private SearchExpression first;
	private SearchExpression second;

	public And(SearchExpression first, SearchExpression second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		return "<t:And>" + first.toString() + second.toString() + "</t:And>";
	}
}
