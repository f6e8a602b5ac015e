package com.wellebex.winner.util;

/**
 * What a trade screen hands to TradeHelper to hear of the next trade login; a login clears it.
 */
public interface TradeCallback {
}
