package start;

import com.yx.corelib.util.StoragePaths;

import java.io.IOException;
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
 * library, report templates, unit conversions), DeviceInformation (the VDI's facts) and
 * DeviceUpdate (the VDI's update library).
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
			} else {
				Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
