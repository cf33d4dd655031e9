/*
 * Builds the outgoing start-run message. The constructor sets the START_RUN order and stores shift
 * and speed, which toPayloadBytes packs into a 4-byte payload in that order.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 
 * <p>Description: 启动运行</p>
 */
public class OutRunStartMessage extends OutPLCMessage {

	/**
	 * 档位
	 */
	private int shift;
	/**
	 * 运行速度
	 */
	private int speed;
	
	public OutRunStartMessage(int shift,int speed){
		super.setOrder(PLCOrder.START_RUN);
		this.shift = shift;
		this.speed = speed;
	}
	
	@Override
	protected byte[] toPayloadBytes() {
		byte[] payload = new byte[4];
		int i = 0;
		// shift fills bytes 0 and 1 and speed fills bytes 2 and 3, so these offsets fix the field
		// order on the wire.
		ByteUtils.fill(payload, i, shift, 2, false);
		i += 2;
		ByteUtils.fill(payload, i, speed, 2, false);
		
		return payload;
	}

	public int getShift() {
		return shift;
	}

	public void setShift(int shift) {
		this.shift = shift;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	@Override
	public String toString(){
		return "启动运行消息:档位:"+this.shift+", 速度:"+this.speed;
	}
}
