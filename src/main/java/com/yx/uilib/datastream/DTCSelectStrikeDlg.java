/*
 * Lets the user pick diagnostic trouble codes for a data-stream recording and then opens the next
 * selection screen with the chosen codes. The right grid lists every record from
 * ModelRegistry.getDataItems(), and the left list holds the current selection. Both adapters share
 * one Handler: messages 1000 and 1001 update the selected total and move records in or out of the
 * left list. A keyword search narrows the right grid by record kind. If nothing matches, it adds a
 * placeholder record built from the keyword. The next-step button is enabled only while the total
 * is between 1 and 10.
 */
package com.yx.uilib.datastream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.DescriptorRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DTCStrikeLeftAdapter;
import com.yx.uilib.adapter.DTCStrikeRightAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DTCSelectStrikeDlg extends BaseActivity implements View.OnClickListener {
	Button next_step;
	private Button return_step;
	EditText etInput;
	ImageView ivDelete;
	private ImageView btnSearch;
	GridView right_dtcCodes;
	private ListView left_dtcCodes;
	TextView dtc_counts;
	DTCStrikeLeftAdapter dtcStrikeLeftAdapter;
	DTCStrikeRightAdapter dtcStrikeRightAdapter;
	List<DescriptorRecord> dtcLeftList;
	List<DescriptorRecord> dtcRightList;
	/**
	 * Codes of the left list, rebuilt in list order each time the next-step button is pressed.
	 */
	private ArrayList<String> dtcIDS;

	private String sysPath;
	/**
	 * The latest counts received in messages 1000 and 1001; the total shown is always their sum.
	 */
	int selectedCounts = 0;
	int leftSelCounts = 0;
	private Handler handler;
	private String strLabel;
	private String strFunctionID;
	private String strDTCFunctionID;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dtc_strike);
		Intent intent = getIntent();
		strLabel = intent.getStringExtra("UseLabel");
		strFunctionID = intent.getStringExtra("FunctionID");
		strDTCFunctionID = intent.getStringExtra("DtcFunctionID");

		dtc_counts = (TextView) findViewById(R.id.dtc_counts);
		next_step = (Button) findViewById(R.id.next_step);
		return_step = (Button) findViewById(R.id.return_step);
		left_dtcCodes = (ListView) findViewById(R.id.left_dtcCodes);
		right_dtcCodes = (GridView) findViewById(R.id.right_dtcCodes);
		etInput = (EditText) findViewById(R.id.search_et_input);
		ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
		btnSearch = (ImageView) findViewById(R.id.search_btn);

		next_step.setOnClickListener(this);
		return_step.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		etInput.addTextChangedListener(new EditChangedListener());
		etInput.setOnClickListener(this);
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Rebuilding the full list first means each search filters every registry record,
				// not the result of the previous search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					dealListData();
					String strInput = etInput.getText().toString();
					if (TextUtils.isEmpty(strInput)) {
						ToastUtils.showToast(DTCSelectStrikeDlg.this, R.string.input_keywords);
					} else {
						if (strInput != null && !"".equals(strInput)) {
							right_dtcCodes.setVisibility(View.VISIBLE);
							searchResultwithCondition(strInput);
						} else {
							ToastUtils.showToast(DTCSelectStrikeDlg.this, R.string.input_keywords);
						}
					}
					return true;
				}
				return false;
			}
		});

		// Created before initView because dealListData and both adapters use these lists right
		// away.
		dtcRightList = new ArrayList<DescriptorRecord>();
		dtcLeftList = new ArrayList<DescriptorRecord>();
		// The handler keeps this equal to the selected total, so it starts at zero for each new
		// screen.
		StoragePaths.lastErrorCode = 0;
		initTitleView();
		initView();
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		initTitleBarRightButton();
		initSystemPath();
	}

	private void initSystemPath() {
		// Without a report path, sysPath stays null and is forwarded as a null "sysPath" extra.
		if (StoragePaths.reportPath != null) {
			sysPath = getResources().getString(R.string.Ds_choose_list) + ">"
					+ getResources().getString(R.string.sel_dtc);
			initTitle(StoragePaths.reportPath + ">" + sysPath);
			titleLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// arg1 replaces one side's count. Example: selectedCounts 4 plus leftSelCounts 7
				// gives 11, which disables next step, as does a total of 0.
				case 1000:
					DescriptorRecord dtcCode = (DescriptorRecord) msg.obj;
					selectedCounts = msg.arg1;
					int dtcCount = selectedCounts + leftSelCounts;
					dtc_counts.setText(dtcCount + "");
					StoragePaths.lastErrorCode = dtcCount;
					if (dtcCount > 10 || dtcCount <= 0) {
						next_step.setEnabled(false);
					} else {
						next_step.setEnabled(true);
					}
					// An enabled record is added unless the same record or one with the same code
					// is already selected; a disabled one is removed by code.
					if (dtcCode.isEnabled()) {
						if (!dtcLeftList.contains(dtcCode) && !checkDTCisExist(dtcCode)) {
							dtcLeftList.add(dtcCode);
						}
					} else {
						deleteSelectedDTC(dtcCode);
					}
					dtcStrikeLeftAdapter.notifyDataSetChanged();
					break;
				// Removes the record from the selection, then clears the enabled flag on every
				// right-grid entry with the same code so both views agree.
				case 1001:
					DescriptorRecord dtcCode1 = (DescriptorRecord) msg.obj;
					leftSelCounts = msg.arg1;
					int dtcCount1 = selectedCounts + leftSelCounts;
					dtc_counts.setText(dtcCount1 + "");
					StoragePaths.lastErrorCode = dtcCount1;
					if (dtcCount1 > 10 || dtcCount1 <= 0) {
						next_step.setEnabled(false);
					} else {
						next_step.setEnabled(true);
					}
					deleteSelectedDTC(dtcCode1);
					dtcStrikeLeftAdapter.notifyDataSetChanged();

					for (DescriptorRecord dr : dtcRightList) {
						// Skips entries whose code differs. "P0100" against "P0100" is disabled,
						// and two null codes match through the reference check.
						if (dr.getCode() != dtcCode1.getCode() && (dr.getCode() == null || !dr.getCode().equals(dtcCode1.getCode()))) {
							continue;
						}
						dr.setEnabled(false);
					}
					dtcStrikeRightAdapter.notifyDataSetChanged();
					break;
				}
			}
		};

		// Filled before the adapters are built, so the grid starts with the whole registry.
		dealListData();
		dtcStrikeLeftAdapter = new DTCStrikeLeftAdapter(DTCSelectStrikeDlg.this, handler, dtcLeftList);
		left_dtcCodes.setAdapter(dtcStrikeLeftAdapter);
		dtcStrikeRightAdapter = new DTCStrikeRightAdapter(DTCSelectStrikeDlg.this, handler, dtcRightList);
		right_dtcCodes.setAdapter(dtcStrikeRightAdapter);
	}

	/**
	 * Compares codes exactly, so case matters here but not in deleteSelectedDTC.
	 */
	final boolean checkDTCisExist(DescriptorRecord code) {
		for (DescriptorRecord dtcCode : dtcLeftList) {
			if (dtcCode.getCode().equals(code.getCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Resets the right list to all registry records. It writes the enabled flag onto the
	 * registry's own records, so the flag is shared with any other holder of them.
	 */
	final void dealListData() {
		dtcRightList.clear();
		Collection<DescriptorRecord> values = ModelRegistry.getDataItems().values();
		for (DescriptorRecord dr : values) {
			if (dtcLeftList.size() > 0 && dtcLeftList.contains(dr)) {
				dr.setEnabled(true);
			} else {
				dr.setEnabled(false);
			}
			dtcRightList.add(dr);
		}
	}

	/**
	 * Removes every selected entry whose code matches ignoring case, so entries differing only in
	 * case all go.
	 */
	final void deleteSelectedDTC(DescriptorRecord dtcs) {
		Iterator<DescriptorRecord> it = dtcLeftList.iterator();
		while (it.hasNext()) {
			DescriptorRecord code = it.next();
			if (code.getCode().toUpperCase().equals(dtcs.getCode().toUpperCase())) {
				it.remove();
			}
		}
	}

	/**
	 * Keeps only records whose kind equals the keyword ignoring case. "p0300" keeps kind "P0300"
	 * but drops "P0300A". Callers run dealListData first.
	 */
	final void searchResultwithCondition(String content) {
		Iterator<DescriptorRecord> iterator = dtcRightList.iterator();
		while (iterator.hasNext()) {
			DescriptorRecord dtcCode = iterator.next();
			if (!dtcCode.getKind().toUpperCase().equals(content.toUpperCase())) {
				iterator.remove();
			}
		}
		if (dtcRightList.size() < 1) {
			showAddDTCDialog(content);
		} else {
			right_dtcCodes.setVisibility(View.VISIBLE);
		}
		dtcStrikeRightAdapter.notifyDataSetChanged();
	}

	private void showAddDTCDialog(String content) {
		// Uppercasing the code lets checkDTCisExist find a placeholder that was selected earlier
		// with the same keyword, so it shows as already selected.
		DescriptorRecord code = new DescriptorRecord();
		code.setCode(content.toUpperCase());
		code.setKind(content.toUpperCase());
		code.setLabel(getResources().getString(R.string.no_dingyi_dtc));
		if (checkDTCisExist(code)) {
			code.setEnabled(true);
		} else {
			code.setEnabled(false);
		}
		dtcRightList.add(code);
		dtcStrikeRightAdapter.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		// Forwards the three launch extras unchanged, along with the selected codes and the title
		// path.
		if (id == R.id.next_step) {
			dtcIDS = new ArrayList<String>();
			for (DescriptorRecord descriptor : dtcLeftList) {
				dtcIDS.add(descriptor.getCode());
			}
			intent = new Intent();
			intent.putExtra("UseLabel", strLabel);
			intent.putExtra("FunctionID", strFunctionID);
			intent.putExtra("DtcFunctionID", strDTCFunctionID);
			intent.putExtra("type", 1);
			intent.putStringArrayListExtra("dtcIDS", dtcIDS);
			intent.putExtra("sysPath", sysPath);
			YxApplication.getACInstance().startActivityDriveRecordDatastreamSelectDlg(this, intent);
		} else if (id == R.id.return_step) {
			// When remoteStatus is 2, the screen is not finished here; a dialog is shown and
			// remote message 10 carries this class name instead.
			if (RemoteMessage.remoteStatus == 2) {
				DlgUtils.showWritDlg(this);
				RemoteMessage datastream = new RemoteMessage(10);
				datastream.setArg1(this.getClass().getName());
				datastream.sendMsg();
			} else {
				finish();
			}
		} else if (id == R.id.search_iv_delete) {
			// Clearing the keyword hides the grid and restores the full, unfiltered list.
			right_dtcCodes.setVisibility(View.GONE);
			etInput.setText("");
			ivDelete.setVisibility(View.GONE);
			dealListData();
			dtcStrikeRightAdapter.notifyDataSetChanged();
		} else if (id == R.id.search_btn) {
			try {
				InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(DTCSelectStrikeDlg.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				// no focused view: keyboard is not hidden
			}
			// Same rebuild-before-filter order as the keyboard search action.
			dealListData();
			String content = etInput.getText().toString();
			if (content == null || "".equals(content)) {
				ToastUtils.showToast(DTCSelectStrikeDlg.this, R.string.input_keywords);
			} else {
				right_dtcCodes.setVisibility(View.VISIBLE);
				searchResultwithCondition(content);
			}
		}
	}

	/**
	 * Only whether the text is empty matters: empty text hides the delete icon and the grid and
	 * restores the full right list.
	 */
	class EditChangedListener implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (!"".equals(s.toString())) {
				ivDelete.setVisibility(View.VISIBLE);
			} else {
				ivDelete.setVisibility(View.GONE);
				right_dtcCodes.setVisibility(View.GONE);
				dealListData();
				dtcStrikeRightAdapter.notifyDataSetChanged();
			}
		}

		public void afterTextChanged(Editable s) {
		}

	}

}
