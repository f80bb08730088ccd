package com.yx.uilib.chat.chatui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.yx.corelib.remote.RemoteConstant;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;
import com.yx.uilib.chat.chatui.domain.User;
import com.yx.uilib.chat.inithx.HxsdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat screen: the chat account as its title, and the contacts that HxsdkHelper keeps, by
 * header letter (the fixed entries, which have none, first) and then by name. Tapping a contact
 * asks them for a remote diagnosis of this device.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(HxsdkHelper.getUserName());
		final List<User> contacts = new ArrayList<User>(HxsdkHelper.getContactList().values());
		Collections.sort(contacts, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				int byHeader = header(a).compareTo(header(b));
				return byHeader != 0 ? byHeader : name(a).compareTo(name(b));
			}
		});
		List<String> names = new ArrayList<String>();
		for (User user : contacts) {
			names.add(name(user));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				requestRemoteDiagnosis(contacts.get(position).getUsername());
			}
		});
		setContentView(list);
	}

	/** Sends the request with this app's version, which the other side's must match. */
	final void requestRemoteDiagnosis(String user) {
		RemoteMessage.toChatUser = user;
		RemoteMessage request = new RemoteMessage(RemoteConstant.REQ_CONTORL_REMOTE);
		try {
			request.setArg1(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		request.sendMsg();
		Toast.makeText(this, R.string.remote_control_link, Toast.LENGTH_SHORT).show();
	}

	static String header(User user) {
		return user.getHeader() == null ? "" : user.getHeader();
	}

	/** The nickname, or the chat id when there is none. */
	static String name(User user) {
		return TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
	}
}
