/*
 * Row holder for a downloadable ECU file. setData first works out a state code and percent, using
 * the shared DownLoadManager's task for this ECUID if there is one. Otherwise it uses the local
 * ECUFileDAO record and whether the unpacked file exists on disk. BaseHolder.setData then calls
 * refreshView, which fills in the text fields and calls refreshState to set the arc icon and
 * status label. A tap on the action area starts a download when the state is 0, 2 or 4.
 */
package com.yx.uilib.ecudownload.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.ecudownload.bean.ECUFileBean;
import com.yx.uilib.ecudownload.customview.ProgressArc;
import com.yx.uilib.ecudownload.db.ECUFileDAO;
import com.yx.uilib.ecudownload.engine.DownLoadInfo;
import com.yx.uilib.ecudownload.engine.DownLoadManager;

import java.io.File;
import java.util.List;

public class ECUFileHolder extends BaseHolder<ECUFileBean> implements View.OnClickListener{
    TextView tv_ecufile_dec;
    TextView tv_ecufile_version;
    TextView tv_ecufile_size;
    TextView tv_ecufile_name;
    RelativeLayout rl_ecufile;
    RelativeLayout rl_ecufile_action;
    FrameLayout fl_app_down_progress;
    ProgressArc mProgressArc;
    TextView tv_ecufile_down_size;
    /**
     * State code: 0 not downloaded, 1 shows progress, 2 failed, 3 shows the downloaded label, 4
     * update. It persists across rebinds until setData recomputes it.
     */
    private int mState;
    /**
     * Percent from 0 to 100, not a fraction.
     */
    private float mProgress;
    /**
     * Assigned lazily in setData, which must run before onClick uses it.
     */
    DownLoadManager downloadManager;
    private ECUFileDAO ecufiledao;
    @Override
    protected View initView() {
        View view = View.inflate(AppContextHolder.getContext(), R.layout.ecufile_item_layout, null);
        tv_ecufile_dec=(TextView) view.findViewById(R.id.tv_ecufile_dec);
        tv_ecufile_version=(TextView) view.findViewById(R.id.tv_ecufile_version);
        tv_ecufile_size=(TextView) view.findViewById(R.id.tv_ecufile_size);
        tv_ecufile_name=(TextView) view.findViewById(R.id.tv_ecufile_name);
        rl_ecufile=(RelativeLayout) view.findViewById(R.id.rl_ecufile);
        rl_ecufile_action=(RelativeLayout) view.findViewById(R.id.rl_ecufile_action);
        fl_app_down_progress=(FrameLayout) view.findViewById(R.id.fl_app_down_progress);
        // The arc is built in code, 24dp across inside a 28dp frame cell, so it has a small
        // margin.
        mProgressArc = new ProgressArc(AppContextHolder.getContext());
        mProgressArc.setArcDiameter(AppContextHolder.dip2px(AppContextHolder.getContext(), 24.0F));
        mProgressArc.setProgressColor(AppContextHolder.getResources().getColor(R.color.btn_blue_pressed));//设置进度条颜色
        int px=AppContextHolder.dip2px(AppContextHolder.getContext(), 28.0F);
        fl_app_down_progress.addView(mProgressArc,new FrameLayout.LayoutParams(
                px, px));

        rl_ecufile_action.setOnClickListener(this);
        tv_ecufile_down_size=(TextView)view.findViewById(R.id.tv_ecufile_down_size);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_ecufile_action) {
            // 0: not downloaded, 2: download failed, 4: update available
            if(mState==0||mState==2
                    ||mState==4){
                // Only one task at a time: when the manager already reports a task, the tap is
                // ignored.
                if(!downloadManager.hasDownLoadTask()){
                    downloadManager.downLoad(getData());
                }
            }
        }
    }
    /**
     * Stores the values so later taps and rebinds see them, then redraws. A code outside 0 to 4
     * changes the stored state but leaves the views as they were.
     */
    public void refreshState(int state,float progress){
        this.mState=state;
        this.mProgress=progress;
        switch (mState) {
            case 0:
                mProgressArc.seForegroundResource(R.drawable.ic_download);
                mProgressArc.setStyle(0);
                tv_ecufile_down_size.setText(R.string.app_state_download);
                break;
            case 1:
                mProgressArc.seForegroundResource(R.drawable.ic_pause);
                mProgressArc.setStyle(1);
                // The arc takes a fraction, so 45 becomes 0.45.
                mProgressArc.setProgress(mProgress / 100, true);
                // Float concatenation shows 45 as "45.0%".
                tv_ecufile_down_size.setText(mProgress+"%");
                break;
            case 2:
                mProgressArc.seForegroundResource(R.drawable.ic_redownload);
                mProgressArc.setStyle(0);
                tv_ecufile_down_size.setText(R.string.app_state_error);
                break;
            case 3:
                mProgressArc.seForegroundResource(R.drawable.ic_install);
                mProgressArc.setStyle(0);
                tv_ecufile_down_size.setText(R.string.app_state_downloaded);
                break;
            case 4:
                mProgressArc.seForegroundResource(R.drawable.ic_download);
                mProgressArc.setStyle(0);
                tv_ecufile_down_size.setText(R.string.app_state_UPDATE);
                break;
        }
    }
    @Override
    protected void refreshView(ECUFileBean data) {
        if(data.getDESCRIPTION()!=null){
            tv_ecufile_dec.setText(FormatUtils.format(data.getDESCRIPTION()));
        }else{
            tv_ecufile_dec.setText("");
        }

        // Shown with a "V" prefix on the formatted version.
        tv_ecufile_version.setText("V"+ AppContextHolder.formatVersion(data.getVERSION()));
        String size="";
        try {
            // FILESIZE arrives as a string. If it is null or not a number, the size label stays
            // blank.
            size= FileUtils.formatSize(Long.parseLong(data.getFILESIZE()));
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_ecufile_size.setText(size);
        tv_ecufile_name.setText(data.getECUNAME());
        // Redraws with the state that setData computed just before this call.
        refreshState(mState,mProgress);
    }
    @Override
    public void setData(ECUFileBean data) {
        if(ecufiledao==null){
            ecufiledao=new ECUFileDAO(AppContextHolder.getContext());
        }
        if(downloadManager==null){
            downloadManager = DownLoadManager.getInstances();
        }
        // A task still in the manager takes precedence over the database record.
        DownLoadInfo downLoadInfo = downloadManager.getDownloadInfo(data.getECUID());
        if(downLoadInfo!=null){
            mState=downLoadInfo.getDownloadState();
            // Uses long arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
            mProgress=(int)(downLoadInfo.getCurrentsize()*100L/downLoadInfo.getDownloadSize());
        }else{
            List<ECUFileBean> datas=ecufiledao.searchECUFILE(data.getECUID());

            // No record means the file was never downloaded.
            if(datas.size()==0){
                mState=0;
                mProgress=0;
            }else if(datas.size()==1){
                // The unpacked file is expected at diagnosticsRoot/UNZIPPATH/ECUNAME.
                File file=new File(StoragePaths.diagnosticsRoot+File.separator+data.getUNZIPPATH()+File.separator+data.getECUNAME());
                if(file.exists()){
                    // The same version as the server entry means it is downloaded (3). A different
                    // version offers an update (4).
                    if(datas.get(0).getVERSION().equals(data.getVERSION())){
                        mState=3;
                        mProgress=0;
                    }else{
                        mState=4;
                        mProgress=0;
                    }
                }else{
                    // A record whose file is gone from disk is deleted, so the row goes back to
                    // not downloaded.
                    ecufiledao.deleteDataFrECUID(data.getECUID());
                    mState=0;
                    mProgress=0;
                }
            }else if(datas.size()>1){
                // Several records for one ECUID are all cleared, and the row resets to not
                // downloaded.
                ecufiledao.deleteDataFrECUID(data.getECUID());
                mState=0;
                mProgress=0;
            }

        }
        // Must come last: the parent stores the data and calls refreshView, which reads the state
        // set above.
        super.setData(data);
    }
}
