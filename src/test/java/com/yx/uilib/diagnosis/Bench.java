package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.activity.ChangHeVehicleDiaActivity;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.wevan.account.ATSMainActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import start.Host;
import start.Resources;
import stubvdi.VdiBox;

/**
 * The diagnosis bench the tests share (a rule; the test class takes VdiBox.Link as shadow): the
 * host, the sample resources, a simulated vehicle, a logged-in user with a bound and paired VDI
 * box, and the screens from home to a function of the sample vehicle's engine system.
 */
public class Bench extends ExternalResource {
	public static final String BOX = "00:11:22:33:44:55";

	private final TemporaryFolder folder = new TemporaryFolder();
	public Context app;
	/** The paired box; switched off after the test unless the test set it to null. */
	public VdiBox box;

	@Override
	protected void before() throws Throwable {
		folder.create();
		Host.signPackage();
		Host.runServices();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Resources.install();
	}

	@Override
	protected void after() {
		if (box != null) {
			try {
				box.switchOff();
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
			Host.waitFor(() -> !BaseApplication.isBluetoothConn);
		}
		folder.delete();
	}

	/** The simulated vehicle behind the native engine stand-in, a line each (stubs/native/main.c). */
	public void vehicle(String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		System.setProperty("vehicle.file", file.getPath());
	}

	/** A user who logged in earlier, as the app keeps one: its row and the current user. */
	public UserInfo loggedIn(String userId, long permissions) {
		UserInfo user = new UserInfo();
		user.setUSERID(userId);
		user.setTELPHONE("13800000000");
		user.setDIAGNOSISPERMISSION(permissions);
		new UserInfoImpl(app).insert(user);
		StoragePaths.currentUser = user;
		return user;
	}

	/** The box bound to the account (state 1 enabled, 0 disabled), as log-in stores the account's boxes. */
	public void bindBox(int state) {
		BindVDIInfo bound = new BindVDIInfo();
		bound.setVDISN("96A0157C3301");
		bound.setHARDWAREID("0x3F00A17B");
		bound.setBINDDate("2024-05-01");
		bound.setSTATE(state);
		VDIDaoImpl vdis = new VDIDaoImpl(app);
		vdis.deleteAllInfo();
		vdis.insert(bound);
	}

	/** The box paired with the host and remembered by the app as the last one it connected to. */
	public void pairBox() {
		box = new VdiBox(BOX, "96A0157C3301", "0x3F00A17B", "V3.05", "B1.02", "V2.10");
		box.pair();
		app.getSharedPreferences("btaddress", Context.MODE_PRIVATE).edit().putString("address", BOX).commit();
	}

	/** A logged-in user (id u1, every permission) whose account holds the paired box. */
	public void loggedInWithBoundBox() {
		loggedIn("u1", 0xFFL);
		bindBox(1);
		pairBox();
	}

	/** Home → the vehicles (grid) → the sample vehicle's systems (list). */
	public Activity systemsScreen() throws Exception {
		Activity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		home.findViewById(R.id.first_menu_layout).performClick();
		Activity vehicles = Host.awaitScreen(home);
		assertEquals(ChangHeVehicleDiaActivity.class, vehicles.getClass());
		click(vehicles, R.id.baic_gridview, 0);
		Activity systems = Host.awaitScreen(vehicles);
		assertEquals(ListMenuActivity.class, systems.getClass());
		return systems;
	}

	/** The engine system activated from its menu entry: its function list. */
	public Activity functionList() throws Exception {
		Activity systems = systemsScreen();
		click(systems, R.id.list, 0);
		return Host.awaitScreen(systems);
	}

	/** Taps a row of the function list, as MainMenuItem takes the tap, and opens what it starts. */
	public static Activity runFunction(Activity functions, int position) throws Exception {
		ListView list = (ListView) functions.findViewById(R.id.list);
		((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0).performClick();
		return Host.awaitScreen(functions);
	}

	/** Taps the function of the given caption (as the list shows it) and opens what it starts. */
	public static Activity runFunction(Activity functions, String caption) throws Exception {
		return runFunction(functions, row(functions, caption));
	}

	/** The row of the function list that shows the given caption. */
	public static int row(Activity functions, String caption) {
		ListView list = (ListView) functions.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (caption.equals(((MDSMenu) list.getAdapter().getItem(i)).getCaption())) {
				return i;
			}
		}
		throw new AssertionError("no function " + caption);
	}

	/** Taps a row of a list or grid. */
	public static void click(Activity screen, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
