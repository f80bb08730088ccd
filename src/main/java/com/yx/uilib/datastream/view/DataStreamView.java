/*
 * Builds a nested, checkable tree of group headers and data stream cells inside a LinearLayout
 * from a map of DataStreamGroupBean. It keeps the created views in maps keyed by bean id, so later
 * calls can set check, collapse and visibility state by id. createDataStreamSelectView clears the
 * root and adds one DsGroupItem per top-level group. createSubView then fills each group's content
 * recursively, first with stream cells laid out mColumn to a row and then with child groups. Each
 * item receives the Handler and posts its own events to it.
 */
package com.yx.uilib.datastream.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.model.datastream.DataStreamBean;
import com.yx.corelib.model.datastream.DataStreamGroupBean;
import com.yx.corelib.remote.RemoteMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataStreamView {

	private Map<String, View> mStreamViewMap;
	private Map<String, View> mGroupViewMap;
	private int mColumn = 2;
	private Context mContext;
	private Handler mHandler;
	public DataStreamView(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
		mStreamViewMap = new HashMap<String, View>();
		mGroupViewMap = new HashMap<String, View>();
	}

	private void beforeCreateStreamView(Map<Integer, DataStreamBean> streamMap,
			LinearLayout root) {
		if (streamMap != null && streamMap.size() > 0) {
			int size = streamMap.size();
			// Row count. With mColumn at 2 this rounds up: 5 streams give 2.5+0.5=3.0, so 3 rows,
			// and 4 streams give 2.0+0.5, so 2 rows.
			int max = (int)(Double.valueOf(size)/mColumn + 0.5);
			LinearLayout layout = null;
			// One iterator is shared by all rows, so each stream is placed once, in map iteration
			// order, and the last row may hold fewer than mColumn cells.
			Iterator<Map.Entry<Integer,DataStreamBean>> it = streamMap.entrySet().iterator();
			for (int i = 0; i < max; i++) {
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(1, 1, 1, 1);
				for (int j = 0; j < mColumn; j++) {
					if (it.hasNext()) {
						Map.Entry<Integer, DataStreamBean> next = it.next();
						final DataStreamBean bean = next.getValue();
						createStreamView(next.getKey(),bean,layout);
					}
				}
				root.addView(layout, lp);
			}
		}
	}

	/**
	 * Hides the delete icon for type 0 groups. Registers the item under the bean id and returns
	 * the item's content container, which is where that group's children are added.
	 */
	private LinearLayout createGroupView(String key, final  DataStreamGroupBean bean, LinearLayout parent,int left) {
		final DsGroupItem item = new DsGroupItem(mContext, mHandler);
		if(bean.getType() == 0){
			item.setDeleteVisible(false);
		}else{
			item.setDeleteVisible(true);
		}
		item.setGroupCaption(bean.getCaption());
		item.setKey(key);
		item.setGroupCollapse(bean.isCollap());
		item.setChecked(bean.isChecked());
		mGroupViewMap.put(bean.getId(), item);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The left padding is 30dp times left: 0 gives top-level headers no indent. createSubView
		// passes its count unchanged down the recursion, so every nested level below the top gets
		// the same one-step indent.
		item.getmHead().setPadding(AppContextHolder.dip2px(mContext, 30.0F)*left, AppContextHolder.dip2px(mContext, 3.0F), 0, AppContextHolder.dip2px(mContext, 3.0F));
		parent.addView(item, lp);
		return item.getmContent();
	}

	/**
	 * The cell key is the stream map's Integer key, while lookups use bean.getId(). A click goes
	 * to onClickDataStreamItem with this bean.
	 */
	private void createStreamView(int index, final DataStreamBean bean, LinearLayout parent) {
		DsStreamItem item = new DsStreamItem(mContext, mHandler);
		item.setGroupCaption(bean.getCaption());
		item.setKey(index);
		item.update(bean.isChecked());
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickDataStreamItem(bean);
			}
		});
		// A duplicate id overwrites the earlier entry, so only the last view built for that id can
		// be updated by id.
		mStreamViewMap.put(bean.getId(),item);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		parent.addView(item, lp);
	}

	/**
	 * Streams are added before child groups, so within a group the stream cells appear above its
	 * subgroups.
	 */
	private void createSubView(DataStreamGroupBean bean,
			LinearLayout parent,int count) {
		Map<String, DataStreamGroupBean> subGroup = bean.getSubGroup();
		beforeCreateStreamView(bean.getSubDataStrea(), parent);
		if (subGroup != null && subGroup.size() > 0) {
			Iterator<Map.Entry<String, DataStreamGroupBean>> it = subGroup
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, DataStreamGroupBean> entry = it.next();
				DataStreamGroupBean child = entry.getValue();
				LinearLayout content = createGroupView(entry.getKey(), child, parent,
						count);
				createSubView(child, content,count);
			}
		}
	}

	/**
	 * Adds the group's streams and child groups straight into root, without a header for the group
	 * itself and without clearing root. Its child headers get count 0, so no indent.
	 */
	public void addCustomGroup(DataStreamGroupBean group, LinearLayout root) {
		createSubView(group, root,0);
	}
	/**
	 * 创建数据流选择选择界面.
	 * 
	 * @param data
	 *            数据流分组
	 * @param root
	 *            容器.
	 */
	public void createDataStreamSelectView(
			Map<String, DataStreamGroupBean> data, LinearLayout root) {
		// Clearing root makes repeated calls rebuild rather than append. The id maps are not
		// cleared, so an id is only refreshed when it is built again.
		root.removeAllViews();
		if (data != null && data.size() > 0) {
			Iterator<Map.Entry<String, DataStreamGroupBean>> it = data.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, DataStreamGroupBean> entry = it.next();
				DataStreamGroupBean group = entry.getValue();
				LinearLayout content = createGroupView(entry.getKey(), group, root
						, 0);
				// Everything under a top-level group is built with depth 1.
				createSubView(group, content,1);
			}
		}
	}

	public Map<String, View> getmGroupViewMap() {
		return mGroupViewMap;
	}

	public Map<String, View> getmStreamViewMap() {
		return mStreamViewMap;
	}
	/**
	 * The remote message is sent before the bean changes. The view is then refreshed from
	 * bean.isChecked() after bean.onClick(), so the cell shows whatever state the bean settled on.
	 */
	public void onClickDataStreamItem(DataStreamBean bean) {
		if (RemoteMessage.isControl()) {
			// remote message: data stream selected
			RemoteMessage msg = new RemoteMessage(54);
			msg.setArg4(bean.getId());
			msg.sendMsg();
		}
		bean.onClick();
		// Null when no cell was built for this id; the bean still changes, but no view is
		// refreshed.
		DsStreamItem streamView = (DsStreamItem) mStreamViewMap.get(bean.getId());
		if (streamView != null) {
			streamView.update(bean.isChecked());
		}
	}

	/**
	 * 设置数据流为选择状态
	 */
	public void setDataStreamCheck(String id, boolean isCheck) {
		// An id with no registered cell is ignored.
		Map<String, View> viewList = getmStreamViewMap();
		DsStreamItem streamView = (DsStreamItem) viewList.get(id);
		if (streamView != null) {
			streamView.update(isCheck);
		}
	}

	/**
	 * Unlike setDataStreamCheck, an unknown id throws a NullPointerException here. If the state
	 * actually changes, the group's checkbox listener posts message 2 to the handler.
	 */
	public void setGroupCheck(String id, boolean isParticipate) {
		Map<String, View> streamGroupCache = getmGroupViewMap();
		DsGroupItem groupView = (DsGroupItem) streamGroupCache.get(id);
		groupView.setChecked(isParticipate);
	}

	/**
	 * The id must be registered. This also sends remote message 77 when in control mode, through
	 * DsGroupItem.handleCollapse.
	 */
	public void setGroupCollapse(String id, boolean isCollapse) {
		Map<String, View> streamGroupCache = getmGroupViewMap();
		DsGroupItem item = (DsGroupItem) streamGroupCache.get(id);
		item.setGroupCollapse(isCollapse);
	}

	public void setGroupVisible(String id, boolean isVisible) {
		Map<String, View> streamGroupCache = getmGroupViewMap();
		DsGroupItem streamGroupView = (DsGroupItem) streamGroupCache
				.get(id);
		streamGroupView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replaces the map that later builds write into and that id lookups read from.
	 */
	public void setmGroupViewMap(Map<String, View> mGroupViewMap) {
		this.mGroupViewMap = mGroupViewMap;
	}

	public void setmStreamViewMap(Map<String, View> mStreamViewMap) {
		this.mStreamViewMap = mStreamViewMap;
	}

}
