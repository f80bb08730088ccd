/*
 * Opens the first diagnosis menu screen. handleFirstMenu loads the string table, parses Menu.xml
 * through a temporary copy, and starts a grid or list menu activity through YxApplication's AC
 * instance according to the menu's style. handleMenuStyle instead starts the main activity. Both
 * use the Context given to the constructor.
 */
package com.yx.uilib.diagnosis.engine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.MenuParser;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.Menu;
import com.yx.corelib.xml.model.StrTable;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;

import java.util.Map;

public class FirstMenu {


	private Context mContext;
	public FirstMenu(Context context){
		mContext = context;
	}
	
	public void handleFirstMenu() {
		
		Map<String, StrTable> tblStrTbls = StringTableLoader
				.loadStringTable(StoragePaths.getMenuResPath() + "StrTable.txt");
		MenuParser parser = new MenuParser(tblStrTbls);
		
		
		// The parser reads the path returned by backupXmlToTemp, and after parsing that path is
		// handed to deleteIfDifferent together with the original Menu.xml path.
		String tmpMenuPath = FileUtils.backupXmlToTemp(StoragePaths.getMenuResPath() + "Menu.xml");
		Menu menu = parser.parse(tmpMenuPath);
		FileUtils.deleteIfDifferent(tmpMenuPath, StoragePaths.getMenuResPath() +"Menu.xml");
		
		String style = menu.getStyle();

		// A missing or empty style is treated as menu_list_type, which falls through to the final
		// list branch.
		if (TextUtils.isEmpty(style)) {
			style = "menu_list_type";
		}

		// Style names match case-insensitively. letter_index_type starts nothing, and any other
		// unrecognised style opens the list menu.
		if (style.equalsIgnoreCase("grid_type")) {
			
			Intent intent;

			String menuName = mContext.getResources().getString(R.string.log_save);

			intent = new Intent();
			intent.putExtra("menu", menu);
			intent.putExtra(StoragePaths.diagnosisPathKey, StoragePaths.getMenuResPath());
			intent.putExtra(StoragePaths.diagnosisCaptionKey, menuName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// searchPath selects the activity: the two BAIC values, the WEVAN value, or otherwise
			// the generic grid menu.
			if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
					|| "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
				YxApplication.getACInstance().startBaicVehicleDiaActivity(mContext, intent);
			} else if ("D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
				YxApplication.getACInstance().startChangHeVehicleDiaActivity(mContext, intent);
			} else {
				YxApplication.getACInstance().startGridMenuActivity(mContext, intent);
			}

		} else if (style.equalsIgnoreCase("letter_index_type")) {
			// 字母索引样式不做处理
		} else {
			
			
			// 跳转到 列表显示 界面！
			Intent intent = new Intent();
			intent.putExtra("menu", menu);
			intent.putExtra(StoragePaths.diagnosisPathKey, StoragePaths.getMenuResPath());
			intent.putExtra(StoragePaths.diagnosisCaptionKey, "");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			YxApplication.getACInstance().startListMenuActivity(mContext, intent);
			
			

		}
	}
	
	/**
	 * 启动主界面
	 */
	public void handleMenuStyle(){
		Intent menuIntent = new Intent();
		menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		YxApplication.getACInstance().startATSMainActivity(mContext, menuIntent);
	}
}
