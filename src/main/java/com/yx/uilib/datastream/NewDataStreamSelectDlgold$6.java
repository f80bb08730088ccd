package com.yx.uilib.datastream;

import android.content.DialogInterface;

class NewDataStreamSelectDlgold$6 implements DialogInterface.OnClickListener {
	final NewDataStreamSelectDlgold owner; 
	NewDataStreamSelectDlgold$6 (NewDataStreamSelectDlgold activity){  
		this.owner=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}


}
