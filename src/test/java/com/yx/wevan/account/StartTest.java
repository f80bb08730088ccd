/*
 * Runs the app under Robolectric and checks two start-up paths: building the splash screen must
 * end with an exit of status 0, and the login screen must refuse a login click while the account
 * field is empty. Every test runs after the Host calls in setUp, and tearDown calls
 * Host.releaseExit after each one.
 */
package com.yx.wevan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import com.yx.corelib.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Host;

/** The app starts through its own Application, the licence check ends it, and log-in opens behind it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.signPackage();
		Host.runServices();
	}

	@After
	public void tearDown() {
		Host.releaseExit();
	}

	@Test
	public void splashEndsTheAppWhenTheLicenceCheckFails() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ProjectApplication);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.softwareVersion),
				StoragePaths.softwareVersion);
		// Called just before the splash is built, so the catch below expects that build to end in
		// Host.ExitCalled.
		Host.trapExit();
		try {
			Robolectric.buildActivity(NewSplashActivity.class).setup();
			// Reached only if building the splash returns normally.
			fail("the splash went on past a failed licence check");
		} catch (Host.ExitCalled e) {
			assertEquals(0, e.status);
		}
	}

	@Test
	public void loginScreenAsksForTheAccountFirst() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText account = (EditText) login.findViewById(R.id.et_login_account);
		EditText password = (EditText) login.findViewById(R.id.et_login_password);
		// The account starts empty and only the password gets filled, so the account is the
		// missing field.
		assertEquals("", account.getText().toString());
		password.setText("secret");
		login.findViewById(R.id.btn_login).performClick();
		// The latest toast must be the account-missing message.
		assertEquals(login.getString(R.string.toast_account_null), ShadowToast.getTextOfLatestToast());
	}
}
