/*
 * Holds one data-stream entry (its ID, caption, current value, unit, group, limits and reference
 * link) and plots each new value on a single-line AChartEngine chart when the entry is numeric and
 * wave display is on. setSeriesAndDataset must run first to create the series, dataset and
 * renderer. After that, setStrValue or setValueWithX pass each value to addDataStreamPoint, which
 * appends a point at elapsed seconds or at a given x, adjusts the Y axis with a 1.005 margin and
 * scrolls the X window. The inner listener sets isAUTO: in auto mode the Y range follows the
 * points in view and zoom works on X only; otherwise the Y range only grows. Several string
 * getters turn null into an empty string.
 */
package com.yx.corelib.model;

import android.graphics.Color;
import android.graphics.Paint;

import com.yx.corelib.callback.OnSwitchStateUpdateListener;
import com.yx.corelib.util.Logger;
import com.yx.corelib.model.datastream.Conditition;
import com.yx.corelib.xml.model.DataStreamParam;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 数据流对象
 *
 */
public class DataStreamInfo implements Serializable {
    private DataStreamParam objDataStreamParam;                 // 数据流参数配置(ECU)
    private String strId;                                       // ID
    private String strCaption;                                  // 主标题
    private String strValue;                                    // 数据值
    private String strUnit;                                     // 单位
    private String showUnit;                                    // 显示单位
    private String strGroup;                                    // 所属组
    /**
     * Starts at -1 and keeps that value until setStrReferenceID is called.
     */
    private int strReferenceID=-1;                                // 关联参考数据流 ID
    private String strikeValue;
    private boolean bReferenceType;                             // 是否为参考数据流类型（不属于参考数据流对象，属于参考数据流ID）
    private String strMinValue;                                 // 标准值: 最小值
    private String strMaxValue;                                 // 标准值: 最大值
    private boolean driveRecordSel;                             // 是否被选中为行车记录仪状态
    // 数值类型 true:显示波形 false:不显示波形
    private boolean numeric;
    private String faultCode;                                   // FC
    public boolean bc;                         // 是否为布尔
    public boolean isShowRedState;                              // 是否显示红色string
    //判断是否需要显示折线绘制，根据显示数据的类型而变化
    private boolean isShowWave;

    /**
     * Set by getCurrScreenTime when the series is empty; every later x value is the seconds
     * elapsed since this moment.
     */
    private long firstTime;//用来记录第一次的时间戳
    /**
     * US symbols keep the decimal separator a dot, so the formatted text parses back with
     * Double.valueOf in any device locale. For example, 2340 ms elapsed formats to "2.3".
     */
    DecimalFormat decimalFormat = new DecimalFormat("######0.0", new DecimalFormatSymbols(Locale.US));//使用DecimalFormat保留1位小数
    /**
     * Public so a view can register it. Its onStateUpdate uses mRenderer, which only exists after
     * setSeriesAndDataset has run.
     */
    public OnSwitchStateUpdateListenerImlp listener = new OnSwitchStateUpdateListenerImlp();
    private boolean isStandard;// 标准值状态
    /**
     * When true, the Y range is recomputed from the points near the visible X window; when false,
     * the Y axis only widens through setMaxValue and setMinValue. The listener flips it.
     */
    public boolean isAUTO;//绘制状态
    /**
     * Kept as strings and only returned by the getters; the drawing code in this class reads
     * neither limit.
     */
    private String waveMaxValue = "100";//波形上限值
    private String waveMinValue = "0";//波形下限值
    public boolean forRecodIsCheck = false;//是否选中行车记录仪

    /**
     * Holds series, the only line drawn; mRenderer carries the axis limits that addDataStreamPoint
     * moves.
     */
    private XYMultipleSeriesDataset mDataset;//绘图所需数据集:添加x,y值
    XYMultipleSeriesRenderer mRenderer;//渲染器
    private XYSeries series;//创建曲线，进行实时绘制曲线
    /**
     * Last parsed y value. A value that fails to parse leaves it unchanged, so the previous y is
     * plotted again at the new x.
     */
    double addY = 0;//当前点的y值

    public void clearShowRedState() {
        this.isShowRedState = false;
    }

    public void setShowRedTrue() {
        this.isShowRedState = true;
    }

    public boolean getBCheck() {
        return bc;
    }

    public void setBCheck(boolean bc) {
        this.bc = bc;
    }


    /**
     * 添加波形点，并调整XY轴范围
     * Y:超出范围时按1.005的比例调整上下限
     *
     * @param remaining x值，-1时使用当前时间
     * @param current   y值
     */
    private void addDataStreamPoint(double remaining, String current) {
        Logger.error("pengwu", "dfdsfdssfsdfdsfs");
        // series and mRenderer must already exist from setSeriesAndDataset. A
        // NumberFormatException is caught and printed here.
        try {
            addY = Double.parseDouble(current);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //获取当前数据流绘制时间，并作为x轴数值存入
        if (remaining == -1) {
            // -1 means no x was supplied. getCurrScreenTime gives 0 for the first point (and
            // records the start time), then elapsed seconds to one decimal.
            remaining = getCurrScreenTime();//单位秒，保留1位小数
        }

        //处理Y轴范围:根据坐标进行调整坐标系的范围，避免折线压缩
        if (!isAUTO) {//如果是手动进行绘制
            // Manual mode: the limits move only outward, when the value reaches or passes the
            // current renderer max or min, and they never shrink back.
            Logger.error("pengwu", "isAUTO--true");
            //对最大值的操作
            setMaxValue(current);
            //对最小值的操作
            setMinValue(current);

        } else {//自动绘制波形
            Logger.error("pengwu", "isAUTO--false");
            // The first auto-mode point is added directly and the method returns, skipping both
            // the Y adjustment and the X scrolling for it.
            if (series.getItemCount() < 1) {
                series.add(remaining, addY);
                return;
            } else {
                //获取当前x轴范围内的最大值和最小值
                MaxMinValue maxMinValue = calculateMaxMinValue(series, mRenderer.getXAxisMax(), mRenderer.getXAxisMin());
                double currMax = maxMinValue.getMaxValue();
                double currMin = maxMinValue.getMinValue();
                Logger.error("yubl_wave", "currMax:" + currMax + " currMin:" + currMin + " curr:" + addY);
                // New high: the max is placed 0.5% beyond the value, so addY 20 gives 20.1. For a
                // negative value, dividing moves toward zero: -20 gives about -19.90, which is
                // still above it.
                if (addY > currMax) {//如果当前值大于最大值
                    if (addY < 0) {
                        // 如果当前值是负数
                        mRenderer.setYAxisMax(addY / 1.005f);

                    } else if (addY > 0) {
                        // 如果当前值是正数
                        mRenderer.setYAxisMax(addY * 1.005f);
                    } else {
                        // Here addY is 0 and above every scanned point, so all of those points are
                        // negative. An axis max already at 0 is lifted to 1, and any other max
                        // becomes 0.
                        if (addY == mRenderer.getYAxisMax()) {
                            mRenderer.setYAxisMax(1);
                        } else {
                            mRenderer.setYAxisMax(0);
                        }

                    }
                } else if (addY < currMin) {
                    // New low, mirrored: -20 gives -20.1 and 20 gives about 19.90, both just below
                    // the value.
                    if (addY < 0) {
                        // 如果当前值是负数
                        mRenderer.setYAxisMin(addY * 1.005f);

                    } else if (addY > 0) {
                        // 如果当前值是正数
                        mRenderer.setYAxisMin(addY / 1.005f);
                    } else {
                        // Here addY is 0 and below every scanned point, all of which are positive.
                        // A min already at 0 drops to -1, and any other min becomes 0.
                        if (addY == mRenderer.getYAxisMin()) {
                            mRenderer.setYAxisMin(-1);
                        } else {
                            mRenderer.setYAxisMin(0);
                        }
                    }
                } else if (addY < 0) {
                    // The value lies inside the scanned range, so both limits are reset from
                    // currMin and currMax with the 0.5% margin, and the axis can shrink as old
                    // extremes leave the window. Since currMin <= addY < 0 here, multiplying
                    // lowers the min.
                    mRenderer.setYAxisMin(currMin * 1.005f);
                    mRenderer.setYAxisMax(currMax > 0 ? currMax * 1.005f : currMax / 1.005f);

                } else if (addY > 0) {
                    // Since currMax >= addY > 0, multiplying raises the max, while the min takes
                    // its margin by its own sign. An addY of exactly 0 inside the range matches no
                    // branch and leaves both limits as they were.
                    mRenderer.setYAxisMin(currMin < 0 ? currMin * 1.005f : currMin / 1.005f);
                    mRenderer.setYAxisMax(currMax * 1.005f);
                }

            }

        }

        //处理X轴:当前绘图点超出X轴最大值时平移
        Logger.error("pengwu", "xy--" + remaining + "---" + addY);
        // Reached for every point except the first in auto mode; the point is added only after the
        // Y limits have changed.
        series.add(remaining, addY);
        //获取XY轴的各个值
        double maxX = mRenderer.getXAxisMax();
        double minX = mRenderer.getXAxisMin();
        double maxY = mRenderer.getYAxisMax();
        double minY = mRenderer.getYAxisMin();
        // Scrolls while keeping the window width. For example, an X range of 0..100 and x 103.5
        // give an offset of 3.5 and a new range of 3.5..103.5, with the Y limits unchanged. A
        // point inside the window moves nothing.
        if (remaining > maxX) {//计算出需要移动多少坐标距离(超出当前最大坐标轴长度)
            double minXoffset = remaining - maxX;
            Logger.error("pengwu", "maxX-minX-minXoffset-length" + maxX + "---" + minX + "---" + minX + minXoffset + "---" + remaining);
            mRenderer.setRange(new double[]{minX + minXoffset, remaining, minY, maxY});//新的XY轴范围设置
        }
    }

    /**
     * 获取当前X轴范围内Y值的最大值和最小值
     */
    private MaxMinValue calculateMaxMinValue(XYSeries series, double maxX, double minX) {
        Logger.error("yubl_wave", "xAxisMax:" + maxX + " xAxisMin:" + minX);
        // Needs at least one point in the series, since both extremes start from the newest y; the
        // only caller checks getItemCount() first.
        MaxMinValue maxMinValue = new MaxMinValue();
        // 获取数据的个数
        int itemCount = series.getItemCount();
        // 记录当前值为最大值
        double currMax = series.getY(itemCount - 1);
        double currMin = series.getY(itemCount - 1);
        // 获取合适的判断条件
        int start = (minX < 0) ? 0 : (int) minX;
        int end = (itemCount - 1 < maxX) ? itemCount : (int) maxX;

        int totle = end - start;
        int currNum = itemCount - 1;
        Logger.error("yubl_wave", "startIndex:" + start + " totle:" + totle);
        double mTempX = series.getX(currNum);
        // Walks from the newest point backward. Because mTempX is updated after the test, the scan
        // also takes in the first point at or left of minX: x values 0, 1, 2, 3 with minX 1.5 take
        // the y at 3, 2 and 1. If the newest x is already at or left of minX, only that point
        // counts.
        while (mTempX > minX && currNum >= 0) {
            double mTempY = series.getY(currNum);
            mTempX = series.getX(currNum);
            if (mTempY < currMin) {
                currMin = mTempY;
            }
            if (mTempY > currMax) {
                currMax = mTempY;
            }
            currNum--;
        }
        Logger.error("yubl_wave", "maxY:" + currMax + " minY:" + currMin);
        maxMinValue.setMaxValue(currMax);
        maxMinValue.setMinValue(currMin);
        return maxMinValue;
    }

    /**
     * 设置波形上限值
     *
     * @param current
     */
    private void setMaxValue(String current) {
        //如果变量不为double
        double doubleValue = 0;
        // An unparsable string leaves doubleValue at 0, so it is handled as zero here, unlike
        // addY, which keeps the previous value.
        try {
            doubleValue = Double.parseDouble(current);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double currMax = mRenderer.getYAxisMax();
        // Reaching the max, equality included, widens it by 0.5%: a max of 1 and a value of 5 give
        // 5.025. A negative value divides instead, which puts the limit just above it.
        if (doubleValue >= currMax) {
            if (doubleValue < 0) {
                // 如果当前值是负数
                mRenderer.setYAxisMax(doubleValue / 1.005f);

            } else if (doubleValue > 0) {
                // 如果当前值是正数
                mRenderer.setYAxisMax(doubleValue * 1.005f);
            } else {
                // A zero at or above the max means the max is at most 0. A max of exactly 0
                // becomes 1, and a negative max becomes 0.
                if (doubleValue == currMax) {
                    mRenderer.setYAxisMax(1);
                } else {
                    mRenderer.setYAxisMax(0);
                }
            }
        }

    }

    /**
     * 设置波形下限值
     *
     * @param current
     */
    private void setMinValue(String current) {
        //如果变量不为double
        double doubleValue = 0;
        try {
            // Same parse rule as setMaxValue: a bad string counts as 0.
            doubleValue = Double.valueOf(current);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Double currMin = mRenderer.getYAxisMin();
        // Reaching the min, equality included, moves it 0.5% below the value: -4 gives -4.02, and
        // 3 under a min of 5 gives about 2.985.
        if (doubleValue <= currMin) {
            Double mDoubleValue = 0d;
            if (doubleValue < 0) {
                // 如果当前值是负数
                mDoubleValue = doubleValue * 1.005f;

            } else if (doubleValue > 0) {
                // 如果当前值是正数
                mDoubleValue = doubleValue / 1.005f;
            } else {
                // For a zero value, a min already at 0 becomes -1. A positive min leaves
                // mDoubleValue at 0, so the min drops to 0.
                if (doubleValue == currMin) {
                    mDoubleValue = -1d;
                }
            }
            mRenderer.setYAxisMin(mDoubleValue);
        }
    }//y轴最小值设置 完成

    /**
     * 构造波形折线图
     *
     * @return
     */
    protected XYMultipleSeriesRenderer buildRenderer() {
        // 设置渲染器：XYMultipleSeriesRenderer
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

        renderer.setApplyBackgroundColor(true);// 设置背景色是否应用
        renderer.setBackgroundColor(Color.TRANSPARENT);// 设置背景色颜色
        renderer.setMarginsColor(0xFFFFFFFF);// //设置页边距颜色
        // 线的渲染
        XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
        xyRenderer.setColor(Color.GREEN);// 设置线的颜色
        xyRenderer.setPointStyle(PointStyle.CIRCLE);// 设置显示点的样式（点的形状）
        xyRenderer.setFillPoints(true);// 点是否填充
        xyRenderer.setLineWidth(3f);//线宽
        // One series renderer for the one series in mDataset. The chart pairs series and renderers
        // by position, so adding a series needs a renderer added too.
        renderer.addSeriesRenderer(xyRenderer);// 把渲染器添加到复合渲染器中，构成一条线
        return renderer;
    }//renderer折线 设置 完成

    /**
     * 获取当前绘图点的时间轴
     * //第一次接收到数据的时间记录一下，之后的数据都减去这个时间，就能保证时间一直是零开始的
     *
     * @return
     */
    public double getCurrScreenTime() {
        double result = 0;
        //如果当前没有点则记录时间
        if (series.getItemCount() == 0) {
            firstTime = System.currentTimeMillis();
        } else {
            // 如果有多个点的情况下，每次取出来当前的时间戳，然后用当前的时间戳减去第一条数据的时间戳
            long nowTime = System.currentTimeMillis();
            // Converts elapsed milliseconds to seconds with one decimal, going through text: 15070
            // ms gives "15.1".
            String strTime = decimalFormat.format((nowTime - firstTime) / 1000.0);//单位秒
            result = Double.valueOf(strTime);//生成时间间隔
        }
        return result;
    }

    /**
     * 创建绘图所需数据集和渲染器
     */
    public void setSeriesAndDataset() {
        //必须在addSeries之前进行创建
        mDataset = new XYMultipleSeriesDataset();//数据集
        // The series title is taken from strCaption as it is at this moment, so set the caption
        // first. Calling this again replaces any earlier series along with its points.
        series = new XYSeries(strCaption);//创建数据
        mDataset.addSeries(series);//添加(第一个)y轴数据
        mRenderer = buildRenderer();//被设置后的渲染器
        // Starting window: X from 0 to 100 seconds, Y from 0 to 1. addDataStreamPoint widens Y and
        // scrolls X from there.
        setChartSettings(mRenderer, "X", "Y", 0, 100, 0, 1, Color.BLUE, Color.RED);
    }

    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String xTitle, String yTitle,
                                  double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setAxesColor(axesColor);// 设置坐标轴颜色
        renderer.setLabelsColor(labelsColor);// 设置标签颜色
        renderer.setXLabelsColor(Color.BLACK);
        renderer.setYLabelsColor(0, Color.BLACK);
        renderer.setShowGridX(true); // 设置是否显示网格
        renderer.setGridColor(Color.GRAY); // 设置网格颜色
         renderer.setXLabels(20);//X轴标签数
        renderer.setYLabels(10); //Y轴标签数
        renderer.setXLabelsAlign(Paint.Align.RIGHT); // 设置 标签对齐 方式
        renderer.setYLabelsAlign(Paint.Align.LEFT);
        renderer.setPointSize(2f);//设置 数据点的 大小
        renderer.setShowLegend(false);//设置 不显示 图例
        renderer.setZoomButtonsVisible(true);//设置 放大、缩小 按钮
        renderer.setZoomRate(1.05f);

        renderer.setClickEnabled(false);//是否支持单击事件
        renderer.setZoomEnabled(true, true);//设置x,y轴是否可以放大，缩少
        // With panning off, the X window moves only through setRange in addDataStreamPoint. Zoom
        // stays on for both axes until the listener limits it to X.
        renderer.setPanEnabled(false);
        renderer.setPanLimits(new double[]{0, 4000, -100000, 100000});//XY轴移动范围
        renderer.setZoomLimits(new double[]{0, 4000, -100000, 100000});//XY轴zoom范围
    }

    public String getShowUnit() {
        return showUnit;
    }

    public void setShowUnit(String showUnit) {
        this.showUnit = showUnit;
    }

    // ------------------------------------get/set---------------------------------------

    public Conditition getDsConditition() {
        return dsConditition;
    }

    public void setDsConditition(Conditition dsConditition) {
        this.dsConditition = dsConditition;
    }

    private Conditition dsConditition;

    public boolean isStandard() {
        return isStandard;
    }

    /**
     * 标准值提示状态
     */
    public void setStandard(boolean flag) {
        this.isStandard = flag;
    }

    public boolean isForRecodIsCheck() {
        return forRecodIsCheck;
    }

    public void setForRecodIsCheck(boolean driveRecordIsCheck) {
        this.forRecodIsCheck = driveRecordIsCheck;
    }

    public DataStreamParam getObjDataStreamParam() {
        return objDataStreamParam;
    }

    public void setObjDataStreamParam(DataStreamParam objDataStreamParam) {
        this.objDataStreamParam = objDataStreamParam;
    }

    /**
     * Like the caption, value, unit, group and limit getters, this returns "" instead of null.
     * showUnit, strikeValue, fc and the wave limits are returned as stored.
     */
    public String getStrID() {
        return strId == null ? "" : strId;
    }

    public void setStrID(String strID) {
        this.strId = strID;
    }

    public String getStrCaption() {
        return strCaption == null ? "" : strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public String getStrValue() {
        return strValue == null ? "" : strValue;
    }

    public void setStrValue(String strValue) {
        Logger.error("pengwu", "setStrValue --" + numeric + "---" + isShowWave);
        // Only a numeric entry with wave display on is plotted, at elapsed time. Otherwise any
        // existing points are cleared, which also restarts the time base for the next plotted
        // value. The value is stored either way.
        if (numeric && isShowWave) {
            addDataStreamPoint(-1, strValue);//remaining:-1（-1时表示使用默认的时间值）
        } else {
            if (series != null) {
                series.clear();
            }
        }
        this.strValue = strValue;
    }

    public void setValueWithX(double remaining, String strValue) {
        Logger.error("pengwu", "setValueWithX --" + numeric + "---" + isShowWave);
        // Same as setStrValue, but the caller gives x (-1 still picks elapsed time), and with wave
        // display off the series is left as it is.
        if (numeric && isShowWave) {
            addDataStreamPoint(remaining, strValue);
        }
        this.strValue = strValue;
    }

    public String getStrUnit() {
        return strUnit == null ? "" : strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }

    public String getStrGroup() {
        return strGroup == null ? "" : strGroup;
    }

    public void setStrGroup(String strGroup) {
        this.strGroup = strGroup;
    }

    public int getStrReferenceID() {
        return strReferenceID;
    }

    public void setStrReferenceID(int strReferenceID) {
        this.strReferenceID = strReferenceID;
    }

    public String getStrikeValue() {
        return strikeValue;
    }

    public void setStrikeValue(String strikeValue) {
        this.strikeValue = strikeValue;
    }

    public boolean isbReferenceType() {
        return bReferenceType;
    }

    public void setbReferenceType(boolean bReferenceType) {
        this.bReferenceType = bReferenceType;
    }

    public String getStrMinValue() {
        return strMinValue == null ? "" : strMinValue;
    }

    public void setStrMinValue(String strMinValue) {
        this.strMinValue = strMinValue;
    }

    public String getStrMaxValue() {
        return strMaxValue == null ? "" : strMaxValue;
    }

    public void setStrMaxValue(String strMaxValue) {
        this.strMaxValue = strMaxValue;
    }

    public boolean isDriveRecordSel() {
        return driveRecordSel;
    }

    public void setDriveRecordSel(boolean driveRecordSel) {
        this.driveRecordSel = driveRecordSel;
    }

    public boolean isBNumericTypes() {
        return numeric;
    }

    public void setBNumericTypes(boolean bt) {
        this.numeric = bt;
    }

    public String getFc() {
        return faultCode;
    }

    public void setFc(String fc) {
        this.faultCode = fc;
    }

    public boolean isShowWave() {
        return isShowWave;
    }

    public void setShowWave(boolean showWave) {
        isShowWave = showWave;
    }

    public void setmRenderer(XYMultipleSeriesRenderer mRenderer) {
        this.mRenderer = mRenderer;
    }

    public XYMultipleSeriesDataset getmDataset() {
        return mDataset;
    }

    public String getWaveMaxValue() {
        return waveMaxValue;
    }

    public void setWaveMaxValue(String waveMaxValue) {
        this.waveMaxValue = waveMaxValue;
    }

    public String getWaveMinValue() {
        return waveMinValue;
    }

    public void setWaveMinValue(String waveMinValue) {
        this.waveMinValue = waveMinValue;
    }

    /**
     * Does not add the new series to mDataset. The chart draws from mDataset while
     * addDataStreamPoint writes to this series, so they stay linked only if setmDataset receives a
     * dataset that holds it.
     */
    public void setSeries(XYSeries series) {
        this.series = series;
    }


    public XYMultipleSeriesRenderer getmRenderer() {
        return mRenderer;
    }

    public XYSeries getSeries() {
        return series;
    }

    public void setmDataset(XYMultipleSeriesDataset mDataset) {
        this.mDataset = mDataset;
    }

    // 自动绘制时只允许X轴缩放
    public class OnSwitchStateUpdateListenerImlp implements OnSwitchStateUpdateListener, Serializable {

        @Override
        public void onStateUpdate(boolean isClick) {
            // true switches to auto Y scaling with zoom on X only; false restores grow-only Y and
            // zoom on both axes. mRenderer must already exist.
            isAUTO = isClick;
            if (isClick) {
                mRenderer.setZoomEnabled(true, false);
            } else {
                mRenderer.setZoomEnabled(true, true);
            }
        }

    }
}
