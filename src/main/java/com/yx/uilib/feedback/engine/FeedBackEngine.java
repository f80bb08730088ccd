/*
 * Bundles an optional recording file and a picture list into one upload list and runs it, with the
 * JSON text and callback, as a FeedBackRunnable on the tertiary thread pool, so the call returns
 * before any network work.
 */
package com.yx.uilib.feedback.engine;

import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.ThreadPoolManager;
import com.yx.uilib.feedback.callback.FeedBackCallBack;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************
 *
 * Description : 反馈的数据类，用于管理具体的反馈发送信息
 *
 *******************************************************************/
public class FeedBackEngine {
	
	
	public FeedBackEngine(){}
	
	public void sendFeedBackToService(FeedBackCallBack callBack ,String jsonData ,FileBean singleRecordFile ,List<FileBean> pics){
		List<FileBean> mpics = new ArrayList<FileBean>();
		if(singleRecordFile != null ){
			mpics.add(singleRecordFile);
		}
		// pics must not be null; the recording, when given, is first and so is uploaded before the
		// pictures.
		for(int i = 0 ; i < pics.size(); i++){
			mpics.add(pics.get(i));
		}
		FeedBackRunnable feedbackrun = new FeedBackRunnable(callBack ,jsonData ,mpics);
		ThreadPoolManager.getInstance().getTertiaryExecutor().execute(feedbackrun);
	}

}
