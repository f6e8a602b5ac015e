/*
 * Pairs a login reply event with its LoginResultHandler so that a later dialog click can hand that
 * stored event back for further handling.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 确定 on the login's alert dialog goes on with the login (LoginResultHandler.handleLoginResult).
 */
class AlertInfoConfirmListener implements DialogInterface.OnClickListener {
    private final LoginResultHandler handler;
    private final INetworkEvent event;

    AlertInfoConfirmListener(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which are ignored, so any button given this listener resumes the login.
        handler.handleLoginResult(event);
    }
}
