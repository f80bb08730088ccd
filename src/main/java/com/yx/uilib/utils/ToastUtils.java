/*
 * Shows short text toasts through one reused Toast, and builds toasts with an icon and text from
 * the my_toast layout.
 */
package com.yx.uilib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.uilib.R;

public class ToastUtils {
	public static Toast mToast;

	public static void  showToast(Context context,String message){
		// The toast is created once, using the first caller's context. Later calls only change its
		// text, so a new message replaces the one on screen instead of queueing behind it.
		if (mToast==null){
			mToast = Toast.makeText(context,message,Toast.LENGTH_SHORT);
		}else{
			mToast.setText(message);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	public static void  showToast(Context context,int resInt){
		if (mToast==null){
			mToast = Toast.makeText(context,resInt,Toast.LENGTH_SHORT);
		}else{
			mToast.setText(resInt);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public static Toast makeImgAndTextToast(Context context, Drawable icon,
											CharSequence message, int duration) {

		Toast result = new Toast(context);

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(R.layout.my_toast, null);
		ImageView image = (ImageView) view.findViewById(R.id.mytoast_img);
		// The icon is set as the image's background, so it is stretched to the view's bounds.
		image.setBackgroundDrawable(icon);
		TextView text = (TextView) view.findViewById(R.id.mytoast_text);
		text.setText(message);
		result.setView(view);

		// Anchored at the bottom, 120 pixels up. The toast is returned without being shown, so the
		// caller must call show().
		result.setGravity(Gravity.BOTTOM, 0, 120);
		result.setDuration(duration);

		return result;
	}

}
