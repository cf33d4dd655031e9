// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.event.impl;

import com.sf.isort.support.event.Event;

import io.netty.channel.Channel;

public class ConnectedEvent extends Event {

    private final boolean connected;
    private final String remoteAddress;

    public ConnectedEvent(Channel channel, boolean connected, String remoteAddress) {
        super(channel);
        this.connected = connected;
        this.remoteAddress = remoteAddress;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public String toString() {
        return "ConnectedEvent connected=" + connected + " remote=" + remoteAddress;
    }
}
