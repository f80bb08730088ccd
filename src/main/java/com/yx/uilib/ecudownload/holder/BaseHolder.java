/*
 * Base for list-row holders. The constructor builds the row through the subclass's initView and
 * tags the view with the holder so an adapter can get it back. setData stores the item and then
 * calls refreshView.
 */
package com.yx.uilib.ecudownload.holder;

import android.view.View;

public abstract class BaseHolder<T> {
    private View rootView;
    private T data;
    public BaseHolder(){
        // initView runs inside the superclass constructor, before subclass field initializers, so
        // subclass fields set there must not have initializers or they would be overwritten.
        rootView = initView();
        rootView.setTag(this);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data=data;
        refreshView(data);
    }

    public View getRootView() {
        return rootView;
    }

    public void recycle(){

    }
    protected abstract View initView() ;
    protected abstract void refreshView(T data);
}
