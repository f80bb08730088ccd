/*
 * Checks binding and unbinding a diagnosis menu against a stub server. setUp adds a user granted
 * SAMPLE and a two-level menu tree, CARS under root "0" and SAMPLE under CARS with its resource
 * path, and the Bench rule logs that user in. The bind test walks the grid from folder to vehicle,
 * confirms, and expects both the local menu table and the server to hold SAMPLE; UnBindMenuEngine
 * then removes it on the server. The failure test stops the server just before confirming and
 * expects each path's own message.
 */
package com.yx.uilib.loginandupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yx.corelib.db.MenuResinfoImpl;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnUnBindMenuCallBack;
import com.yx.uilib.diagnosis.Bench;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import start.Host;
import stubserver.StubServer;
import stubvdi.VdiBox;

/** Binding a diagnosis menu to the account, from the menu choice screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class MenuBindTest {
	/**
	 * Used to add the user, to grant it the menu, and to read its server-side bindings.
	 */
	private static final String TEL = "13800000000";

	@Rule
	public Bench bench = new Bench();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		String userId = server.addUser(TEL, null, "abc123");
		// The same 0xFFL is passed to bench.loggedIn so the device and the server agree on the
		// user's permission.
		server.grant(TEL, 0xFFL, "SAMPLE");
		server.menus.addMenu("0", "CARS", "Passenger cars", null);
		server.menus.addMenu("CARS", "SAMPLE", "Sample vehicle", "MenuRes/SAMPLE");
		bench.loggedIn(userId, 0xFFL);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The menu choice screen, with the account's top menus shown. */
	private DiaMenuSelectActivity menuScreen() {
		DiaMenuSelectActivity screen = Robolectric.buildActivity(DiaMenuSelectActivity.class).setup().get();
		// The grid view is set only once the menus have loaded.
		Host.waitFor(() -> screen.menuGridSelectView != null);
		return screen;
	}

	private static String caption(DiaMenuSelectActivity screen, int position) {
		GridView grid = screen.findViewById(R.id.gv_menu_select);
		// A cell built with a null convert view gives its caption without laying out the grid.
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(R.id.tv_item_menu_caption)).getText().toString();
	}

	/** Opens the folder, picks the bought vehicle and confirms: the menu is bound; then unbound. */
	@Test
	public void bindsAndUnbindsMenu() throws Exception {
		DiaMenuSelectActivity screen = menuScreen();
		assertEquals("Passenger cars", caption(screen, 0));
		Bench.click(screen, R.id.gv_menu_select, 0);
		assertEquals("Sample vehicle", caption(screen, 0));
		Bench.click(screen, R.id.gv_menu_select, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals("MenuRes/SAMPLE", new MenuResinfoImpl(screen).findAll().get(0).getMENUPATH());
		assertEquals(Arrays.asList("SAMPLE"), server.menus.bound(TEL));

		// no screen of the app unbinds a menu: through the app's engine for it
		String[] outcome = new String[1];
		new UnBindMenuEngine().unbindMenu("SAMPLE", callback(outcome));
		Host.waitFor(() -> outcome[0] != null);
		assertEquals("unbound", outcome[0]);
		assertEquals(Collections.emptyList(), server.menus.bound(TEL));
	}

	/** Without the server: the bind fails with the screen's message, unbinding says the network failed, and the menus do not load. */
	@Test
	public void withoutServerSaysSo() throws Exception {
		DiaMenuSelectActivity screen = menuScreen();
		Bench.click(screen, R.id.gv_menu_select, 0);
		Bench.click(screen, R.id.gv_menu_select, 0);
		// Stopped after navigating, so the menus have loaded and only the bind request fails.
		server.stop();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		Host.waitFor(() -> screen.getString(R.string.bind_filed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());

		String[] outcome = new String[1];
		new UnBindMenuEngine().unbindMenu("SAMPLE", callback(outcome));
		Host.waitFor(() -> outcome[0] != null);
		assertEquals(screen.getString(R.string.network_fail), outcome[0]);

		// A new screen cannot load the menus, so it shows its error view.
		DiaMenuSelectActivity again = Robolectric.buildActivity(DiaMenuSelectActivity.class).setup().get();
		Host.waitFor(() -> again.loadingPager.errorView.getVisibility() == View.VISIBLE);
	}

	private static OnUnBindMenuCallBack callback(String[] outcome) {
		return new OnUnBindMenuCallBack() {
			@Override
			public void OnUNBindMenuSUCCESS() {
				outcome[0] = "unbound";
			}

			@Override
			public void OnUnbindMenuFail(String msg) {
				outcome[0] = msg;
			}
		};
	}
}
