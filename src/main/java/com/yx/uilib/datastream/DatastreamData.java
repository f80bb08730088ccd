/*
 * Builds the flat ItemGroup list that backs data-stream selection lists, kept in
 * ModelRegistry.getGroups() and in user-defined groups read from files. Each group is a header
 * (index 0) followed by rows (index 1) of up to two StatusRecords. Each row's height is the
 * header's id and its width is a fresh id. Ids come from static counters that keep growing across
 * calls: position for registry groups, selfPosition for user groups, and start for keys of
 * user-group items.
 */
package com.yx.uilib.datastream;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.xml.model.ItemGroup;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.corelib.xml.model.StatusRecord;
import com.yx.uilib.datastream.engine.DataStreamSelfGroupParse;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DatastreamData {

	private static String currPath = "";
	/**
	 * Points at ModelRegistry.getGroups(); each handle method reassigns and clears it before
	 * filling it.
	 */
	public static ArrayList<ItemGroup> allData;
	public static Map<String, ArrayList<ItemGroup>> selfNodeBeanList;
	/**
	 * Next key for user-group items; getVisiableId returns it, then increments it, and
	 * setVisibleStart puts it back to 8000.
	 */
	public static int start = 8000;
	public static int selfPosition = 10000;
	public static int position = 0;

	public static int getPosition() {
		return position;
	}

	public static int getSelfPosition() {
		return selfPosition;
	}

	public static int getVisiableId() {
		return start++;
	}

	public static void setPosition(int position) {
		DatastreamData.position = position;
	}

	public static void setSelfPosition(int selfPosition) {
		DatastreamData.selfPosition = selfPosition;
	}

	public static void setVisibleStart() {
		start = 8000;
	}

	public static void handleDataStreamSelectData(Map<String, NodeRecord> nodeBeanList) {
		allData = ModelRegistry.getGroups();
		allData.clear();
		if (nodeBeanList == null || nodeBeanList.size() <= 0) {
			return;
		}
		Iterator<Entry<String, NodeRecord>> iterator = nodeBeanList.entrySet().iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Map.Entry) iterator.next();
			NodeRecord value = (NodeRecord) entry.getValue();
			// Nodes whose display name is "false" are skipped, and so are their children.
			if (value.getDisplayName() != null) {
				if ("false".equals(value.getDisplayName())) {
					continue;
				}
			}
			position++;
			ItemGroup groub = new ItemGroup(position, 0, value.getGroupName());
			groub.setIndex(0);
			allData.add(groub);
			parseDatastreamGroup(value, position);
		}
	}

	/**
	 * AllDs select data conversion
	 * 
	 */
	public static void handleObdSelectData(List<String> dataList) {
		allData = ModelRegistry.getGroups();
		allData.clear();
		position++;
		ItemGroup group = new ItemGroup(position, 0, "数据流");
		int height = position;
		group.setIndex(0);
		allData.add(group);
		// Ids with no stream info are dropped first, so the two-per-row pairing counts only items
		// that will be shown. A non-numeric id throws NumberFormatException.
		List<String> newList = new ArrayList<String>();
		for (int i = 0; i < dataList.size(); i++) {
			DataStreamInfo info = ModelRegistry.getStreamInfoByIndex().get(Integer.parseInt(dataList.get(i)));
			if (info != null) {
				newList.add(dataList.get(i));
			}
		}
		for (int i = 0; i < newList.size(); i++) {
			
			DataStreamInfo info = ModelRegistry.getStreamInfoByIndex().get(Integer.parseInt(newList.get(i)));
			StatusRecord item = new StatusRecord();
			item.setKey(info.getStrID());
			item.setValue(info.getStrCaption());
			// With five ids, rows are opened at i = 0, 2 and 4, holding 2, 2 and 1 items.
			if (i % 2 == 0) {
				group = new ItemGroup();
				group.setIndex(1);
				group.setHeight(height);
				position++;
				group.setWidth(position);
				group.setLabel("");
				allData.add(group);
				group.setEntries(new ArrayList<StatusRecord>());
			}
			group.getEntries().add(item);
		}
	}

	public static void handleObdSelectGroupData(List<String> groupsList) {
		allData = ModelRegistry.getGroups();
		allData.clear();
		for (String item : groupsList) {
			
			// Unknown group names are skipped without using an id.
			NodeRecord record = ModelRegistry.getNodes().get(item);
			if (record != null) {
				position++;
				ItemGroup groub = new ItemGroup(position, 0, record.getGroupName());
				groub.setIndex(0);
				allData.add(groub);
				parseDatastreamGroup(record, position);
			}
		}
	}

	public static void initSelfGroup() {
		ModelRegistry.getGroupsByName().clear();
		selfNodeBeanList = ModelRegistry.getGroupsByName();
		// Directory is user data path + user id + "/" + emptyPathP + "/DSUserGroup/"; each regular
		// file in it becomes one group named by the file.
		StringBuffer path = new StringBuffer();
		path.append(StoragePaths.getUserDataPath());
		path.append(StoragePaths.currentUser.getUSERID());
		path.append("/");
		path.append(StoragePaths.emptyPathP);
		path.append("/");
		path.append("DSUserGroup/");
		String newpath = path.toString();
		currPath = newpath;

		if (!(new File(currPath)).exists()) {
			return;
		}

		boolean flag = FileUtils.createDirectory(currPath);
		if (!flag) {
			return;
		}

		File filepath = new File(currPath);
		File[] selfGroups = filepath.listFiles();// 获得文件夹下的文件列表
		try {
			// An exception while reading one file skips only that file; groups already put stay in
			// the map.
			for (int j = 0; j < selfGroups.length; j++) {
				try {
				if (!selfGroups[j].isFile()) {
					continue;
				}
				ArrayList<ItemGroup> mData = new ArrayList<ItemGroup>();
				List<String> dataStream = DataStreamSelfGroupParse.readDataStream(selfGroups[j].getAbsoluteFile());
				selfPosition++;
				ItemGroup groub = new ItemGroup(selfPosition, 0, selfGroups[j].getName());
				groub.setSelected(true);
				int height = selfPosition;
				groub.setIndex(0);
				mData.add(groub);
				ItemGroup group = null;
				if (dataStream.size() > 0) {
					for (int i = 0; i < dataStream.size(); i++) {
						StatusRecord item = new StatusRecord();
						// Each item gets a new key from getVisiableId; the stream id itself is
						// kept in the remark.
						item.setKey(getVisiableId() + "");
						item.setHidden(true);
						String id = dataStream.get(i);
						item.setRemark(dataStream.get(i));
						// An id with no stream info throws here, so that file's group is not
						// stored, though selfPosition and start have already advanced.
						DataStreamInfo dataInfo = ModelRegistry.getStreamInfoByIndex().get(Integer.parseInt(id));
						item.setValue(dataInfo.getStrCaption());
						if (i % 2 == 0) {
							group = new ItemGroup();
							group.setIndex(1);
							group.setHeight(height);
							selfPosition++;
							group.setWidth(selfPosition);
							group.setLabel("");
							mData.add(group);
							group.setEntries(new ArrayList<StatusRecord>());
						}
						group.getEntries().add(item);
					}
				}
				selfNodeBeanList.put(selfGroups[j].getName(), mData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pairs the node's stream infos into rows, then recurses into children. Example: three infos
	 * with position at 5 give row 6 holding items 0 and 1, and row 7 holding item 2.
	 */
	public static void parseDatastreamGroup(NodeRecord record, int height) {
		Map<Integer, DataStreamInfo> streamInfos = record.getStreamInfos();
		if (streamInfos != null && streamInfos.size() > 0) {
			List<Integer> list = new ArrayList<Integer>(streamInfos.keySet());
			ItemGroup group = null;
			for (int i = 0, size = list.size(); i < size; i++) {
				StatusRecord item = new StatusRecord();
				DataStreamInfo info = streamInfos.get(list.get(i));
				// Reference-type items are hidden and carry the referenced id in their remark.
				if (info.isbReferenceType()) {
					item.setHidden(true);
					item.setRemark(info.getStrReferenceID() + "");
				}
				item.setKey(info.getStrID());
				item.setValue(info.getStrCaption());
				if (i % 2 == 0) {
					group = new ItemGroup();
					group.setIndex(1);
					group.setHeight(height);
					position++;
					group.setWidth(position);
					group.setLabel("");
					allData.add(group);
					group.setEntries(new ArrayList<StatusRecord>());
				}
				group.getEntries().add(item);
			}
		}

		Map<String, NodeRecord> cycleNodesByName = record.getChildren();
		if (cycleNodesByName != null && cycleNodesByName.size() > 0) {
			Iterator<Entry<String, NodeRecord>> iterator = cycleNodesByName.entrySet().iterator();
			while (iterator.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iterator.next();
				NodeRecord value = (NodeRecord) entry.getValue();
				if (value.getDisplayName() != null) {
					if ("false".equals(value.getDisplayName())) {
						continue;
					}
				}
				position++;
				// A child header's parent is the id of the enclosing header, which is passed in as
				// height.
				ItemGroup groub = new ItemGroup(position, height, value.getGroupName());
				groub.setIndex(0);
				allData.add(groub);
				parseDatastreamGroup(value, position);
			}
		}
	}
}
