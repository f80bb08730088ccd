/*
 * Lets the user pick one of twelve colors and one of six line styles for each stream title passed
 * in the launching intent, and saves both per title in two private preference files. The first and
 * second titles are always shown, the third only when size exceeds 2 and the fourth only when it
 * exceeds 3. onCreate reads the intent extras, builds the views, then loads the first title's
 * stored choice, or its defaults, and writes it back. The static flag holds the title being
 * edited: title clicks change it and reload that title's choice, while color and line clicks write
 * only under it. colorMap turns a color slot number into the color value that gets stored.
 */
package com.yx.uilib.datastream;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.HashMap;
import java.util.Map;

public class ColorSetActivity extends BaseActivity implements OnClickListener {
	/**
	 * Name of the preference file that maps each stream title to its chosen color value;
	 * getSharedPreference reads it and putColorSharedPreference writes it.
	 */
	private final String SHARED_COLOR = "COLOR1";
	/**
	 * Name of the preference file that maps each stream title to its line style number, 1 to 6,
	 * matching the six line layouts.
	 */
	private final String SHARED_LINE = "LINE1";
	/**
	 * Title under which color and line clicks are saved. It is static, so it outlives the activity
	 * instance, and it is reset in onCreate and on each title click.
	 */
	private static String flag;
	/**
	 * Maps slot numbers 1 to 12 to color values, matching checkbox1 to checkbox12. It is static
	 * and is refilled in every onCreate before any click can read it.
	 */
	private static final Map<Integer, Integer> colorMap = new HashMap<Integer, Integer>();
	private RelativeLayout first_title, second_title, third_title,
			fourth_title;
	private TextView textView1, textView2, textView3, textView4;
	private String firstTitle, secondTitle, thirdTitle, fourthTitle;
	/**
	 * Number of stream titles from the intent. The third title is used only when it exceeds 2 and
	 * the fourth only when it exceeds 3. It must be present in the intent, since comparing a null
	 * Integer here throws on unboxing.
	 */
	private Integer size;
	private View text_third_view, text_fourth_view;
	private ImageView back;
	private TextView titleTextView;

	private LinearLayout checkBox1;
	private LinearLayout checkBox2;
	private LinearLayout checkBox3;
	private LinearLayout checkBox4;
	private LinearLayout checkBox5;
	private LinearLayout checkBox6;
	private LinearLayout checkBox7;
	private LinearLayout checkBox8;
	private LinearLayout checkBox9;
	private LinearLayout checkBox10;
	private LinearLayout checkBox11;
	private LinearLayout checkBox12;

	private LinearLayout lineLayout1;
	private LinearLayout lineLayout2;
	private LinearLayout lineLayout3;
	private LinearLayout lineLayout4;
	private LinearLayout lineLayout5;
	private LinearLayout lineLayout6;
	
	private TextView checkBoxtext1, checkBoxtext2, checkBoxtext3,
			checkBoxtext4, checkBoxtext5, checkBoxtext6, checkBoxtext7,
			checkBoxtext8, checkBoxtext9, checkBoxtext10, checkBoxtext11,
			checkBoxtext12;
	private YxApplication appContext;

	/**
	 * Sets up the title bar: the back arrow is routed through onClick, which finishes the
	 * activity, and the car icon is hidden.
	 */
	private void initTitleView() {
		initTitleBarLeftButton();
		initTitleBarRightButton();
		back = (ImageView) findViewById(R.id.titlebar_back);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.color_set));
		ImageView iamgeview = (ImageView) findViewById(R.id.titlebar_car);
		iamgeview.setVisibility(View.GONE);
		back.setOnClickListener(this);
	}

	/**
	 * Binds every color slot, line layout and title tab to this activity's onClick and fills the
	 * tab texts. It therefore must run after onCreate has read size and the titles from the
	 * intent.
	 */
	private void initView() {
		checkBox1 = (LinearLayout) findViewById(R.id.checkbox1);
		checkBox2 = (LinearLayout) findViewById(R.id.checkbox2);
		checkBox3 = (LinearLayout) findViewById(R.id.checkbox3);
		checkBox4 = (LinearLayout) findViewById(R.id.checkbox4);
		checkBox5 = (LinearLayout) findViewById(R.id.checkbox5);
		checkBox6 = (LinearLayout) findViewById(R.id.checkbox6);
		checkBox7 = (LinearLayout) findViewById(R.id.checkbox7);
		checkBox8 = (LinearLayout) findViewById(R.id.checkbox8);
		checkBox9 = (LinearLayout) findViewById(R.id.checkbox9);
		checkBox10 = (LinearLayout) findViewById(R.id.checkbox10);
		checkBox11 = (LinearLayout) findViewById(R.id.checkbox11);
		checkBox12 = (LinearLayout) findViewById(R.id.checkbox12);

		checkBoxtext1 = (TextView) findViewById(R.id.checkbox_text1);
		checkBoxtext2 = (TextView) findViewById(R.id.checkbox_text2);
		checkBoxtext3 = (TextView) findViewById(R.id.checkbox_text3);
		checkBoxtext4 = (TextView) findViewById(R.id.checkbox_text4);
		checkBoxtext5 = (TextView) findViewById(R.id.checkbox_text5);
		checkBoxtext6 = (TextView) findViewById(R.id.checkbox_text6);
		checkBoxtext7 = (TextView) findViewById(R.id.checkbox_text7);
		checkBoxtext8 = (TextView) findViewById(R.id.checkbox_text8);
		checkBoxtext9 = (TextView) findViewById(R.id.checkbox_text9);
		checkBoxtext10 = (TextView) findViewById(R.id.checkbox_text10);
		checkBoxtext11 = (TextView) findViewById(R.id.checkbox_text11);
		checkBoxtext12 = (TextView) findViewById(R.id.checkbox_text12);

		lineLayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
		lineLayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
		lineLayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
		lineLayout4 = (LinearLayout) findViewById(R.id.linearlayout4);
		lineLayout5 = (LinearLayout) findViewById(R.id.linearlayout5);
		lineLayout6 = (LinearLayout) findViewById(R.id.linearlayout6);
		
		checkBox1.setOnClickListener(this);
		checkBox2.setOnClickListener(this);
		checkBox3.setOnClickListener(this);
		checkBox4.setOnClickListener(this);
		checkBox5.setOnClickListener(this);
		checkBox6.setOnClickListener(this);
		checkBox7.setOnClickListener(this);
		checkBox8.setOnClickListener(this);
		checkBox9.setOnClickListener(this);
		checkBox10.setOnClickListener(this);
		checkBox11.setOnClickListener(this);
		checkBox12.setOnClickListener(this);

		lineLayout1.setOnClickListener(this);
		lineLayout2.setOnClickListener(this);
		lineLayout3.setOnClickListener(this);
		lineLayout4.setOnClickListener(this);
		lineLayout5.setOnClickListener(this);
		lineLayout6.setOnClickListener(this);

		first_title = (RelativeLayout) findViewById(R.id.first_title);
		second_title = (RelativeLayout) findViewById(R.id.second_title);
		first_title.setOnClickListener(this);
		second_title.setOnClickListener(this);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(firstTitle);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(secondTitle);

		third_title = (RelativeLayout) findViewById(R.id.third_title);
		third_title.setOnClickListener(this);
		text_third_view = findViewById(R.id.text_third_view);
		fourth_title = (RelativeLayout) findViewById(R.id.fourth_title);
		fourth_title.setOnClickListener(this);
		text_fourth_view = findViewById(R.id.text_fourth_view);

		// Both optional tabs start hidden, and INVISIBLE rather than GONE keeps their space in the
		// layout. The size checks below then reveal the third tab when size is over 2, and both
		// when it is over 3.
		third_title.setVisibility(View.INVISIBLE);
		text_third_view.setVisibility(View.INVISIBLE);

		fourth_title.setVisibility(View.INVISIBLE);
		text_fourth_view.setVisibility(View.INVISIBLE);

		if (size > 2) {

			third_title.setVisibility(View.VISIBLE);
			text_third_view.setVisibility(View.VISIBLE);

			fourth_title.setVisibility(View.INVISIBLE);
			text_fourth_view.setVisibility(View.INVISIBLE);
			// textView3 and textView4 are only looked up when their tab is shown, so they stay
			// null otherwise.
			textView3 = (TextView) findViewById(R.id.textView3);
			textView3.setText(thirdTitle);
			if (size > 3) {
				third_title.setVisibility(View.VISIBLE);
				text_third_view.setVisibility(View.VISIBLE);

				fourth_title.setVisibility(View.VISIBLE);
				text_fourth_view.setVisibility(View.VISIBLE);

				textView4 = (TextView) findViewById(R.id.textView4);
				textView4.setText(fourthTitle);
			}
		}
		setCheckBoxSelectFalse();
		checkBox1.setSelected(true);
		checkBoxtext1.setVisibility(View.VISIBLE);
		setLineLayoutSelectFalse();
		lineLayout1.setSelected(true);
		initTitleView();

	}

	/**
	 * Clears every color slot and hides each slot's text mark, so that callers can then mark at
	 * most one slot.
	 */
	private void setCheckBoxSelectFalse() {
		checkBox1.setSelected(false);
		checkBox2.setSelected(false);
		checkBox3.setSelected(false);
		checkBox4.setSelected(false);
		checkBox5.setSelected(false);
		checkBox6.setSelected(false);
		checkBox7.setSelected(false);
		checkBox8.setSelected(false);
		checkBox9.setSelected(false);
		checkBox10.setSelected(false);
		checkBox11.setSelected(false);
		checkBox12.setSelected(false);

		checkBoxtext1.setVisibility(View.INVISIBLE);
		checkBoxtext2.setVisibility(View.INVISIBLE);
		checkBoxtext3.setVisibility(View.INVISIBLE);
		checkBoxtext4.setVisibility(View.INVISIBLE);
		checkBoxtext5.setVisibility(View.INVISIBLE);
		checkBoxtext6.setVisibility(View.INVISIBLE);
		checkBoxtext7.setVisibility(View.INVISIBLE);
		checkBoxtext8.setVisibility(View.INVISIBLE);
		checkBoxtext9.setVisibility(View.INVISIBLE);
		checkBoxtext10.setVisibility(View.INVISIBLE);
		checkBoxtext11.setVisibility(View.INVISIBLE);
		checkBoxtext12.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Line counterpart of setCheckBoxSelectFalse: it clears all six line layouts so that a single
	 * one can be marked next.
	 */
	private void setLineLayoutSelectFalse()
	{
		lineLayout1.setSelected(false);
		lineLayout2.setSelected(false);
		lineLayout3.setSelected(false);
		lineLayout4.setSelected(false);
		lineLayout5.setSelected(false);
		lineLayout6.setSelected(false);
	}

	/**
	 * 根据流名称，获取该流选择的颜色和折线类型
	 */
	public Map<String, Integer> getSharedPreference(String key) {
		SharedPreferences mySharedPreferences = getSharedPreferences(
				SHARED_COLOR, Activity.MODE_PRIVATE);
		Integer color = mySharedPreferences.getInt(key, 0);
		mySharedPreferences = getSharedPreferences(
				SHARED_LINE, Activity.MODE_PRIVATE);
		Integer line = mySharedPreferences.getInt(key, 0);
		Map<String, Integer> map = new HashMap<String, Integer>();
		if (color != 0) {
			map.put("color", color);
		}
		if (color != 0) {
			map.put("line", line);
		}
		return map;
	}

	/**
	 * 根据颜色的int，选中对应的checkbox
	 *
	 * @param color
	 */
	public void initColorBox(int color) {
		// Compares against the twelve resource colors in slot order and marks the first match. A
		// value that matches none leaves every slot cleared, which is why callers clear first and
		// then call this.
		if (color == getResources().getColor(R.color.color_one)) {
			checkBox1.setSelected(true);
			checkBoxtext1.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_two)) {
			checkBox2.setSelected(true);
			checkBoxtext2.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_three)) {
			checkBox3.setSelected(true);
			checkBoxtext3.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_four)) {
			checkBox4.setSelected(true);
			checkBoxtext4.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_five)) {
			checkBox5.setSelected(true);
			checkBoxtext5.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_six)) {
			checkBox6.setSelected(true);
			checkBoxtext6.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_seven)) {
			checkBox7.setSelected(true);
			checkBoxtext7.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_eight)) {
			checkBox8.setSelected(true);
			checkBoxtext8.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_nine)) {
			checkBox9.setSelected(true);
			checkBoxtext9.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_ten)) {
			checkBox10.setSelected(true);
			checkBoxtext10.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_eleven)) {
			checkBox11.setSelected(true);
			checkBoxtext11.setVisibility(View.VISIBLE);
		} else if (color == getResources().getColor(R.color.color_twelve)) {
			checkBox12.setSelected(true);
			checkBoxtext12.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据折线类型，初始化折线背景
	 * @param line
	 */
	public void initLineBox(int line)
	{
		// Values 1 to 6 mark the line layout with the same number. Any other value, such as the 0
		// returned for a missing line, marks nothing.
		if(line==1)
		{
			lineLayout1.setSelected(true);
		}
		else if(line==2)
		{
			lineLayout2.setSelected(true);
		}
		else if(line==3)
		{
			lineLayout3.setSelected(true);
		}
		else if(line==4)
		{
			lineLayout4.setSelected(true);
		}
		else if(line==5)
		{
			lineLayout5.setSelected(true);
		}
		else if(line==6)
		{
			lineLayout6.setSelected(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		// One listener serves every clickable view, and the branch is picked by view id: back, the
		// four title tabs, the twelve color slots or the six line layouts.
		int resID = v.getId();

		if (resID == R.id.titlebar_back) {
			finish();
		}
		else if (resID == R.id.first_title) {
			flag = firstTitle;
			Map<String, Integer> map = getSharedPreference(firstTitle);
			int color = getResources().getColor(R.color.color_one);
			int line = 3;
			if (map != null && map.size() != 0) {
				color = map.get("color");
				line = map.get("line");
			}
			setCheckBoxSelectFalse();
			initColorBox(color);
			setLineLayoutSelectFalse();
			initLineBox(line);
			putColorSharedPreference(flag, color);
			putLineSharedPreference(flag, line);
			first_title.setSelected(true);
			second_title.setSelected(false);
			// The nested size checks touch only the tabs that initView made visible.
			if (size > 2) {
				third_title.setSelected(false);
				if (size > 3) {
					fourth_title.setSelected(false);
				}
			}

		} else if (resID == R.id.second_title) {
			flag = secondTitle;
			Map<String, Integer> map = getSharedPreference(secondTitle);
			int color = getResources().getColor(R.color.color_three);
			int line = 3;
			if (map != null && map.size() != 0) {
				color = map.get("color");
				line = map.get("line");
			}
			setCheckBoxSelectFalse();
			initColorBox(color);
			setLineLayoutSelectFalse();
			initLineBox(line);
			putColorSharedPreference(flag, color);
			putLineSharedPreference(flag, line);
			first_title.setSelected(false);
			second_title.setSelected(true);
			if (size > 2) {
				third_title.setSelected(false);
				if (size > 3) {
					fourth_title.setSelected(false);
				}
			}
		} else if (resID == R.id.third_title) {
			flag = thirdTitle;
			Map<String, Integer> map = getSharedPreference(thirdTitle);
			int color = getResources().getColor(R.color.color_five);
			int line = 3;
			if (map != null && map.size() != 0) {
				color = map.get("color");
				line = map.get("line");
			}
			setCheckBoxSelectFalse();
			initColorBox(color);
			setLineLayoutSelectFalse();
			initLineBox(line);
			putColorSharedPreference(flag, color);
			putLineSharedPreference(flag, line);
			first_title.setSelected(false);
			second_title.setSelected(false);
			if (size > 2) {
				third_title.setSelected(true);
				if (size > 3) {
					fourth_title.setSelected(false);
				}
			}
		} else if (resID == R.id.fourth_title) {
			flag = fourthTitle;
			Map<String, Integer> map = getSharedPreference(fourthTitle);
			int color = getResources().getColor(R.color.color_seven);
			int line = 3;
			if (map != null && map.size() != 0) {
				color = map.get("color");
				line = map.get("line");
			}
			setCheckBoxSelectFalse();
			initColorBox(color);
			setLineLayoutSelectFalse();
			initLineBox(line);
			putColorSharedPreference(flag,color);
			putLineSharedPreference(flag,line);
			first_title.setSelected(false);
			second_title.setSelected(false);
			if (size > 2) {
				third_title.setSelected(false);
				if (size > 3) {
					fourth_title.setSelected(true);
				}
			}
		} else if (resID == R.id.checkbox1) {
			// Each color slot clears all slots, marks itself and saves colorMap's value for its
			// own number under the current flag. The stored line style is left unchanged. For
			// example, checkbox3 stores colorMap.get(3), which is the color_three resource value.
			setCheckBoxSelectFalse();
			checkBox1.setSelected(true);
			checkBoxtext1.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(1));
		} else if (resID == R.id.checkbox2) {
			setCheckBoxSelectFalse();
			checkBox2.setSelected(true);
			checkBoxtext2.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(2));
		} else if (resID == R.id.checkbox3) {
			setCheckBoxSelectFalse();
			checkBox3.setSelected(true);
			checkBoxtext3.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(3));
		} else if (resID == R.id.checkbox4) {
			setCheckBoxSelectFalse();
			checkBox4.setSelected(true);
			checkBoxtext4.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(4));
		} else if (resID == R.id.checkbox5) {
			setCheckBoxSelectFalse();
			checkBox5.setSelected(true);
			checkBoxtext5.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(5));
		} else if (resID == R.id.checkbox6) {
			setCheckBoxSelectFalse();
			checkBox6.setSelected(true);
			checkBoxtext6.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(6));
		} else if (resID == R.id.checkbox7) {
			setCheckBoxSelectFalse();
			checkBox7.setSelected(true);
			checkBoxtext7.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(7));
		} else if (resID == R.id.checkbox8) {
			setCheckBoxSelectFalse();
			checkBox8.setSelected(true);
			checkBoxtext8.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(8));
		} else if (resID == R.id.checkbox9) {
			setCheckBoxSelectFalse();
			checkBox9.setSelected(true);
			checkBoxtext9.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(9));
		} else if (resID == R.id.checkbox10) {
			setCheckBoxSelectFalse();
			checkBox10.setSelected(true);
			checkBoxtext10.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(10));
		} else if (resID == R.id.checkbox11) {
			setCheckBoxSelectFalse();
			checkBox11.setSelected(true);
			checkBoxtext11.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(11));
		} else if (resID == R.id.checkbox12) {
			setCheckBoxSelectFalse();
			checkBox12.setSelected(true);
			checkBoxtext12.setVisibility(View.VISIBLE);
			putColorSharedPreference(flag, colorMap.get(12));
		}
		else if(resID == R.id.linearlayout1)
		{
			// Line choices store their own number, 1 to 6, under flag and leave the color
			// untouched. The same number is what initLineBox later reads back to mark the layout.
			setLineLayoutSelectFalse();
			lineLayout1.setSelected(true);
			putLineSharedPreference(flag, 1);
		}
		else if(resID == R.id.linearlayout2)
		{
			setLineLayoutSelectFalse();
			lineLayout2.setSelected(true);
			putLineSharedPreference(flag, 2);
		}
		else if(resID == R.id.linearlayout3)
		{
			setLineLayoutSelectFalse();
			lineLayout3.setSelected(true);
			putLineSharedPreference(flag, 3);
		}
		else if(resID == R.id.linearlayout4)
		{
			setLineLayoutSelectFalse();
			lineLayout4.setSelected(true);
			putLineSharedPreference(flag, 4);
		}
		else if(resID == R.id.linearlayout5)
		{
			setLineLayoutSelectFalse();
			lineLayout5.setSelected(true);
			putLineSharedPreference(flag, 5);
		}
		else if(resID == R.id.linearlayout6)
		{
			setLineLayoutSelectFalse();
			lineLayout6.setSelected(true);
			putLineSharedPreference(flag, 6);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The DataService intent is created and stored on the application only when none exists
		// yet, and this happens before super.onCreate runs.
		appContext = (YxApplication) getApplicationContext();
		if(appContext.getDataServiceIntent()==null)
		{
			Intent serviceIntent = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(serviceIntent);
		}
		super.onCreate(savedInstanceState);
		// isFirstRun picks between the color_set_land and color_set layouts. Both layouts must
		// contain every id that initView and initTitleView look up, because each result is used
		// without a null check.
		if(StoragePaths.isFirstRun==true)
		{
			setContentView(R.layout.color_set_land);
		}
		else{
			setContentView(R.layout.color_set);
		}

		// colorMap is filled here because getResources needs a context, which the static
		// initializer does not have. Checkbox clicks later read it by slot number, so it must be
		// complete before any click.
		colorMap.put(1, getResources().getColor(R.color.color_one));
		colorMap.put(2, getResources().getColor(R.color.color_two));
		colorMap.put(3, getResources().getColor(R.color.color_three));
		colorMap.put(4, getResources().getColor(R.color.color_four));
		colorMap.put(5, getResources().getColor(R.color.color_five));
		colorMap.put(6, getResources().getColor(R.color.color_six));
		colorMap.put(7, getResources().getColor(R.color.color_seven));
		colorMap.put(8, getResources().getColor(R.color.color_eight));
		colorMap.put(9, getResources().getColor(R.color.color_nine));
		colorMap.put(10, getResources().getColor(R.color.color_ten));
		colorMap.put(11, getResources().getColor(R.color.color_eleven));
		colorMap.put(12, getResources().getColor(R.color.color_twelve));

		Intent intent = getIntent();
		// All extras are read before initView, which uses size and the titles. The third and
		// fourth titles are read only when size allows them, and stay null otherwise.
		size = (Integer) intent.getSerializableExtra("size");
		firstTitle = (String) intent.getSerializableExtra("firstTitle");
		secondTitle = (String) intent.getSerializableExtra("secondTitle");
		if (size > 2) {
			thirdTitle = (String) intent.getSerializableExtra("thirdTitle");
			if (size > 3) {
				fourthTitle = (String) intent.getSerializableExtra("fourthTitle");
			}
		}
		initView();
		flag = firstTitle;
		Map<String, Integer> map = getSharedPreference(firstTitle);
		int color = getResources().getColor(R.color.color_one);
		int line = 3;
		if (map != null && map.size() != 0) {
			color = map.get("color");
			line = map.get("line");
		}
		setCheckBoxSelectFalse();
		initColorBox(color);
		setLineLayoutSelectFalse();
		initLineBox(line);
		putColorSharedPreference(flag,color);
		putLineSharedPreference(flag,line);
		first_title.setSelected(true);
		second_title.setSelected(false);
		if (size > 2) {
			third_title.setSelected(false);
			if (size > 3) {
				fourth_title.setSelected(false);
			}
		}
		// An activity log message is sent only when the data service already has a log handler.
		if(appContext.getDataService().diagnosisLogHandler!=null)
		{
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1014", getResources().getString(R.string.color_set))));

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 参数1：流名称，参数2：颜色值
	public void putColorSharedPreference(String title, Integer key) {
		// Stores the color value, passed in as key, under the stream title as its preference key.
		// commit writes synchronously, so a following getSharedPreference sees the value.
		SharedPreferences mySharedPreferences = getSharedPreferences(SHARED_COLOR,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(title,key);
		editor.commit();
	}
	//折线
	public void putLineSharedPreference(String title, Integer line) {
		// Same as the color write, but into the line file. The values come from the line layouts,
		// 1 to 6, or from the stored or default line on a title switch.
		SharedPreferences mySharedPreferences = getSharedPreferences(SHARED_LINE,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(title,line);
		editor.commit();
	}
}
