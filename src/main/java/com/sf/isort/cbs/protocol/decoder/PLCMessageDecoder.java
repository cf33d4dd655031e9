/*
 * Splits one raw PLC frame into items and turns each item into a typed inbound message. decode
 * checks the frame header (start bytes, then the total-length field against the array length) and
 * reads the frame serial number. It then walks the item area one item at a time. parseItemData
 * reads each item's order code and passes the item bytes, with the shared frame serial number, to
 * the matching message class's parseData. Framing errors abort the whole frame with
 * ParseException, while a failure inside one item is logged and only that item is dropped.
 */
package com.sf.isort.cbs.protocol.decoder;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.PLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.cbs.protocol.inMessage.InAckMessage;
import com.sf.isort.cbs.protocol.inMessage.InAntiCollisionMessage;
import com.sf.isort.cbs.protocol.inMessage.InBoxGroupMessage;
import com.sf.isort.cbs.protocol.inMessage.InBoxStateMessage;
import com.sf.isort.cbs.protocol.inMessage.InCarLockMessage;
import com.sf.isort.cbs.protocol.inMessage.InCarStateMessage;
import com.sf.isort.cbs.protocol.inMessage.InDestReqMessage;
import com.sf.isort.cbs.protocol.inMessage.InDoorCloseMessage;
import com.sf.isort.cbs.protocol.inMessage.InDoorOpenMessage;
import com.sf.isort.cbs.protocol.inMessage.InEStopMessage;
import com.sf.isort.cbs.protocol.inMessage.InFaultReportMessage;
import com.sf.isort.cbs.protocol.inMessage.InHeartMessage;
import com.sf.isort.cbs.protocol.inMessage.InMsgErrorMessage;
import com.sf.isort.cbs.protocol.inMessage.InParamMessage;
import com.sf.isort.cbs.protocol.inMessage.InParamResultMessage;
import com.sf.isort.cbs.protocol.inMessage.InPrintMessage;
import com.sf.isort.cbs.protocol.inMessage.InResetMessage;
import com.sf.isort.cbs.protocol.inMessage.InRunSpeedMessage;
import com.sf.isort.cbs.protocol.inMessage.InScanCheckResultMessage;
import com.sf.isort.cbs.protocol.inMessage.InSelfCheckResultMessage;
import com.sf.isort.cbs.protocol.inMessage.InSortResultMessage;
import com.sf.isort.cbs.protocol.inMessage.InStartMessage;
import com.sf.isort.cbs.protocol.inMessage.InStartResultMessage;
import com.sf.isort.cbs.protocol.inMessage.InTowerLightMessage;
import com.sf.isort.cbs.protocol.inMessage.InVersionUpgradeMessage;
import com.sf.isort.support.log.LogFactory;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.protocol.exception.UnsupportedException;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.HexUtils;

import java.util.ArrayList;
import java.util.List;

public class PLCMessageDecoder {

	
	/**
	 * Frame layout as read here: bytes 0–1 start marker, 2–3 total length, 4–5 serial number, then
	 * items from byte 8 to the end. Items are returned in frame order, and the list is empty if
	 * every item fails to parse.
	 */
	public static List<InPLCMessage> decode(byte[] data) throws ParseException, UnsupportedException {

		List<InPLCMessage> messageList = new ArrayList<InPLCMessage>();
		// The 8 header bytes plus the smallest accepted item (4 bytes) give the 12-byte minimum,
		// so shorter input is rejected before any index is read.
		if (data.length < 12) throw new ParseException("data length is less than 10. Origin:" + HexUtils.bytesToHexString(data));
		
		// 开始字节
		if (data[0] != PLCMessage.STX_HIGH || data[1] != PLCMessage.STX_LOWER) {
			throw new ParseException("data start byte is not 0xFFFF.");
		}

		int startIndex = 2;
		
		// 报文总长度
		int length = ByteUtils.readInt(data, startIndex, 2, false);
		startIndex += 2;
		// The length field must match the array exactly, so a truncated frame or one with trailing
		// bytes is rejected instead of being partly decoded.
		if (length != data.length) throw new ParseException(String.format("data length is error.  length need %d, actual is %d.", length, data.length));
		
		// Every item in the frame is tagged with this one serial number.
		int sn = ByteUtils.readInt(data, startIndex, 2, false);
		startIndex += 2;
		
		// 读取后未使用的 2 bytes
		ByteUtils.readInt(data, startIndex, 2, false);
		startIndex += 2;
		
		// Everything after the 8 header bytes is the item area; a 20-byte frame has a 12-byte item
		// area.
		int itemAllLength = length - 8;

		byte[] itemAllData = new byte[itemAllLength];
		System.arraycopy(data, 8, itemAllData, 0, itemAllLength);
		
		int itemLen = 0;
		// Each item starts with its own 2-byte length, which counts those 2 bytes too, so adding
		// itemLen moves to the next item. Example: a 12-byte item area holding lengths 8 and 4
		// gives items at offsets 0 and 8, and the loop ends at 12.
		for (startIndex = 0; startIndex < itemAllLength; startIndex += itemLen) {
			// A single trailing byte cannot hold a length field, so it is treated as a broken
			// frame.
			if (itemAllLength - startIndex < 2) throw new ParseException(String.format("payload header is incomplete, origin:%s", HexUtils.bytesToHexString(data)));
			itemLen = ByteUtils.readInt(itemAllData, startIndex, 2, false);
			// The minimum is 4 because the 2 bytes after the length must hold the item's order
			// code; this also stops a length of 0 from keeping the loop in place.
			if(itemLen < 4)  throw new ParseException(String.format("payload length is less than 4, origin:%s", HexUtils.bytesToHexString(data)));
			// Rejects an item that claims more bytes than remain, which would otherwise read past
			// the item area.
			if (itemLen > itemAllLength - startIndex) throw new ParseException(String.format("payload length %d exceeds remaining %d, origin:%s", itemLen, itemAllLength - startIndex, HexUtils.bytesToHexString(data)));
			// The copy drops the length field and keeps the order code plus the item body.
			byte[] itemData = new byte[itemLen - 2];
			System.arraycopy(itemAllData, startIndex + 2, itemData, 0, itemLen - 2);

			InPLCMessage itemPacket = null;
			try {
				// Only ParseException and UnsupportedException are caught and logged with the
				// whole frame in hex, so one bad or unknown item leaves itemPacket null and the
				// loop moves on. Any other exception still escapes decode.
				itemPacket = parseItemData(sn, itemData);
			} catch (ParseException | UnsupportedException e) {
				LogFactory.otherLogger.error("PLC Message parseException, data:" + HexUtils.bytesToHexString(data), e);
			}
			
			if (itemPacket != null) messageList.add(itemPacket);
		}
		
		return messageList;
	}
	
	/**
	 * Returns a parsed message for a known order, or throws when the code is unknown or has no
	 * case below. The whole item bytes, order code included, go to the message constructor.
	 */
	private static InPLCMessage parseItemData(int sn, byte[] data) throws ParseException, UnsupportedException {
		
		int startIndex = 0;
		
		// 2 bytes 命令编号
		int type = ByteUtils.readInt(data, startIndex, 2, false);
		
		// createOrder returns null for a code it does not know, and that is reported as
		// unsupported with the code in hex.
		PLCOrder order = PLCOrder.createOrder(type);
		if (order == null) throw new UnsupportedException( "WCS Unsupported order, order is null, origin:" + HexUtils.toHexString(type));
		
		switch (order) {
			case START:
				return new InStartMessage(sn, data).parseData();
			case HEART:
				return new InHeartMessage(sn, data).parseData();
			case ACK:
				return new InAckMessage(sn, data).parseData();
			case REQ:
				return new InDestReqMessage(sn, data).parseData();
			case SORT_RESULT:
				return new InSortResultMessage(sn, data).parseData();
			case BOX_STATE:
				return new InBoxStateMessage(sn, data).parseData();	
			case PRINT:
				return new InPrintMessage(sn, data).parseData();	
			case DOOR_CLOSE:
				return new InDoorCloseMessage(sn, data).parseData();	
			case DOOR_OPEN:
				return new InDoorOpenMessage(sn, data).parseData();		
			case MSG_ERROR:
				return new InMsgErrorMessage(sn, data).parseData();	
			case SELF_CHECK_RESULT:
				return new InSelfCheckResultMessage(sn, data).parseData();	
			case SCAN_CHECK_RESULT:
				return new InScanCheckResultMessage(sn, data).parseData();	
			case VERSION_UPDATE:
				return new InVersionUpgradeMessage(sn, data).parseData();	
			case FAULT_REPORT:
				return new InFaultReportMessage(sn, data).parseData();	
			case CAR_LOCK_RESP:
				return new InCarLockMessage(sn, data).parseData();	
			case START_RESULT:
				return new InStartResultMessage(sn, data).parseData();
			case RUN_SPEED:
				return new InRunSpeedMessage(sn, data).parseData();	
			case PARAM_MESSAGE:
				return new InParamMessage(sn, data).parseData();	
			case PARAM_RESULT:
				return new InParamResultMessage(sn, data).parseData();	
			case ESTOP:
				return new InEStopMessage(sn, data).parseData();	
			case ANTICOLLISION:
				return new InAntiCollisionMessage(sn, data).parseData();	
			case BOXGROUP:
				return new InBoxGroupMessage(sn, data).parseData();	
			case CAR_STATE:
				return new InCarStateMessage(sn, data).parseData();	
			case RESET:
				return new InResetMessage(sn, data).parseData();	
			case TOWER_LIGHT:
				return new InTowerLightMessage(sn, data).parseData();	
			default:
				// Reached for an order that createOrder knows but that has no inbound message
				// class here.
				throw new UnsupportedException( String.format("WCS Unsupported order, order is %d", order.getOrder()));
		}
		
	}
}
