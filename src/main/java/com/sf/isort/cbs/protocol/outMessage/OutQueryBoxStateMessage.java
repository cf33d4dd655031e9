/*
 * Builds the outgoing box-state query for one box. The constructor sets the BOX_STATE_QUERY order,
 * toPayloadBytes encodes the box number into a 2-byte payload, and toString adds the raw box
 * number to the inherited description.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 
 * <p>Description: 格口状态查询</p>
 */
public class OutQueryBoxStateMessage extends OutPLCMessage {
	
	/**
	 * 格口号
	 */
	private int boxNo = 0;

	public OutQueryBoxStateMessage(int boxNo) {
		setOrder(PLCOrder.BOX_STATE_QUERY);
		this.boxNo = boxNo;
	}

	public int getBoxNo() {
		return boxNo;
	}

	public void setBoxNo(int boxNo) {
		this.boxNo = boxNo;
	}

	@Override
	protected byte[] toPayloadBytes() {
		byte[] payload = new byte[2];
		// The field holds the result of convertBoxNo rather than boxNo itself, so the encoded
		// value and the toString value can come from different numbers.
		ByteUtils.fill(payload, 0, convertBoxNo(boxNo), 2, false);
		return payload;
	}

	@Override
	public String toString(){
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 格口号:").append(boxNo);
		return textBuffer.toString();
	}
}
