// Stand-in for the broker SDK's network entry: hands a request to the in-process trading counter
// (com.wellebex.armo.counter.TradingCounter) and delivers its reply later, as a Message on the
// caller's Handler whose obj is an INetworkEvent.
package com.wellebex.armo.sdk.network;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.counter.TradingCounter;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

import java.util.concurrent.atomic.AtomicInteger;

public final class TradeNetwork {
    private static final AtomicInteger NEXT_EVENT_ID = new AtomicInteger(1);

    private TradeNetwork() {
    }

    /**
     * Sends a request; the reply is posted to handler (when not null) after this call returns.
     *
     * @param senderId handed back unchanged by the event's getSenderId
     * @return the request's event id
     */
    public static int send(TablePacket request, Handler handler, int senderId) {
        int eventId = NEXT_EVENT_ID.getAndIncrement();
        TablePacket reply = TradingCounter.getInstance().answer(new TablePacket(request.toByteArray()));
        if (handler != null) {
            Message message = handler.obtainMessage(request.getFunctionId(), new Event(eventId, senderId, reply));
            handler.sendMessage(message);
        }
        return eventId;
    }

    private static final class Event implements INetworkEvent {
        private final int eventId;
        private final int senderId;
        private final TablePacket reply;
        private final byte[] body;

        Event(int eventId, int senderId, TablePacket reply) {
            this.eventId = eventId;
            this.senderId = senderId;
            this.reply = reply;
            this.body = reply.toByteArray();
        }

        @Override
        public int getFunctionId() {
            return reply.getFunctionId();
        }

        @Override
        public int getSubSystemNo() {
            return reply.getSubSystemNo();
        }

        @Override
        public int getEventId() {
            return eventId;
        }

        @Override
        public int getSenderId() {
            return senderId;
        }

        @Override
        public int getReturnCode() {
            return "0".equals(reply.getErrorNo()) ? 0 : -1;
        }

        @Override
        public String getErrorNo() {
            return reply.getErrorNo();
        }

        @Override
        public String getErrorInfo() {
            return reply.getErrorInfo();
        }

        @Override
        public byte[] getMessageBody() {
            return body;
        }
    }
}
