/*
 * Both methods are static and build a new SimpleDateFormat on each call, so no formatter is shared
 * between threads. The request classes use format for every date they write, and Service.readDate
 * uses parse.
 */
package com.syterel.exchange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes dates as UTC xs:dateTime ("2024-05-01T08:30:00Z") and reads xs:dateTime values with "Z",
 * an offset or no zone (then UTC), with or without fractional seconds.
 */
final class DateFormatter {

	static String format(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		return format.format(date);
	}

	static Date parse(String value) throws ParseException {
		String dateValue = value.trim();
		// Without a zone suffix the value is read as UTC.
		String zone = "+0000";

		if (dateValue.endsWith("Z")) {
			dateValue = dateValue.substring(0, dateValue.length() - 1);
		} else if (dateValue.length() > 19 && (dateValue.charAt(dateValue.length() - 6) == '+' || dateValue.charAt(dateValue.length() - 6) == '-')) {
			zone = dateValue.substring(dateValue.length() - 6).replace(":", "");
			dateValue = dateValue.substring(0, dateValue.length() - 6);
		}

		int dotPos = dateValue.indexOf(".");
		int milliseconds = 0;

		if (dotPos > 0) {
			// The fraction is padded or cut to three digits: ".5" gives 500 ms and ".1234567"
			// gives 123.
			String fraction = (dateValue.substring(dotPos + 1) + "000").substring(0, 3);
			milliseconds = Integer.parseInt(fraction);
			dateValue = dateValue.substring(0, dotPos);
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

		return new Date(format.parse(dateValue + zone).getTime() + milliseconds);
	}
}
