/*
 * Builds the outgoing self-check message: SELF_CHECK order with an empty payload.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;

public class OutSelfCheckMessage extends OutPLCMessage {

	public OutSelfCheckMessage(){
		setOrder(PLCOrder.SELF_CHECK);
	}
	
	@Override
	protected byte[] toPayloadBytes() {
		// The length is zero, unlike the reset message's two zero bytes.
		byte[] payload = new byte[0];
		return payload;
	}

}
