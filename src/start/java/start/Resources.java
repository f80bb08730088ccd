package start;

import android.database.sqlite.SQLiteDatabase;

import com.yx.corelib.util.StoragePaths;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Installs the sample resources of stubs/resources where the app reads them, under
 * StoragePaths.appDataRoot, as a finished download of them would leave them: Diagnostics (public
 * strings, the vehicle menu, the systems' configurations, repair guides), SystemResource (DTC
 * library, report templates, unit conversions), DeviceInformation (the VDI's facts),
 * DeviceUpdate (the VDI's update library) and VehicleManagement (a saved vehicle with its
 * picture). A .sql script is installed as the SQLite database it builds, under the same name
 * ending in .db (the DTC library dtclib.db), a plain file as the SQLCipher stand-in reads it.
 */
public class Resources {
	private static final Path SAMPLE = Paths.get("stubs", "resources");

	public static void install() throws IOException {
		Path root = Paths.get(StoragePaths.appDataRoot);
		List<Path> files;
		try (Stream<Path> walk = Files.walk(SAMPLE)) {
			files = walk.collect(Collectors.toList());
		}
		for (Path from : files) {
			Path to = root.resolve(SAMPLE.relativize(from).toString());
			if (Files.isDirectory(from)) {
				Files.createDirectories(to);
			} else if (to.toString().endsWith(".sql")) {
				database(from, Paths.get(to.toString().replaceAll("\\.sql$", ".db")));
			} else {
				Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void database(Path script, Path to) throws IOException {
		Files.deleteIfExists(to);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(to.toFile(), null);
		try {
			String sql = new String(Files.readAllBytes(script), StandardCharsets.UTF_8);
			for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";")) {
				if (!statement.trim().isEmpty()) {
					db.execSQL(statement);
				}
			}
		} finally {
			db.close();
		}
	}
}
