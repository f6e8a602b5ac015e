package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * A refused login (or check): the counter's text shows; the screen stays.
 */
class LoginErrorRunnable implements Runnable {
    private final LoginResultHandler handler;
    private final INetworkEvent event;

    LoginErrorRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.activity.showErrorDialog(event.getErrorInfo());
    }
}
