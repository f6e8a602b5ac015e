// Stand-in for the broker SDK's network event: what the network entry hands back for one request.
package com.wellebex.armo.sdk.interfaces.event;

public interface INetworkEvent {
    int getFunctionId();

    int getSubSystemNo();

    int getEventId();

    int getSenderId();

    /** 0 when the counter answered with error_no 0, else non-zero. */
    int getReturnCode();

    String getErrorNo();

    String getErrorInfo();

    /** The reply packet as bytes; parse it with the packet class of the function. */
    byte[] getMessageBody();
}
