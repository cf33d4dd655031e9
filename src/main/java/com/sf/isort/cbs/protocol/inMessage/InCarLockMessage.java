/*
 * Inbound reply to a car lock request: a 2-byte control type followed by 2-byte car numbers, which
 * are collected in payload order into carList.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收WCS报文  小车锁定请求应答
 *
 */
public class InCarLockMessage extends InPLCMessage {

	// 小车号列表，每个 2 bytes
	List<Integer> carList = new ArrayList<Integer>();
	
	// 2 bytes 控制类型
	int type = 0;

	public InCarLockMessage(int sn, byte[] data) {
		super(sn, data);
	}

	/**
	 * 1. 解析payload
	 * @param payload
	 * @throws ParseException 
	 */
	@Override
	protected void parsePayload(byte[] payload) throws ParseException {
		
		int startIndex = 0;
		
		type = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		// Everything after the type is car numbers. A 7-byte payload gives (7 - 2) / 2 = 2 cars,
		// and the last byte is ignored.
		int count = (payload.length - 2) / 2;
		for (int i = 0; i < count; i ++) {
			
			int carNo = ByteUtils.readInt(payload, startIndex, 2, false);
			startIndex += 2;
			
			carList.add(carNo);
		}
	}

	public List<Integer> getCarList() {
		return carList;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString())
		.append(" 操作类型:").append(type);
		
		// Each car is appended as its own labelled entry, in payload order.
		for (Integer carNo : carList) {
			textBuffer.append(" 小车号:").append(carNo);
		}
		
		return textBuffer.toString();
	}
	
}
