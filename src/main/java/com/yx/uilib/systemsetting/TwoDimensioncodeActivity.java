/*
 * Shows the two-dimension-code screen: it inflates a fixed layout, sets the title to
 * two_dimension_code and hides layout_title.
 */
package com.yx.uilib.systemsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;

public class TwoDimensioncodeActivity extends BaseActivity{

	private TextView titleTextView;
	/**
	 * 初始化标题栏
	 */
	private void initTitleView() {
		initTitleBarLeftButton();
		LinearLayout layout =(LinearLayout) findViewById(R.id.layout_title);
        layout.setVisibility(View.GONE);
        titleTextView=(TextView)findViewById(R.id.title_text);       
        titleTextView.setText(getResources().getString(R.string.two_dimension_code));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title setup runs after setContentView because it looks up views in the inflated
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_dimensioncode);
		initTitleView();
	}
	

}
