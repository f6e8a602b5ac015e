package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * A login reply that carries an error (errorInfo): its text shows and the next reply is taken again;
 * the event adds nothing to it.
 */
class LoginFailedRunnable implements Runnable {
    private final LoginResultHandler handler;

    LoginFailedRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.isLoggedIn = false;
        handler.activity.showErrorDialog(handler.activity.errorInfo);
    }
}
