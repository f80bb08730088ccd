/*
 * Offers sales contact actions: one row places a phone call and the other opens a web page, each
 * using a URI taken from string resources. The web row is hidden in onCreate, so only the call row
 * is reachable. From API 23 the call path asks for CALL_PHONE at run time and replays the tap once
 * it is granted. The title-bar back image finishes the screen.
 */
package com.yx.uilib.systemsetting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;

public class SellActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout set_tel;
	private RelativeLayout set_net;
	private TextView titleTextView;

	/*
	 * 初始化标题栏
	 */
	private void initTitleView() {
		// Sets the title to set_sell, hides layout_title with INVISIBLE, and routes the back image
		// to onClick.
		back = (ImageView) findViewById(R.id.titlebar_back);

		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.set_sell));
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title);
		layout.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.set_tel) {
			// From API 23 CALL_PHONE is granted at run time: it is asked for first, and
			// onRequestPermissionsResult taps this row again once it is granted.
			if (Build.VERSION.SDK_INT >= 23
					&& checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 0);
				return;
			}
			// The sell_tels text is parsed as the URI as-is, so it must carry its own scheme, a
			// tel: URI for ACTION_CALL.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			String tels = getResources().getString(R.string.sell_tels);
			Uri data = Uri.parse(tels);
			intent.setData(data);
			this.startActivity(intent);
		} else if (id == R.id.set_net) {
			// sell_nets is likewise used directly as the URI for ACTION_VIEW.
			String nets = getResources().getString(R.string.sell_nets);
			Intent netIntent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(nets);
			netIntent.setData(uri);
			this.startActivity(netIntent);
		} else if (id == R.id.titlebar_back) {
			this.finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked because only one permission is requested. A denial does
		// nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			onClick(set_tel);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sell_activity_layout);
		set_tel = (RelativeLayout) findViewById(R.id.set_tel);
		set_net = (RelativeLayout) findViewById(R.id.set_net);
		set_tel.setOnClickListener(this);
		set_net.setOnClickListener(this);
		// The listener is registered, but the row is GONE, so it cannot be tapped.
		set_net.setVisibility(View.GONE);
		initTitleView();
	}
}
