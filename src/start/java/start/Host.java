package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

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
	 * Creates the services the app started and hands each its start command. Services live as
	 * on a device: one instance per component, shared with the app's bindService calls, which
	 * Robolectric serves for real (robolectric.bindRealServices, set in the build). Robolectric
	 * lists binds among the started services, so the app's binds are told apart by their
	 * connections.
	 */
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		if (servicesApp != app) {
			servicesApp = app;
			seen.clear();
			holds.clear();
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent stopped;
		while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
			release(app, stopped.getComponent());
		}
		for (ComponentName name : new ArrayList<ComponentName>(holds.keySet())) {
			Object held = records("records").get(name);
			Service running = held == null ? null : ReflectionHelpers.<Service>getField(held, "service");
			if (running != null && shadowOf(running).isStoppedBySelf()) {
				release(app, name);
			}
		}
		List<ComponentName> binds = new ArrayList<ComponentName>();
		List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
		seen.retainAll(connections);
		for (ServiceConnection connection : connections) {
			Object record = records("recordsByConnection").get(connection);
			if (seen.add(connection) && !(connection instanceof KeepAlive) && record != null) {
				binds.add(ReflectionHelpers.<ComponentName>getField(record, "component"));
			}
		}
		List<Intent> starts = new ArrayList<Intent>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (!binds.remove(intent.getComponent())) {
				starts.add(intent);
			}
		}
		for (Intent start : starts) {
			if (app.getPackageManager().resolveService(start, 0) == null) {
				continue;
			}
			if (!holds.containsKey(start.getComponent())) {
				KeepAlive hold = new KeepAlive();
				holds.put(start.getComponent(), hold);
				app.bindService(start, hold, Context.BIND_AUTO_CREATE);
				shadowOf(app).getNextStartedService();
				shadowOf(Looper.getMainLooper()).idle();
			}
			service(start.getComponent()).onStartCommand(start, 0, 1);
		}
	}

	private static Application servicesApp;
	private static final Set<ServiceConnection> seen = new HashSet<ServiceConnection>();
	private static final Map<ComponentName, KeepAlive> holds = new HashMap<ComponentName, KeepAlive>();

	private static void release(Application app, ComponentName name) {
		KeepAlive hold = holds.remove(name);
		if (hold != null) {
			app.unbindService(hold);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The host's own hold on a started service, so it lives on until it is stopped. */
	private static class KeepAlive implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	private static Map<Object, Object> records(String name) {
		Object bound = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
				"realBoundServices");
		return ReflectionHelpers.getField(bound, name);
	}

	/** The running instance of a service, as Robolectric's bound-service records hold it. */
	public static Service service(ComponentName name) {
		return ReflectionHelpers.getField(records("records").get(name), "service");
	}

	/** The controller of the activity the intent names, not yet created. */
	public static ActivityController<? extends Activity> screen(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent);
	}

	/** The next screen the given one asked the host to open, or null. */
	public static Intent nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	/**
	 * Lets the main looper and the app's own threads run until the condition holds, at most 30 s;
	 * fails when it never does.
	 */
	public static void waitFor(BooleanSupplier condition) {
		boolean held = condition.getAsBoolean();
		for (int i = 0; i < 300 && !held; i++) {
			idle(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			held = condition.getAsBoolean();
		}
		if (!held) {
			throw new AssertionError("condition not reached in 30 s");
		}
	}

	/** Waits for the next screen the given one opens, and creates it. */
	public static Activity awaitScreen(Activity from) throws ClassNotFoundException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextScreen(from)) != null);
		return screen(next[0]).setup().get();
	}
}
