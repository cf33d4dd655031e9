/*
 * Inbound report of box states as 4-byte records: 2 bytes box number and 2 bytes state. Each box
 * number passes through convertBoxNo. Its state sets the flag given to
 * ReassignUtils.updateBoxState with state kind 2, and the raw state is kept in boxStateMap.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.handle.ReassignUtils;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.PLCCons;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收WCS报文  格口状态
 *
 */
public class InBoxStateMessage extends InPLCMessage {
	
	private Map<Integer, Integer> boxStateMap = new HashMap<Integer, Integer>();

	public InBoxStateMessage(int sn, byte[] data) {
		super(sn, data);
	}

	/**
	 * 1. 解析payload
	 * @param payload
	 * @throws ParseException 
	 */
	@Override
	protected void parsePayload(byte[] payload) throws ParseException {
		
		// Trailing bytes that do not make a full record are ignored, so a 10-byte payload gives 2
		// records.
		int count = payload.length / 4;
		int startIndex = 0;
		for (int i = 0; i < count; i ++) {
			
			int boxNo = ByteUtils.readInt(payload, startIndex, 2, false);
			startIndex += 2;
			
			boxNo = convertBoxNo(boxNo);
			
			int state = ByteUtils.readInt(payload, startIndex, 2, false);
			startIndex += 2;
			// 0x0200、0x0400、0x0800 任一位置位时标记格口
			if ((state & 0x0200) == 0x0200 || (state & 0x0400) == 0x0400 || (state & 0x0800) == 0x0800) {
				ReassignUtils.updateBoxState(boxNo, 2, true);
			}
			else {
				ReassignUtils.updateBoxState(boxNo, 2, false);
			}
			
			// A box listed twice keeps its last state in the map, although updateBoxState runs for
			// both entries.
			boxStateMap.put(boxNo, state);
		}

	}

	public Map<Integer, Integer> getBoxStateMap() {
		return boxStateMap;
	}

	@Override
	public String toString() {
		
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 格口状态:");
		boxStateMap.forEach((k,v)->{
			textBuffer.append(k).append(":").append(v).append(PLCCons.getBoxState(v)).append(";");
		});

		return textBuffer.toString();
	}
}
