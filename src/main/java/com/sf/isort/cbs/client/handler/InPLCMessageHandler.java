/*
 * Sends an acknowledgement for each inbound controller message that asks for one, then hands every
 * message that is not a heartbeat to the shared message queue supplied at construction.
 */
package com.sf.isort.cbs.client.handler;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.inMessage.InHeartMessage;
import com.sf.isort.cbs.protocol.outMessage.OutAckMessage;
import com.sf.isort.support.dispatcher.MessageQueue;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class InPLCMessageHandler extends SimpleChannelInboundHandler<InPLCMessage> {

	private MessageQueue<InPLCMessage>  messageQueue;

	public InPLCMessageHandler(MessageQueue<InPLCMessage>  messageQueue){
		this.messageQueue = messageQueue;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, InPLCMessage inMessage) throws Exception {

		// The acknowledgement reuses the incoming message's sequence number, and it is sent before
		// the heartbeat filter, so heartbeats that ask for an acknowledgement still get one.
		if (inMessage.needAck()){
			ctx.writeAndFlush(new OutAckMessage(inMessage.getSn()));
		}

		if (!(inMessage instanceof InHeartMessage)){
			messageQueue.add(inMessage);
		}
	}
}
