/*
 * Builds one tile of a photo or video file list from the data_manager_photo_imgview layout: a
 * thumbnail, the file name and a selection icon. When bAddFlag is set, position 0 is a fixed tile
 * with an add image and no name, and every other position is shifted down by one when it is
 * reported. In delete mode, tapping the tile or the icon flips fb's checked state, swaps the icon
 * background and tells the owning DataManagerMediaAdapter through selectItem. Outside delete mode,
 * a tap posts a message to the Handler, and a long press opens a dialog that renames the file on
 * disk and updates fb. refreshItem rebinds the view and loads the thumbnail through BitmapCache,
 * choosing the loader by code.
 */
package com.yx.uilib.vehiclemanage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.BitmapCache;
import com.yx.corelib.util.ImageLoadListener;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.model.FileBean;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataManagerMediaAdapter;
import com.yx.uilib.customview.EditTextDialog;

import java.io.File;

public class DataManagerMediaItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener{
	private LinearLayout rootLayout;
	ImageView img;
	TextView photoName;
	private ImageView icon2;
	/**
	 * Read and written only by the overridden isSelected and setSelected; file selection itself is
	 * kept in fb.getChecked().
	 */
	private boolean selected = false;
	private Context context;
	private FileBean fb;
	/**
	 * When true, position 0 is the add tile and is excluded from selection and rename.
	 */
	private boolean bAddFlag;
	private int position;
	private Handler handler;
	private boolean deleteTag;
	private DataManagerMediaAdapter parent;
	/**
	 * Compared with StoragePaths.sequenceFifth and sequenceSixth to pick the thumbnail loader and
	 * the default extension used on rename.
	 */
	int code;

	/**
	 * Creates a bare view: init is not run, so no layout is inflated and the child views stay
	 * null.
	 */
	public DataManagerMediaItem(Context context) {
		super(context);
	}

	public DataManagerMediaItem(Context context, DataManagerMediaAdapter parent, FileBean fb, int position, boolean deleteTag, Handler handler, boolean bAddFlag,int code) {
		super(context);
		this.context = context;
		this.parent = parent;
		this.fb = fb;
		this.bAddFlag = bAddFlag;
		this.position = position;
		this.handler = handler;
		this.deleteTag = deleteTag;
		this.code =code;



		init();
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootLayout, layoutParams);
		Logger.debug("image", "constructor!!");
		refreshItem(fb,position,deleteTag,bAddFlag,code);
	}


	private void init() {
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.data_manager_photo_imgview, null);
		photoName = (TextView) rootLayout.findViewById(R.id.photoName);
		// init runs before refreshItem, so the name set here is set again by refreshItem right
		// after.
		if(null!=fb&&(null!=fb.getFileName())){
			photoName.setText(fb.getFileName());
		}
		img = (ImageView) rootLayout.findViewById(R.id.icon1);
		icon2 = (ImageView) rootLayout.findViewById(R.id.icon2);
		rootLayout.setOnClickListener(this);
		rootLayout.setOnLongClickListener(this);
		// icon2 has its own listener, so onClick tells an icon tap from a tile tap by comparing v.
		icon2.setOnClickListener(this);
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}




	@Override
	public void onClick(View v) {
		// icon2 is visible only in delete mode (see refreshItem), so this toggles fb's checked
		// flag there; the add tile is skipped.
		if(icon2 == v){
			if(bAddFlag) {
				if(position != 0) {
					if(fb.getChecked()) {
						icon2.setBackgroundResource(R.drawable.icon32_select_normal);
						fb.setChecked(false);
					} else {
						icon2.setBackgroundResource(R.drawable.icon32_select_active);
						fb.setChecked(true);
					}
					parent.selectItem(fb, fb.getChecked());
				}
			} else {
				if(fb.getChecked()) {
					icon2.setBackgroundResource(R.drawable.icon32_select_normal);
					fb.setChecked(false);
				} else {
					icon2.setBackgroundResource(R.drawable.icon32_select_active);
					fb.setChecked(true);
				}
				parent.selectItem(fb, fb.getChecked());
			}
		} else if(rootLayout == v) {
			if(!deleteTag) {
				if(bAddFlag) {
					// With bAddFlag, tapping position 3 posts what 1000 with obj 2, the index
					// without the add tile; position 0 posts what 10001 with no obj.
					if(position != 0) {
						Message msg = Message.obtain();
						msg.what = 1000;
						msg.obj = position-1;
						handler.sendMessage(msg);
					} else {
						Message msg = Message.obtain();
						msg.what = 10001;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = Message.obtain();
					msg.what = 1000;
					msg.obj = position;
					handler.sendMessage(msg);
				}
			} else {
				if(bAddFlag) {
					if(position != 0) {
						if(fb.getChecked()) {
							icon2.setBackgroundResource(R.drawable.icon32_select_normal);
							fb.setChecked(false);
						} else {
							icon2.setBackgroundResource(R.drawable.icon32_select_active);
							fb.setChecked(true);
						}
						parent.selectItem(fb, fb.getChecked());
					}
				} else {
					if(fb.getChecked()) {
						icon2.setBackgroundResource(R.drawable.icon32_select_normal);
						fb.setChecked(false);
					} else {
						icon2.setBackgroundResource(R.drawable.icon32_select_active);
						fb.setChecked(true);
					}
					parent.selectItem(fb, fb.getChecked());
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if(rootLayout == view) {
			if(!deleteTag) {
				// Rename is offered on every tile except the add tile, which is bAddFlag with
				// position 0.
				if(!bAddFlag || position != 0) {
					renameBuilder(getContext(),fb );
				}
			} else {
				if(bAddFlag) {
					if(position != 0) {
						if(fb.getChecked()) {
							icon2.setBackgroundResource(R.drawable.icon32_select_normal);
							fb.setChecked(false);
						} else {
							icon2.setBackgroundResource(R.drawable.icon32_select_active);
							fb.setChecked(true);
						}
						parent.selectItem(fb, fb.getChecked());
					}
				} else {
					if(fb.getChecked()) {
						icon2.setBackgroundResource(R.drawable.icon32_select_normal);
						fb.setChecked(false);
					} else {
						icon2.setBackgroundResource(R.drawable.icon32_select_active);
						fb.setChecked(true);
					}
					parent.selectItem(fb, fb.getChecked());
				}
			}
		}
		// The long press is consumed, so no click follows on release.
		return true;
	}

	private void renameBuilder(final Context context,final FileBean bean){

		final EditTextDialog.Builder builder = new EditTextDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.rename_filename));

		// The text field starts with the name up to its last dot: "car.jpg" gives "car".
		String photoname= bean.getFileName();
		// names without an extension are shown whole
		int dotIndex = photoname.lastIndexOf(".");
		builder.setMessage(dotIndex != -1 ? photoname.substring(0,dotIndex) : photoname);

		builder.setYesButton(context.getResources().getString(R.string.str_information_ok),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
						int arg1) {

						String str = builder.getContent();

						// An empty name only shows a toast; the dialog still closes below and
						// nothing is renamed.
						if("".equals(str)) {
							Toast.makeText(context,
								context.getResources().getString(R.string.save_filename),
								Toast.LENGTH_SHORT).show();
						} else{
							String filePath = bean.getFilePath();
							File f = new File(filePath);
							String extensionName;
							// The extension is taken from the last dot in the whole path; without
							// one, code picks .png for sequenceFifth and .3gp otherwise.
							if(-1 != filePath.lastIndexOf(".")){
								extensionName= filePath.substring(filePath.lastIndexOf("."),filePath.length());
							}else{
								if(StoragePaths.sequenceFifth == code){
									extensionName=".png";
								}else{
									extensionName=".3gp";
								}
							}

							// Keeps the directory up to and including its last '/': for
							// /data/photo/a.jpg and the input b, the target is /data/photo/b.jpg.
							String name = filePath.substring(0,filePath.lastIndexOf("/")+1)
									+ str + extensionName;

							File temp = new File(name);
							// An existing file of that name is never overwritten; the user gets
							// the repeat_filename toast instead.
							if (temp.exists()) {
								Toast.makeText(context,
									context.getResources().getString(R.string.repeat_filename),
									Toast.LENGTH_SHORT).show();
							} else {
								// fb and the shown name change only if renameTo succeeds; if it
								// fails, nothing changes and no message is shown.
								if (f.renameTo(temp)) {
									bean.setFileName(str+extensionName);
									bean.setFilePath(name);
									if(null!=bean&&(null!=bean.getFileName())){
										photoName.setText(bean.getFileName());
									}
								}
							}
						}
						// Reached on every path, so the dialog closes after any outcome.
						dialog.dismiss();
					}
				});

		builder.setNoButton(context.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				});

		EditTextDialog dialog = builder.create();
		// Not cancelable, so the dialog closes only through its two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}



	@SuppressLint("NewApi") public void refreshItem(FileBean fb, int position, boolean deleteTag,boolean bAddFlag,int code) {
		this.code=code;
		this.fb = fb;
		this.position = position;
		this.deleteTag = deleteTag;
		this.bAddFlag = bAddFlag;

		// The icon background reflects fb.getChecked() only in delete mode; otherwise the icon is
		// hidden.
		if(deleteTag) {
			icon2.setVisibility(View.VISIBLE);
			if(fb.getChecked()) {
				icon2.setBackgroundResource(R.drawable.icon32_select_active);
			} else {
				icon2.setBackgroundResource(R.drawable.icon32_select_normal);
			}
		} else {
			icon2.setVisibility(View.GONE);
		}

		if(bAddFlag) {
			if(position == 0) {
				// 设置图片左边的图标
				img.setImageResource(R.drawable.icon_add_200x150);
				// Hidden even in delete mode, so the add tile cannot be selected.
				icon2.setVisibility(View.GONE);
				// 设置标题
				photoName.setText("");
			} else {
				Bitmap bitmap = null;
				String filePath = fb.getFilePath();
				photoName.setText(fb.getFileName());
				// An empty path falls back to the app icon without calling the cache.
				if(filePath.equals("")){
					img.setImageResource(R.drawable.icon);
				}else {
					// The thumbnail is requested at 200x150 dp converted to pixels. sequenceFifth
					// uses loadImage and sequenceSixth uses loadImageAsync; each takes a listener
					// that sets img when a bitmap arrives.
					if(StoragePaths.sequenceFifth == code) {
						bitmap=BitmapCache.getInstance().loadImage(filePath, AppContextHolder.dip2px(context,200), AppContextHolder.dip2px(context,150), new ImageLoadListener() {
							@Override
							public void onImageLoad(String imgPath, Bitmap bitmap) {
								img.setImageBitmap(bitmap);
							}
						});
					}
					if(StoragePaths.sequenceSixth == code) {
						bitmap=BitmapCache.getInstance().loadImageAsync(filePath, AppContextHolder.dip2px(context, 200), AppContextHolder.dip2px(context, 150), new ImageLoadListener() {
							@Override
							public void onImageLoad(String imgPath, Bitmap bitmap) {
								img.setImageBitmap(bitmap);
							}
						});
					}


					// Shows whatever the cache returned right away. If code matches neither value,
					// bitmap stays null and img is cleared.
					img.setImageBitmap(bitmap);
				}
			}
		} else {
			Bitmap bitmap = null;
			String filePath = fb.getFilePath();
			photoName.setText(fb.getFileName());
			if(filePath.equals("")){
				img.setImageResource(R.drawable.icon);
			}else {
				if(StoragePaths.sequenceFifth == code) {
					bitmap=BitmapCache.getInstance().loadImage(filePath, AppContextHolder.dip2px(context,200), AppContextHolder.dip2px(context,150), new ImageLoadListener() {
						@Override
						public void onImageLoad(String imgPath, Bitmap bitmap) {
							img.setImageBitmap(bitmap);
						}
					});
				}
				if(StoragePaths.sequenceSixth == code) {
					bitmap=BitmapCache.getInstance().loadImageAsync(filePath, AppContextHolder.dip2px(context, 200), AppContextHolder.dip2px(context, 150), new ImageLoadListener() {
						@Override
						public void onImageLoad(String imgPath, Bitmap bitmap) {
							img.setImageBitmap(bitmap);
						}
					});
				}
				img.setImageBitmap(bitmap);
			}
		}
	}
}
