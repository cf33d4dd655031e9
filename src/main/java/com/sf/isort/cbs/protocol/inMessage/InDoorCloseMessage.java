/*
 * Inbound report that a box door has closed. It reads a 2-byte box number, converts it with
 * convertBoxNo and records true for that box in BSCache's door status map. needRedirect returns
 * true.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 接收WCS报文  格口门关闭上报
 *
 */
public class InDoorCloseMessage extends InPLCMessage {
	
	private int boxNo;

	public InDoorCloseMessage(int sn, byte[] data) {
		super(sn, data);
	}

	/**
	 * 1. 解析payload
	 * @param payload
	 * @throws ParseException 
	 */
	@Override
	protected void parsePayload(byte[] payload) throws ParseException {
		
		// 2 bytes 格口号
		boxNo = ByteUtils.readInt(payload, 0, 2, false);
		
		boxNo = convertBoxNo(boxNo);
		
		// Written during parsing, so the cache changes before the message is handled. The open
		// message writes false under the same converted box number.
		BSCache.putDoorStatusMap(boxNo, true);
	}


	public int getBoxNo() {
		return boxNo;
	}


	/**
	 * 此类报文需要转发
	 */
	@Override
	public boolean needRedirect() {
		return true;
	}
	
	@Override
	public String toString() {
		
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString())
			.append(" 格口号:").append(boxNo);
		
		return textBuffer.toString();
		
	}
}
