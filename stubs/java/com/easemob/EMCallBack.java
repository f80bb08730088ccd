/* Stand-in for easemob's chat SDK (a chat service that can't be had): the result of a call. */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
