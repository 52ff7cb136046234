/*
 * Declares an empty public final class with no fields or methods.
 */
package mibeto.LedControl.RockchipYs;

public final class RockchipYsClass$$ExternalSyntheticBackport0 {}
