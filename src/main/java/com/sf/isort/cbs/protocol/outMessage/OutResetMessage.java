/*
 * Builds the outgoing reset message: RESET order and a fixed 2-byte payload.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;

/**
 *
 * <p>Description: 复位消息</p>
 */
public class OutResetMessage extends OutPLCMessage {

	public OutResetMessage(){
		setOrder(PLCOrder.RESET);
	}
	
	@Override
	protected byte[] toPayloadBytes() {
		// Both bytes stay zero, since nothing fills the array.
		return new byte[2];
	}

}
