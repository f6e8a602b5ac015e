package com.wellebex.winner.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Trade helpers: the pending trade callback and the counter's dates and times made readable.
 */
public final class TradeHelper {
	private static TradeCallback tradeCallback;

	private TradeHelper() {
	}

	public static synchronized void setTradeCallback(TradeCallback callback) {
		tradeCallback = callback;
	}

	/** yyyyMMdd and HHmmss as "yyyy-MM-dd HH:mm:ss"; null when they are no such date and time. */
	public static String formatDateTime(String date, String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
					.format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(date + time));
		} catch (ParseException e) {
			return null;
		}
	}
}
