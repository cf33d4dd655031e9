// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.session;

import com.sf.isort.support.protocol.Message;

import io.netty.channel.Channel;

public class Session {

    private final Channel channel;
    private String sessionUniqueId;

    public Session(Channel channel) {
        this.channel = channel;
    }

    public String getSessionUniqueId() {
        return sessionUniqueId;
    }

    public void setSessionUniqueId(String sessionUniqueId) {
        this.sessionUniqueId = sessionUniqueId;
    }

    public void write(Message message) {
        channel.writeAndFlush(message);
    }

    public void close() {
        channel.close();
    }
}
