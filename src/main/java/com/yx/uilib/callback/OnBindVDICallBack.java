package com.yx.uilib.callback;

import com.yx.corelib.jsonbean.bindvdi.BindVdiResultBean;

/**
 * Result of binding a VDI to the account.
 */
public interface OnBindVDICallBack {

    void OnBindSuccess(BindVdiResultBean resultBean);

    void onBindFailure(String message);
}
