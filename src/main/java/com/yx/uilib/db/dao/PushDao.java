/*
 * Stores push messages in push_info_tb and reads them back filtered by a push type code.
 * insertPushInfo writes rows, updatePushInfo and deletePushInfo change or remove them by msgid,
 * and getPushInfoList lists them newest first by datetime. Listing and bulk deletion share one
 * mapping from a type word to a code: "news" selects pushtype "1", "case" selects "2", and any
 * other value, null included, selects "0". Every method except closeDB opens a database from the
 * shared helper and closes it before returning; closeDB closes the helper itself.
 */
package com.yx.uilib.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.uilib.db.PushDBHelper;
import com.yx.uilib.db.bean.PushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送数据
 *
 */
public class PushDao {
     
    private PushDBHelper pushHelper;
    
    public PushDao(Context mContext){
        
        pushHelper = new PushDBHelper(mContext);
        
    }
    
    public void closeDB(){		
		// The constructor always sets the helper, so this check only matters if the field is
		// changed elsewhere.
		if(pushHelper != null){
			pushHelper.close();
		}			
	}
    
    /**
     * 插入推送数据
     * @param pushBean
     */
    public synchronized void insertPushInfo(PushBean pushBean){
        
        SQLiteDatabase mSqLiteDatabase = pushHelper.getWritableDatabase();
        
        try{
            // Seven columns are bound in the listed order; the integer type column that
            // getPushInfoList reads back is not set here.
            mSqLiteDatabase.execSQL("insert into push_info_tb(msgid, title, caption, extreUrl, state, datetime, pushtype) values (?,?,?,?,?,?,?)",
                                        new Object[]{pushBean.getMsgid(),
                                                     pushBean.getTitle(),
                                                     pushBean.getCaption(),
                                                     pushBean.getExtreUrl(),
                                                     pushBean.getState(),
                                                     pushBean.getDatetime(),
                                                     pushBean.getPushType()});
            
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
     * 更新信息状态
     * @param msgid
     * @param state
     */
    public synchronized void updatePushInfo(String msgid, String state){
        
        SQLiteDatabase mSqLiteDatabase = pushHelper.getWritableDatabase();
        
        try{
            // Sets state on every row carrying this msgid; an unknown msgid changes nothing.
            mSqLiteDatabase.execSQL("update push_info_tb set state=? where msgid=?", new Object[]{state, msgid});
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
     * 获取推送的内容
     * @param type
     * @return
     */
    public synchronized List<PushBean> getPushInfoList(String type){
        
    	// The only method that opens the database for reading rather than writing.
    	SQLiteDatabase mSqLiteDatabase = pushHelper.getReadableDatabase();
    	
        List<PushBean> pushList = new ArrayList<PushBean>();
        
        Cursor mCursor = null;
        
        try{
            // Every row is loaded and sorted by datetime descending, and the type filter runs in
            // Java afterwards, so rows of other push types are built and then dropped.
            mCursor = mSqLiteDatabase.rawQuery("select msgid ,title, caption, state, extreUrl, datetime, pushtype, type from push_info_tb order by datetime desc", null);
            while(mCursor.moveToNext()){
            	// Columns are read by position, so this select order (state before extreUrl, the
            	// integer type last) must match the constructor's parameters.
            	PushBean pushBean = new PushBean(mCursor.getString(0)
                                                ,mCursor.getString(1)
                                                ,mCursor.getString(2)
                                                ,mCursor.getString(3)
                                                ,mCursor.getString(4)
                                                ,mCursor.getString(5)
                                                ,mCursor.getString(6)
                                                ,mCursor.getInt(7));
            	// For example, type "case" keeps only rows whose pushtype is "2", while a type of
            	// null or "other" falls to the last branch and keeps pushtype "0".
            	if("news".equals(type)){
					if("1".equals(pushBean.getPushType())){
						pushList.add(pushBean);
					}
				}else if("case".equals(type)){
					if("2".equals(pushBean.getPushType())){
						pushList.add(pushBean);
					}
				}else{
					if("0".equals(pushBean.getPushType())){
						pushList.add(pushBean);
					}
				}
                
            }
            
        } catch (Exception e) {
            // Errors are printed, and the rows matched so far are returned.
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
        
      return pushList; 
    }
    
    /**
     * 按msgid 删除对应信息
     * @param msgid
     */
    public synchronized void deletePushInfo(String msgid){
        
        SQLiteDatabase mSqLiteDatabase = pushHelper.getWritableDatabase();
        
        try{
            // Removes every row with this msgid, not just one.
            mSqLiteDatabase.delete("push_info_tb","msgid=?", new String[]{msgid});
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
     * Deletes, one by one through deletePushInfo, the listed messages whose pushtype matches type
     * under the same mapping as getPushInfoList, and skips entries of other types. Each delete
     * goes by msgid, so it also removes stored rows that share that msgid. A null or empty list
     * does nothing.
     */
    public synchronized void deleteAllPushInfo(List<PushBean> heatType, String type) {

        if(heatType != null && heatType.size() > 0){
            
            for(PushBean push:heatType){
            	if("news".equals(type)){
            		if("1".equals(push.getPushType())){
            			deletePushInfo(push.getMsgid());
            		}else{
            			continue;
            		}
				}else if("case".equals(type)){
					if("2".equals(push.getPushType())){
            			deletePushInfo(push.getMsgid());
            		}else{
            			continue;
            		}
				}else{
					if("0".equals(push.getPushType())){
            			deletePushInfo(push.getMsgid());
            		}else{
            			continue;
            		}
				}
            }
           
        }     
      
    }
 
}
