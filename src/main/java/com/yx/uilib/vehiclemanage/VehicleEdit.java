/*
 * Edits a vehicle record that arrives in the launching intent under "VehicleInfo". initView fills
 * the text fields and the year and colour spinners from it, and shows a 100x100 thumbnail of the
 * stored photo or a default icon. Tapping the image opens a picture chooser with request code
 * 1004; onActivityResult then replaces carBitmap from either a camera bitmap or a file path. Save
 * checks the fields one at a time and stops with a toast at the first failure; otherwise it writes
 * the photo as PNG and the record as XML under the licence-number folder and returns result code
 * 2. Cancel, the title-bar back button and the hardware back key call ischanged and ask before
 * closing only when a field differs.
 */
package com.yx.uilib.vehiclemanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Message;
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

public class VehicleEdit extends BaseActivity implements View.OnClickListener {
	// 标题
	private TextView titleTextView;
	private VehicleInfo vehicle;
	private ImageView img_vehicle_imgage;
	private EditText edt_vehicle_contact;
	private EditText edt_vehicle_mobile;
	private EditText edt_vehicle_address;
	private TextView edt_vehicle_license;
	private EditText edt_vehicle_vin;
	private EditText edt_vehicle_brand;
	private EditText edt_vehicle_engine;
	private Spinner edt_vehicle_years;
	private Spinner edt_vehicle_color;
	private Button btn_vehicle_new_save;
	private Button btn_vehicle_new_cancel;
	/**
	 * carBitmap is both the preview and the image that gets saved. It stays null when the stored
	 * photo is missing, and in that case save is refused until a new picture is picked.
	 */
	private Bitmap carBitmap,tempBitmap;
	/**
	 * Holds the most recent confirmation dialog built by isFinish.
	 */
	private Dialog dialog;

	// 初始化标题栏
	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.vehicle_editcar));
		// 隐藏标题栏布局
		((LinearLayout) findViewById(R.id.layout_title))
				.setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.titlebar_back)).setOnClickListener(this);
	}

	// 初始化View
	private void initView() {
		// Every step below dereferences vehicle, so starting this activity without the
		// "VehicleInfo" extra throws a NullPointerException here.
		vehicle = (VehicleInfo) getIntent().getSerializableExtra("VehicleInfo");
		btn_vehicle_new_save = (Button) findViewById(R.id.btn_vehicle_new_save);
		btn_vehicle_new_cancel = (Button) findViewById(R.id.btn_vehicle_new_cancel);
		edt_vehicle_contact = (EditText) findViewById(R.id.edt_vehicle_contact);
		edt_vehicle_mobile = (EditText) findViewById(R.id.edt_vehicle_mobile);
		edt_vehicle_address = (EditText) findViewById(R.id.edt_vehicle_address);
		img_vehicle_imgage = (ImageView) findViewById(R.id.img_vehicle_imgage);
		edt_vehicle_license = (TextView) findViewById(R.id.edt_vehicle_license);
		edt_vehicle_vin = (EditText) findViewById(R.id.edt_vehicle_vin);
		edt_vehicle_brand = (EditText) findViewById(R.id.edt_vehicle_brand);
		edt_vehicle_engine = (EditText) findViewById(R.id.edt_vehicle_engine);
		edt_vehicle_years = (Spinner) findViewById(R.id.edt_vehicle_years);
		edt_vehicle_color = (Spinner) findViewById(R.id.edt_vehicle_color);
		// The arrays stay in local variables so that searchPositionByContent can map the stored
		// year and colour strings to spinner positions.
		String[] years = getResources().getStringArray(R.array.vehicle_years);
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, years);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		edt_vehicle_years.setAdapter(_Adapter);

		String[] color = getResources().getStringArray(R.array.vehicle_color);
		ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, color);
		colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		edt_vehicle_color.setAdapter(colorAdapter);

		edt_vehicle_contact.setText(vehicle.getContact_persion());
		edt_vehicle_mobile.setText(vehicle.getTelephone());
		edt_vehicle_address.setText(vehicle.getAddress());
		edt_vehicle_license.setText(vehicle.getLicense_no());
		edt_vehicle_vin.setText(vehicle.getVin_no());
		edt_vehicle_brand.setText(vehicle.getBrand());
		edt_vehicle_engine.setText(vehicle.getEngine_volume());
		// searchPositionByContent returns -1 when the stored value is not one of the array
		// entries.
		edt_vehicle_years
				.setSelection(searchPositionByContent(years, vehicle.getYear()));
		edt_vehicle_color.setSelection(searchPositionByContent(color,
				vehicle.getColor()));

		btn_vehicle_new_save.setOnClickListener(this);
		btn_vehicle_new_cancel.setOnClickListener(this);
		img_vehicle_imgage.setOnClickListener(this);

		initTitleView();
		// The photo path is the vehicle-management root, then the licence number, then "img/",
		// then the stored image name. A missing file shows the icon and leaves carBitmap null.
		if (vehicle.getVehicle_image().equals("")) {
			img_vehicle_imgage.setImageResource(R.drawable.icon);
		} else {
			File f = new File(StoragePaths.getVehicleManagementPath() + vehicle.getLicense_no() +  File.separator +"img/" + vehicle.getVehicle_image());
			if (!f.exists()) {
				img_vehicle_imgage.setImageResource(R.drawable.icon);
			} else {
				carBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				tempBitmap = carBitmap;
				// extractThumbnail scales and centre-crops the decoded photo to a 100x100 square
				// for the preview.
				carBitmap = ThumbnailUtils.extractThumbnail(carBitmap, 100, 100);
				img_vehicle_imgage.setImageBitmap(carBitmap);
			}
		}
	}

	 /**
	   * 删除文件或文件夹(可含子目录)
	   * @param file
	   */
	  public void DeleteFile(File file) {
	      // Deletes depth-first, children before their folder, because File.delete cannot remove a
	      // directory that still has contents.
	      if (file.exists()) {//判断文件是否存在
	          if (file.isFile()) {//判断是否是文件
	          	file.delete();//删除文件
	          } else if (file.isDirectory()) {//否则如果它是一个目录
	              File[] files = file.listFiles();//声明目录下所有的文件 files[];
	             // listFiles returns null on an I/O error. Both branches still end by attempting
	             // to delete the folder itself.
	             if(files!=null&&files.length!=0){
	             	for (File file2 : files) {//遍历目录下所有的文件
	                 	DeleteFile(file2);//把每个文件用这个方法进行迭代
	                 }
	                 file.delete();//删除文件夹
	             }else{
	             	file.delete();//删除文件夹
	             }
	         }
	      }
	  }

	/**
	 * Yes dismisses the dialog and finishes, discarding the edits. No only dismisses it, so the
	 * user stays on the form. Because the dialog is not cancelable, the back key cannot close it
	 * and the user has to pick a button.
	 */
	final void isFinish() {
		QuestionDlg.Builder dialogBuilder = new QuestionDlg.Builder(
				VehicleEdit.this);
		dialogBuilder.setTitle(getResources().getString(R.string.str_information));
		dialogBuilder
				.setMessage(getResources().getString(R.string.vehicle_baseinfo_changed))
				.setYesButton(
						getResources().getString(R.string.alert_yes),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								finish();
							}

						})
				.setNoButton(getResources().getString(R.string.alert_no),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});

		dialog = dialogBuilder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();

	}
	
	/**
	 * Compares the untrimmed field text with the stored values using equals. A trailing space
	 * typed by the user therefore counts as a change, and so does any stored value that is null.
	 */
	final boolean ischanged(){
		String str_contact = edt_vehicle_contact.getText().toString();
		String str_mobile = edt_vehicle_mobile.getText().toString();
		String str_address = edt_vehicle_address.getText().toString();
		String str_license = edt_vehicle_license.getText().toString();
		String str_vin = edt_vehicle_vin.getText().toString();
		String str_brand = edt_vehicle_brand.getText().toString();
		String str_engine = edt_vehicle_engine.getText().toString();
		String str_years = edt_vehicle_years.getSelectedItem().toString();
		String str_color = edt_vehicle_color.getSelectedItem().toString();
		
		if (!str_contact.equals(vehicle.getContact_persion())
				|| !str_mobile.equals(vehicle.getTelephone())
				|| !str_address.equals(vehicle.getAddress())
				|| !str_license.equals(vehicle.getLicense_no())
				|| !str_vin.equals(vehicle.getVin_no())
				|| !str_brand.equals(vehicle.getBrand())
				|| !str_engine.equals(vehicle.getEngine_volume())
				|| !str_years.equals(vehicle.getYear())
				|| !str_color.equals(vehicle.getColor())) {
			return true;
		} else 
			return false;
	}

	public void createFloatBackView() {
		// backbtn is inherited. It applies the same unsaved-changes check as the other exits.
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ischanged()){
					isFinish();
				}else{
					finish();
				}
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 20 and 30 are the chooser's own result codes, not RESULT_OK. Any other result
		// leaves the current picture unchanged.
		if (resultCode == 20 && requestCode == 1004) {
			// 调用摄像头
			Bundle extras = data.getExtras();
			carBitmap = (Bitmap) extras.get("data");
			carBitmap = BitmapUtils.scaleBitmap(carBitmap);
			img_vehicle_imgage.setImageBitmap(carBitmap);
		}
		if (resultCode == 30 && requestCode == 1004) {
			// 按返回的图片路径加载
			Bundle extras = data.getExtras();
			String carPhotoPath = (String) extras.get("path");
			// Decodes the file with a sample size chosen for a 100dp square converted to pixels,
			// so a large photo is not loaded at full size.
			carBitmap = BitmapUtils.decodeSampledBitmap(carPhotoPath, AppContextHolder.dip2px(VehicleEdit.this, 100.0F), AppContextHolder.dip2px(VehicleEdit.this, 100.0F));
			img_vehicle_imgage.setImageBitmap(carBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Save checks fields in this order: contact, phone, address, licence, VIN, brand, engine,
		// photo. The first failure shows a toast and returns before vehicle is touched.
		if (id == R.id.btn_vehicle_new_save) {
			String contact = edt_vehicle_contact.getText().toString().trim();
			String mobile = edt_vehicle_mobile.getText().toString().trim();
			String address = edt_vehicle_address.getText().toString().trim();
			String license = edt_vehicle_license.getText().toString().trim();
			String vin = edt_vehicle_vin.getText().toString().trim();
			String brand = edt_vehicle_brand.getText().toString().trim();
			String engine = edt_vehicle_engine.getText().toString().trim();
			String years = edt_vehicle_years.getSelectedItem().toString().trim();
			String color = edt_vehicle_color.getSelectedItem().toString().trim();

			// Allows only CJK ideographs U+4E00 to U+9FA5 or ASCII letters. "John Smith" fails
			// because of the space.
			Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5a-zA-Z]+$");// 联系人只能为中文或字母
			Matcher matcher = pattern.matcher(contact);
			if(contact.length()==0){
				 Toast.makeText(this, getResources().getString(R.string.contact_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			}


			if (!matcher.matches()) {
				 Toast.makeText(this, getResources().getString(R.string.contact_nomatch),
						 Toast.LENGTH_SHORT).show();
					 return;
			}
			
			
			 // Accepts two kinds of number. The first is an 11-digit mobile number starting with
			 // one of the listed two-digit prefixes, for example 13812345678. The second is a
			 // landline: 0 followed by 1 or 2 and one digit, a hyphen and 8 digits (010-12345678),
			 // or 0 followed by 3 to 9 and two digits, a hyphen and 7 to 8 digits (0571-1234567).
			 // A landline may end with a hyphen and an extension of 1 to 4 digits.
			 String regex="((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$)|" +  
					 "(^0[12]{1}\\d{1}-\\d{8}$)|(^0[3-9]{1}\\d{2}-\\d{7,8}$)|"+  
					 "(^0[12]{1}\\d{1}-\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-\\d{7,8}-(\\d{1,4})$))"; //电话号码  
			 pattern = Pattern.compile(regex);
			 matcher = pattern.matcher(mobile);  
			 if(mobile.length()==0){
				 Toast.makeText(this, getResources().getString(R.string.mobile_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			 }
			 if (!matcher.matches()) {
				 Toast.makeText(this, getResources().getString(R.string.mobile_nomatch),
						 Toast.LENGTH_SHORT).show();
					 return;
			 }
			 
			 // find() rejects the address if even one listed ASCII or full-width punctuation mark
			 // appears anywhere. "No. 5" fails because of the dot. ASCII hyphens and spaces are
			 // not listed, so "Road 5-3" passes.
			 String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			 pattern = Pattern.compile(regEx);
			 matcher = pattern.matcher(address); 
			 if(address.length()==0){
				 Toast.makeText(this, getResources().getString(R.string.address_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			 }
			 if (matcher.find()) {
				  Toast.makeText(this, getResources().getString(R.string.address_nomatch),
						  Toast.LENGTH_SHORT).show();
				 return;
			 }

			// Requires one CJK character, one uppercase letter and five uppercase letters or
			// digits, seven characters in all. For example 京A12345 passes, while lowercase letters
			// or a longer plate fail.
			boolean isMatch = Pattern.matches("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z0-9]{5}$", license);
			if(license.length()==0){
				 Toast.makeText(this, getResources().getString(R.string.license_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			}

			if(!isMatch){
				 Toast.makeText(this, getResources().getString(R.string.license_nomatch),
						 Toast.LENGTH_SHORT).show();
					 return;
			}

		 
			// The possessive {17}+ still means exactly 17 ASCII letters or digits. Letters such as
			// I, O and Q are not excluded.
			isMatch = Pattern.matches("^[a-zA-Z0-9]{17}+$", vin);
			if(vin.length()==0){
				 Toast.makeText(this, getResources().getString(R.string.vin_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			}

			if(!isMatch){
				 Toast.makeText(this, getResources().getString(R.string.vin_nomatch),
						 Toast.LENGTH_SHORT).show();
					 return;
			}

			regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			pattern = Pattern.compile(regEx);
			matcher = pattern.matcher(brand); 
			if(brand.length()==0){
				 Toast.makeText(this, getResources().getString(R.string.brand_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			}
			if (matcher.find()) {
				  Toast.makeText(this, getResources().getString(R.string.brand_nomatch),
						  Toast.LENGTH_SHORT).show();
				 return;
			 }

			// Letters, digits and dots only: "1.6T" passes and "1,6" fails. The empty string would
			// match, which is why the length check comes first.
			pattern = Pattern.compile("^[A-Za-z0-9.]*$");
			matcher = pattern.matcher(engine);
			if(engine.length()==0){
				 Toast.makeText(this, getResources().getString(R.string.engine_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			}

			if (!matcher.matches()) {
				 Toast.makeText(this, getResources().getString(R.string.engine_nomatch),
						 Toast.LENGTH_SHORT).show();
					 return;
			}

			if (carBitmap == null) {
				 Toast.makeText(this, getResources().getString(R.string.carpic_null),
						 Toast.LENGTH_SHORT).show();
					 return;
			}
			// The record is updated only after every check has passed. If the write below fails,
			// the fields already equal vehicle, so backing out afterwards will not prompt.
			vehicle.setContact_persion(contact);
			vehicle.setTelephone(mobile);
			vehicle.setAddress(address);
			vehicle.setLicense_no(license);
			vehicle.setVin_no(vin);
			vehicle.setBrand(brand);
			vehicle.setEngine_volume(engine);
			vehicle.setYear(years);
			vehicle.setColor(color);

			List<VehicleInfo> oVehicles = new ArrayList<VehicleInfo>();
			oVehicles.add(vehicle);
			String todir = StoragePaths.appDataRoot + "VehicleManagement/"+ license + "/";
			try {

				// The photo is written before the XML. If the img folder does not exist,
				// FileOutputStream throws, the catch below reports failure and no XML is written.
				saveBitmap(carBitmap, new File(StoragePaths.getVehicleManagementPath() + license
						+  File.separator + "img" + File.separator + license + ".png"));
				XmlDataStore.saveToXml(oVehicles, todir, license + ".xml",
						"VehicleObject");
				Toast.makeText(this, getResources().getString(R.string.save_success),Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(this, VehicleDetail.class);
				// Result code 2 tells the caller the record changed. The intent carries only a
				// target class and no data.
				setResult(2, intent);
				finish();
			} catch (Exception e) {
				Toast.makeText(this, getResources().getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		} else if (id == R.id.btn_vehicle_new_cancel) {
			if(ischanged()){
				isFinish();
			}else{
				finish();
			}
		} else if (id == R.id.titlebar_back) {
			if(ischanged()){
				isFinish();
			}else{
				finish();
			}
		}else if(id == R.id.img_vehicle_imgage){
			// Request code 1004 is the one onActivityResult checks for.
			Intent intent = new Intent();
			YxApplication.getACInstance().startCameraImgChoose(VehicleEdit.this, intent, 1004);
		}
		// Runs for every click except save attempts stopped by a validation return.
		AppContextHolder.onViewClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_edit);
		initView();
		// The action log message is sent only when a diagnosis log handler is registered.
		if (null != appContext.getDataService().diagnosisLogHandler) {     // 诊断日志：车辆管理-编辑车辆  1035
			Message msg = DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1035" , getResources().getString(R.string.vehicle_editcar)));			
			appContext.getDataService().diagnosisLogHandler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {



		// Consumes only the back key, routing it through the unsaved-changes check. All other keys
		// go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(ischanged()){
					isFinish();
				}else{
					finish();
				}
				
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void saveBitmap(Bitmap bm, File file) throws IOException {
		// Deletes any existing file first so the new image fully replaces it.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			System.out.println("文件路径不存在！！");
			e.printStackTrace();
			// The exception is rethrown after logging so that the save handler shows its failure
			// toast.
			throw e;
		} catch (IOException e) {
			System.out.println("保存图片失败！！");
			e.printStackTrace();
			throw e;
		}
	}

	// 搜索位置，用来设置默认信息
	public int searchPositionByContent(String[] src, String intro) {
		// Returns -1 when intro is absent or null, since resource arrays hold no null entries.
		return Arrays.asList(src).indexOf(intro);
	}
}
