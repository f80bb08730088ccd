package com.yx.corelib.decode;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.corelib.xml.model.ModelRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuListBuilder {
	/**
	 * The format depends on data.getType(). With type 7, each record's unit is a menu key. With
	 * type 10, a count-0 record points to protocol data listing a menu ID followed by child IDs.
	 * Other types add nothing.
	 */
	public static void fillMenus(UIShowData data,
			List<MDSMenu> result, MDSMenu parent) {
		if (data == null || result == null) {
			return;
		}

		for (int i = 0; i < data.getVectorValue().size(); i++) {
			LabelRecord triple = (LabelRecord) ParseUtils.parseTriple(data
					.getVectorValue().get(i));
			if (data.getType() == 7 && triple != null) {
				String menuItem = triple.getUnit();
				if (menuItem != null) {
					Map<String, MDSMenu> menuItemIndex = ModelRegistry
							.getMenus();
					MDSMenu menu = menuItemIndex.get(menuItem);
					if (menu != null) {
						result.add(menu);
					}
				}
			} else if (data.getType() == 10 && triple != null) {
				if (triple.getCount() != 0) {
					continue;
				}

				ProtocolData protData = ProtocolDataCache
						.getProtocolData(triple.getUnit());
				if (protData == null) {
					continue;
				}

				List<String> list = new ArrayList<String>();
				ProtocolBodyDecoder
						.fillStrings(protData.getBody(), list);
				// 第一项为菜单ID，其余为其子项ID
				MDSMenu menu = parent;
				for (int j = 0; j < list.size(); j++) {
					// The first string names the menu looked up in the registry. Later strings are
					// its child IDs, and children that are not found are skipped.
					if (j == 0) {
						menu = ModelRegistry.getMenus().get(list.get(j));
					} else {
						// An unknown menu ID skips the rest of this record; later records are
						// still processed.
						if (menu == null) {
							break;
						}
						MDSMenu node = menu.findChildById(list.get(j));
						if (node != null) {
							result.add(node);
						}
					}
				}
			}
		}
	}
}
