/*
 * Inbound lock or unlock of a group of boxes. parsePayload reads a 2-byte operation type, a 2-byte
 * group id and then 2-byte box numbers. Each box number goes through convertBoxNo, is passed to
 * ReassignUtils.updateBoxState with state kind 3, and is kept in boxList.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.handle.ReassignUtils;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 接收WCS报文  格口组锁定/解锁
 *
 */
public class InBoxGroupMessage extends InPLCMessage {
	
	private int groupId;
	
	/**
	 * parsePayload appends to this list and never clears it.
	 */
	private List<Integer> boxList = new ArrayList<Integer>();
	
	private int operType = 0;

	public InBoxGroupMessage(int sn, byte[] data) {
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
		
		operType = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		groupId = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		// Box numbers fill the rest of the payload at two bytes each, and integer division drops a
		// trailing odd byte, so a 9-byte payload gives (9 - 4) / 2 = 2 boxes.
		int count = (payload.length - startIndex ) / 2;
		for (int i = 0; i < count; i ++) {
			
			int boxNo = ByteUtils.readInt(payload, startIndex, 2, false);
			startIndex += 2;
			
			boxNo = convertBoxNo(boxNo);
			
			// Only operType 1 passes true; 0 and every other value pass false. The update happens
			// during parsing, before the message is returned to the decoder.
			ReassignUtils.updateBoxState(boxNo, 3, operType == 1);
			
			boxList.add(boxNo);
		}

	}

	public List<Integer> getBoxList() {
		return boxList;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getOperType() {
		return operType;
	}

	@Override
	public String toString() {
		
		StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 格口组号:").append(groupId)
            .append(" 锁定:").append(operType == 1)
            .append(" 格口:").append(Arrays.toString(boxList.toArray()));
        
		return textBuffer.toString();
		
	}
}
