package com.syterel.exchange;

/**
 * A part of a Restriction.
 */
public abstract class SearchExpression {
}
