package com.yx.uilib.diagnosis.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.EcuConfigXml;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.diagnosis.engine.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the control configurations saved in the current system's ECUConfig folder, where the data
 * screens save them. Picking one reads it into StoragePaths.ecuConfigMap, which the data screen
 * applies when it is in front again, and closes this screen.
 */
public class LoadSaveConfigActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private final List<FileBean> configFiles = new ArrayList<FileBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_saveconfig_layout);
		initTitleBarLeftButton();
		((TextView) findViewById(R.id.title_text)).setText(R.string.load_config);

		// Same folder as MDSListDlg.getSavePath and BaicMDSListDlg.getSavePath.
		File dir = new File(StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/"
				+ StoragePaths.emptyPathP + StoragePaths.ecuConfigDir);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					FileBean bean = new FileBean();
					bean.setFileName(file.getName());
					bean.setFilePath(file.getPath());
					configFiles.add(bean);
				}
			}
		}
		Collections.sort(configFiles, new FileComparator());
		List<String> names = new ArrayList<String>();
		for (FileBean bean : configFiles) {
			names.add(bean.getFileName());
		}
		ListView listView = (ListView) findViewById(R.id.load_saveconfig_lv);
		listView.setEmptyView(findViewById(R.id.load_saveconfig_empty));
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.saveconfig_item,
				R.id.saveconfig_item_tv, names));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StoragePaths.ecuConfigMap = EcuConfigXml.read(configFiles.get(position));
		finish();
	}
}
