/*
 * Row holder for a directory entry. It inflates the directory item layout with the application
 * context and shows the entry's ECUNAME whenever data is set.
 */
package com.yx.uilib.ecudownload.holder;

import android.view.View;
import android.widget.TextView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;
import com.yx.uilib.ecudownload.bean.ECUFileBean;

public class ECUDirHolder extends BaseHolder<ECUFileBean> {
    /**
     * Set in initView, so it has no initializer and keeps the value assigned during the superclass
     * constructor.
     */
    private TextView tv_ecu_dir;
    @Override
    protected View initView() {
        View view = View.inflate(AppContextHolder.getContext(), R.layout.ecudir_item_layout, null);
        tv_ecu_dir=(TextView) view.findViewById(R.id.tv_ecu_dir);
        return view;
    }

    @Override
    protected void refreshView(ECUFileBean data) {
        tv_ecu_dir.setText(data.getECUNAME());
    }
}
