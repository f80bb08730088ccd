/*
 * Full-screen pager, driven by MyPagerAdapter, that opens at the position passed in the ID extra,
 * or at 0 if the extra is absent. The delete button treats the current pager position as an index
 * into the shared Bimp.mDrrs list. It removes that entry, keeps Bimp.mMax in step, and asks the
 * pager to redraw.
 */
package com.yx.uilib.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.feedback.adapter.MyPagerAdapter;
import com.yx.uilib.feedback.engine.Bimp;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.ToastUtils;

public class PhotoActivity extends BaseActivity {


    ViewPager mPager;
    public MyPagerAdapter myPagerAdapter;
    private RelativeLayout mPhotoRelativeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        mPhotoRelativeLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // Sets a translucent black backdrop with alpha 0x70.
        mPhotoRelativeLayout.setBackgroundColor(0x70000000);
        Button bt_exit = (Button) findViewById(R.id.photo_bt_exit);
        bt_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Button bt_del = (Button) findViewById(R.id.photo_bt_del);
        bt_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads mPager, which is only assigned further down in onCreate; this works
                // because clicks can arrive only after onCreate returns.
                int currentItem = mPager.getCurrentItem();
                // Position 0 is never deleted; trying to delete it shows the system_img toast
                // instead.
                if (currentItem!=0){
                    Bimp.mDrrs.remove(currentItem);
                    --Bimp.mMax;
                    mPager.removeAllViews();
                    myPagerAdapter.notifyDataSetChanged();
                }else{
                    ToastUtils.showToast(AppContextHolder.getContext(),R.string.system_img);
                }
            }
        });
        mPager = (ViewPager) findViewById(R.id.viewpager);
        myPagerAdapter = new MyPagerAdapter(this);
        mPager.setAdapter(myPagerAdapter);
        Intent intent = getIntent();
        int ID = intent.getIntExtra("ID", 0);
        mPager.setCurrentItem(ID);
        // The usage entry is logged only if a log handler is registered.
        if (YxApplication.getDataService().diagnosisLogHandler!=null){
        	YxApplication.getDataService().diagnosisLogHandler.sendMessage(
                    DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1079",
                            getResources().getString(R.string.feedback_showpic))));
        }
    }
}
