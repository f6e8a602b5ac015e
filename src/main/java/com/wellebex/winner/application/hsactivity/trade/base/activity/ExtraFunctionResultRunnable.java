/*
 * When run, hands its stored reply to the login screen's showReply, which shows the error text on
 * a nonzero return code and the answered rows otherwise.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * The 710117 reply: its text shows.
 */
class ExtraFunctionResultRunnable implements Runnable {
    private final LoginResultHandler handler;
    private final INetworkEvent event;

    ExtraFunctionResultRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.activity.showReply(event);
    }
}
