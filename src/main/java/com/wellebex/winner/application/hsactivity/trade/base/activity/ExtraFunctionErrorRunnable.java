/*
 * Posted with a refused reply event; when run, it reaches the login screen through the handler's
 * activity field and shows that event's error text via showErrorDialog.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * A refused 710117 request: the counter's text shows.
 */
class ExtraFunctionErrorRunnable implements Runnable {
    private final LoginResultHandler handler;
    private final INetworkEvent event;

    ExtraFunctionErrorRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.activity.showErrorDialog(event.getErrorInfo());
    }
}
