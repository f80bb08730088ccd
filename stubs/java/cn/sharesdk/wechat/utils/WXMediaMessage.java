/*
 * Stand-in for ShareSDK's WeChat message (a sharing service that can't be had): the media it
 * carries.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
