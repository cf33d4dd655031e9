/*
 * Updates one box's lock flags through the BoxState that BSCache returns. When the box goes from
 * unlocked to locked, its unfinished sorts are moved to another box. For each such sort, the
 * current BoxStrategy picks a new box from the sort's candidate list, and a destination command is
 * written to the PLC_REQ session.
 */
package com.sf.isort.cbs.handle;

import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.design.BoxStrategy;
import com.sf.isort.cbs.design.BoxStrategyContext;
import com.sf.isort.cbs.design.StrategyUtils;
import com.sf.isort.cbs.entity.BoxState;
import com.sf.isort.cbs.entity.Sort;
import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.outMessage.OutDestCmdMessage;
import com.sf.isort.cbs.session.PLCSessionManager;
import com.sf.isort.support.session.Session;

import java.util.List;

public class ReassignUtils {
	
	/**
	 * 更新缓存中指定格口状态
	 * 如果是从未锁定变成锁定则触发窜区
	 * @param boxNo
	 * @param type
	 * @param isLocked
	 */
	public static void updateBoxState(int boxNo,int type,boolean isLocked) {
		BoxState state = BSCache.getBoxStatus(boxNo);
		// This is read before any setter runs, so the check below compares the lock state from
		// before this call with the requested value.
		boolean oldLocked = state.isLocked();
		switch (type){
			case 1:
				state.setWcsLocked(isLocked);
				break;
			case 2:
				state.setBoxLocked(isLocked);
				break;
			case 3:
				state.setGroupLocked(isLocked);
				break;
		}
		// Only an unlocked-to-locked change moves sorts. Unlocking, or locking a box that was
		// already locked, sends nothing.
		if(!oldLocked&&isLocked) {
			//变更业务格口,未发车的窜区为新的格口
			changeBoxDest(boxNo);	
		}
	}

	/**
	 * 寻找可用的路由格口，进行格口龙门指令的重发
	 * @param boxNo
	 */
	private static void changeBoxDest(int boxNo) {
		//未发车的非当前格口,进行窜区
		List<Sort> list = BSCache.getUndoneByBoxNo(boxNo);
		for(Sort sort:list) {
			long seq = sort.getPkgSn();
			List<Integer> boxNoList  = sort.getBoxList();
			// A sort with fewer than two candidate boxes has nowhere else to go, so its box is
			// left unchanged.
			if(boxNoList.size()<2) {
				continue;
			}
			// 寻找可用格口
			BoxStrategy boxStrategy = StrategyUtils.getStrategy();
			BoxStrategyContext context = new BoxStrategyContext(boxStrategy);
			// The new box is stored on the sort before the command is built, so the command below
			// carries it.
			sort.setBoxNo(context.executeStrategy(boxNoList,sort.getScanNo()));
			Session session = PLCSessionManager.getInstance().getSession("PLC_REQ");
			// With no PLC_REQ session the loop stops. This sort has already been given its new
			// box, but no command is sent for it or for any later sort.
			if(null==session) {
				break;
			}
			OutPLCMessage outPLCMessage = new OutDestCmdMessage(sort.getScanNo(), seq, sort.getCarNo(), sort.getBoxNo(), sort.getWayBillNo());
			session.write(outPLCMessage);
		}
	}
}
