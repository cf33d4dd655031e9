/*
 * Builds the outgoing print-complete message for one box. The constructor sets the PRINT_COMP
 * order and stores the box number, which toPayloadBytes encodes and toString appends to the
 * inherited text.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 
 * <p>Description: 打印完成消息</p>
 */
public class OutPrintCompMessage extends OutPLCMessage {
	/**
	 * 格口号
	 */
	private int boxNo;
	
	public OutPrintCompMessage(int boxNo) {
		setOrder(PLCOrder.PRINT_COMP);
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
		// What is sent is the result of the inherited convertBoxNo, not boxNo itself, while
		// toString shows the unconverted number.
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
