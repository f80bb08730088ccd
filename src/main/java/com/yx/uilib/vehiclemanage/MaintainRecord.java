/*
 * Edits one maintenance record of a vehicle: its engineer, date and mileage, plus the maintenance
 * items and diagnostic data kept under that record's date. onCreate reads the vehicle and an
 * optional existing record from the intent. A non-null record puts the screen in edit mode: it
 * fills the fields, locks the date and sets the date field from which every data folder path is
 * built. The item list lives in VehicleMaintenance.xml under <license>/VehicleMoreData/<date>/.
 * initAdapter loads it, and onActivityResult rewrites or reloads it when the picker (request
 * 10000) or the delete screen (10001) returns with result 20. Save validates the three fields and
 * writes <date>.xml into the same date folder; back, cancel and the title arrow all ask isChanged
 * before leaving.
 */
package com.yx.uilib.vehiclemanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.MaintenanceXmlStore;
import com.yx.corelib.xml.io.XmlDataStore;
import com.yx.corelib.xml.model.MaintainInfo;
import com.yx.corelib.xml.model.VehicleMaintenance;
import com.yx.uilib.R;
import com.yx.uilib.adapter.MainVeicleAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: 维修记录
 * 
 * 
 */
public class MaintainRecord extends BaseActivity implements View.OnClickListener
{
	private TextView add_record;
	private TextView del_record;
	private ListView add_lv;

	private Button btn_maintain_new_save;
	private Button btn_maintain_new_cancel;
	/**
	 * Read from the "VehicleInfo" intent extra; its license number is the folder under the vehicle
	 * management path for every file this screen touches.
	 */
	private VehicleInfo vehicle;
	private TextView titleTextView;
	private EditText edt_maintain_engineer;
	private EditText edt_maintain_date;
	private EditText edt_maintain_miles;
	private LinearLayout img_maintain_data_image;
	private LinearLayout img_maintain_data_version;
	private LinearLayout img_maintain_data_errorcode;
	private LinearLayout img_maintain_data_freeze;
	private LinearLayout img_maintain_data_dataflow;
	private LinearLayout img_maintain_data_video;
	private Dialog dialog = null;
	/**
	 * Baseline values taken from the record being edited, or empty for a new record; isChanged
	 * compares the fields against them, and an empty date makes every data button show a toast
	 * instead of opening a folder.
	 */
	private String date = "";
	private String engineer = "";
	private String miles = "";
	/**
	 * Location of VehicleMaintenance.xml for the current date; set by initAdapter, replaced after
	 * an add, and checked by the delete button before it opens the delete screen.
	 */
	private File file;
	private MaintenanceXmlStore vmp;
	private MainVeicleAdapter adapter;
	private String titleLog = "";
	/**
	 * Maintenance items shown in add_lv and written back to VehicleMaintenance.xml; replaced as a
	 * whole whenever the file is reloaded.
	 */
	private List<VehicleMaintenance> read = new ArrayList<VehicleMaintenance>();
	private ArrayList<Integer> integerArrayListExtra;
	/**
	 * Collects picker selections whose id is already in read, so they can be dropped before
	 * appending.
	 */
	private List<VehicleMaintenance> liststemp = new ArrayList<VehicleMaintenance>();
	/**
	 * The record passed in as "MaintainInfo"; non-null means an existing record is being edited.
	 */
	private MaintainInfo maintainInfos;
	/**
	 * Item count at the last load from file; isChanged treats any other size of read as an unsaved
	 * change.
	 */
	private int readoldsize;

	/**
	 * Checks the day against the month's length for a yyyyMMdd string: characters 0-3 are the
	 * year, 4-5 the month and 6-7 the day. Only days 29-31 in February and day 31 in April, June,
	 * September and November are rejected; the ranges of month and day are left to the caller's
	 * pattern. Input shorter than eight characters or holding non-digits throws, and the exception
	 * reaches the caller.
	 */
	private boolean checkDate(String date)
	{
		boolean flag = true;
		try
		{
			String nian = "";
			for (int i = 0; i < 4; i++)
			{
				nian = nian + date.charAt(i);
			}
			String yue = "";
			for (int i = 4; i < 6; i++)
			{
				yue = yue + date.charAt(i);
			}
			String ri = "";
			for (int i = 6; i < 8; i++)
			{
				ri = ri + date.charAt(i);
			}
			int year = Integer.parseInt(nian);// 年
			int month = Integer.parseInt(yue);// 月
			int day = Integer.parseInt(ri);// 日
			if (month == 2)
			{// 2月十分特殊，平年28天，润年29天，需要计算。
				// Example: 1900 is divisible by 100 but 1900 % 400 is 300, so it is not leap and
				// day 29 gives false; 2000 passes the first test, so day 29 stays valid.
				if (year % 100 == 0 && year % 400 == 0 // 能被400整除的是润年
						|| year % 100 != 0 && year % 4 == 0)
				{// 能被4整除，但不能被100整除的是润年
					if (day == 30 || day == 31)
					{
						flag = false;
					}
				}
				else
				{
					if (day == 29 || day == 30 || day == 31)
					{
						flag = false;
					}
				}
			}
			else if (month == 4 || month == 6 || month == 9
					|| month == 11)
			{
				if (day == 31)
				{ // 该月只有30天
					flag = false;
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		return flag;
	}

	/* 初始化主页上的适配器 显示已保存历史记录 */
	private void initAdapter()
	{
		adapter = new MainVeicleAdapter(this);
		// The file must exist before it is loaded. With no file or an empty list, setLists is not
		// called and readoldsize keeps its current value, which is 0 on the first load.
		file = new File(StoragePaths.getVehicleManagementPath()
				+ vehicle.getLicense_no() + File.separator + "VehicleMoreData"
				+ File.separator + date + File.separator
				+ "VehicleMaintenance.xml");
		if (file.exists())
		{ // 文件存在
			vmp = new MaintenanceXmlStore();
			read = vmp.loadMaintenances(StoragePaths.getVehicleManagementPath()
					+ vehicle.getLicense_no() + File.separator
					+ "VehicleMoreData" + File.separator + date
					+ File.separator, "VehicleMaintenance.xml",
					"MaintenanceInfo");
			if (null != read && read.size() > 0)
			{
				adapter.setLists(read);
				readoldsize = read.size();
			}
		}
		add_lv.setAdapter(adapter);
	}

	/**
	 * Picks the title by mode and keeps the same text in titleLog, which onCreate sends with the
	 * activity log message, so this has to run before that call.
	 */
	private void initTitleView()
	{
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		if (maintainInfos != null)
		{
			titleTextView.setText(getResources().getString(
					R.string.maintenance_add_record));
			titleLog = getResources().getString(
					R.string.maintenance_add_record);
		}
		else
		{
			titleTextView.setText(getResources().getString(
					R.string.maintenance_add));
			titleLog = getResources().getString(
					R.string.maintenance_add);
		}
		((LinearLayout) findViewById(R.id.layout_title)).setVisibility(View.INVISIBLE);
		// The back arrow goes through onClick, which applies the same unsaved-change check as the
		// back key.
		ImageView imgBack = (ImageView) findViewById(R.id.titlebar_back);
		imgBack.setOnClickListener(this);
	}

	/**
	 * Binds the views and, in edit mode, copies the record into both the fields and the baseline
	 * strings, so isChanged starts out false. The date field is disabled when editing, which keeps
	 * the record's folder fixed. Must run before initAdapter, which needs date and add_lv.
	 */
	private void initView()
	{
		// 初始化按钮和列表
		add_record = (TextView) findViewById(R.id.add_record);
		add_record.setOnClickListener(this);
		add_lv = (ListView) findViewById(R.id.add_lv);
		btn_maintain_new_save = (Button) findViewById(R.id.btn_maintain_new_save);
		btn_maintain_new_cancel = (Button) findViewById(R.id.btn_maintain_new_cancel);

		edt_maintain_engineer = (EditText) findViewById(R.id.edt_maintain_engineer);
		edt_maintain_date = (EditText) findViewById(R.id.edt_maintain_date);
		edt_maintain_miles = (EditText) findViewById(R.id.edt_maintain_miles);
		img_maintain_data_image = (LinearLayout) findViewById(R.id.Vehicle_maintain_data_image);
		img_maintain_data_version = (LinearLayout) findViewById(R.id.Vehicle_maintain_data_version);
		img_maintain_data_errorcode = (LinearLayout) findViewById(R.id.Vehicle_maintain_data_errorcode);
		img_maintain_data_freeze = (LinearLayout) findViewById(R.id.Vehicle_maintain_data_freeze);
		img_maintain_data_dataflow = (LinearLayout) findViewById(R.id.Vehicle_maintain_data_dataflow);
		img_maintain_data_video = (LinearLayout) findViewById(R.id.Vehicle_maintain_data_video);
		if (maintainInfos != null)
		{
			edt_maintain_engineer.setText(maintainInfos.getEngineer());
			edt_maintain_date.setText(maintainInfos.getDate());
			date = maintainInfos.getDate();
			engineer = maintainInfos.getEngineer();
			miles = maintainInfos.getMiles();
			edt_maintain_miles.setText(maintainInfos.getMiles());
			edt_maintain_date.setEnabled(false);
		}

		initTitleView();
		// 监听点击事件
		btn_maintain_new_save.setOnClickListener(this);
		btn_maintain_new_cancel.setOnClickListener(this);

		img_maintain_data_image.setOnClickListener(this);
		img_maintain_data_version.setOnClickListener(this);
		img_maintain_data_errorcode.setOnClickListener(this);
		img_maintain_data_freeze.setOnClickListener(this);
		img_maintain_data_dataflow.setOnClickListener(this);
		img_maintain_data_video.setOnClickListener(this);
	}

	/* 是否已经改变了 */
	private boolean isChanged()
	{
		// Any field that differs from its baseline, or an item count that differs from the last
		// load, counts as a change. Items added through the picker still count even though they
		// are already written to file, because that path does not update readoldsize.
		String engineer1 = edt_maintain_engineer.getText().toString();
		String date1 = edt_maintain_date.getText().toString();
		String miles1 = edt_maintain_miles.getText().toString();
		if (!engineer.equals(engineer1) || !date.equals(date1)
				|| !miles.equals(miles1) || readoldsize != read.size())
		{
			return true;// 改变
		}
		return false;
	}

	/**
	 * Asks before leaving: yes dismisses and finishes, no only dismisses. The dialog is not
	 * cancelable, so the back key cannot close it without an answer.
	 */
	private void isFinish()
	{
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(getResources().getString(R.string.maintain_nosave))
				.setYesButton(
						getResources().getString(R.string.alert_yes),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i)
							{
								dialogInterface.dismiss();
								finish();
							}
						})
				.setNoButton(
						getResources().getString(R.string.alert_no),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(
									DialogInterface dialogInterface, int arg1)
							{
								dialogInterface.dismiss();
							}
						});
		dialog = builder.create();
		dialog.setOwnerActivity(MaintainRecord.this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Shown by every data button when date is empty, that is, when no existing record was passed
	 * in.
	 */
	private void showNodateToast()
	{
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.maintain_baseinfo),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles the two sub-screens opened from onClick; result code 20 marks a completed selection
	 * or deletion, and any other result leaves the list as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 10000 && resultCode == 20)
		{
			Bundle bundle = intent.getExtras();
			List<VehicleMaintenance> tempadds = (List<VehicleMaintenance>) bundle
					.getSerializable("selected");
			// Picks whose id already appears in read are removed from tempadds so that each item
			// is listed once. Example: read holds ids A and B and the picker returns B and C, so
			// only C is appended.
			if (read.size() > 0)
			{
				for (VehicleMaintenance vehicleMaintenance2 : tempadds)
				{
					for (VehicleMaintenance vehicleMaintenance : read)
					{
						if (vehicleMaintenance2.getId().equals(
								vehicleMaintenance.getId()))
						{
							liststemp.add(vehicleMaintenance2);
							break;
						}
					}
				}
				for (VehicleMaintenance vehicleMaintenance3 : liststemp)
				{
					tempadds.remove(vehicleMaintenance3);
				}
			}
			// The whole list, old and new, is rewritten to VehicleMaintenance.xml, and the date
			// folder is created first if it is missing.
			read.addAll(tempadds);
			adapter.setLists(read);
			adapter.notifyDataSetChanged();
			String path = StoragePaths.getVehicleManagementPath()
					+ vehicle.getLicense_no() + File.separator
					+ "VehicleMoreData" + File.separator + date
					+ File.separator;
			File filesPath = new File(path);
			if (!filesPath.exists())
			{
				filesPath.mkdirs();
			}
			file = new File(StoragePaths.getVehicleManagementPath()
					+ vehicle.getLicense_no() + File.separator
					+ "VehicleMoreData" + File.separator + date
					+ File.separator + "VehicleMaintenance.xml");
			try
			{
				MaintenanceXmlStore.save(read, new FileOutputStream(file));
			}
			catch (Exception e)
			{
				// A failed write is logged and shown, and the new items are taken off the
				// on-screen list again.
				e.printStackTrace();
				read.removeAll(tempadds);
				adapter.setLists(read);
				adapter.notifyDataSetChanged();
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == 10001 && resultCode == 20)
		{// 维修信息
			// After the delete screen the file decides what is shown: the list is reloaded from it
			// and readoldsize is reset, so the deletions themselves do not mark the form as
			// changed.
			vmp = new MaintenanceXmlStore();
			read = vmp.loadMaintenances(StoragePaths.getVehicleManagementPath()
					+ vehicle.getLicense_no() + File.separator
					+ "VehicleMoreData" + File.separator + date
					+ File.separator, "VehicleMaintenance.xml",
					"MaintenanceInfo");
			if (null != read && read.size() >= 0)
			{
				adapter.setLists(read);
				readoldsize = read.size();
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Dispatches every click on the screen. Save returns early with a toast at the first invalid
	 * field; every other path, including a successful save, reaches AppContextHolder.onViewClick
	 * at the end.
	 */
	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.btn_maintain_new_save)
		{// 保存
			String engineer1 = edt_maintain_engineer.getText().toString();
			String date1 = edt_maintain_date.getText().toString();
			String miles1 = edt_maintain_miles.getText().toString();
			// The engineer must be one or more characters from the CJK range U+4E00–U+9FA5 or
			// ASCII letters; digits, spaces and punctuation are rejected.
			Pattern patternEngineer = Pattern.compile("^[\u4e00-\u9fa5a-zA-Z]+$");
			Matcher matcherEngineer = patternEngineer.matcher(engineer1);

			if (engineer1.length() == 0)
			{
				Toast.makeText(this,
						getResources().getString(R.string.engineer_null),
						Toast.LENGTH_SHORT).show();
				return;
			}
			else if (!matcherEngineer.matches())
			{
				Toast.makeText(this,
						getResources().getString(R.string.engineer_nomatch),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The pattern requires yyyyMMdd with a year of 1000-2999, a month of 01-12 and a day
			// of 01-31, so checkDate only receives exactly eight digits; it then rejects days past
			// the end of the month.
			Pattern patternDate = Pattern
					.compile("^([1-2]\\d{3})(0[1-9]|10|11|12)([1-2][0-9]|0[1-9]|30|31)$");
			Matcher matcherDate = patternDate.matcher(date1);
			if (date1.length() == 0)
			{
				Toast.makeText(this,
						getResources().getString(R.string.date_null),
						Toast.LENGTH_SHORT).show();
				return;
			}
			else if (!matcherDate.matches())
			{
				Toast.makeText(this,
						getResources().getString(R.string.date_nomatch),
						Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				boolean flag = true;
				try
				{
					flag = checkDate(date1);
				}
				catch (Exception e)
				{
					Toast.makeText(this,
							getResources().getString(R.string.date_nomatch),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!flag)
				{
					Toast.makeText(
							this,
							getResources().getString(
									R.string.date_nomatch_2),
							Toast.LENGTH_SHORT).show();
					return;
				}

			}
			Pattern patternMiles = Pattern.compile("^\\d{7}$");
			Matcher matcherMiles = patternDate.matcher(miles1);
			if (miles1.length() == 0)
			{
				Toast.makeText(this,
						getResources().getString(R.string.miles_null),
						Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				if (!"".equals(miles1))
				{
					boolean milesOk;
					try
					{
						// Mileage passes only if parsing it and printing it back gives the same
						// text. For example, "0123" becomes "123" and fails, and "3000000000"
						// overflows int and throws, so both are rejected.
						milesOk = miles1.equals(Integer.parseInt(miles1) + "");
					}
					catch (NumberFormatException e)
					{
						milesOk = false;
					}
					if (!milesOk)
					{
						Toast.makeText(
								this,
								getResources().getString(
										R.string.miles_nomatch),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			// The record is written as a one-element list; the fourth constructor argument is left
			// empty.
			MaintainInfo maintain = new MaintainInfo(engineer1, date1, miles1,
					"");
			List<MaintainInfo> obj = new ArrayList<MaintainInfo>();
			obj.add(maintain);
			// The record's folder is named after its date. For a new record, an existing folder
			// means that date already has a record, so nothing is written and the screen stays
			// open. In edit mode the date cannot change, so date1.xml is written again in the same
			// folder.
			String path = StoragePaths.appDataRoot + "VehicleManagement/"
					+ vehicle.getLicense_no() + File.separator
					+ "VehicleMoreData" + File.separator + date1
					+ File.separator;
			File filePath = new File(path);
			if (filePath.exists() && maintainInfos == null)
			{
				Toast.makeText(
						this,
						getResources().getString(
								R.string.engineer_nomatch_isexit),
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				XmlDataStore.saveToXml(obj, path, date1 + ".xml",
						"MaintainRecord");
				Toast.makeText(this,
						getResources().getString(R.string.save_success),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		else if (id == R.id.btn_maintain_new_cancel)
		{
			// Cancel, the title arrow and the back key share one rule: ask only when isChanged
			// reports edits.
			if (isChanged())
			{
				isFinish();
			}
			else
			{
				finish();
			}
		}
		else if (id == R.id.titlebar_back)
		{// 后退
			if (isChanged())
			{
				isFinish();
			}
			else
			{
				finish();
			}
		}
		else if (id == R.id.Vehicle_maintain_data_image)
		{// 图像
			// Each data button opens the matching data of this record's date. The code extra
			// selects the kind of data; image and video go to the media screen, and the other
			// kinds go to the list screen.
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				Intent intent = new Intent();
				intent.putExtra("date", date);
				intent.putExtra("VehicleInfo", vehicle);
				intent.putExtra("type", "maintainrecord");
				intent.putExtra("code", StoragePaths.sequenceFifth);
				YxApplication.getACInstance()
						.startDataManagerMediaActivity(this, intent);
			}

		}
		else if (id == R.id.Vehicle_maintain_data_video)
		{// 视频
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				Intent intent = new Intent();
				intent.putExtra("date", date);
				intent.putExtra("VehicleInfo", vehicle);
				intent.putExtra("type", "maintainrecord");
				intent.putExtra("code", StoragePaths.sequenceSixth);
				YxApplication.getACInstance()
						.startDataManagerMediaActivity(this, intent);
			}

		}
		else if (id == R.id.Vehicle_maintain_data_version)
		{// 版本
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				Intent intent2 = new Intent();
				intent2.putExtra("date", date);
				intent2.putExtra("VehicleInfo", vehicle);
				intent2.putExtra("type", "maintainrecord");
				intent2.putExtra("code", StoragePaths.sequenceSecond);
				YxApplication.getACInstance()
						.startDataManagerCommList(this, intent2);
			}
		}
		else if (id == R.id.Vehicle_maintain_data_errorcode)
		{// 故障码
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				Intent intent3 = new Intent();
				intent3.putExtra("date", date);
				intent3.putExtra("VehicleInfo", vehicle);
				intent3.putExtra("type", "maintainrecord");
				intent3.putExtra("code", StoragePaths.sequenceStart);
				YxApplication.getACInstance().startDataManagerCommList(
						MaintainRecord.this, intent3);
			}
		}
		else if (id == R.id.Vehicle_maintain_data_freeze)
		{// 冻结帧
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				Intent intent4 = new Intent();
				intent4.putExtra("date", date);
				intent4.putExtra("VehicleInfo", vehicle);
				intent4.putExtra("type", "maintainrecord");
				intent4.putExtra("code", StoragePaths.sequenceThird);
				YxApplication.getACInstance().startDataManagerCommList(this,
						intent4);
			}
		}
		else if (id == R.id.Vehicle_maintain_data_dataflow)
		{// 数据流
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				Intent intent5 = new Intent();
				intent5.putExtra("date", date);
				intent5.putExtra("VehicleInfo", vehicle);
				intent5.putExtra("type", "maintainrecord");
				intent5.putExtra("code", StoragePaths.sequenceFourth);
				YxApplication.getACInstance().startDataManagerCommList(this,
						intent5);
			}
		}
		else if (id == R.id.add_record)
		{// 添加维修信息
			// Opens the maintenance picker for this date folder with request 10000; its result is
			// merged in onActivityResult.
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				Intent intent6 = new Intent();
				intent6.putExtra("path",
						StoragePaths.getVehicleManagementPath()
								+ vehicle.getLicense_no() + File.separator
								+ "VehicleMoreData" + File.separator + date
								+ File.separator);
				YxApplication.getACInstance().startVehicleMaintenanceActivity(
						this, intent6, 10000);
			}
		}
		else if (id == R.id.del_record)
		{// 删除维修信息
			if ("".equals(date))
			{
				showNodateToast();
			}
			else
			{
				// The delete screen opens only when the maintenance file exists and items are
				// listed; otherwise the tap does nothing.
				if (file.exists() && read.size() > 0)
				{
					Intent intent6 = new Intent();
					intent6.putExtra("path",
							StoragePaths.getVehicleManagementPath()
									+ vehicle.getLicense_no()
									+ File.separator
									+ "VehicleMoreData"
									+ File.separator
									+ date + File.separator);
					YxApplication.getACInstance()
							.startActivityForResultDelMaintainRecord(this,
									intent6, 10001);
				}
			}
		}
		AppContextHolder.onViewClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// del_record is bound here rather than in initView. initView must run before initAdapter,
		// because initAdapter uses date, vehicle and add_lv, which initView sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_maintain_record);
		vehicle = (VehicleInfo) getIntent().getSerializableExtra("VehicleInfo");
		maintainInfos = (com.yx.corelib.xml.model.MaintainInfo) getIntent()
				.getSerializableExtra("MaintainInfo");
		del_record = (TextView) findViewById(R.id.del_record);
		del_record.setOnClickListener(this);
		// 初始化布局
		initView();
		// 初始化适配器
		initAdapter();

		// The log message is sent only when the data service has a log handler; by this point
		// initTitleView has set titleLog.
		if (appContext.getDataService().diagnosisLogHandler != null)
		{
			appContext.getDataService().diagnosisLogHandler
					.sendMessage(DiagnosisLogger.getMessage(
							50,
							CreateActLogUtils.createActLog(
									"1034", titleLog)));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here by returning true, so the activity closes only through finish or
		// the confirm dialog; other keys get the default handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (isChanged())
			{
				isFinish();
			}
			else
			{
				finish();
			}
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
