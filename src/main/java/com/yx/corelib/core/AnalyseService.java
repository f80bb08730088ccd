/*
 * Android service that holds the shared state for analysis work: a bounded queue of function
 * units, two UI return queues, a remote-control data queue, and the listeners, handler and context
 * that the UI registers. onCreate builds every queue with capacity 100, creates the handler,
 * starts one AnalyseThread and registers the service with BaseApplication. Clients reach the
 * service in-process through the AnalyseBinder returned by onBind. Producers add work with
 * enqueueFunctionUnit and the UI answers through sendPrimaryReturn or sendSecondaryReturn, while
 * getters expose the same objects to the analysis side. All queue fields are null until onCreate
 * runs.
 */
package com.yx.corelib.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.model.OnVdiSnListener;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteControlDataQueue;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.uilib.app.HandlerManager;

public class AnalyseService extends Service implements AnalyseListener {
    // [Fields]
    private AnalyseThread analyseThread;
    // [对外通信相关对象]
    private BaseApplication application;

    /**
     * The service itself as a Context, passed to the handler and to the analysis thread.
     */
    private Context selfContext = (Context) this;
    private Context currentContext;
    /**
     * Holds a single saved context, so restoreContext can undo only the last setContext.
     */
    private Context previousContext;

    private Handler handler;

    private FunctionUnit currentUnit = null;
    private FunctionUnitQueue functionQueue;

    private UIDataQueue secondaryReturnQueue;
    private UIDataQueue primaryReturnQueue;

    private UIUpdateListener uiUpdateListener;
    private UITextListener analyseEventListener;

    private UIUpdateListener2 uiRefreshListener;

    private UIShowData uiShowData = null;

    /**
     * Prevents a second thread from starting and tells onDestroy whether there is a thread to
     * cancel.
     */
    private boolean running = false;
    private SelfDiagnosisAdapter selfDiagnosisAdapter;
    private ActiveSystemListener activeSystemListener;

    //用于远程控制
    private RemoteControlDataQueue remoteDataQueue;
    private OnVdiSnListener vdiSnListener;

    public RemoteControlDataQueue getRemoteDataQueue() {
        return remoteDataQueue;
    }

    public void setContext(Context context)
    {
        // E.g. setContext(A) then setContext(B) leaves current B and previous A; restoreContext
        // then gives A, and a second restore still gives A.
        previousContext = currentContext;
        currentContext = context;
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    public void setActiveSystemListener(ActiveSystemListener activeSystemListener)
    {
        this.activeSystemListener = activeSystemListener;
    }

    public void setUITextListener(UITextListener analyseEventListener)
    {
        this.analyseEventListener = analyseEventListener;
    }

    public void setSelfDiagnosisListener(SelfDiagnosisAdapter selfDiagnosisAdapter)
    {
        this.selfDiagnosisAdapter = selfDiagnosisAdapter;
    }

    public void setJListener(UIUpdateListener uiUpdateListener) {
        this.uiUpdateListener = uiUpdateListener;
    }

    public void setUpdateListener(UIUpdateListener2 uiRefreshListener) {
        this.uiRefreshListener = uiRefreshListener;
    }

    public void sendPrimaryReturn(UIReturnData data) {
        this.primaryReturnQueue.add(data);
    }

    public void setUiShowData(UIShowData uiShowData) {
        this.uiShowData = uiShowData;
    }

    public void setCurrentUnit(FunctionUnit currentUnit) {
        this.currentUnit = currentUnit;
    }

    public void putRemoteData(String data)
    {
        remoteDataQueue.put(data);
    }

    public UIDataQueue getPrimaryReturnQueue() {
        return primaryReturnQueue;
    }

    public void sendSecondaryReturn(UIReturnData data) {
        this.secondaryReturnQueue.add(data);
    }

    /**
     * Blocks while the function queue already holds 100 units.
     */
    public void enqueueFunctionUnit(FunctionUnit unit) {
        functionQueue.enqueueUnit(unit);
    }

    public Context getContext() {
        return currentContext;
    }

    public UITextListener getUITextListener() {
        return analyseEventListener;
    }

    public UIUpdateListener getUpdateListener() {
        return uiUpdateListener;
    }

    public UIUpdateListener2 getVinInfoListener() {
        return uiRefreshListener;
    }

    public Handler getHandler() {
        return handler;
    }

    public OnVdiSnListener getVdiSnListener() {
        return vdiSnListener;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Each bind gets a new binder that wraps this same service.
        return new AnalyseBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        application = ((BaseApplication) this.getApplicationContext());
        application.setmAnalyseService(this);
        //  [创建车辆命令队列]
        functionQueue = new FunctionUnitQueue();
        functionQueue.createQueue(100);
        //  [创建数据返回队列]
        primaryReturnQueue = new UIDataQueue();
        primaryReturnQueue.init(100);
        secondaryReturnQueue = new UIDataQueue();
        secondaryReturnQueue.init(100);

        /**远程控制的数据队列**/
        remoteDataQueue = new RemoteControlDataQueue();
        remoteDataQueue.initQueue(100);

        // AnalyseThread takes the handler when it is created, so it must exist before the start.
        handler = new HandlerManager(selfContext);
        //  [启动解析线程]
        startAnalyseThread();
        ((BaseApplication) getApplicationContext()).setAnalyListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the thread only if this service started one.
        if (running) {
            running = false;
            analyseThread.cancel();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells Android not to recreate the service after it is killed unless
        // start commands are still pending.
        return START_NOT_STICKY;
    }

    public void startAnalyseThread() {
        // Calls made while a thread is running do nothing, so only one thread runs at a time.
        if (!running) {
            analyseThread = new AnalyseThread(selfContext);
            analyseThread.start();
            running = true;
        }
    }


    public FunctionUnitQueue getFunctionQueue() {
        return functionQueue;
    }

    public void restoreContext() {
        currentContext = previousContext;
    }

    public UIDataQueue getSecondaryReturnQueue() {
        return secondaryReturnQueue;
    }

    public UIShowData getUiShowData() {
        return uiShowData;
    }

    public boolean isIdle() {
        // Idle means no queued units and a thread that reports it is not running; this relies on
        // the thread created in onCreate.
        return (functionQueue.size() <= 0 && !analyseThread.getRunning());
    }

    public SelfDiagnosisAdapter getSelfDiagnosisListener() {
        return selfDiagnosisAdapter;
    }

    public ActiveSystemListener getActiveSystemListener() {
        return activeSystemListener;
    }

}
