package com.wellebex.winner.tools;

/**
 * Checks of what a user types into an order.
 */
public final class TradeUtils {
	private TradeUtils() {
	}

	/** A price above zero with at most three decimals. */
	public static boolean isValidPrice(String price) {
		return price != null && price.matches("\\d+(\\.\\d{1,3})?") && Double.parseDouble(price) > 0;
	}

	/** A whole quantity above zero. */
	public static boolean isValidAmount(String amount) {
		return amount != null && amount.matches("\\d{1,12}") && Long.parseLong(amount) > 0;
	}
}
