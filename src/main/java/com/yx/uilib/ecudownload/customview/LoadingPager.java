/*
 * An abstract FrameLayout that stacks loading, error and empty pages, plus a success page the
 * subclass builds lazily, and picks which one is visible from currState. show() runs
 * loadServices() on a pool thread after a one-second pause. On the UI thread it then copies the
 * result's value into currState and calls showPage(). The LoadResult values 2, 3 and 4 equal
 * STATE_ERROR, STATE_EMPTY and STATE_SUCCESS, and that equality is the whole mapping.
 */
package com.yx.uilib.ecudownload.customview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.ThreadPoolManager;
import com.yx.uilib.R;

/**来加载页面的
 */
public abstract class LoadingPager extends FrameLayout {
    public View loadingView;
    //空白页
    public View emptyView;
    //错误页面
    public View errorView;
    //成功页面
    public View successView;
    private Context context;

    /**当前的状态  默认为未知*/
    public int currState = STATE_UNKOWN;
    /**未知状态*/
    public static int STATE_UNKOWN = 0;
    /**加载中的状态*/
    public static int STATE_LODING = 1;
    /**错误的状态*/
    public static int STATE_ERROR = 2;
    /**空状态*/
    public static int STATE_EMPTY = 3;
    /**成功状态*/
    public static int STATE_SUCCESS = 4;


    /**
     * 初始化布局
     */
    public LoadingPager(Context context) {
        this(context, null);
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**添加布局*/
    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * The pages are added in order, each at full size, so they overlap and only visibility decides
     * which one is seen. The success page, added later, sits on top. The closing showPage runs
     * while currState is STATE_UNKOWN, so the loading page starts visible.
     */
    private void init() {
        //1.创建加载中的页面
        loadingView = createLoadingView();

        if (loadingView != null) {
            //添加布局
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        //2.创建错误页面
        errorView = createErrorView();

        if (errorView != null) {
            //添加布局
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        //3.创建空白页面
        emptyView = createEmptyView();

        if (emptyView != null) {
            //添加布局
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        //4.根据状态确定
        showPage();
    }

    /**
     * 创建空白页面布局
     */
    private View createEmptyView() {
        return View.inflate(AppContextHolder.getContext(), R.layout.empty_pager_layout,null);
    }

    /**
     * 创建错误页面布局
     */
    private View createErrorView() {
        View error = View.inflate(AppContextHolder.getContext(), R.layout.error_pager_layout, null);
        // The error layout must contain a Button with id bt_errprpager, or setOnClickListener
        // throws. Its click calls show(), which turns STATE_ERROR back into STATE_LODING.
        Button buttonError = (Button) error.findViewById(R.id. bt_errprpager);
        buttonError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载数据
                show();
            }
        });
        return error;
    }

    /**
     * 创建加载中页面布局
     */
    private View createLoadingView() {
        return View.inflate(AppContextHolder.getContext(), R.layout.loading_pager_layout, null);
    }

    final void showPage() {
        if (loadingView != null) {

            loadingView.setVisibility((currState == STATE_UNKOWN || currState == STATE_LODING) ? VISIBLE
                    : INVISIBLE);
        }

        if (errorView != null) {

            errorView.setVisibility(currState == STATE_ERROR ? VISIBLE : INVISIBLE);
        }
        if (emptyView != null) {

            emptyView.setVisibility(currState == STATE_EMPTY ? VISIBLE : INVISIBLE);
        }

        // createSuccessView runs only on the first switch to STATE_SUCCESS while successView is
        // null. Later successes reuse that view, and other states just hide it.
        if (currState == STATE_SUCCESS) {
            //创建具体页面
            //如果第一次请求数据成功,就把successView给创建出来
            if (successView == null) {
                //成功视图的创建交给具体的子页面实现
                successView = createSuccessView();
                addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            successView.setVisibility(VISIBLE);
        } else {
            if (successView != null) {
                successView.setVisibility(INVISIBLE);
            }
        }

    }

    /**需要什么样的页面,需要子类自己来实现*/
    public abstract View createSuccessView();


    /**
     * Returns at once, because the trailing showPage draws the reset state before the background
     * load finishes.
     */
    public void show() {

        //把状态恢复到状态请求之前
        if (currState == STATE_ERROR || currState == STATE_EMPTY) {
            // Only error and empty are reset. From STATE_SUCCESS the success page stays visible
            // during a reload.
            currState = STATE_LODING;
        }
        //1.在后台线程加载数据
        ThreadPoolManager.getInstance().getPrimaryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The pause runs on the pool thread, so every load takes at least a second without
                // blocking the UI thread.
                SystemClock.sleep(1000);
                //2.加载数据
                final LoadResult result = loadServices();
                //3.校验结果   不能在里面更新ui
                AppContextHolder.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //刷新UI
                        if (result != null) {
                            //4.根据结果重新配置状态
                            currState = result.getValue();
                            // If loadServices returns null, this block is skipped and the current
                            // page stays. For success(4), currState becomes 4, which showPage
                            // reads as STATE_SUCCESS.
                            showPage();
                        }
                    }
                });

            }
        });
        //刷新UI
        showPage();
    }

    /**子类实现的加载逻辑,在后台线程中执行*/
    public abstract LoadResult loadServices();

    /**
     * There is no loading value, because a result only arrives once loading has ended.
     */
    public enum LoadResult {
        /**错误结果*/
        error(2),
        /**空结果*/
        empty(3),
        /**成功结果*/
        success(4);


        int value;

        LoadResult(int state) {
            this.value = state;
        }

        public int getValue() {
            return value;
        }


    }
}
