/*
 * Builds the outgoing barcode-check message. The constructor sets only the SCAN_CHECK order, the
 * scanner number comes from setScanNo, and toPayloadBytes writes it as one 2-byte field.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 
 * <p>Description: 向PLC发送条码检测</p>
 */
public class OutScanCheckMessage extends OutPLCMessage {

	/**
	 * 扫描器号
	 */
	private int scanNo;
	
	/**
	 * Without a setScanNo call, scanNo keeps the int default 0, and that 0 is what gets encoded.
	 */
	public OutScanCheckMessage(){
		setOrder(PLCOrder.SCAN_CHECK);
	}

	public int getScanNo() {
		return scanNo;
	}

	public void setScanNo(int scanNo) {
		this.scanNo = scanNo;
	}

	@Override
	protected byte[] toPayloadBytes() {
		byte[] payload = new byte[2];
		
		ByteUtils.fill(payload, 0, this.scanNo, 2, false);
		
		return payload;
	}

	@Override
	public String toString(){
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 扫描器号:").append(scanNo);
		return textBuffer.toString();
	}
}
