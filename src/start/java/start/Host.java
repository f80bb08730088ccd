package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of running the app under Robolectric, as a device would do it: the package's
 * own signing certificate, the services the app starts or binds, the screens it opens, and the
 * end of the process when the app exits. It taps nothing.
 */
public class Host {

	/** Thrown in place of ending the JVM when the app calls System.exit. */
	public static class ExitCalled extends SecurityException {
		public final int status;

		ExitCalled(int status) {
			super("System.exit(" + status + ")");
			this.status = status;
		}
	}

	/** A certificate of the host's own for the app's package, as any installed package has one. */
	public static void signPackage() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new Signature[] { new Signature("3082010a0282010100c0ffee") };
	}

	/** Turns the app's System.exit into an ExitCalled exception. */
	@SuppressWarnings("removal")
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}

	@SuppressWarnings("removal")
	public static void releaseExit() {
		System.setSecurityManager(null);
	}

	/** Lets the main looper run what the app posted, delays included, for the given time. */
	public static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		runServices();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Creates the services the app started, hands each its start command, and keeps its binder
	 * for the app's later bindService calls.
	 */
	public static void runServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			Service service = service(intent);
			if (service != null) {
				service.onStartCommand(intent, 0, 1);
			}
		}
	}

	private static final Map<String, Service> services = new HashMap<String, Service>();
	private static Application servicesApp;

	/** The running instance of the service the intent names, created on first use. */
	public static Service service(Intent intent) {
		ComponentName name = intent.getComponent();
		if (name == null) {
			return null;
		}
		if (servicesApp != RuntimeEnvironment.getApplication()) {
			services.clear();
			servicesApp = RuntimeEnvironment.getApplication();
		}
		Service service = services.get(name.getClassName());
		if (service == null) {
			try {
				Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
				service = Robolectric.buildService(cls, intent).create().get();
			} catch (ClassNotFoundException e) {
				return null;
			}
			services.put(name.getClassName(), service);
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
					service.onBind(intent));
		}
		return service;
	}

	/** Starts the activity the intent names and brings it to the resumed state. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next screen the given one asked the host to open, or null. */
	public static Intent nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}
}
