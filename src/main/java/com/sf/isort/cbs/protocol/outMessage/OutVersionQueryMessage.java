/*
 * Builds the outgoing version-query message. The constructor sets the VERSION_QUERY order and
 * stores the query type and a box/cart number, which toPayloadBytes packs into two 2-byte fields
 * and toString appends to the inherited text.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 
 * <p>Description: 版本号查询 </p>
 */
public class OutVersionQueryMessage extends OutPLCMessage {
	/**
	 * 查询类型
	 */
	private int type;
	/**
	 * 格口号/小车号
	 */
	private int boxNo;
	
	public OutVersionQueryMessage(int type, int boxNo){
		setOrder(PLCOrder.VERSION_QUERY);
		this.type = type;
		this.boxNo = boxNo;
	}

	public int getBoxNo() {
		return boxNo;
	}

	public void setBoxNo(int boxNo) {
		this.boxNo = boxNo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected byte[] toPayloadBytes() {
		byte[] payload = new byte[4];
		int i = 0;
		ByteUtils.fill(payload, i, this.type, 2, false);
		i += 2;
		// boxNo fills bytes 2 and 3 as given, without the convertBoxNo step that the single-box
		// messages apply.
		ByteUtils.fill(payload, i, this.boxNo, 2, false);
		return payload;
	}
	
	@Override
	public String toString(){
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 类型:").append(type).append(" 格口/小车号:").append(boxNo);
		return textBuffer.toString();
	}
}
