/*
 * Holds a signed duration as separate year, month, day, hour, minute, second and millisecond
 * counts, and converts it to and from the ISO 8601 duration text form, e.g. "-P1Y2M3DT4H5M6S".
 * parse cuts the text at "P" and "T" and reads each unit's number in turn, leaving absent units at
 * zero. toString writes the fields back in the same order and skips zero ones. The constructors
 * fill units from years downward, and the rest stay zero.
 */
package com.syterel.exchange;

import java.util.Locale;

/**
 * Represents a duration value.
 */
public class Duration {

	/**
	 * Each unit is kept as given and never normalised, so 90 minutes stays 90 minutes rather than
	 * becoming 1H30M.
	 */
	private int years;
	private int months;
	private int days;
	private int hours;
	private int minutes;
	private int seconds;
	private int milliseconds;
	/**
	 * The sign is held apart from the counts; toString writes only counts above zero, so the
	 * counts are expected to be non-negative.
	 */
	private boolean negative;

	public Duration() {

	}

	/**
	 * The shorter constructors set only the leading units; e.g. Duration(1, 2) is one year and two
	 * months, with every later unit zero.
	 */
	public Duration(int years) {
		this.years = years;
	}

	public Duration(int years, int months) {
		this.years = years;
		this.months = months;
	}

	public Duration(int years, int months, int days) {
		this.years = years;
		this.months = months;
		this.days = days;
	}

	public Duration(int years, int months, int days, int hours) {
		this.years = years;
		this.months = months;
		this.days = days;
		this.hours = hours;
	}

	public Duration(int years, int months, int days, int hours, int minutes) {
		this.years = years;
		this.months = months;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
	}

	public Duration(int years, int months, int days, int hours, int minutes, int seconds) {
		this.years = years;
		this.months = months;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public Duration(int years, int months, int days, int hours, int minutes, int seconds, int milliseconds) {
		this.years = years;
		this.months = months;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.milliseconds = milliseconds;
	}

	/**
	 * A null argument gives a zero, non-negative Duration, and text without "P" keeps only the
	 * sign. Any non-numeric piece before a designator makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static Duration parse(String value) {
		Duration duration = new Duration();
		
		if (value != null) {
			String trimmedValue = value.trim();
			
			// The sign counts only as the first character after trimming, so " -P1D" is negative.
			if (trimmedValue.startsWith("-")) {
				duration.setNegative(true);
			}
			
			int pPos = trimmedValue.indexOf("P");
			
			if (pPos == -1) {
				return duration;
			}
			
			// The position of "T" separates the date part from the time part; for "P1DT2H" it is
			// 3.
			int tPos = trimmedValue.indexOf("T");
			
			if (tPos == -1) {
				String dateValue = trimmedValue.substring(pPos + 1);
				
				int yPos = dateValue.indexOf("Y");
				// A designator needs at least one character before it; "P5Y" gives yPos 1 and
				// years 5.
				if (yPos > 0) {
					String yearsValue = dateValue.substring(0, yPos);

					if (yearsValue.length() > 0) {
						duration.setYears(Integer.parseInt(yearsValue));
					}
					
					// Cutting past the designator makes the next search start after the years;
					// "1Y2M3D" becomes "2M3D" and then "3D".
					dateValue = dateValue.substring(yPos + 1);
				}

				// In the date part "M" means months and in the time part minutes; splitting at "T"
				// keeps "P1M" (a month) apart from "PT1M" (a minute).
				int mPos = dateValue.indexOf("M");
				if (mPos > 0) {
					String monthsValue = dateValue.substring(0, mPos);

					if (monthsValue.length() > 0) {
						duration.setMonths(Integer.parseInt(monthsValue));
					}
					
					dateValue = dateValue.substring(mPos + 1);
				}

				int dPos = dateValue.indexOf("D");
				if (dPos > 0) {
					String daysValue = dateValue.substring(0, dPos);

					if (daysValue.length() > 0) {
						duration.setDays(Integer.parseInt(daysValue));
					}
				}
			} else {
				// This is the text between "P" and "T"; for "PT5M" it is empty, so no date unit is
				// set.
				String dateValue = trimmedValue.substring(pPos + 1, tPos);
				
				int yPos = dateValue.indexOf("Y");
				if (yPos > 0) {
					String yearsValue = dateValue.substring(0, yPos);

					if (yearsValue.length() > 0) {
						duration.setYears(Integer.parseInt(yearsValue));
					}
					
					dateValue = dateValue.substring(yPos + 1);
				}

				int mPos = dateValue.indexOf("M");
				if (mPos > 0) {
					String monthsValue = dateValue.substring(0, mPos);

					if (monthsValue.length() > 0) {
						duration.setMonths(Integer.parseInt(monthsValue));
					}
					
					dateValue = dateValue.substring(mPos + 1);
				}

				int dPos = dateValue.indexOf("D");
				if (dPos > 0) {
					String daysValue = dateValue.substring(0, dPos);

					if (daysValue.length() > 0) {
						duration.setDays(Integer.parseInt(daysValue));
					}
				}

				// Everything after "T", e.g. "4H5M6S" in "P1DT4H5M6S".
				String timeValue = trimmedValue.substring(tPos + 1);
				
				int hPos = timeValue.indexOf("H");
				if (hPos > 0) {
					String hoursValue = timeValue.substring(0, hPos);

					if (hoursValue.length() > 0) {
						duration.setHours(Integer.parseInt(hoursValue));
					}
					
					timeValue = timeValue.substring(hPos + 1);
				}

				int mmPos = timeValue.indexOf("M");
				if (mmPos > 0) {
					String minutesValue = timeValue.substring(0, mmPos);

					if (minutesValue.length() > 0) {
						duration.setMinutes(Integer.parseInt(minutesValue));
					}
					
					timeValue = timeValue.substring(mmPos + 1);
				}
				
				int sPos = timeValue.indexOf("S");
				
				if (sPos > 0) {
					String secondsValue = timeValue.substring(0, sPos);
					
					if (secondsValue.length() > 0) {
						// Digits after the dot are read as a fraction of a second, e.g. "6.250S"
						// and "6.25S" give seconds 6 and milliseconds 250.
						int commaPos = secondsValue.indexOf(".");
						
						// A dot needs digits before it for the fraction to be split off.
						if (commaPos > 0) {
							String seconds = secondsValue.substring(0, commaPos);
							// The fraction is padded with zeros and cut to three digits: "6.5"
							// gives "5000" and then "500", while "6.1234" gives "123", so extra
							// digits are dropped, not rounded.
							String milliseconds = (secondsValue.substring(commaPos + 1) + "000").substring(0, 3);
							
							duration.setSeconds(Integer.parseInt(seconds));
							duration.setMilliseconds(Integer.parseInt(milliseconds));
						} else {
							duration.setSeconds(Integer.parseInt(secondsValue));
						}
					}
				}
			}
		}
		
		return duration;
	}

	@Override
	public String toString() {
		String stringValue = "";

		if (negative) {
			stringValue += "-";
		}

		stringValue += "P";

		if (years > 0) {
			stringValue += years + "Y";
		}

		if (months > 0) {
			stringValue += months + "M";
		}

		if (days > 0) {
			stringValue += days + "D";
		}

		// "T" is written only when some time unit is above zero, so a day-only value prints as
		// "P1D" with no trailing "T".
		if (hours > 0 || minutes > 0 || seconds > 0 || milliseconds > 0) {
			stringValue += "T";

			if (hours > 0) {
				stringValue += hours + "H";
			}

			if (minutes > 0) {
				stringValue += minutes + "M";
			}

			if (seconds > 0) {
				if (milliseconds > 0) {
					// Milliseconds are zero-padded to three digits, so seconds 6 and milliseconds
					// 5 give "6.005S"; Locale.US keeps the digits ASCII.
					stringValue += seconds + "." + String.format(Locale.US, "%03d", milliseconds) + "S";
				} else {
					stringValue += seconds + "S";
				}
			} else if (milliseconds > 0) {
				// A value under one second still gets a leading zero, e.g. "0.250S".
				stringValue += "0." + String.format(Locale.US, "%03d", milliseconds) + "S";
			}
		}
		
		// With nothing written after "P", the value becomes "P0D", and a negative sign is dropped
		// for a zero duration.
		if(stringValue.equals("P") || stringValue.equals("-P")) {
			stringValue = "P0D";
		}

		return stringValue;
	}

	public int getYears() {
		return years;
	}

	public void setYears(int years) {
		this.years = years;
	}

	public int getMonths() {
		return months;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getMilliseconds() {
		return milliseconds;
	}

	public void setMilliseconds(int milliseconds) {
		this.milliseconds = milliseconds;
	}

	public boolean isNegative() {
		return negative;
	}

	public void setNegative(boolean negative) {
		this.negative = negative;
	}
}
