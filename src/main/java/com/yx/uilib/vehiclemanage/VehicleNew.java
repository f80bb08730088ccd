/*
 * Activity screen for entering a new vehicle record: contact name, phone, address, plate, VIN,
 * brand, engine capacity, model year, colour and a picture. On create it restores a draft from the
 * temp folder if one exists, then deletes that draft. Save checks each field in order, then writes
 * the picture as a PNG and an XML record into a folder named by the plate, unless that plate's XML
 * already exists. Leaving with unsaved input asks whether to keep a draft, and yes writes the
 * entries to temp.xml for the next visit. The picture comes back from an external chooser through
 * onActivityResult and is kept in carBitmap, which both the save and the draft paths read.
 */
package com.yx.uilib.vehiclemanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.BitmapUtils;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.xml.io.XmlDataStore;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles its own clicks for the save button, the cancel button, the title back arrow and the
 * picture; the listeners set in initView and initTitleView all point here.
 */
public class VehicleNew extends BaseActivity implements View.OnClickListener {

	private Button					btn_vehicle_new_save;
	private Button					btn_vehicle_new_cancel;				// 返回、取消

	private EditText				edt_vehicle_contact;							// 联系人姓名
	private EditText				edt_vehicle_mobile;								// 联系人手机号码
	private EditText				edt_vehicle_address;							// 联系人地址
	private EditText				edt_vehicle_license;							// 车牌
	private EditText				edt_vehicle_vin;								// 车架
	private EditText				edt_vehicle_brand;								// 品牌
	private EditText				edt_vehicle_engine;								// 排气量
	private Spinner				edt_vehicle_years;							// 年款
	private Spinner				edt_vehicle_color;								// 颜色
	private ImageView				img_vehicle_imgage;							// 车辆图片

	/**
	 * Holds the last dialog built by isFinish.
	 */
	private Dialog					dialog					= null;

	private String[]				yearLists;
	private String[]				colorLists;

	/**
	 * Picture chosen for the vehicle, already scaled or sampled. It is null until onActivityResult
	 * or backFillTempInfo sets it. A final save refuses to run while it is null, and a draft saved
	 * without it records an empty image name.
	 */
	private Bitmap					carBitmap;

	private TextView				titleTextView;

	/**
	 * Spinner positions that isChanged treats as unchanged. They are 0 after initView, or the
	 * draft's positions after backFillTempInfo, which can be -1 when the draft's text is not in
	 * the array.
	 */
	private int						tempYear;
	private int						tempColor;

	/** 增加标题栏 */
	private void initTitleView() {
		// Sets the title text, hides layout_title and sends the back arrow to onClick, where it is
		// handled the same way as the cancel button.
		initTitleBarLeftButton();
		titleTextView = (TextView) this.findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.vehicle_addcar));
		((LinearLayout) this.findViewById(R.id.layout_title)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.titlebar_back)).setOnClickListener(this);
	}

	private void initView() {
		btn_vehicle_new_save = (Button) this.findViewById(R.id.btn_vehicle_new_save);
		btn_vehicle_new_cancel = (Button) this.findViewById(R.id.btn_vehicle_new_cancel);

		edt_vehicle_contact = (EditText) this.findViewById(R.id.edt_vehicle_contact);
		edt_vehicle_mobile = (EditText) this.findViewById(R.id.edt_vehicle_mobile);
		edt_vehicle_address = (EditText) this.findViewById(R.id.edt_vehicle_address);

		edt_vehicle_license = (EditText) this.findViewById(R.id.edt_vehicle_license);
		edt_vehicle_vin = (EditText) this.findViewById(R.id.edt_vehicle_vin);

		edt_vehicle_brand = (EditText) this.findViewById(R.id.edt_vehicle_brand);
		edt_vehicle_engine = (EditText) this.findViewById(R.id.edt_vehicle_engine);
		edt_vehicle_years = (Spinner) this.findViewById(R.id.edt_vehicle_years);
		edt_vehicle_color = (Spinner) this.findViewById(R.id.edt_vehicle_color);

		img_vehicle_imgage = (ImageView) this.findViewById(R.id.img_vehicle_imgage);

		btn_vehicle_new_save.setOnClickListener(this);
		btn_vehicle_new_cancel.setOnClickListener(this);

		img_vehicle_imgage.setOnClickListener(this);

		// Placeholder image only; carBitmap stays null, so a view showing this icon does not count
		// as having a picture.
		img_vehicle_imgage.setImageResource(R.drawable.icon);

		yearLists = getResources().getStringArray(R.array.vehicle_years);
		ArrayAdapter<String> yearsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				yearLists);
		yearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		edt_vehicle_years.setAdapter(yearsAdapter);

		colorLists = getResources().getStringArray(R.array.vehicle_color);
		ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				colorLists);
		colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		edt_vehicle_color.setAdapter(colorAdapter);
		// Both spinners start on their first entry, and tempYear and tempColor are set to match,
		// so an untouched form reads as unchanged.
		edt_vehicle_years.setSelection(0);
		edt_vehicle_color.setSelection(0);
		tempYear = 0;
		tempColor = 0;
		initTitleView();
	}

	/**
	 * Asks whether to keep the current input. Yes stores it as a draft through createTempInfo and
	 * closes the screen; no only dismisses the dialog and stays on the form. The dialog is not
	 * cancelable, so the back key cannot close it without a choice.
	 */
	private void isFinish() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(getResources().getString(R.string.vehicle_baseinfo)).setYesButton(
				getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
						createTempInfo();

						VehicleNew.this.finish();
					}
				})
				.setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
					}
				});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 保存添加的车辆信息
	 * 
	 * @return 车辆已存在时返回 true
	 * @throws java.io.IOException
	 */
	private boolean saveUserInfo(File path, boolean isTemp, Bitmap vehicleBitmap, String contact_persion,
			String telephone, String address, String license_no, String vin_no, String brand, String years,
			String capacity, String color) throws IOException {
		boolean result;
		// mkdirs creates the whole chain at once, for example the plate folder and its img
		// subfolder in one call.
		if (!path.exists()) {
			path.mkdirs();
		}

		// Existence is always tested against the plate's permanent XML, even for a draft save.
		// When that file exists, nothing is written and true is returned, so a draft for an
		// already stored plate writes no file.
		result = new File(StoragePaths.appDataRoot + "VehicleManagement/" + license_no + "/" + license_no + ".xml")
				.exists();
		if (!result) {
			// The image file is named after the plate (plate X gives X.png inside path), and the
			// bitmap written is the carBitmap field.
			if (carBitmap != null) {
				File carBitmapFile = new File(path.getAbsoluteFile() + File.separator + license_no + ".png");
				saveBitmap(carBitmap, carBitmapFile);
			}

			VehicleInfo vehicle;
			// A draft without a picture stores an empty image name, which backFillTempInfo checks
			// before decoding. Every other case records the plate-named PNG.
			if (isTemp && carBitmap == null) {
				vehicle = new VehicleInfo(contact_persion, telephone, address, license_no, vin_no, brand, years,
						capacity, color, "");
			}

			else {
				vehicle = new VehicleInfo(contact_persion, telephone, address, license_no, vin_no, brand, years,
						capacity, color, license_no + ".png");
			}

			List<VehicleInfo> vehicleInfos = new ArrayList<VehicleInfo>();
			vehicleInfos.add(vehicle);
			// Drafts always target temp/temp.xml whatever the plate; final saves go to a folder
			// named by the plate.
			if (isTemp) {
				XmlDataStore.saveToXml(vehicleInfos, StoragePaths.appDataRoot + "VehicleManagement/temp/", "temp.xml",
						"VehicleObject");
			} else {
				XmlDataStore.saveToXml(vehicleInfos, StoragePaths.appDataRoot + "VehicleManagement/" + license_no + "/",
						license_no + ".xml", "VehicleObject");
			}

		}

		return result;

	}

	/**
	 * Restores a draft left by createTempInfo: it fills every text field, moves both spinners to
	 * the stored values and reloads the picture from temp/img/. It relies on the views and string
	 * arrays that initView sets up.
	 */
	public void backFillTempInfo() {
		VehicleInfo vehicle;
		File filXml = new File(StoragePaths.getVehicleManagementPath() + "temp/" + "temp.xml");
		if (filXml.exists()) {
			final XmlDataStore xmlutil = new XmlDataStore();
			vehicle = (VehicleInfo) xmlutil.loadFromXml(StoragePaths.getVehicleManagementPath() + "temp/", "temp.xml",
					"VehicleInfo");

			edt_vehicle_contact.setText(vehicle.getContact_persion());
			edt_vehicle_mobile.setText(vehicle.getTelephone());
			edt_vehicle_address.setText(vehicle.getAddress());
			edt_vehicle_license.setText(vehicle.getLicense_no());
			edt_vehicle_vin.setText(vehicle.getVin_no());
			edt_vehicle_brand.setText(vehicle.getBrand());
			edt_vehicle_engine.setText(vehicle.getEngine_volume());

			// The restored positions become the baseline for isChanged, so the spinners alone do
			// not count as changes after a draft is reopened.
			tempYear = searchPositionByContent(yearLists, vehicle.getYear());
			tempColor = searchPositionByContent(colorLists, vehicle.getColor());

			edt_vehicle_years.setSelection(searchPositionByContent(yearLists, vehicle.getYear()));
			edt_vehicle_color.setSelection(searchPositionByContent(colorLists, vehicle.getColor()));

			// An empty image name marks a draft saved without a picture. Otherwise the file is
			// decoded and scaled into carBitmap, so a later save can use it.
			if (!"".equals(vehicle.getVehicle_image())) {
				carBitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(StoragePaths.getVehicleManagementPath()
						+ "temp/" + "img/" + vehicle.getVehicle_image()));
				img_vehicle_imgage.setImageBitmap(carBitmap);
			}

			// The whole temp folder is cleared after reading, so a draft is restored at most once.
			// Leaving again with changes must save a new draft.
			FileUtils.clearDirectory(StoragePaths.getVehicleManagementPath() + "temp/");
		}
	}

	/**
	 * Collects the form as it stands, with no validation, and writes it as a draft with its image
	 * under temp/img/. Failures are only printed, and isFinish closes the screen afterwards in any
	 * case.
	 */
	public void createTempInfo() {
		String contact_persion = edt_vehicle_contact.getText().toString().trim();
		String telephone = edt_vehicle_mobile.getText().toString().trim();
		String address = edt_vehicle_address.getText().toString().trim();
		String license_no = edt_vehicle_license.getText().toString().trim();
		String vin_no = edt_vehicle_vin.getText().toString().trim();
		String brand = edt_vehicle_brand.getText().toString().trim();
		String capacity = edt_vehicle_engine.getText().toString().trim();
		String years = edt_vehicle_years.getSelectedItem().toString().trim();
		String color = edt_vehicle_color.getSelectedItem().toString().trim();

		File path = new File(StoragePaths.getVehicleManagementPath() + "temp/" + "img/");

		try {
			saveUserInfo(path, true, carBitmap, contact_persion, telephone, address, license_no, vin_no, brand,
					years, capacity, color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when any text field is non-empty after trimming, or either spinner differs from its
	 * baseline position. A chosen picture alone does not count. Example: a blank form with the
	 * colour spinner moved from 0 to 2 gives true.
	 */
	public boolean isChanged() {
		String contact_persion = edt_vehicle_contact.getText().toString().trim();
		String telephone = edt_vehicle_mobile.getText().toString().trim();
		String address = edt_vehicle_address.getText().toString().trim();
		String license_no = edt_vehicle_license.getText().toString().trim();
		String vin_no = edt_vehicle_vin.getText().toString().trim();
		String brand = edt_vehicle_brand.getText().toString().trim();
		String capacity = edt_vehicle_engine.getText().toString().trim();

		int year1 = searchPositionByContent(yearLists, edt_vehicle_years.getSelectedItem().toString().trim());
		int color1 = searchPositionByContent(colorLists, edt_vehicle_color.getSelectedItem().toString().trim());
		if ((contact_persion.length() != 0) || (telephone.length() != 0) || (address.length() != 0)
				|| (license_no.length() != 0) || (vin_no.length() != 0) || (brand.length() != 0)
				|| (capacity.length() != 0) || (year1 != tempYear) || (color1 != tempColor)) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1004 is the one passed to startCameraImgChoose. Result code 20 carries a
		// Bitmap in the data extra, which is scaled before display.
		if ((resultCode == 20) && (requestCode == 1004)) {
			final Bitmap bitmap = (Bitmap) data.getExtras().get("data");

			carBitmap = BitmapUtils.scaleBitmap(bitmap);
			img_vehicle_imgage.setImageBitmap(carBitmap);
		}

		// Result code 30 carries a file path instead. The file is decoded with a target width and
		// height of 100dp converted to pixels, rather than at full size.
		if ((resultCode == 30) && (requestCode == 1004)) {
			final String path = (String) data.getExtras().get("path");

			carBitmap = BitmapUtils.decodeSampledBitmap(path, AppContextHolder.dip2px(VehicleNew.this, 100.0F),
					AppContextHolder.dip2px(VehicleNew.this, 100.0F));
			img_vehicle_imgage.setImageBitmap(carBitmap);
		}

	}

	@Override
	public void onClick(View view) {

		int vId = view.getId();
		if (vId == R.id.btn_vehicle_new_save) {

			String contact_persion = edt_vehicle_contact.getText().toString().trim();
			String telephone = edt_vehicle_mobile.getText().toString().trim();
			String address = edt_vehicle_address.getText().toString().trim();
			String license_no = edt_vehicle_license.getText().toString().trim();
			String vin_no = edt_vehicle_vin.getText().toString().trim();
			String brand = edt_vehicle_brand.getText().toString().trim();
			String capacity = edt_vehicle_engine.getText().toString().trim();
			String years = edt_vehicle_years.getSelectedItem().toString().trim();
			String color = edt_vehicle_color.getSelectedItem().toString().trim();

			// Checks run in form order and stop at the first failure, each with its own toast, so
			// the user fixes one field at a time. The name may contain only CJK ideographs and
			// Latin letters, with no spaces or digits.
			String regular_contact_persion = "^[\u4e00-\u9fa5a-zA-Z]+$";
			Pattern contact_persion_pt = Pattern.compile(regular_contact_persion);
			Matcher contact_persion_match = contact_persion_pt.matcher(contact_persion);
			if (contact_persion.length() == 0) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.contact_null), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!contact_persion_match.matches()) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.contact_nomatch), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Accepts an 11-digit number starting with 11 to 19, or a landline in one of two
			// forms. The first is 0, then 1 or 2 and one digit, then an 8-digit number (e.g.
			// 010-12345678). The second is 0, then 3 to 9 and two digits, then 7 or 8 digits (e.g.
			// 0755-1234567). Either landline form may add an extension of 1 to 4 digits after
			// another hyphen.
			String regular_telephone_mail = "((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$)|(^0[12]{1}\\d{1}-\\d{8}$)|(^0[3-9]{1}\\d{2}-\\d{7,8}$)|(^0[12]{1}\\d{1}-\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-\\d{7,8}-(\\d{1,4})$))";
			Pattern telephone_pt = Pattern.compile(regular_telephone_mail);
			Matcher telephone_match = telephone_pt.matcher(telephone);
			if (telephone.length() == 0) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.mobile_null), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!telephone_match.matches()) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.mobile_nomatch), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// The address may contain only CJK ideographs, Latin letters and digits, so spaces and
			// punctuation such as commas are rejected.
			String regular_address = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";
			Pattern address_pt = Pattern.compile(regular_address);
			Matcher address_match = address_pt.matcher(address);
			if (address.length() == 0) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.address_null), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!address_match.matches()) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.address_nomatch), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// The plate must be exactly seven characters: one CJK ideograph, one uppercase letter,
			// then five uppercase letters or digits. Lowercase letters fail, since trim does not
			// change case.
			String regular_license_no = "^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z0-9]{5}$";
			Pattern license_no_pt = Pattern.compile(regular_license_no);
			Matcher license_no_match = license_no_pt.matcher(license_no);
			if (license_no.length() == 0) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.license_null), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!license_no_match.matches()) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.license_nomatch), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// The VIN must be exactly 17 letters or digits; the trailing + makes the quantifier
			// possessive and does not allow more characters.
			String regular_vin_no = "^[a-zA-Z0-9]{17}+$";
			Pattern vin_no_pt = Pattern.compile(regular_vin_no);
			Matcher vin_no_match = vin_no_pt.matcher(vin_no);
			if (vin_no.length() == 0) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.vin_null), Toast.LENGTH_SHORT).show();
				return;
			}

			if (!vin_no_match.matches()) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.vin_nomatch), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Unlike the other checks, this one is a blacklist. find rejects the brand if any
			// listed ASCII or full-width punctuation mark appears anywhere, so letters, digits,
			// CJK text and spaces pass.
			String regular_brand = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			Pattern brand_pt = Pattern.compile(regular_brand);
			Matcher brand_match = brand_pt.matcher(brand);
			if (brand.length() == 0) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.brand_null), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (brand_match.find()) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.brand_nomatch), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Engine capacity may contain letters, digits and dots: 1.6T passes and 1,6 fails. The
			// * would allow an empty value, but the length check above already returns on that.
			String regular_capacity = "^[A-Za-z0-9.]*$";
			Pattern capacity_pt = Pattern.compile(regular_capacity);
			Matcher capacity_match = capacity_pt.matcher(capacity);
			if (capacity.length() == 0) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.engine_null), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!capacity_match.matches()) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.engine_nomatch), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// A final save requires the picture, even though a draft may omit it.
			if (carBitmap == null) {
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.carpic_null), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// The image goes to the plate's img subfolder, while saveUserInfo writes the XML into
			// the plate folder itself.
			File path = new File(StoragePaths.getVehicleManagementPath() + license_no + File.separator + "img/");

			try {
				// True means this plate is already stored: nothing is written and the form stays
				// open. Only a new plate clears the draft folder and closes the screen, so an
				// earlier draft does not reappear next time.
				if (saveUserInfo(path, false, carBitmap, contact_persion, telephone, address, license_no, vin_no,
						brand, years, capacity, color)) {
					Toast.makeText(VehicleNew.this, getResources().getString(R.string.vehicle_isexit),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(VehicleNew.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT)
							.show();

					FileUtils.clearDirectory(StoragePaths.getVehicleManagementPath() + "temp/");
					VehicleNew.this.finish();
				}
			} catch (Exception e) {
				// A failed folder, PNG or XML write shows a toast and keeps the form open for
				// another try.
				Toast.makeText(VehicleNew.this, getResources().getString(R.string.save_failed), Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();

			}

		} else if (vId == R.id.btn_vehicle_new_cancel) {

			// Cancel and the title back arrow follow the same rule: ask about a draft only when
			// isChanged is true, otherwise close at once.
			if (isChanged()) {
				isFinish();
			} else {
				VehicleNew.this.finish();
			}

		} else if (vId == R.id.titlebar_back) {

			if (isChanged()) {
				isFinish();
			} else {
				VehicleNew.this.finish();
			}

		} else if (vId == R.id.img_vehicle_imgage) {

			final Intent intent = new Intent();
			// The result comes back to onActivityResult under request code 1004.
			YxApplication.getACInstance().startCameraImgChoose(this, intent, 1004);

		}
		// Runs after every branch except a save that stopped at a failed check, which returns
		// before reaching this line.
		AppContextHolder.onViewClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_new);

		initView();
		// Order matters: backFillTempInfo overwrites the defaults initView just set, and it needs
		// the views and arrays that initView creates.
		backFillTempInfo();

		// The activity log message is sent only when the data service has a log handler; otherwise
		// it is skipped.
		if (appContext.getDataService().diagnosisLogHandler != null)
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50,
					CreateActLogUtils.createActLog("1033", getResources().getString(R.string.vehicle_addcar))));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key is taken over on key-down and reports true, so the default handling does
		// not close the screen before the draft question is answered.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

			if (isChanged()) {
				isFinish();
			} else {
				VehicleNew.this.finish();
			}
			ret = true;

		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Replaces any existing file with a PNG of the bitmap; PNG is lossless, so the quality
	 * argument of 100 has no effect. Errors are printed and rethrown, so they reach the save
	 * path's catch and its failure toast.
	 */
	public void saveBitmap(Bitmap bitmap, File file) throws IOException {
		if (file.exists()) {
			file.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			System.out.println("文件路径不存在！！");
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			System.out.println("保存图片失败！！");
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Returns the index of content in list, or -1 when it is absent. Matching uses equals, so case
	 * and spacing must agree exactly.
	 */
	public int searchPositionByContent(String[] list, String content) {
		List<String> contentList = Arrays.asList(list);
		return contentList.indexOf(content);
	}

}
