package com.yx.corelib.core;

/**
 * 标记接口，由 AnalyseService 实现
 */
public interface AnalyseListener
{

}
