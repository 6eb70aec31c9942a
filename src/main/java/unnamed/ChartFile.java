/*
 * File-backed chart resource, created empty or bound to a given file.
 */
package unnamed;

import java.io.File;

public class ChartFile extends FileBackedResource {
	public ChartFile() {
	}

	public ChartFile(File base) {
		this.setFile(base);
	}
}
