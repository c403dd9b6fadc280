package com.pridedor.core.view.api;

import java.text.ParseException;

import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/** Stand-in for Tempo core's DateUtils: dates as yyyy-MM-dd, and durations. */
public class DateUtils {
	private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

	public static LocalDate stringToLocalDate(String date) throws ParseException {
		if (date == null) {
			throw new ParseException("No date", 0);
		}
		try {
			return FORMAT.parseLocalDate(date);
		} catch (IllegalArgumentException e) {
			throw new ParseException(date, 0);
		}
	}

	public static boolean isDurationValid(Pair<LocalDate, LocalDate> duration) {
		return !duration.getLeft().isAfter(duration.getRight());
	}
}
