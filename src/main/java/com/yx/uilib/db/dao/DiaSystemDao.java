/*
 * Keeps a list of recently diagnosed systems in diasystem_info_tb, one row per path and name pair.
 * insertDiasystemPath asks searchPath whether the pair is stored, then either refreshes its time
 * through updatePathInfo or inserts a full row. selectTop20Info reads the newest rows back, and
 * the two delete methods remove rows by path. Each method opens the helper's database and closes
 * it in its finally block. All methods are synchronized on the same instance, so the nested calls
 * inside insertDiasystemPath reenter the lock rather than block.
 */
package com.yx.uilib.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.uilib.db.DiaSystemDBHelper;
import com.yx.uilib.db.bean.RecentSystemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测系统数据
 *
 */
public class DiaSystemDao {
    
    private DiaSystemDBHelper diaSystemDBHelper;
    
    public DiaSystemDao(Context mContext){
        
        diaSystemDBHelper = new DiaSystemDBHelper(mContext);
        
    }
    
    /**
     * 输入路径信息
     * @param diaSystemBean
     */
    public synchronized void insertDiasystemPath(RecentSystemBean diaSystemBean){
        
        //如果查到有这个路径和系统名字的数据，则更新时间
        if(searchPath(diaSystemBean.getSysPath(), diaSystemBean.getSysName())){
            // A stored pair only gets its time refreshed and keeps its other stored columns, so
            // this method adds no second row for a pair it finds.
            updatePathInfo(diaSystemBean);
        }
        //没有查到，则插入
        else {
            
            SQLiteDatabase mSqLiteDatabase = diaSystemDBHelper.getWritableDatabase();
            
            try{
                 // The six bound values follow the column list in order; isdemo is later read back
                 // with getInt, the others with getString.
                 mSqLiteDatabase.execSQL("insert into diasystem_info_tb(name,path,pathID,time,captionpath,isdemo) values (?,?,?,?,?,?)",
                         new Object[]{diaSystemBean.getSysName(),
                                        diaSystemBean.getSysPath(),
                                        diaSystemBean.getSysPathID(),
                                        diaSystemBean.getSysTime(),
                                        diaSystemBean.getCaptionPath(),
                                        diaSystemBean.getIsDemo()});
            } catch (Exception e) {
                // A failed insert is only printed, so the caller cannot tell that no row was
                // written.
                e.printStackTrace();
            }
            finally {
                if (mSqLiteDatabase != null) {
                    mSqLiteDatabase.close();
                }
            }
        }
        
    }
    
    /**
     * 查询前20条的系统信息
     * @return
     */
    public synchronized List<RecentSystemBean> selectTop20Info(){
        
        List<RecentSystemBean> recSystemList = new ArrayList<RecentSystemBean>();
        
        SQLiteDatabase mSqLiteDatabase = diaSystemDBHelper.getWritableDatabase();
        
        Cursor mCursor = null;
        
        try{
            // limit 0,20 skips no rows and keeps at most 20 after sorting on time descending, so
            // the largest time values come first.
            mCursor = mSqLiteDatabase.rawQuery("select name,path,pathID,time,captionpath,isdemo from diasystem_info_tb order by time desc limit 0,20", null);
            while(mCursor.moveToNext()){
                
                // Columns are read by position, so the select list must stay in the constructor's
                // parameter order.
                recSystemList.add(new RecentSystemBean(mCursor.getString(0),
                                                       mCursor.getString(1),
                                                       mCursor.getString(2),
                                                       mCursor.getString(3),
                                                       mCursor.getString(4),
                                                       mCursor.getInt(5)));             
            }
        } catch (Exception e) {
            // On an error the rows read so far are still returned, so a failure yields a shorter
            // or empty list rather than an exception.
            e.printStackTrace();
        }
        finally {
            if (mSqLiteDatabase != null) {
                mSqLiteDatabase.close();
            }
            if (mCursor != null) {
                mCursor.close();
            }
        }
        
      return recSystemList; 
    }
    
    /**
     * 删除路径对应的数据
     * @param path
     */
    public synchronized void deleteSystemInfo(String path){
        SQLiteDatabase mSqLiteDatabase = diaSystemDBHelper.getWritableDatabase();

        try{
            // Matches on path alone, so every row with this path goes whatever its name, unlike
            // searchPath and updatePathInfo, which also match on name.
            mSqLiteDatabase.delete("diasystem_info_tb","path = ?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (mSqLiteDatabase != null) {
                mSqLiteDatabase.close();
            }
        }
    }   
    
    /**
     * 删除所有最近诊断系统的数据
     * @param kindsList
     */
    public synchronized void deleteAllSystemInfo(List<RecentSystemBean> kindsList) {

        if(kindsList != null && kindsList.size() > 0){
            
            for(RecentSystemBean system:kindsList){
                // A null or empty list does nothing; each entry runs its own delete with its own
                // open and close, and a path listed twice is harmless because the second delete
                // matches no rows.
                deleteSystemInfo(system.getSysPath());                  
            }
           
        }     
      
    }
    
    /**
     * 查询路径信息，没查到返回false，查到返回true
     * @param path
     * @param sysName
     * @return
     */
    public synchronized boolean searchPath(String path, String sysName){
        
        Cursor mCursor = null;
        SQLiteDatabase mSqLiteDatabase = diaSystemDBHelper.getWritableDatabase();
        
        boolean isExits = false;
        
        try{
            
            mCursor = mSqLiteDatabase.query("diasystem_info_tb", null, "path = ? and name = ?", new String[]{path, sysName}, null, null, null);
            
            if(mCursor != null){
                
                while(mCursor.moveToNext()){
                    
                    // Any matching row sets the flag, so the result is true when at least one row
                    // has both this path and this name.
                    isExits = true;//有数据则返回true
                    
                }
                
            }
     
        } catch (Exception e) {
        	e.printStackTrace();
        }
        finally {
            if (mSqLiteDatabase != null) {
                mSqLiteDatabase.close();
            }
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // Also false when the query throws, which sends insertDiasystemPath down the insert
        // branch.
        return isExits;
        
    }
    
    /**
     * 更新路径信息，出现相同的路径且在一个系统下，才进行更新
     * @param diaSystemBean
     */
    public synchronized void updatePathInfo(RecentSystemBean diaSystemBean){
        
        SQLiteDatabase mSqLiteDatabase = diaSystemDBHelper.getWritableDatabase();
        
        try{
            // Only the time column changes, on every row matching both path and name; when none
            // match, nothing is written.
            mSqLiteDatabase.execSQL("update diasystem_info_tb set time=? where path =? and name=?",
                                       new Object[]{diaSystemBean.getSysTime(), 
                                                    diaSystemBean.getSysPath(),
                                                    diaSystemBean.getSysName()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (mSqLiteDatabase != null) {
                mSqLiteDatabase.close();
            }
        }

    }
 
}
