/*
 * Shows one level of a MENURESINFOS tree in a grid and moves through it by caption paths such as
 * "/A/B/". createSuccessView binds the adapter to the shared filelist and loads the root.
 * findFiles resolves a path with getFiles, refills filelist in place, records _currentPath and
 * updates the label. Tapping a bought item (ISBUY "1") goes to onBindCallback, tapping another
 * item that has children descends one level, and RollbackNavigation climbs one level.
 * createSuccessView must run before findFiles, handlerItem or RollbackNavigation, since findFiles
 * uses the adapter and the label view.
 */
package com.yx.uilib.loginandupgrade;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.yx.corelib.jsonbean.login.MENURESINFOS;
import com.yx.uilib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MenuGridSelectView implements AdapterView.OnItemClickListener{

    public Context context;
    public DiaMenuSelectActivity.onBindCallback onBindCallback;
    public View viewroot;
    public MenuBindSelectEngine menuBindSelectEngine;
    public TextView tv_menu_select;
    public GridView gv_menu_select;
    public MenuBindAdapter adapter;
    public MENURESINFOS datas;

    public String rootPath = "/";

    /**
     * The adapter holds this same instance, and findFiles refills it in place.
     */
    public List<MENURESINFOS> filelist = new ArrayList<>();
    /**
     * Ends in a separator below root, e.g. "/A/B/"; null until a findFiles call succeeds.
     */
    public String _currentPath = null;

    public MenuGridSelectView(Context context,MENURESINFOS datas, MenuBindSelectEngine menuBindSelectEngine, DiaMenuSelectActivity.onBindCallback
            onBindCallback){
        this.context = context;
        this.datas = datas;
        this.menuBindSelectEngine = menuBindSelectEngine;
        this.onBindCallback =onBindCallback;
    }

    public View createSuccessView(){
        viewroot = View.inflate(context, R.layout.menu_select_layout,null);
        tv_menu_select = (TextView) viewroot.findViewById(R.id.tv_menu_select);
        gv_menu_select = (GridView) viewroot.findViewById(R.id.gv_menu_select);
        gv_menu_select.setSelector(R.drawable.nothing); //去掉选中条目时的框
        gv_menu_select.setCacheColorHint(Color.TRANSPARENT); //去掉拖动时的默认色
        gv_menu_select.setOnItemClickListener(this);
        // Created before findFiles, which notifies it.
        adapter = new MenuBindAdapter(context,filelist,gv_menu_select);
        gv_menu_select.setAdapter(adapter);
        findFiles(rootPath, filelist);		//开始遍历某个路径下面，的所有的文件和文件夹
        return viewroot;
    }

    public void findFiles(String path, List<MENURESINFOS> list) {
        // A null result leaves list, path and label unchanged, so tapping a leaf or opening an
        // empty root changes nothing.
        ArrayList<MENURESINFOS> files = getFiles(path);
        if (files != null) {
            list.clear();
            list.addAll(files);
            files.clear();
            _currentPath = path;
            refefreshpath();
            adapter.notifyDataSetChanged();
        }
    }
    //根据指定的路径，获取，下面的二级子文件
    private ArrayList<MENURESINFOS> getFiles(String path) {
        MENURESINFOS datas = this.datas;
        ArrayList<MENURESINFOS> files = null;
        if (TextUtils.isEmpty(path)) {
            files = null;
        } else {
            // split drops trailing empty strings: "/A/B/" gives ["", "A", "B"] and "/" gives an
            // empty array, which keeps the root node; index 0, the text before the leading slash,
            // is skipped.
            String[] patharr = path.split("/");
            if (patharr.length == 0 || patharr.length == 1) {
            } else if (patharr.length > 1) {
                for (int i = 1; i < patharr.length; i++) {
                    String _path_str = patharr[i];
                    // With duplicate captions the last match wins; a segment with no match leaves
                    // the node unchanged.
                    for (MENURESINFOS f_t : datas.getMENURESINFOS()) {
                        if (f_t.getCAPTION().equals(_path_str)) {
                            datas = f_t;
                        }
                    }
                }
            }
            boolean e = datas != null && datas.getMENURESINFOS() != null
                    && datas.getMENURESINFOS().size() > 0;
            if (e) {
                files = new ArrayList<>();
                for (MENURESINFOS f : datas.getMENURESINFOS()) {
                    files.add(f);
                }
            } else {
                files = null;
            }
        }
        return files;
    }



    //回退导航
    public void RollbackNavigation(){
        // Drops the last segment: "/A/B/" becomes "/A/", then "/"; from "/" the result is an empty
        // string, which getFiles rejects, so the root stays shown.
        String[] tmp = _currentPath.split("/");
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<tmp.length-1;i++){
            sb.append(tmp[i]+ File.separator);
        }
        String parentPath= sb.toString();
        findFiles(parentPath, filelist);
    }

    private void refefreshpath() {
        tv_menu_select.setText(_currentPath);
    }

    public void handlerItem(int position) {
        MENURESINFOS file = filelist.get(position);			//获取到当前点击的条目
        if (file.getMENURESINFOS() != null && file.getMENURESINFOS().size() > 0) {  //如果当前的这个条目是一个文件夹，则需要进行遍历
            // Keeps the trailing-separator form that getFiles and RollbackNavigation expect.
            findFiles(_currentPath + file.getCAPTION() + File.separator, filelist);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasTopMenu() {
        // Also true before any path is loaded.
        if (_currentPath == null || !_currentPath.equals("/")) {
            return true;
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MENURESINFOS file = filelist.get(position);			//获取到当前点击的条目
        if ("1".equals(file.getISBUY())) {		//已购买的菜单直接回调绑定
            // The engine is only checked for null here; the callback receives the item's id and
            // caption.
            if (menuBindSelectEngine != null) {
                onBindCallback.onBind(file.getID(),file.getCAPTION());
            }
        } else {
            handlerItem(position);
        }
    }
}
