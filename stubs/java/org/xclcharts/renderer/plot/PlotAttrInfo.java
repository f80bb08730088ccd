// Stand-in for XCL-Charts' org.xclcharts.renderer.plot.PlotAttrInfo (the XCL-Charts library is
// not used here): text rows drawn on a dial, each at a fraction of the radius below the centre.
package org.xclcharts.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class PlotAttrInfo {

	private final List<String> texts = new ArrayList<String>();
	private final List<Float> radiusPercents = new ArrayList<Float>();
	private final List<Paint> paints = new ArrayList<Paint>();

	/**
	 * Adds a row of text at radiusPercent of the radius from the centre, in the given direction.
	 * BOTTOM is the only direction.
	 */
	public void addAttributeInfo(XEnum.Location location, String text, float radiusPercent, Paint paint) {
		texts.add(text);
		radiusPercents.add(radiusPercent);
		paints.add(paint);
	}

	public void clear() {
		texts.clear();
		radiusPercents.clear();
		paints.clear();
	}

	public void render(Canvas canvas, float cx, float cy, float radius) {
		for (int i = 0; i < texts.size(); i++) {
			canvas.drawText(texts.get(i), cx, cy + radius * radiusPercents.get(i), paints.get(i));
		}
	}
}
