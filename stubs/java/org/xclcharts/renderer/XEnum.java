// Stand-in for XCL-Charts' org.xclcharts.renderer.XEnum (the XCL-Charts library is not used
// here): only the enums the dial uses.
package org.xclcharts.renderer;

public class XEnum {

	public enum Location {
		BOTTOM
	}

	public enum PointerStyle {
		TRIANGLE, LINE
	}
}
