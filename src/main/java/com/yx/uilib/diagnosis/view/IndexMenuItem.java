/*
 * Shows one row of up to four menu entries, each slot a clickable layout with an icon and a
 * caption, plus an optional hint text. A constructor inflates the layout through init and then
 * fills the slots with refreshItem, which can be called again to reuse the row for another list.
 * Icons are decoded from files under currPath, so setPath must come before the refresh that should
 * use the new path. A click on a slot sends the matching Menu entry to the handler, which only the
 * five-argument constructor sets.
 */
package com.yx.uilib.diagnosis.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;

import java.util.List;

public class IndexMenuItem extends LinearLayout implements View.OnClickListener {

	public ImageView imgView;
	public TextView firstCharHintTextView;
	private LinearLayout rootLayout = null;

	private RelativeLayout layout1;

	public ImageView icon1;

	public TextView text1;

	private RelativeLayout layout2;

	public ImageView icon2;

	public TextView text2;

	private RelativeLayout layout3;

	public ImageView icon3;

	public TextView text3;

	private RelativeLayout layout4;

	public ImageView icon4;

	public TextView text4;

	private Context context;
	/**
	 * The list the slots are read from: slot n shows entry n-1, and clicks look up the same index,
	 * so this list is replaced together with the captions in refreshItem.
	 */
	private List<Menu> itemList;
	private String itemTitle;
	/**
	 * Null unless the five-argument constructor was used, and while it is null, clicks send
	 * nothing.
	 */
	private Handler handler;
	/**
	 * Directory prefix joined directly to each icon path, so it needs its own trailing separator
	 * when the icon path has no leading one.
	 */
	private String currPath;

	@Override
	public void onClick(View v) {
		// A tap that ClickUtils reports as too quick for this view id is dropped before any
		// lookup.
		if (ClickUtils.isFastClick(v.getId())) {
			return;
		}

		Intent intent = new Intent();
		Menu logicData = null;

		// Slot ids map to indices 0 to 3 of itemList.
		int resource = v.getId();
		if (resource == R.id.layout_1) {
			logicData = itemList.get(0);
		} else if (resource == R.id.layout_2) {
			logicData = itemList.get(1);
		} else if (resource == R.id.layout_3) {
			logicData = itemList.get(2);
		} else if (resource == R.id.layout_4) {
			logicData = itemList.get(3);
		}

		// The Menu itself travels as the message object, with what set to 258, so the receiving
		// handler gets the entry without another lookup.
		if (logicData != null && handler != null) {
			Message message = Message.obtain();
			message.what = 258;
			message.obj = logicData;
			handler.sendMessage(message);
		}

	}

	/**
	 * Only lists of one to four entries fill the row. For an empty list or more than four entries,
	 * no branch runs, so captions keep their earlier values, icons are cleared and all four slots
	 * stay visible.
	 */
	public void refreshItem(List<Menu> itemList, String itemTitle) {
		this.itemList = itemList;
		// Slots 2 to 4 and icon 2 are shown again first, and slot 2 gets its layout gravity back,
		// because an earlier refresh of this reused item may have changed them. The size branches
		// below change them again where needed.
		layout2.setVisibility(View.VISIBLE);
		layout3.setVisibility(View.VISIBLE);
		layout4.setVisibility(View.VISIBLE);
		icon2.setVisibility(View.VISIBLE);
		layout2.setGravity(Gravity.START | Gravity.TOP);
		icon1.setImageBitmap(null);
		icon2.setImageBitmap(null);
		icon3.setImageBitmap(null);
		icon4.setImageBitmap(null);

		// The size checks are separate ifs, but their conditions exclude each other, so at most
		// one branch runs.
		if (itemList.size() == 4) {
			text1.setText(itemList.get(0).getCaption());
			text2.setText(itemList.get(1).getCaption());
			text3.setText(itemList.get(2).getCaption());
			text4.setText(itemList.get(3).getCaption());
			String path1 = itemList.get(0).getIcon();
			if (!TextUtils.isEmpty(path1)) {
				// The icon path is appended to currPath after backslashes become slashes, e.g.
				// "/data/menu/" plus "img\a.png" gives "/data/menu/img/a.png". If the file can't
				// be decoded, decodeFile returns null and the icon stays empty.
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path1.replace("\\", "/"));
				icon1.setImageBitmap(myBitmap);
			}
			String path2 = itemList.get(1).getIcon();
			if (!TextUtils.isEmpty(path2)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path2.replace("\\", "/"));
				icon2.setImageBitmap(myBitmap);
			}
			String path3 = itemList.get(2).getIcon();
			if (!TextUtils.isEmpty(path3)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path3.replace("\\", "/"));
				icon3.setImageBitmap(myBitmap);
			}
			String path4 = itemList.get(3).getIcon();
			if (!TextUtils.isEmpty(path4)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path4.replace("\\", "/"));
				icon4.setImageBitmap(myBitmap);
			}

		}

		if (itemList.size() == 3) {
			text1.setText(itemList.get(0).getCaption());
			text2.setText(itemList.get(1).getCaption());
			text3.setText(itemList.get(2).getCaption());
			String path1 = itemList.get(0).getIcon();
			if (!TextUtils.isEmpty(path1)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path1.replace("\\", "/"));
				icon1.setImageBitmap(myBitmap);
			}
			String path2 = itemList.get(1).getIcon();
			// Only the three-entry case reacts to a missing second icon: it hides icon 2 and
			// centres slot 2's content vertically, and the reset at the top of this method undoes
			// that on the next refresh.
			if (TextUtils.isEmpty(path2)) {
				icon2.setVisibility(View.GONE);
				layout2.setGravity(Gravity.CENTER_VERTICAL);
			} else {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path2.replace("\\", "/"));
				icon2.setImageBitmap(myBitmap);
			}
			String path3 = itemList.get(2).getIcon();
			if (!TextUtils.isEmpty(path3)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path3.replace("\\", "/"));
				icon3.setImageBitmap(myBitmap);
			}

			// INVISIBLE rather than GONE keeps the unused slot's space in the layout, so the
			// filled slots keep the positions they have in a full row.
			layout4.setVisibility(View.INVISIBLE);
		}

		if (itemList.size() == 2) {
			text1.setText(itemList.get(0).getCaption());
			text2.setText(itemList.get(1).getCaption());
			String path1 = itemList.get(0).getIcon();
			if (!TextUtils.isEmpty(path1)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path1.replace("\\", "/"));
				icon1.setImageBitmap(myBitmap);
			}
			String path2 = itemList.get(1).getIcon();
			if (!TextUtils.isEmpty(path2)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path2.replace("\\", "/"));
				icon2.setImageBitmap(myBitmap);
			}
			layout3.setVisibility(View.INVISIBLE);
			layout4.setVisibility(View.INVISIBLE);
		}

		if (itemList.size() == 1) {
			text1.setText(itemList.get(0).getCaption());
			String path1 = itemList.get(0).getIcon();
			if (!TextUtils.isEmpty(path1)) {
				Bitmap myBitmap = BitmapFactory.decodeFile(currPath
						+ path1.replace("\\", "/"));
				icon1.setImageBitmap(myBitmap);
			}
			layout2.setVisibility(View.INVISIBLE);
			layout3.setVisibility(View.INVISIBLE);
			layout4.setVisibility(View.INVISIBLE);
		}

		// Only an empty title hides the hint; any other value is shown as the hint text.
		if (!"".equals(itemTitle)) {
			firstCharHintTextView.setVisibility(View.VISIBLE);
			firstCharHintTextView.setText(itemTitle + "");
		} else {
			firstCharHintTextView.setVisibility(View.GONE);
		}

	}

	/**
	 * This constructor skips init, so all child views stay null and refreshItem would fail on
	 * them.
	 */
	public IndexMenuItem(Context context) {
		super(context);
	}

	public IndexMenuItem(Context context, List<Menu> itemList,
			String itemTitle, String currPath) {
		super(context);
		this.context = context;
		this.itemList = itemList;
		this.itemTitle = itemTitle;
		this.currPath = currPath;
		init();
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootLayout, layoutParams);
		refreshItem(itemList, this.itemTitle);
	}

	public IndexMenuItem(Context context, List<Menu> itemList,
			String itemTitle, String currPath, Handler handler) {
		super(context);
		this.context = context;
		this.itemList = itemList;
		this.itemTitle = itemTitle;
		this.currPath = currPath;
		init();
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootLayout, layoutParams);
		refreshItem(itemList, this.itemTitle);

		// The handler is set after the first refresh, which doesn't use it; clicks are the only
		// user, and they can't arrive before the constructor returns.
		this.handler = handler;

	}

	private void init() {
		// Inflating with a null parent drops the XML root's layout params, which is why the
		// constructors add rootLayout with MATCH_PARENT in both directions.
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.list_item, null);

		firstCharHintTextView = (TextView) rootLayout
				.findViewById(R.id.text_first_char_hint);
		
		layout1 = (RelativeLayout) rootLayout.findViewById(R.id.layout_1);

		icon1 = (ImageView) rootLayout.findViewById(R.id.icon_1);
		text1 = (TextView) rootLayout.findViewById(R.id.text_1);

		layout2 = (RelativeLayout) rootLayout.findViewById(R.id.layout_2);
		icon2 = (ImageView) rootLayout.findViewById(R.id.icon_2);
		text2 = (TextView) rootLayout.findViewById(R.id.text_2);

		layout3 = (RelativeLayout) rootLayout.findViewById(R.id.layout_3);
		icon3 = (ImageView) rootLayout.findViewById(R.id.icon_3);
		text3 = (TextView) rootLayout.findViewById(R.id.text_3);

		layout4 = (RelativeLayout) rootLayout.findViewById(R.id.layout_4);
		icon4 = (ImageView) rootLayout.findViewById(R.id.icon_4);
		text4 = (TextView) rootLayout.findViewById(R.id.text_4);

		// All four slots share this item as their listener, and onClick tells them apart by view
		// id.
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
	}

	/**
	 * Only later calls to refreshItem use the new path; icons already shown are not reloaded.
	 */
	public void setPath(String currPath) {
		this.currPath = currPath;
	}

}
