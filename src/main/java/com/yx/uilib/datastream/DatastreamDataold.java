/*
 * Builds the display tree of data-stream groups and items from the parsed model in ModelRegistry,
 * writing into the registry's shared maps. Each handle method first points showMap, mDatas and
 * mGroups at the registry's key-indexed groups, stream beans and name-indexed groups. The two OBD
 * variants also clear those maps, while handleDataStreamSelectData adds on top of what is already
 * there. Group records become beans through parseDatastreamGroup, which recurses through child
 * records and registers every item and subgroup in the static maps, so a handle method must run
 * before it. initSelfGroup separately loads user-defined groups from files and keys their
 * reference items with ids from a counter starting at 8000.
 */
package com.yx.uilib.datastream;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.datastream.DataStreamBean;
import com.yx.corelib.model.datastream.DataStreamGroupBean;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.uilib.datastream.engine.DataStreamSelfGroupParse;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatastreamDataold {

	/**
	 * These point at registry maps only after a handle method has run; until then they are null,
	 * and parseDatastreamGroup writes through mDatas and mGroups.
	 */
	private static Map<String, DataStreamGroupBean> showMap = null;
	private static Map<Integer, DataStreamBean> mDatas = null;
	private static Map<String, DataStreamGroupBean> mGroups = null;


	/**
	 * 更新处理
	 */
	public static void handleDataStreamSelectData(Map<String, NodeRecord> nodes) {
		showMap = ModelRegistry.getStreamGroupsByKey();
		mDatas = ModelRegistry.getStreamBeans();
		mGroups = ModelRegistry.getStreamGroupsByName();

		Map<String, NodeRecord> selGroups = nodes;
		if (selGroups != null && selGroups.size() > 0) {
			for (Map.Entry<String, NodeRecord> entry : selGroups.entrySet()) {
				NodeRecord record = entry.getValue();
				String stream = entry.getKey();
				// Only a display name exactly equal to "false" hides a record; a null display name
				// counts as visible. Nothing is cleared first, and an existing entry with the same
				// key is replaced.
				if (record.getDisplayName()==null||!"false".equals(record.getDisplayName())) {
					DataStreamGroupBean currGroup = new DataStreamGroupBean();// 创建根Group
					currGroup.setId(record.getKeyName());
					currGroup.setCaption(record.getGroupName());
					currGroup.setType(0);
					currGroup.setCollap(false);
					showMap.put(stream, currGroup);
					mGroups.put(stream,currGroup);
					parseDatastreamGroup(currGroup,record);
				}
			}
		}
	}

	/**
	 * 更新处理
	 */
	public static void handleObdSelectData(List<String> mList) {
		//清除历史数据
		showMap = ModelRegistry.getStreamGroupsByKey();
		mDatas = ModelRegistry.getStreamBeans();
		mGroups = ModelRegistry.getStreamGroupsByName();

		// Clearing the registry maps drops any tree built earlier, so only the single root built
		// below remains.
		showMap.clear();
		mDatas.clear();
		mGroups.clear();

		//先建立一个跟
		DataStreamGroupBean currGroup = new DataStreamGroupBean();// 创建根Group
		currGroup.setId("group");
		currGroup.setCaption("数据流");
		currGroup.setType(0);
		currGroup.setCollap(false);
		Map<Integer, DataStreamBean> mTempMap = new LinkedHashMap<Integer, DataStreamBean>();
		currGroup.setSubDataStrea(mTempMap);
		showMap.put("group", currGroup);
		mGroups.put("group",currGroup);

		for (int i = 0; i < mList.size(); i++) {
			// Each list entry must be a decimal index: a non-numeric entry throws
			// NumberFormatException and ends the loop. Indexes with no DataStreamInfo are skipped.
			int id = Integer.parseInt(mList.get(i));
			DataStreamInfo info = ModelRegistry.getStreamInfoByIndex().get(id);
			if (info!=null) {
				DataStreamBean bean = new DataStreamBean();
				bean.setId(info.getStrID());
				bean.setCaption(info.getStrCaption());
				bean.setReferenceType(false);
				// The bean is keyed by its own string id parsed to int, not by the index used for
				// the lookup. It is stored both under the root and in the global bean map.
				mTempMap.put(Integer.parseInt(info.getStrID()),bean);
				mDatas.put(Integer.parseInt(info.getStrID()), bean);
			}
		}
	}

	/**
	 * 更新处理
	 */
	public static void handleObdSelectGroupData(List<String> mList) {
		//清除历史数据
		showMap = ModelRegistry.getStreamGroupsByKey();
		mDatas = ModelRegistry.getStreamBeans();
		mGroups = ModelRegistry.getStreamGroupsByName();

		showMap.clear();
		mDatas.clear();
		mGroups.clear();

		for (int i=0;i<mList.size();i++) {
			String stream = mList.get(i);
			// Names are looked up in the registry's node map and unknown names are skipped; unlike
			// handleDataStreamSelectData, no display-name filter applies here.
			NodeRecord record = ModelRegistry.getNodes().get(stream);
			if (record!=null) {
				DataStreamGroupBean currGroup = new DataStreamGroupBean();// 创建根Group
				currGroup.setId(record.getKeyName());
				currGroup.setCaption(record.getGroupName());
				currGroup.setType(0);
				currGroup.setCollap(false);
				showMap.put(stream, currGroup);
				mGroups.put(stream,currGroup);
				parseDatastreamGroup(currGroup,record);
			}
		}
	}

	/**
	 * This is the next id handed out for self-group reference items; setVisibleStart resets it.
	 */
	static int start = 8000;
	private static String currPath = "";

	/**
	 * Returns the current value and then increments it, so after a reset successive calls yield
	 * 8000, 8001, 8002.
	 */
	public static int getVisiableId() {
		return start++;
	}


	/**
	 * 初始化自定义组
	 */
	public static void initSelfGroup() {
		currPath = StoragePaths.userDataPath + "/dataStreamGroups/";
		File datasteamFile = new File(currPath);
		// Loading runs only when the directory already exists and FileUtils.createDirectory
		// reports success.
		if (datasteamFile.exists() && FileUtils.createDirectory(currPath)) {
			File[] listFiles = datasteamFile.listFiles();
			try {
				for (int i = 0; i < listFiles.length; i++) {
					// Each file has its own try, so a failure in one file skips only that file and
					// the remaining files still load.
					try {
					if (listFiles[i].isFile()) {
						DataStreamGroupBean group = new DataStreamGroupBean();
						group.setId(listFiles[i].getName());
						group.setCaption(listFiles[i].getName());
						// Self groups use type 1 and start collapsed, while model groups use type
						// 0 and start expanded; both the id and the caption are the file name.
						group.setType(1);
						group.setCollap(true);
						List<String> referIDS = DataStreamSelfGroupParse.readDataStream(listFiles[i].getAbsoluteFile());
						if (referIDS.size() > 0) {
							Map<Integer, DataStreamBean> map = new LinkedHashMap<Integer, DataStreamBean>();
							for (int j = 0; j < referIDS.size(); j++) {
								DataStreamBean itemstream = new DataStreamBean();
								// A visible id is taken before the reference is checked, so a
								// missing reference still uses up a number. For example, if the
								// first of two references is missing, only item 8001 is stored.
								int visibleId = getVisiableId();
								itemstream.setId(visibleId + "");
								itemstream.setReferenceType(true);
								String referID = referIDS.get(j);
								Logger.debug("yubl", "referID:" + referID);
								// A reference that is not an integer throws into the catch below,
								// which skips the rest of this file only.
								DataStreamBean referStream = ModelRegistry.getStreamBeans().get(Integer.parseInt(referID));
								if (referStream == null) {
									Logger.debug("yubl", "NULL" + referID);
								} else {
									itemstream.setReferenceId(referID);
									itemstream.setCaption(referStream.getCaption());
									map.put(visibleId, itemstream);
									// The item is registered under its visible id in the group and
									// also in the registry's stream beans, next to the model's own
									// ids.
									ModelRegistry.getStreamBeans().put(visibleId, itemstream);
								}
							}
							group.setSubDataStrea(map);
						}
						// The group is registered even when the file lists no references; in that
						// case no sub map is set on it.
						ModelRegistry.getStreamGroups().put(group.getId(), group);
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recursively converts one node record into bean form. Fresh linked maps are attached to root
	 * before they are filled, which keeps insertion order. Example: a record with streams keyed 5
	 * and 7 and one visible child x gives root two items and one subgroup. It also adds 5, 7 and
	 * all of x's items to the class-wide map.
	 */
	public static void parseDatastreamGroup(DataStreamGroupBean root,NodeRecord tNode) {
		Map<Integer, DataStreamInfo> streams = tNode.getStreamInfos();
		// These locals shadow the static maps, which is why the static ones are written through
		// the class name below.
		Map<String, DataStreamGroupBean> mGroups = new LinkedHashMap<String, DataStreamGroupBean>();//组缓存
		Map<Integer,DataStreamBean> mDatas = new LinkedHashMap<Integer,DataStreamBean>();//数据缓存
		root.setSubGroup(mGroups);
		root.setSubDataStrea(mDatas);
		if (streams != null && streams.size() > 0) {
			for (Map.Entry<Integer, DataStreamInfo> entry : streams.entrySet()) {
				DataStreamInfo ds = entry.getValue();
				// Items are keyed by the key of the record's stream table, while the bean id comes
				// from the info's string id.
				int id = entry.getKey();
				DataStreamBean itemstream = new DataStreamBean();
				itemstream.setId(ds.getStrID());
				itemstream.setCaption(ds.getStrCaption());
				itemstream.setReferenceType(false);
				mDatas.put(id,itemstream);
				DatastreamDataold.mDatas.put(id,itemstream);
			}
		}

		Map<String, NodeRecord> groups = tNode.getChildren();
		if (groups != null && groups.size() > 0) {
			for (Map.Entry<String, NodeRecord> entry : groups.entrySet()) {
				NodeRecord record = entry.getValue();
				String stream = entry.getKey();
				// This is the same hidden-record rule as in handleDataStreamSelectData: a display
				// name of exactly "false" skips the child together with its whole subtree.
				if (record.getDisplayName()==null||!"false".equals(record.getDisplayName())) {
					DataStreamGroupBean currGroup = new DataStreamGroupBean();
					currGroup.setId(record.getKeyName());
					currGroup.setCaption(record.getGroupName());
					currGroup.setType(0);
					currGroup.setCollap(false);
					mGroups.put(stream, currGroup);
					DatastreamDataold.mGroups.put(stream,currGroup);
					parseDatastreamGroup(currGroup,record);
				}
			}
		}
	}

	/**
	 * 重置可见ID起始值
	 */
	public static void setVisibleStart() {
		// Restarts the counter so the next getVisiableId call returns 8000 again.
		start = 8000;
	}

}
