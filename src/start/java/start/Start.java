package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Starts the app in a Robolectric sandbox through its Application class: it opens the manifest's
 * launcher screen (or the screen named by the system property start.activity), lets the main
 * looper run the app's own delays, follows every screen the app opens, and for each prints its
 * class and visible texts and saves a PNG under target/screens.
 * Run: mvn -q test-compile exec:exec [-Dstart.activity=com.yx.wevan.account.LoginActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private static final int MAX_SCREENS = 10;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.out.println("start failed: " + f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Host.signPackage();
		Host.runServices();
		// the device's storage is mounted, as on a device in use
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Resources.install();
		String name = System.getProperty("start.activity", "");
		Intent intent;
		if (name.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(main, 0);
			intent = main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		} else {
			intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
		}
		// The server replacement listens where R.string.softwareVersion (StoragePaths.softwareVersion) points.
		StubServer server = new StubServer(new URL(StoragePaths.softwareVersion).getPort());
		server.start();
		Host.trapExit();
		try {
			for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
				ActivityController<? extends Activity> screen = Host.screen(intent);
				try {
					screen.setup();
					Host.idle(Duration.ofSeconds(5));
				} catch (Host.ExitCalled e) {
					show(screen.get(), n);
					System.out.println("the app ended itself: " + e.getMessage());
					return;
				}
				show(screen.get(), n);
				intent = Host.nextScreen(screen.get());
			}
		} finally {
			Host.releaseExit();
			server.stop();
		}
	}

	private static void show(Activity activity, int n) throws IOException {
		System.out.println("== screen " + n + ": " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		View decor = activity.getWindow().getDecorView();
		if (!decor.isAttachedToWindow()) {
			// A screen that ended inside onCreate never reached the window: the host shows it.
			activity.getWindowManager().addView(decor, activity.getWindow().getAttributes());
			Host.idle(Duration.ZERO);
		}
		printTexts(decor);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + png.getPath());
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!shown.isEmpty()) {
				System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
