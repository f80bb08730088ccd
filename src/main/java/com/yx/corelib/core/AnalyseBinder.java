/*
 * Binder that hands the owning AnalyseService to in-process clients that bind to it.
 */
package com.yx.corelib.core;

import android.os.Binder;

public class AnalyseBinder extends Binder
{
	final AnalyseService service;
	
	public AnalyseBinder(AnalyseService service) 
	{
		this.service = service;
	}
	
	public AnalyseService getService()
	{
		return service;
	}
}
