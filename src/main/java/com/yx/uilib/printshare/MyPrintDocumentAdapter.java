/*
 * Extends the platform print document adapter so the print framework can drive it through start,
 * layout, write and finish callbacks; start and finish only hand off to the base class.
 */
package com.yx.uilib.printshare;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

public class MyPrintDocumentAdapter extends PrintDocumentAdapter {

	@Override
	public void onFinish() {
		super.onFinish();
		
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes,
			PrintAttributes newAttributes,
			android.os.CancellationSignal cancellationSignal,
			LayoutResultCallback callback, Bundle metadata) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
			CancellationSignal cancellationSignal, WriteResultCallback callback) {
	}

}
