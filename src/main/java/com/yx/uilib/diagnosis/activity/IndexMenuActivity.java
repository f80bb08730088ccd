package com.yx.uilib.diagnosis.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.HanziToPinyin;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.adapter.IndexMenuPanelAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.diagnosis.engine.MenuManager;
import com.yx.uilib.utils.CheckPermissionUtil;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Menu page of the "letter_index_type" style: the entries stand under the initial of their
 * caption (its pinyin initial for Chinese text, "#" when it is no letter), in rows of four, and
 * the first row of each initial shows it.
 */
public class IndexMenuActivity extends BaseActivity {
	private static final int ROW_SIZE = 4;

	private MenuManager mMenuManager;
	private List<Menu> sortMenuList;
	private String titleString;

	/**
	 * IndexMenuItem posts what 258 with the tapped Menu as obj.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 258) {
				onMenuClick((Menu) msg.obj);
			}
		}
	};

	private void initTitleBar() {
		initTitleBarLeftButton();
		initTitleBarRightButton();
	}

	private void initView() {
		Menu menu = (Menu) getIntent().getSerializableExtra("menu");
		String caption = getIntent().getStringExtra(StoragePaths.diagnosisCaptionKey);
		String captionId = getIntent().getStringExtra(StoragePaths.sysResPath);
		String currentPath = getIntent().getStringExtra(StoragePaths.diagnosisPathKey);
		// The title is the last ">" segment of the caption; for example "A>B>C" gives "C".
		String[] captionArr = caption.split(">");
		titleString = captionArr[captionArr.length - 1];
		((TextView) findViewById(R.id.title_text)).setText(titleString);
		if (!TextUtils.isEmpty(caption)) {
			initTitle(caption);
		}
		if (!TextUtils.isEmpty(StoragePaths.vehicleSeries)) {
			ActivityStackManager.putString(StoragePaths.vehicleSeries, caption);
		}
		mMenuManager = new MenuManager(this, menu, currentPath, mHandler);
		mMenuManager.setmCaption(caption);
		mMenuManager.setmCaptionID(captionId);
		// MenuManager resolves clicks by position in this same sort, so onMenuClick looks the
		// tapped entry up here.
		sortMenuList = CheckPermissionUtil.sortByDiaPermission(menu.getChilds());

		Map<String, List<Menu>> groups = new TreeMap<String, List<Menu>>();
		for (Menu item : sortMenuList) {
			String letter = indexLetter(item.getCaption());
			if (!groups.containsKey(letter)) {
				groups.put(letter, new ArrayList<Menu>());
			}
			groups.get(letter).add(item);
		}
		List<List<Menu>> rows = new ArrayList<List<Menu>>();
		List<String> rowTitles = new ArrayList<String>();
		for (Map.Entry<String, List<Menu>> group : groups.entrySet()) {
			List<Menu> items = group.getValue();
			for (int i = 0; i < items.size(); i += ROW_SIZE) {
				rows.add(items.subList(i, Math.min(i + ROW_SIZE, items.size())));
				rowTitles.add(group.getKey());
			}
		}
		IndexMenuPanelAdapter adapter = new IndexMenuPanelAdapter(this, rows, rowTitles, currentPath);
		adapter.setHandler(mHandler);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}

	/**
	 * The upper-case initial of the caption, through its pinyin for Chinese text; "#" when the
	 * caption is empty or does not start with a letter.
	 */
	private static String indexLetter(String caption) {
		if (caption == null || caption.trim().length() == 0) {
			return "#";
		}
		String letter = HanziToPinyin.getInstance().get(caption.trim().substring(0, 1)).get(0).target
				.substring(0, 1).toUpperCase();
		char c = letter.charAt(0);
		return c >= 'A' && c <= 'Z' ? letter : "#";
	}

	/**
	 * Same rules as a tap in the list page: entries without permission only show a toast, and
	 * under remote control the position goes to the peer as command 52.
	 */
	final void onMenuClick(Menu menu) {
		int position = sortMenuList.indexOf(menu);
		if (CheckPermissionUtil.checkDiaPermission(menu.getDiaPermission())) {
			ToastUtils.showToast(this, R.string.no_use_permission);
			return;
		}
		if (RemoteMessage.isControl()) {
			RemoteMessage msg = new RemoteMessage(52);
			msg.setArg0(position);
			msg.sendMsg();
			DlgUtils.showWritDlg(this);
		} else {
			mMenuManager.handleMenuClick(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_menu);
		initTitleBar();
		initView();
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,
					CreateActLogUtils.createActLog("1026", titleString)));
		}
	}

	@Override
	protected void onDestroy() {
		if (!TextUtils.isEmpty(StoragePaths.vehicleSeries)) {
			ActivityStackManager.removeString(StoragePaths.vehicleSeries);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMenuManager.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mMenuManager.onStop();
	}

	@Override
	protected void onSubEvent(RemoteBean bean) {
		int position = bean.getArg0();
		switch (bean.getCommand()) {
			// The peer runs the controller's tap and echoes the position back as 58; the
			// controller runs it on the echo and closes its wait dialog.
			case 52:
				mMenuManager.handleMenuClick(position);
				RemoteMessage msg = new RemoteMessage(58);
				msg.setArg0(position);
				msg.sendMsg();
				break;
			case 58:
				mMenuManager.handleMenuClick(position);
				DlgUtils.disMissDlg();
				break;
			default:
				mMenuManager.onSubEvent(bean);
				break;
		}
	}
}
