/*
 * Stand-in for ShareSDK's WeChat app-extend media (a sharing service that can't be had): the
 * custom text an app message carries.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
