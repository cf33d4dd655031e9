/*
 * Inbound acknowledgement that carries the serial number of the acknowledged message in the first
 * 2 payload bytes. needAck returns false, so this message itself asks for no acknowledgement.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 接收WCS报文    应答
 *
 */
public class InAckMessage extends InPLCMessage {
	
	// 2 bytes 序列
	private int ackSn = 0;

	/**
	 * sn is the frame serial number passed in by the decoder. ackSn is separate; only parsePayload
	 * sets it, and it stays 0 until then.
	 */
	public InAckMessage(int sn, byte[] data) {
		super(sn, data);
	}

	public int getAckSn() {
		return ackSn;
	}

	public void setAckSn(int ackSn) {
		this.ackSn = ackSn;
	}

	@Override
	public boolean needAck() {
		return false;
	}

	/**
	 * 1. 解析payload
	 * @param payload
	 * @throws ParseException 
	 */
	@Override
	protected void parsePayload(byte[] payload) throws ParseException {
		
		// 2 bytes 序列号
		ackSn = ByteUtils.readInt(payload, 0, 2, false);
		
	}
	
	@Override
	public String toString() {
		StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 序列号:").append(ackSn);
		return textBuffer.toString();
	}
	
}
