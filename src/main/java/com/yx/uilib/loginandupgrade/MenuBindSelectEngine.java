/*
 * Talks to the menu service for the selection screen: loadServicer fetches a menu list and
 * bindUserMenu binds one menu to the current user. Both POST a form body "JSON=<serialized
 * request>" to the server URL in StoragePaths.softwareVersion. handerLoadingResult and
 * handlerBindMenu turn the replies into a LoadingPager state and a success flag, and a successful
 * bind rewrites the locally stored menu path. Network, parse and I/O errors are printed and become
 * null or false instead of being thrown. Both requests need StoragePaths.currentUser to be set.
 */
package com.yx.uilib.loginandupgrade;

import com.yx.corelib.db.MenuResinfoImpl;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.login.MENUINFO;
import com.yx.corelib.jsonbean.login.MENUPATH;
import com.yx.corelib.jsonbean.login.MENURESINFOS;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.IoUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.ecudownload.customview.LoadingPager;
import com.yx.uilib.loginandupgrade.bean.BindMenuJsonBean;
import com.yx.uilib.loginandupgrade.bean.BindMenuResult;
import com.yx.uilib.loginandupgrade.bean.GetMenuListJsonBean;
import com.yx.uilib.loginandupgrade.bean.MenuListJsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MenuBindSelectEngine {

	/**
	 * Builds a YX_SM_GET_MENU request for menuID in the current user's name and returns the whole
	 * reply body, or null on any exception.
	 */
	private String netload(String menuID) {

		GetMenuListJsonBean menuList = new GetMenuListJsonBean();
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setSERVICE("YX_SM_GET_MENU");
		menuList.setREQUESTINFO(requestInfo);
		UserInfo userInfo = new UserInfo();
		userInfo.setUSERID(StoragePaths.currentUser.getUSERID());
		menuList.setUSERINFO(userInfo);
		MENUINFO menuInfo = new MENUINFO();
		menuInfo.setLANG("CN");
		menuInfo.setMENUID(menuID);
		menuList.setMENUINFO(menuInfo);

		String jsonvalue = JsonUtils.toJson(menuList);
		jsonvalue = "JSON=" + jsonvalue;

		HttpURLConnection conn = null;
		InputStream inputStream = null;
		PrintWriter out = null;
		try {
			URL url = new URL(StoragePaths.softwareVersion);
			conn = (HttpURLConnection) url.openConnection();
			// Both timeouts are 10 s, so an unreachable or silent server ends in the catch and
			// null instead of blocking without limit.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			out = new PrintWriter(conn.getOutputStream());
			out.print(jsonvalue);
			out.flush();
			// getInputStream throws for HTTP error statuses, which also lands in the catch and
			// yields null.
			inputStream = conn.getInputStream();
			String result = null;
			if (inputStream != null) {
				result = convertStreamToString(inputStream);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(out);
		}

		return null;
	}

	/**
	 * Returns null when parsing fails, and also for a null result, because trim then throws inside
	 * the try.
	 */
	private MenuListJsonBean parserJson(String result) {
		MenuListJsonBean menuList = null;
		try {
			menuList = JsonUtils.fromJson(result.trim(), MenuListJsonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return menuList;
	}

	/**
	 * Same exchange as netload but with service YX_SM_BIND_MENU. Returns the raw reply for
	 * handlerBindMenu, or null on failure.
	 */
	public String bindUserMenu(String menuID) {

		BindMenuJsonBean menuList = new BindMenuJsonBean();
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setSERVICE("YX_SM_BIND_MENU");
		menuList.setREQUESTINFO(requestInfo);
		UserInfo userInfo = new UserInfo();
		userInfo.setUSERID(StoragePaths.currentUser.getUSERID());
		menuList.setUSERINFO(userInfo);

		MENUINFO menuInfo = new MENUINFO();
		menuInfo.setMENUID(menuID);
		menuInfo.setLANG("ZN");
		menuList.setMENUINFO(menuInfo);

		String jsonvalue = JsonUtils.toJson(menuList);
		jsonvalue = "JSON=" + jsonvalue;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		PrintWriter out = null;
		try {
			URL url = new URL(StoragePaths.softwareVersion);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			out = new PrintWriter(conn.getOutputStream());
			out.print(jsonvalue);
			out.flush();
			inputStream = conn.getInputStream();
			String result = null;
			if (inputStream != null) {
				result = convertStreamToString(inputStream);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(out);
		}
		return null;
	}

	/**
	 * Joins lines without their line breaks, so a multi-line reply comes back as one line. A read
	 * error keeps whatever was read so far, and bytes are decoded with the platform default
	 * charset.
	 */
	public String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * null means the request or the parse failed (error) and an empty list means nothing to show
	 * (empty); a list with, say, one entry gives success.
	 */
	public LoadingPager.LoadResult handerLoadingResult(List<MENURESINFOS> result) {
		if (result == null) {
			return LoadingPager.LoadResult.error;
		} else if (result.size() > 0) {
			return LoadingPager.LoadResult.success;
		} else {
			return LoadingPager.LoadResult.empty;
		}
	}

	/**
	 * Succeeds only when the result code is YX_RP_OK or YX_RP_USER_HAVE_BIND_THIS_MENU and exactly
	 * one menu comes back. A missing RESULT throws inside the try and gives false.
	 */
	public boolean handlerBindMenu(String result) {
		boolean bindresult = false;

		if (result != null) {
			try {
				BindMenuResult menuList = JsonUtils.fromJson(result.trim(), BindMenuResult.class);
				if (menuList != null && (menuList.getRESULT().equals("YX_RP_OK")||menuList.getRESULT().equals("YX_RP_USER_HAVE_BIND_THIS_MENU"))) {
					if (menuList.getMENURESINFOS() != null && menuList.getMENURESINFOS().size() == 1) {
						// The local store is changed only after those checks pass: deleteAllInfo
						// runs first, then the single returned menu's ID and path are inserted.
						MenuResinfoImpl db = new MenuResinfoImpl(AppContextHolder.getContext());
						db.deleteAllInfo();

						MENUPATH menupath = new MENUPATH();
						menupath.setMENUID(menuList.getMENURESINFOS().get(0).getID());
						menupath.setMENUPATH(menuList.getMENURESINFOS().get(0).getPATH());
						db.insert(menupath);
						bindresult = true;
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return bindresult;
	}

	/**
	 * Returns the list only for a YX_RP_OK reply. No reply, unparsable JSON or any other result
	 * code gives null, which handerLoadingResult maps to error.
	 */
	public List<MENURESINFOS> loadServicer(String menuID) {
		String jsonvalue = netload(menuID);
		if (jsonvalue != null) {
			MenuListJsonBean menuList = parserJson(jsonvalue);
			if (menuList != null && menuList.getRESULT() != null && menuList.getRESULT().equals("YX_RP_OK")) {
				return menuList.getMENURESINFOS();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
