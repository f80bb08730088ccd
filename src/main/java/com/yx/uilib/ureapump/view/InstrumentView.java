/*
 * Draws a dial gauge with an XCL-Charts DialChart. The constructor reads styled XML attributes for
 * the background image, angles, pointer look and text size, then chartRender applies them to the
 * chart and adds two bottom text lines: the caption, and the value followed by the unit.
 * onSizeChanged gives the chart its drawing range, and render hands the canvas to the chart. The
 * caption, unit, value and canuse setters only store fields, so they show up only once addAttrInfo
 * runs again through setCurrentStatus or chartRender. Exceptions during setup and drawing are
 * logged, not thrown.
 */
package com.yx.uilib.ureapump.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;

import org.xclcharts.chart.DialChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotAttrInfo;
import org.xclcharts.view.GraphicalView;

public class InstrumentView extends GraphicalView
{
  /**
   * Log tag used by the catch blocks in chartRender and render.
   */
  private String TAG = "InstrumentView";
  /**
   * The one chart that every method configures or draws.
   */
  private DialChart chart = new DialChart();
 
  /**
   * Passed unchanged to the pointer's setPercentage in chartRender and setCurrentStatus; 0 at
   * construction.
   */
  private float mPercentage = 0f;// 设置当前数据百分比
  private int mBackgroundBitmap;// 表盘背景图片
  /**
   * With the defaults, the sweep runs from 150 to 150 + 240 = 390, which is 30 modulo 360.
   */
  private float mTotalAngle = 240; // 表盘总角度
  private float mStartAngle = 150; // 表头开始的角度
 
  private float mPointerRadiusPercent = 0.65f;
  // 指针相对整个盘的长度
  private float mPointerTailRadiusPercent = 0.2f;
  // 指针相对整个盘的左侧长度
  private int mPointerColor = Color.RED;
  // 指针的颜色
  private int mCircleColor = Color.GREEN;
  // 圆心小圆的颜色
  private float mCircleRadius = 10f;
  // 圆心小圆的半径
  private float mPointerStrokeWidth = 3f;
  // 指针的宽度
  private XEnum.PointerStyle mPointerStyle = XEnum.PointerStyle.TRIANGLE;
  // 指针的样式，三角或者直线
  private Paint.Style mPointerPaintStyle = Paint.Style.FILL;  // 指针画笔的填充类型
 
  /**
   * Text size for both bottom lines; it stays 0 unless the text_size attribute is set.
   */
  public  float textsize;
  /**
   * Selects the text color in addAttrInfo: blue when true, gray when false.
   */
  public boolean canuse = false;
  public String caption="";
  public String unit="";
  /**
   * Shown as "--" until setValue is called, and joined to unit with no separator, so "12" and "V"
   * give "12V".
   */
  public String value="--";
 
  public InstrumentView(Context context)
  {
    this(context, null);
  }
 
  public InstrumentView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
 
  public InstrumentView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InstrumentView, defStyleAttr, 0);
    // getIndexCount covers only attributes actually set in XML or the style, so unset ones keep
    // their field initializers.
    int n = array.getIndexCount();
 
    for (int i = 0; i < n; i++)
    {
      int attr = array.getIndex(i);
      if (attr == R.styleable.InstrumentView_backgroundIn)
      {
        mBackgroundBitmap = array.getResourceId(attr, 0);
      } else if (attr == R.styleable.InstrumentView_totalAngle)
      {
        mTotalAngle = array.getFloat(attr, 240);
      } else if (attr == R.styleable.InstrumentView_startAngle)
      {
        mStartAngle = array.getFloat(attr, 150);
      } else if (attr == R.styleable.InstrumentView_pointer_radius_percent)
      {
        mPointerRadiusPercent = array.getFloat(attr, 0.65f);
      } else if (attr == R.styleable.InstrumentView_pointer_tail_radius_percent)
      {
        mPointerTailRadiusPercent = array.getFloat(attr, 0.2f);
      } else if (attr == R.styleable.InstrumentView_pointer_color)
      {
        mPointerColor = array.getColor(attr, Color.RED);
      } else if (attr == R.styleable.InstrumentView_base_circle_color)
      {
        mCircleColor = array.getColor(attr, Color.GREEN);
      } else if (attr == R.styleable.InstrumentView_base_circle_radius)
      {
        mCircleRadius = array.getFloat(attr, 10f);
      } else if (attr == R.styleable.InstrumentView_pointer_stroke_width)
      {
        mPointerStrokeWidth = array.getFloat(attr, 3f);
      } else if (attr == R.styleable.InstrumentView_pointer_style)
      {
        // Values other than 0 or 1 leave the previous style, TRIANGLE by default.
        int style = array.getInt(attr, 0);
        switch (style)
        {
          case 0:
            mPointerStyle = XEnum.PointerStyle.TRIANGLE;
            break;
          case 1:
            mPointerStyle = XEnum.PointerStyle.LINE;
            break;
        }
      } else if (attr == R.styleable.InstrumentView_pointer_paint_style)
      {
        // Values outside 0 to 2 leave the previous paint style, FILL by default.
        int paintStyle = array.getInt(attr, 0);
        switch (paintStyle)
        {
          case 0:
            mPointerPaintStyle = Paint.Style.FILL;
            break;
          case 1:
            mPointerPaintStyle = Paint.Style.STROKE;
            break;
          case 2:
            mPointerPaintStyle = Paint.Style.FILL_AND_STROKE;
            break;
        }
      } else if (attr == R.styleable.InstrumentView_text_size)
      {
        // getDimension converts the dimension to pixels.
        textsize = array.getDimension(attr, 10);
      }
 
    }
    // Recycling comes after every read, and initView runs last so the chart sees the parsed
    // values.
    array.recycle();
    initView();
  }
 
  private void addAttrInfo()
  {
    // Each call appends two text entries to the chart's attribute info.
    PlotAttrInfo plotAttrInfo = chart.getPlotAttrInfo();
    Paint maxPaint = new Paint();
    int color = canuse?Color.BLUE:Color.GRAY;
    maxPaint.setColor(color);
    maxPaint.setTextAlign(Paint.Align.CENTER);
    maxPaint.setTextSize(textsize);
    maxPaint.setAntiAlias(true);
    // The caption and the value line use the different offsets .6f and .9f within the bottom
    // location.
    plotAttrInfo.addAttributeInfo(XEnum.Location.BOTTOM, caption, .6f, maxPaint);
    Paint cuPaint = new Paint();
    // The same rule as above, written inverted: blue when canuse is true, gray otherwise.
    color = !canuse?Color.GRAY:Color.BLUE;
    cuPaint.setColor(color);
    cuPaint.setTextAlign(Paint.Align.CENTER);
    cuPaint.setTextSize(textsize);
    cuPaint.setAntiAlias(true);
    plotAttrInfo.addAttributeInfo(XEnum.Location.BOTTOM, value + unit, .9f, cuPaint);
  }
 
  private void initView()
  {
    chartRender();
  }
 
  private void setPointer()
  {
    // The length is a fraction of the dial, 0.65 by default.
    chart.getPointer().setLength(mPointerRadiusPercent);
    chart.getPointer().getPointerPaint().setStyle(mPointerPaintStyle);
    chart.getPointer().getPointerPaint().setStrokeWidth(mPointerStrokeWidth);
    chart.getPointer().getPointerPaint().setColor(mPointerColor);
    chart.getPointer().getBaseCirclePaint().setColor(mCircleColor);
    chart.getPointer().setBaseRadius(mCircleRadius);
  }
 
  public void chartRender()
  {
    try
    {
      chart.setPadding(0, 0, 0, 0);
      chart.setApplyBackgroundBitmap(true);
      // The background bitmap is decoded again on every chartRender call.
      Bitmap bg = BitmapFactory.decodeResource(getResources(), mBackgroundBitmap);
      chart.setBackgroundBitmap(bg);
      chart.setTotalAngle(mTotalAngle);
      chart.setStartAngle(mStartAngle);
      chart.getPointer().setPercentage(mPercentage);
      setPointer();
      // 添加图表的内容信息
      addAttrInfo();
 
    } catch (Exception e)
    {
      // Only the message is logged, and the steps after the failing one are skipped.
      Log.e(TAG, e.toString());
    }
 
  }
 
  public String getCaption()
  {
    return caption;
  }
 
  public String getUnit()
  {
    return unit;
  }
 
  public String getValue()
  {
    return value;
  }
 
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // The chart needs this pixel range from layout before render can place the dial.
    chart.setChartRange(w, h);
  }
 
  @Override
  public void render(Canvas canvas)
  {
    try
    {
      // Catching here keeps a chart failure from leaving the draw pass as an exception.
      chart.render(canvas);
    } catch (Exception e)
    {
      Log.e(TAG, e.toString());
    }
  }
 
  /**
   * Like the other setters, this only stores the field; the new color appears when addAttrInfo
   * next runs.
   */
  public void setCanuse(boolean canuse)
  {
    this.canuse = canuse;
  }
 
  public void setCaption(String hi)
  {
    caption = hi;
  }
 
  /**
   * Clears the chart, moves the pointer, then rebuilds the text lines, so the caption, value, unit
   * and canuse must be set first. Example: setValue("35"), setUnit("%"), setCurrentStatus(0.35f)
   * places the pointer at 0.35 with the bottom line "35%".
   */
  public void setCurrentStatus(float percentage)
  {
    mPercentage = percentage;
    chart.clearAll();
    chart.getPointer().setPercentage(mPercentage);
    addAttrInfo();
  }
 
  public void setUnit(String unit)
  {
    this.unit = unit;
  }
 
  public void setValue(String value)
  {
    this.value = value;
  }
}
