/*
 * Lists the PDF and image files in one directory and opens the one that is tapped. onCreate reads
 * "PATH" and "title" from the extras. showPicList then scans the directory and fills two lists:
 * listMenu holds every row shown, and mPictureList holds only the image paths. initview wraps
 * listMenu in the adapter, so the scan must run first. Tapping a row sends PDFs to an external
 * viewer through InstallUtil.viewFile. Images open in PictureViewerActivity with the whole image
 * list, starting at the tapped picture.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.adapter.CircuitListAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.diagnosis.picture.PictureBean;
import com.yx.uilib.diagnosis.picture.PictureViewerActivity;
import com.yx.uilib.upgrade.engine.InstallUtil;
import com.yx.uilib.utils.ApkInstallHelper;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowCircuitList extends BaseActivity {

	
	
	private String title;
	private ListView listView;
	private CircuitListAdapter adapter;
	
	private String readerPackageName="com.adobe.reader";
	private String fileName="com.adobe.reader.apk";
	private ApkInstallHelper pdfHelper;
	String path;
	List<Menu> listMenu;
	/**
	 * Holds full paths of images only, in scan order, so a row's position in listMenu is not its
	 * index here whenever PDFs are mixed in.
	 */
	ArrayList<String> mPictureList;
	
	
		/**
		 * Wraps each path as an sdcard PictureBean and passes the whole list and the start index,
		 * so the viewer can page through every image in the directory.
		 */
		final void imageBrower(int position,ArrayList<String> urls) {

		Intent intent = new Intent(this, PictureViewerActivity.class);

		ArrayList<PictureBean>  mPictureBean =new ArrayList<PictureBean>();

		for(String imageUrls:urls){
			mPictureBean.add( new PictureBean(PictureBean.FILE_TYPE_SDCARD, "张三", imageUrls));
		}

		// 传递url
		intent.putExtra("picture_viewer_data_source", mPictureBean);

		intent.putExtra("picture_viewer_default_index", position);

		// 启动浏览图片器
		startActivity(intent);

	}
	
	
	private void initTitelView() {
		initTitleBarLeftButton();
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		// A missing "title" extra leaves the title blank rather than passing null to setText.
		if (title != null) {
			titleTextView.setText(title);
		} else {
			titleTextView.setText("");
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title);
		layout.setVisibility(View.INVISIBLE);

	}
	
	private void initview() {
		// The adapter holds a reference to listMenu, so showPicList must already have filled it,
		// or the adapter gets null.
		adapter = new CircuitListAdapter(this, listMenu,
				ShowCircuitList.class);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showdirlist);
		Bundle bundle = getIntent().getExtras();
		path = bundle.getString("PATH");
		title = bundle.getString("title");
		initTitelView();
		listView = (ListView) findViewById(R.id.activity_showdirlist);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// PDF 用外部程序打开，图片用图片浏览器打开
				String pathString =  path+"/"+listMenu.get(position).getPath();
				// Every listed name has a dot, because showPicList skips names without one, so
				// lastIndexOf finds the extension here; the directory part cannot supply the last
				// dot.
				String typeString = pathString.substring(pathString.lastIndexOf("."),pathString.length());
				if(".pdf".equals(typeString)){
					InstallUtil.viewFile(ShowCircuitList.this, new File(pathString));
				}else{
					// Looks the image up by its path rather than its row. For example, with rows
					// a.pdf and b.jpg, tapping row 1 builds path/b.jpg, which sits at index 0 in
					// mPictureList.
					int index = mPictureList.indexOf(pathString);
					imageBrower(index,mPictureList);
				}
				
			}
		});

		// Fills listMenu and mPictureList; it must come before initview.
		showPicList(path);
		initview();
		if(appContext.getDataService().diagnosisLogHandler != null){
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(50, CreateActLogUtils
							.createActLog("1070", 
									getResources().getString(R.string.show_circuit)+title)));
		}
	}

	
	
	private void showPicList(String dirPath) {
		listMenu = new ArrayList<Menu>();
		mPictureList =new ArrayList<String>();
		File file = new File(dirPath);
		// A missing directory leaves both lists empty, so the screen shows no rows.
		if (file.exists()) {
			String[] fileNameString = file.list();
			for (int i = 0; i < fileNameString.length; i++) {
				int dotIndex = fileNameString[i].lastIndexOf(".");
				// 跳过没有扩展名的文件
				if (dotIndex < 0) {
					continue;
				}
				// The extension keeps its dot and is compared case-sensitively, so "A.JPG" or
				// "x.jpeg" is not listed.
				String typeString = fileNameString[i].substring(dotIndex, fileNameString[i].length());
				if(".pdf".equals(typeString)){
					Menu menu=new Menu();
					menu.setCaption(fileNameString[i]);
					menu.setPath(fileNameString[i]);
					listMenu.add(menu);
				}else if(".jpg".equals(typeString)||".png".equals(typeString)||".gif".equals(typeString)){

					Menu menu=new Menu();
					menu.setCaption(fileNameString[i]);
					menu.setPath(fileNameString[i]);
					listMenu.add(menu);
					// The path is built the same way as in the click handler, path + "/" + name,
					// so indexOf there finds this exact string.
					mPictureList.add(dirPath+"/"+fileNameString[i]);
				}
			}
		
		}
	}
	
}
