package com.sf.isort.cbs.map;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.NotOfficeXmlFileException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 分拣口映射,路线信息
 */
public class SortMap {

	/**
	 * Lazily created with no synchronization, so the first call to getInstance should happen on
	 * one thread.
	 */
	private static SortMap instance;

	/**扫描口-分拣口顺序列表*/
	private Map<Integer, Integer[]> scanBoxMap = new HashMap<Integer, Integer[]>();

	/**格口电气编号-格口分拣编号*/
	private Map<Integer, Integer> device2SortBoxNoMapping = new HashMap<Integer, Integer>();

    private Map<Integer, Integer> sort2DeviceBoxNoMapping = new HashMap<Integer, Integer>();

	private SortMap() {}

	public static SortMap getInstance() {
		if (instance == null) {
			instance = new SortMap();
		}
		return instance;
	}

    /**
     * The old mappings are cleared before the file is checked, so a missing or unreadable file
     * leaves every map empty.
     */
    public void load(String path) throws IOException {
		clear();
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException();
        }

        Workbook book = null;
        try {
            // The file is tried as xlsx first, read-only so that closing it does not rewrite it,
            // and a failure falls back to opening it as legacy xls.
            book = new XSSFWorkbook(OPCPackage.open(file, PackageAccess.READ));
        }catch (IOException | InvalidFormatException | NotOfficeXmlFileException e){
            book = new HSSFWorkbook(new FileInputStream(file));
        }

		try {
			parseWorkbook(book);
		} finally {
            book.close();
        }
    }

    private void clear() {
		scanBoxMap.clear();
		device2SortBoxNoMapping.clear();
    	sort2DeviceBoxNoMapping.clear();
    }
	
	/**
     * 根据换格编号获取原格口编号
     *
     * @param deviceBoxNo 格口编号
     * @return 分拣口编号
     */
	public int getSortBoxNoByDeviceBoxNo(int deviceBoxNo) {
		// A box with no mapping maps to itself, so unlisted boxes pass through unchanged.
		return device2SortBoxNoMapping.getOrDefault(deviceBoxNo, deviceBoxNo);
	}

	public int getDeviceBoxNoBySortBoxNo(int sortBoxNo) {
	    return sort2DeviceBoxNoMapping.getOrDefault(sortBoxNo, sortBoxNo);
    }
	
	/**
     * 根据口号获取对应的格口顺序
     *
     * @param scanNo 口号
     * @return 格口顺序
     */
    public Integer[] getMapByScanNo(int scanNo) {
        return scanBoxMap.get(scanNo);
    }
    
    public Map<Integer, Integer[]> getScanBoxMap() {
    	// The live map is returned, not a copy, so a caller's changes reach the loaded data.
    	return this.scanBoxMap;
    }

    private void parseWorkbook(Workbook book) {

        Sheet sheet = book.getSheetAt(0);
        int rows = sheet.getLastRowNum() + 1;
        Map<Integer, List<Node>> map = new HashMap<>();

        // Row 0 is a header. The columns are box, PLC box, scan port and parent box; a blank row
        // is skipped, and a missing cell throws.
        for (int i = 1; i < rows; i++) {
            Row row = sheet.getRow(i);
            if (row == null) continue;
            int boxNo = (int) row.getCell(0).getNumericCellValue();
            int plcBoxNo = (int) row.getCell(1).getNumericCellValue();
            int scanNo = (int) row.getCell(2).getNumericCellValue();
            int parent = (int) row.getCell(3).getNumericCellValue();
            // Rows with box 0 or scan port 0 are skipped. PLC box 0 means it is the same as the
            // box.
            if (boxNo == 0 || scanNo == 0) {
                continue;
            }
            if (plcBoxNo == 0) plcBoxNo = boxNo;
            device2SortBoxNoMapping.put(plcBoxNo, boxNo);
            sort2DeviceBoxNoMapping.put(boxNo, plcBoxNo);
            Node node = new Node(boxNo, parent);
            List<Node> nodes = map.computeIfAbsent(scanNo, k -> new ArrayList<>());
            nodes.add(node);
        }

        Iterator<Map.Entry<Integer, List<Node>>> iter = map.entrySet().iterator();

        while (iter.hasNext()) {

            Map.Entry<Integer, List<Node>> entry = iter.next();
            int scanNo = entry.getKey();
            List<Node> nodes = entry.getValue();
            Integer[] result = parseNodes(nodes, null);
            scanBoxMap.put(scanNo, result);
        }
    }

    /**
     * This builds one ordered chain per scan port from (box, parent) pairs. For pairs (2,1), (3,2)
     * and (1,0) the result is [1,2,3]. A node with parent 0 goes to the front. Each pass places
     * every node whose box or parent is already in the list and retries the rest. When a pass
     * places none, the first node left starts a new part of the chain at its end.
     */
    private Integer[] parseNodes(List<Node> nodes, List<Integer> list) {

        if (list == null) {
            list = new ArrayList<>();
        }
        int before = nodes.size();

        Iterator<Node> iter = nodes.iterator();
        while (iter.hasNext()) {
            Node node = iter.next();
            int element = node.element;
            int parent = node.parent;
            // The first node starts the list, with its parent placed ahead of it when the parent
            // is not 0.
            if (list.isEmpty()) {
                if (parent != 0) list.add(parent);
                list.add(element);
                iter.remove();
            } else {
                if (parent == 0) {
                    if (!list.contains(element)) list.add(0, element);
                    iter.remove();
                    continue;
                }
                int elementIndex = list.indexOf(element);
                int parentIndex = list.indexOf(parent);
                if (parentIndex >= 0) {
                    if (!list.contains(element)) list.add(parentIndex + 1, element);
                    iter.remove();
                    continue;
                }
                if (elementIndex >= 0) {
                    // If only the box is known, its parent is inserted just before it.
                    if (!list.contains(parent)) list.add(elementIndex, parent);
                    iter.remove();
                }
            }
        }

        if (nodes.isEmpty()) {
            return list.toArray(new Integer[0]);
        }
        if (nodes.size() == before) {
            Node node = nodes.remove(0);
            list.add(node.parent);
            list.add(node.element);
        }

        return parseNodes(nodes, list);
    }

    public static class Node {

        int element;

        int parent;

        public Node(int element, int parent) {
            this.element = element;
            this.parent = parent;
        }
    }

    public static void main(String[] args) throws Exception {
		getInstance().load("D:\\boxMap.xlsx");
		Map<Integer, Integer[]> scanBoxMap = getInstance().scanBoxMap;
    }
}
