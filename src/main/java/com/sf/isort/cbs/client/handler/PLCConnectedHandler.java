/*
 * Manages one controller connection. On activation it creates a session keyed by the identifier,
 * attaches it to the channel, registers it with the global session manager and reports a connected
 * event. On deactivation it closes and unregisters that session and reports a disconnected event.
 * On an exception it only closes and unregisters the session. Idle events keep the link alive:
 * read idleness drops the session, and write idleness sends a heartbeat. The listener passed at
 * construction receives every event and must not be null.
 */
package com.sf.isort.cbs.client.handler;

import com.sf.isort.cbs.protocol.outMessage.OutHeartMessage;
import com.sf.isort.cbs.session.PLCSessionManager;
import com.sf.isort.support.event.Event;
import com.sf.isort.support.event.impl.ConnectedEvent;
import com.sf.isort.support.listener.EventListener;
import com.sf.isort.support.log.LogFactory;
import com.sf.isort.support.session.AttributeKeys;
import com.sf.isort.support.session.Session;
import com.sf.isort.support.utils.ChannelUtils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class PLCConnectedHandler extends ChannelInboundHandlerAdapter {

	protected EventListener<Event> connectListener = null;

	protected String identify;

	/**
	 * The identifier becomes the session's unique id, the key in the session manager, and the
	 * prefix of every log line.
	 */
	public PLCConnectedHandler(String identify, EventListener<Event> connectListener){
		this.identify = identify;
		this.connectListener = connectListener;
	}
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		LogFactory.sortLogger.info(String.format("%s连接成功", identify));

		Session session = new Session(ctx.channel());
		session.setSessionUniqueId(identify);
		// The channel attribute is how disConnect later finds this session; without it the manager
		// entry would never be removed.
		ctx.channel().attr(AttributeKeys.SESSION).set(session);
		PLCSessionManager.getInstance().addSession(session.getSessionUniqueId(), session);

		notifyConnectEvent(ctx.channel(), true);
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		LogFactory.sortLogger.info(String.format("%s连接断开", identify));
		disConnect(ctx);
		notifyConnectEvent(ctx.channel(), false);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
			throws Exception {
		// No disconnected event is sent here; that event is reported only from channelInactive.
		super.exceptionCaught(ctx, cause);
		LogFactory.sortLogger.error(String.format("%s连接异常断开", identify), cause);
		disConnect(ctx);
	}

	/**
	 * The attribute is null when the channel never became active, so the method then does nothing.
	 */
	protected void disConnect(ChannelHandlerContext ctx) {
		Session session = ctx.channel().attr(AttributeKeys.SESSION).get();
		if(session != null){
			session.close();
			PLCSessionManager.getInstance().removeSession(session.getSessionUniqueId());
		}

	}

	/**
	 * The remote address is read from the channel at the moment of the call.
	 */
	public void notifyConnectEvent(Channel channel, boolean isConnected){
		ConnectedEvent event = new ConnectedEvent(channel, isConnected, ChannelUtils.getRemoteAddress(channel));
		connectListener.handle(event);
	}


	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt)
			throws Exception {
		super.userEventTriggered(ctx, evt);

		if(evt instanceof IdleStateEvent){
			IdleStateEvent e = (IdleStateEvent) evt;
			// Read idleness means the peer has stopped sending anything, heartbeats included, so
			// the session is dropped.
			if(e.state() == IdleState.READER_IDLE){
				LogFactory.sortLogger.info(String.format("%s 10秒无心跳,重连", identify));
				disConnect(ctx);
			}else if(e.state() == IdleState.WRITER_IDLE){
				ctx.channel().writeAndFlush(new OutHeartMessage(4));
			}
		}
	}
}
