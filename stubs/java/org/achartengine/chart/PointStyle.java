// Stand-in for AChartEngine's org.achartengine.chart.PointStyle (the library is not on Maven Central).
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, POINT
}
