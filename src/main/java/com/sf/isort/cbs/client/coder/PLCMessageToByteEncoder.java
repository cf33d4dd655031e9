/*
 * Writes each OutPLCMessage's getBytes() unchanged to the channel, so the message itself supplies
 * all framing, including start bytes, length and sequence.
 */
package com.sf.isort.cbs.client.coder;

import com.sf.isort.cbs.protocol.OutPLCMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class PLCMessageToByteEncoder extends MessageToByteEncoder<OutPLCMessage> {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, OutPLCMessage plcMessage, ByteBuf byteBuf) throws Exception {
        byteBuf.writeBytes(plcMessage.getBytes());
    }

}
