/*
 * Turns numeric box-state, sort-result and scan-port-state codes into text descriptions. Each
 * lookup gives a fixed fallback text for any value that is not a key.
 */
package com.sf.isort.cbs.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * PLCCons
 * 
 * <p>设备Cons。
 * 
 * 
 */
public class PLCCons {

	/**
	 * boxState is filled at its declaration and the other two maps in the static block. All three
	 * are complete once the class is loaded.
	 */
	private static Map<Integer, String> boxState = new HashMap<Integer, String>();
	private static Map<Integer, String> sortResult;
	private static Map<Integer, String> scanState;

	static {
		/** 格口状态 */
		boxState.put(0x00000000, "格口空闲");
		boxState.put(0x00000100, "格口半满");
		boxState.put(0x00000200, "格口满");
		boxState.put(0x00000400, "格口锁定");
		boxState.put(0x00000800, "格口正在打印");
		boxState.put(0x00000080, "格口号溢出");

		/** 分拣结果 */
		sortResult = new HashMap<Integer, String>();
		sortResult.put(0x00000000, "成功分拣");
		sortResult.put(0x00000100, "没能成功分拣");
		sortResult.put(0x00000200, "没有收到目的的命令");
		sortResult.put(0x00000400, "命令迟");
		sortResult.put(0x00000800, "条码错误");
		sortResult.put(0x00001000, "错误目的地");
		sortResult.put(0x00002000, "格口满");
		sortResult.put(0x00004000, "格口堵塞");
		sortResult.put(0x00008000, "物品丢失");
		sortResult.put(0x00000001, "格口挡板门关/开");
		sortResult.put(0x00000002, "超边");
		sortResult.put(0x00000008, "多件");

		/** 口的状态 */
		scanState = new HashMap<Integer, String>();
		scanState.put(0x00000000, "正常");
		scanState.put(0x00000100, "无应答");
		scanState.put(0x00000200, "多次读码失败");
	}

	/**
	 * 获取格口状态
	 */
	public static String getBoxState(int value) {
		// The match is exact, not bitwise, so 0x00000300 (the half-full and full values added
		// together) is not a key and gives the fallback.
		if (!boxState.containsKey(value)) {
			return "无此状态";
		}
		return boxState.get(value);
	}

	/**
	 * 获取分拣结果
	 */
	public static String getSortResult(int value) {
		// A combined result such as 0x00000003 (door plus over-edge) is likewise not a key and
		// gives "无此结果".
		if (!sortResult.containsKey(value)) {
			return "无此结果";
		}
		return sortResult.get(value);
	}

	/**
	 * 获取口的状态
	 */
	public static String getScanState(int value) {
		if (!scanState.containsKey(value)) {
			return "无此状态";
		}
		return scanState.get(value);
	}

}
