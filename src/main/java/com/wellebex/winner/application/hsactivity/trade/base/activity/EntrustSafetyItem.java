package com.wellebex.winner.application.hsactivity.trade.base.activity;

/**
 * One entrust safety choice of the login screen: what the spinner shows and the value the account keeps.
 */
class EntrustSafetyItem {
    private final String name;
    private final String value;

    EntrustSafetyItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
