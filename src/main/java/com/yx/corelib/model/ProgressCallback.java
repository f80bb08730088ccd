package com.yx.corelib.model;

/**
 * 进度回调，由 DiagnosisBean 保存
 */
public interface ProgressCallback {

}
