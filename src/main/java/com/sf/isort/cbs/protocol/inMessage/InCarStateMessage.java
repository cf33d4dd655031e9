/*
 * Inbound car state report made of 4-byte records (car number and state), stored in carStateMap.
 * Unlike box numbers elsewhere, car numbers are stored as read, with no conversion.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收WCS报文  小车状态
 *
 */
public class InCarStateMessage extends InPLCMessage {
	
	private Map<Integer, Integer> carStateMap = new HashMap<Integer, Integer>();

	public InCarStateMessage(int sn, byte[] data) {
		super(sn, data);
	}

	/**
	 * 1. 解析payload
	 * @param payload
	 * @throws ParseException 
	 */
	@Override
	protected void parsePayload(byte[] payload) throws ParseException {
		
		// A partial record at the end is ignored, so an 11-byte payload gives 2 records.
		int count = payload.length / 4;
		int startIndex = 0;
		for (int i = 0; i < count; i ++) {
			
			int carNo = ByteUtils.readInt(payload, startIndex, 2, false);
			startIndex += 2;
			
			int state = ByteUtils.readInt(payload, startIndex, 2, false);
			startIndex += 2;
			
			// A car listed twice keeps only its last state.
			carStateMap.put(carNo, state);
		}
	}

	public Map<Integer, Integer> getCarStateMap() {
		return carStateMap;
	}

	@Override
	public String toString() {
		
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 小车状态:");
		// Entries print in HashMap order, which is neither payload order nor car-number order.
		carStateMap.forEach((k,v)->{
			textBuffer.append(k).append(":").append(v).append(";");
		});

		return textBuffer.toString();
	}
	
}
