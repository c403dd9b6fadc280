package com.pridedor.platform.api.time;

import org.joda.time.DateTime;

/** Stand-in for the Tempo platform's SystemTime: the time now. */
public class SystemTime {
	public DateTime currentSystemTime() {
		return DateTime.now();
	}
}
