/*
 * Runs queued function units step by step on its own thread, using the handler and queues it
 * fetches from the service passed in as its Context. Each step is dispatched by its numeric type
 * to process(): dialog-style steps read their replies from the secondary queue, and the others
 * read from the primary queue. Dialog and judge results can redirect the next step, and a
 * call-function step runs a sub-unit before the main unit resumes. When a unit ends, its type
 * string decides which result message goes to the handler, built from values that the show and
 * menu-ID steps captured. While both StoragePaths.isPrinting and isNetworkReady are set, the
 * current unit stops and the queue is cleared.
 */
package com.yx.corelib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteControlDataQueue;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.CallFunction;
import com.yx.corelib.xml.function.CallProtocolStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.JudgeTipJumpStep;
import com.yx.corelib.xml.function.ReturnActiveSystemIDStep;
import com.yx.corelib.xml.function.ReturnMenuIDStep;
import com.yx.corelib.xml.function.ShowStep;
import com.yx.corelib.xml.function.StepInfo;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**功能流程解析*/
public class AnalyseThread extends Thread {
	/**
	 * Set true while a unit's steps are executing and false once they end; read through
	 * getRunning.
	 */
	private boolean running = false;
	
	private AnalyseListener      service;
	private Handler           handler;
	private FunctionUnitQueue functionQueue;
	
	private UIDataQueue stepContext;
	private UIDataQueue dlgContext;
	
	private RemoteControlDataQueue remoteQueue;

	public AnalyseThread() {
	}

	/**
	 * The context must implement both AnalyseListener and AnalyseService, or the casts throw
	 * ClassCastException; the no-arg constructor leaves every field null, so run() needs this
	 * constructor.
	 */
	public AnalyseThread(Context context) {
		service = (AnalyseListener)context;
		
		handler = ((AnalyseService)service).getHandler();
		functionQueue = ((AnalyseService)service).getFunctionQueue();
		stepContext = ((AnalyseService)service).getPrimaryReturnQueue();
		dlgContext = ((AnalyseService)service).getSecondaryReturnQueue();
		remoteQueue = ((AnalyseService)service).getRemoteDataQueue();
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public boolean getRunning() {
		return running;
	}

	public void cancel() {
	}

	public void run() {
		super.run();
		
		boolean bEnabled = true; // 是否继续获取流程单元标识
		
		// 主动触发所需的消息变量
		int    iShowType = -1;
		String sProtocolLabel = "";
		
		// Not reset per unit: whichever step of type 16 or 17 ran last picks the reply for
		// "__Activite_ECU_FUNCTION_BEFORE__".
		boolean bNeedReturnActiveSystemID = true;
		// iShowDlgType, sListIDS and sStrFilepath are set by type-17 steps. After each message 3
		// only iShowType and iShowDlgType are reset; the three strings keep their last values for
		// later units.
		int     iShowDlgType = 0;
		String  sListIDS = "";
		String  sStrFilepath = "";
		String  sActiveSystemID = "";
		
		while (bEnabled) {
			// 停止标志置位时清空功能队列并通知界面
			if (StoragePaths.isPrinting && StoragePaths.isNetworkReady) {
				// In the stop case the pending units are dropped, and message 3 carries "false"
				// plus the captured values in the same six-slot order that is used after a unit
				// completes.
				functionQueue.clearQueue();
				UIShowData uiData = new UIShowData();
				List<String> list = new ArrayList<String>();
				list.add("false");
				list.add(String.valueOf(iShowType));
				list.add(sProtocolLabel);
				list.add(String.valueOf(iShowDlgType));
				list.add(sListIDS);
				list.add(sStrFilepath);
				
				uiData.setVectorValue(list);
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = uiData;
				handler.sendMessage(msg);
				
				iShowDlgType = 0;
				iShowType = -1;
			}
			
			Logger.info("AnalyseThread","Get:"+functionQueue.size());
			
			// A null unit just restarts the loop, so the stop check above runs again before the
			// next take.
			FunctionUnit functionUnit = functionQueue.takeUnit();
			if(functionUnit == null) {
				continue;
			}
			
			setRunning(true);
			
			Logger.info("AnalyseThread","FunctionGet");
			
			FunctionStep functionStep = functionUnit.getFirstStep();
			functionUnit.setCurrentStep(0);
			// The step is cast to StepInfo to read its type, so every step a unit hands out must
			// be both a FunctionStep and a StepInfo.
			StepInfo stepInfo = (StepInfo)functionStep;
			FunctionUnit functionUnitFunc = null;
			int iResultCode = 0;
			boolean bSuccess = true; // 执行是否成功
			boolean bIsFunction = false;
			
			// 停止标志置位时结束当前流程
			while (functionStep != null && !(StoragePaths.isPrinting && StoragePaths.isNetworkReady)) {
				// 队列中下一项类型为9时结束当前流程并停止运行
				if (functionQueue.peekStepType() == 9) {
					// Type 9 at the queue head ends this unit and the outer loop. The
					// function-type handling below still runs once for this unit unless the stop
					// flags are set.
					bEnabled = false;
					break;
				}
				
				if (stepInfo.getStepType() == 4) {
					Logger.info("AnalyseThread","ST_SHOW");
					functionStep.process(handler, stepContext);
					
					// 获取数据
					iShowType = ((ShowStep)stepInfo).getShowType();
					sProtocolLabel = ((ShowStep)stepInfo).getProtocolLable();
				} else if (stepInfo.getStepType() == 12) {
					Logger.info("AnalyseThread","ST_SAVE_CONFIG");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 13) {
					Logger.info("AnalyseThread","ST_LOAD_CONFIG");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 1) {
					Logger.info("AnalyseThread","ST_CALL_PROTOCOL");
					CallProtocolStep callStep = (CallProtocolStep)functionStep;
					
					callStep.setRemoteControlDataQueue(remoteQueue);
					
					List<LabelRecord> params = callStep.getParamInfo();
					for (int i = 0; i < params.size(); i++) {
						LabelRecord paramInfo = params.get(i);
						// Parameters with count 7 are looked up by their value as a name, in the
						// active sub-function if one is running and otherwise in the main unit.
						// The result is stored as the unit before the call is processed.
						if (paramInfo.getCount() == 7) {
							// 如果当前在子功能范围，则从功能中获取值
							if (bIsFunction && functionUnitFunc != null) {
								paramInfo.setUnit(functionUnitFunc.GetParamValueByName(
										paramInfo.getValue()));
							} else {
								paramInfo.setUnit(functionUnit.GetParamValueByName(
										paramInfo.getValue()));
							}
						}
					}
					
					functionStep.process(handler,stepContext);
					Logger.info("AnalyseThread", "----ST_CALL_PROTOCOL-----");
				} else if (stepInfo.getStepType() == 11) {
					Logger.info("AnalyseThread","ST_READ_VDI_INFO");
					functionStep.process(handler,stepContext);
					Logger.info("AnalyseThread", "----ST_READ_VDI_INFO-----");
				} else if (stepInfo.getStepType() == 0) {
					Logger.info("AnalyseThread","ST_DLG");
					int nRet = 0;
					// Dialog steps read their reply from the secondary queue. A reply of 1 follows
					// the yes jump, 2 follows the no jump and marks the unit failed, and 4 follows
					// the OK-button jump; any other reply, or a null label, continues in order.
					nRet = functionStep.process(handler,dlgContext);
					DlgStep dlgStep = (DlgStep)functionStep;
					
					boolean bJump = false;
					String stepLabel = null;
					if (nRet == 1) {
						bJump = true;
						stepLabel = dlgStep.getYesJump();
					} else if (nRet == 2) {
						bJump = true;
						stepLabel = dlgStep.getNoJump();
						bSuccess = false;
					} else if(nRet == 4){
						bJump = true;
						stepLabel = dlgStep.getClickOkBtnGoStep();
					}
					
					// The jump applies to whichever unit supplies the next step, so a jump inside
					// a sub-function moves within that sub-function.
					if (bJump && stepLabel != null) {
						if (bIsFunction && functionUnitFunc != null) {
							functionUnitFunc.setNextStep(stepLabel);
						} else {
							functionUnit.setNextStep(stepLabel);
						}
					}
				} else if (stepInfo.getStepType() == 2) {
					Logger.info("AnalyseThread","ST_CLOSE");
					functionStep.process(handler,stepContext);
					
				} else if (stepInfo.getStepType() == 3) {
					Logger.info("AnalyseThread","ST_JUDGE_TIP_JUMP");
					int nRet = 0;
					nRet = functionStep.process(handler,dlgContext);
					Logger.info("AnalyseThread","ST_JUDGE_TIP_JUMP end");
					JudgeTipJumpStep judgeStep = (JudgeTipJumpStep)functionStep;
					
					// The judge result is a bit set in which bit 0 wins over bit 3 and bit 3 wins
					// over bit 4. For example, 0x01 gives success with code 1, 0x08 gives failure
					// with code 2, and 0x18 also gives code 2 without message 21, while 0x10 alone
					// gives code 0 and sends message 21.
					bSuccess = false;
					iResultCode = 0;
					if ((nRet & 1) == 1) {
						bSuccess = true;
						iResultCode = 1;
					} else if ((nRet & 8) == 8) {
						bSuccess = false;
						iResultCode = 2;
					} else if((nRet & 0x10) == 0x10){
						bSuccess = false;
						iResultCode = 0;
						
						Message msg = Message.obtain();
						msg.what = 21;
						handler.sendMessage(msg);
					}
					
					// Bit 1 selects the jump label whatever the outcome, so 0x0A jumps and keeps
					// going despite code 2. Without bit 1 a failure ends the unit; for example,
					// 0x08 breaks here.
					if ((nRet & 2) == 2) {
						if (bIsFunction && functionUnitFunc != null) {
							functionUnitFunc.setNextStep(judgeStep.getJumpLabel());
						} else {
							functionUnit.setNextStep(judgeStep.getJumpLabel());
						}
					} else {
						if (!bSuccess) {
							break;
						}
					}
				} else if (stepInfo.getStepType() == 5) {
					Logger.info("AnalyseThread","ST_RETURN");
					functionStep.process(handler,stepContext);
					// A return step ends the unit right after it is processed.
					break;
				} else if (stepInfo.getStepType() == 7) {
					Logger.info("AnalyseThread","ST_SHOW_LIST");
					functionStep.process(handler,dlgContext);
				} else if (stepInfo.getStepType() == 8) {
					Logger.info("AnalyseThread","ST_UPDATE_UI");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 6) {
					Logger.info("AnalyseThread","ST_CALL_FUNCTION");
					functionStep.process(handler,stepContext);
					
					String sFunctionID = ((CallFunction)functionStep).getFunctionID();
					// The called sub-unit becomes the step source, with its current step set to -1
					// before getNextStep is read below. If the ID cannot be resolved, execution
					// stays in the main unit. Only one level is tracked, so another call inside
					// the sub-unit replaces it.
					functionUnitFunc = ModelRegistry.parseFunctionCall(sFunctionID);
					if (functionUnitFunc != null) {
						functionUnitFunc.setCurrentStep(-1);
						bIsFunction = true;
					}
				} else if (stepInfo.getStepType() == 10) {
					Logger.info("AnalyseThread","ST_SET_CTRL_STATE");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 14) {
					Logger.info("AnalyseThread","ST_AUTHORIZE");
					// A result of 0 ends the unit and leaves bSuccess as it was.
					if (functionStep.process(handler,dlgContext) == 0) {
						break;
					}
				} else if (stepInfo.getStepType() == 16) {
					Logger.info("AnalyseThread","ST_RETURN_ACTIVE_SYSTEM_ID");
					functionStep.process(handler,stepContext);
					sActiveSystemID = ((ReturnActiveSystemIDStep)stepInfo).getActiveSystem_ID();
					bNeedReturnActiveSystemID = true;
				} else if (stepInfo.getStepType() == 15) {
					Logger.info("AnalyseThread","ST_SET_CTRL_VALUE");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 17) {
					Logger.info("AnalyseThread","ST_RETURN_MENU_ID");
					functionStep.process(handler,stepContext);
					
					// 获取数据
					iShowDlgType = ((ReturnMenuIDStep)stepInfo).getShowDlgtype();
					sListIDS = ((ReturnMenuIDStep)stepInfo).getListIDS();
					sStrFilepath = ((ReturnMenuIDStep)stepInfo).getStrFilepath();
					bNeedReturnActiveSystemID = false;
				} else if (stepInfo.getStepType() == 18) {
					Logger.info("AnalyseThread","ST_UPDATE_REALTIME_STATE_VALUE_ID");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 19) {
					Logger.info("AnalyseThread","ST_UPDATE_DS_DEFAULT_STATE_ID");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 20) {
					Logger.info("AnalyseThread","ST_UPDATE_DS_STATE_ID");
					functionStep.process(handler,stepContext);
				} else if (stepInfo.getStepType() == 21) {
					Logger.info("AnalyseThread","ST_RETURN_TO_MENU_ID");
					functionStep.process(handler,stepContext);
				}
				
				// 如果在子功能中，需要从子功能读取下一步骤，子功能结束，回到主功能
				if (bIsFunction) { 
					// When the sub-unit has no more steps, execution continues with the main
					// unit's step after the call, and the sub-unit is dropped.
					functionStep = functionUnitFunc.getNextStep();
					
					if (functionStep == null) {
						functionStep = functionUnit.getNextStep();
						bIsFunction = false;
						functionUnitFunc = null;
					}
				} else {
					functionStep = functionUnit.getNextStep();
				}
				
				// A null step ends this loop through the while condition.
				stepInfo = (StepInfo)functionStep;
			}
			
			// 处理完成
			setRunning(false);
			// 停止标志置位时跳过功能类型处理，由下一轮循环通知界面
			if (StoragePaths.isNetworkReady && StoragePaths.isPrinting) {
				// With the stop flags set, no result is sent here; the next outer iteration clears
				// the queue and sends message 3 with "false".
				continue;
			}
			
			String functionType = functionUnit.getStrType();
			/* 检查功能类型 */
			if(functionType != null) {
				if (functionType.equals("__Activite_ECU_FUNCTION_BEFORE__")) {
					// For this type, bNeedReturnActiveSystemID picks the reply: either message 20
					// holding the captured system ID, or "false" on failure, or else the six-slot
					// message 3.
					if (bNeedReturnActiveSystemID) {
						// 通知当前系统的激活步骤已完成
						UIShowData uiData5 = new UIShowData();
						Vector<String> vector = new Vector<String>();
						if (bSuccess) {
							vector.add(sActiveSystemID);
						} else {
							vector.add("false");
						}
						
						uiData5.setVectorValue(vector);
						Message msg5 = Message.obtain();
						msg5.what = 20;
						msg5.obj = uiData5;
						handler.sendMessage(msg5);
					} else {
						// 通知界面当前系统的激活步骤已完成
						UIShowData uiData = new UIShowData();
						List<String> list = new ArrayList<String>();
						if (bSuccess) {
							list.add("true");
						} else {
							list.add("false");
						}
						list.add(String.valueOf(iShowType));
						
						list.add(sProtocolLabel);
						
						list.add(String.valueOf(iShowDlgType));
						list.add(sListIDS);
						list.add(sStrFilepath);
						
						uiData.setVectorValue(list);
						Message msg3 = Message.obtain();
						msg3.what = 3;
						msg3.obj = uiData;
						handler.sendMessage(msg3);
						
						iShowType = -1;
						iShowDlgType = 0;
					}
				} else if (functionType.equals("__Active_ECU_Function__")) {
					// 通知界面当前系统的激活步骤已完成
					UIShowData uiData = new UIShowData();
					List<String> list = new ArrayList<String>();
					if (bSuccess) {
						list.add("true");
					} else {
						list.add("false");
					}
					
					list.add(String.valueOf(iShowType));
					
					list.add(sProtocolLabel);
					
					list.add(String.valueOf(iShowDlgType));
					list.add(sListIDS);
					list.add(sStrFilepath);

					uiData.setVectorValue(list);
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = uiData;
					handler.sendMessage(msg);
					
					iShowType = -1;
					iShowDlgType = 0;
				}else if(functionType.equals("__Wait_Function__")){
					try {
						// sleep takes milliseconds, so the seconds value is converted to milliseconds.
						sleep(functionUnit.getWaitSeconds() * 1000L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					UIShowData uiData = new UIShowData();
					List<String> list = new ArrayList<String>();
					// The wait result is a one-item list holding only "false", not the six-slot
					// layout.
					list.add("false");
					uiData.setVectorValue(list);
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = uiData;
					handler.sendMessage(msg);
				} else if (functionType.equals("__Self_Diagnosis_Function__")) {
					UIShowData uiData = new UIShowData();
					List<String> list = new ArrayList<String>();
					list.add("" + iResultCode);
					uiData.setVectorValue(list);
					Message msg = Message.obtain();
					// The judge outcome code travels in arg1 of message 17; it is 0, 1 or 2, and
					// stays 0 when no judge step ran.
					msg.arg1 = iResultCode;
					msg.what = 17;
					handler.sendMessage(msg);
				}
			}
		}
	}
}
