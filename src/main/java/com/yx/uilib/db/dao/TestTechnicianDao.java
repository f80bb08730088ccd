/*
 * Records technicians who ran tests, by name and test time, in tester_msg_tb. insertTestMsg adds a
 * row without checking the name, so keeping one row per technician depends on calling
 * searchTesterisExits first and updateTestMsg when it returns a bean. selectTop5Info lists rows
 * with the largest TestTime first. Each method opens the helper's database and closes it in its
 * finally block, and all are synchronized on the instance.
 */
package com.yx.uilib.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.uilib.db.TestTechnicianDBHelper;
import com.yx.uilib.db.bean.TestTechnicianBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修技师数据
 *
 */
public class TestTechnicianDao {
    
    private TestTechnicianDBHelper testTechnicianDBHelper;
    
    public TestTechnicianDao(Context mContext){
        
        testTechnicianDBHelper = new TestTechnicianDBHelper(mContext);
        
    }
    
    /**
     * 输入测试技师信息
     * @param testTechnicianBean
     */
    public synchronized void insertTestMsg(TestTechnicianBean testTechnicianBean){      
            
             SQLiteDatabase mSqLiteDatabase = testTechnicianDBHelper.getWritableDatabase();
            
            try{
                // Inserts unconditionally, so two calls with the same name leave two rows, and
                // both show up in selectTop5Info.
                mSqLiteDatabase.execSQL("insert into tester_msg_tb(TesterName,TestTime) values (?,?)",
                        new Object[]{testTechnicianBean.getTesterName(), 
                                     testTechnicianBean.getTestTime()});
                 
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
     * 按照技师名字更新测试时间
     * @param testTechnicianBean
     */
    public synchronized void updateTestMsg(TestTechnicianBean testTechnicianBean){
    	
    	SQLiteDatabase mSqLiteDatabase = testTechnicianDBHelper.getWritableDatabase();
    	
    	try {
    		// Every row with this name gets the new time; nothing is inserted when the name is
    		// absent.
    		mSqLiteDatabase.execSQL("update tester_msg_tb set TestTime =? where TesterName =?",
					new Object[] {testTechnicianBean.getTestTime(),
                                  testTechnicianBean.getTesterName()});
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
     * 查询测试技师信息，按测试时间降序排列
     * @return
     */
    public synchronized List<TestTechnicianBean> selectTop5Info(){
        
        List<TestTechnicianBean> testerList = new ArrayList<TestTechnicianBean>();
        
         SQLiteDatabase mSqLiteDatabase = testTechnicianDBHelper.getWritableDatabase();
        
        Cursor mCursor = null;
        
        try{
            // No limit is applied, so every stored row is returned, sorted on TestTime descending.
            mCursor = mSqLiteDatabase.rawQuery("select TesterName,TestTime from tester_msg_tb order by TestTime desc", null);
            while(mCursor.moveToNext()){
                
            	TestTechnicianBean testTechnicianBean = new TestTechnicianBean(mCursor.getString(0), 
            			   													   mCursor.getString(1));
            	testerList.add(testTechnicianBean);
                
            }
        } catch (Exception e) {
            // A failed query returns whatever rows were read before it, possibly none.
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
        
      return testerList; 
    }
    
    
    /**
     * 查询测试技师是否存在
     * @param testerName
     * @return
     */
    public synchronized TestTechnicianBean searchTesterisExits(String testerName){
        
        Cursor mCursor = null;
        SQLiteDatabase mSqLiteDatabase = testTechnicianDBHelper.getWritableDatabase();
        
        TestTechnicianBean testTechnicianBean = null;
        
        try{
            
            mCursor = mSqLiteDatabase.rawQuery("select TesterName,TestTime from tester_msg_tb where TesterName =?",
                            new String[]{testerName});

            // If several rows share the name, each one replaces the previous bean, so the last row
            // read is the one returned.
            while(mCursor.moveToNext()){
              
            	testTechnicianBean = new TestTechnicianBean(mCursor.getString(0), mCursor.getString(1));     
                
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
        
        // null means no row matched or the query failed.
        return testTechnicianBean;
        
    }

}
