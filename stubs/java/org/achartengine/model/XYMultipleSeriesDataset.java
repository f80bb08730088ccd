// Stand-in for AChartEngine's org.achartengine.model.XYMultipleSeriesDataset (the library is not on
// Maven Central): the series a chart draws.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset implements Serializable {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public synchronized void addSeries(XYSeries s) {
        series.add(s);
    }

    public synchronized XYSeries[] getSeries() {
        return series.toArray(new XYSeries[0]);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }
}
