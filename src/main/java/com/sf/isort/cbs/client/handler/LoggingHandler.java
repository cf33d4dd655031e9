/*
 * Logs controller traffic in both directions and then passes each message on unchanged. Every
 * message goes to the raw logger as hex. Messages other than heartbeats also go to a readable log:
 * outbound ones always go to the sort logger, and inbound ones go to the state logger or the sort
 * logger depending on their order. Both directions cast without checking, so any other object type
 * raises ClassCastException. The handler must therefore sit where inbound messages are already
 * decoded and outbound ones are not yet encoded.
 */
package com.sf.isort.cbs.client.handler;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.log.LogFactory;
import com.sf.isort.support.utils.HexUtils;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.util.ArrayList;
import java.util.List;

public class LoggingHandler extends ChannelDuplexHandler {

	/**
	 * These orders are checked only for received messages; any inbound order not listed here is
	 * logged to the sort logger.
	 */
	List<PLCOrder> stateOrder = new ArrayList<>();
	private String identify;

	public LoggingHandler(String identify){
		stateOrder.add(PLCOrder.ESTOP);
		stateOrder.add(PLCOrder.FAULT_REPORT);
		stateOrder.add(PLCOrder.ANTICOLLISION);
		this.identify = identify;
	}

	@Override
	public void write(ChannelHandlerContext ctx, Object msg,
				ChannelPromise promise) throws Exception {

		OutPLCMessage outMessage = (OutPLCMessage) msg;
		LogFactory.rawLogger.info(String.format("%s SEND: %s",identify, HexUtils.bytesToHexString(outMessage.getBytes())));

		PLCOrder order = outMessage.getOrder();

		if(order != PLCOrder.HEART){
			LogFactory.sortLogger.info(String.format("%s SEND: %s", identify, outMessage.toString()));
		}

		super.write(ctx, msg, promise);

	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg)
			throws Exception {

		InPLCMessage inMessage = (InPLCMessage) msg;
		LogFactory.rawLogger.info(String.format("%s RCV: %s", identify, HexUtils.bytesToHexString(inMessage.getBytes())));

		PLCOrder order = inMessage.getOrder();
		if(order != PLCOrder.HEART){
			if(stateOrder.contains(order)){
				LogFactory.stateLogger.info(String.format("%s RCV: %s", identify, inMessage.toString()));
			}else{
				LogFactory.sortLogger.info(String.format("%s RCV: %s", identify, inMessage.toString()));
			}
		}

		// Without forwarding, later inbound handlers would never receive the message.
		super.channelRead(ctx, msg);
	}
}
