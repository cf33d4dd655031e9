/*
 * Supplies the sorting settings: box count, sort type, loop and scan limits, start mode and
 * redirect flag, plus lookups that map flow codes, box numbers and outlets to destination codes
 * and back.
 */
package com.sf.isort.cbs.common;

import com.sf.isort.support.config.IConfig;

import java.util.List;

public interface BSConfig extends IConfig {

	public int getBoxCount();

	public int getSortType();

	public int getMaxLoops();

	public int getMaxScan();

	public List<Integer> getBoxListByFlowCode(int flowCode);

	public List<Integer> getAllFlowBoxes();

	public int getDestByFlowCode(int flowCode, int boxNo, int outlet);

	public int getFlowCodeByDest(int destCode, int boxNo);

	public int getStartMode();

	public boolean isRedirectFromBox();

}
