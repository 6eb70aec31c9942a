/*
 * Points the Repository singleton at the test resource folder, validates it, and reads
 * permits.txt. The tests check that a permit line with a bad date is skipped, and that a cell's
 * permit is found by name regardless of case and written back as its exact line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * Permit file of the S-63 repository (src/test/resources/s63/repository).
 */
public class RepositoryTest {

    private static File resource(String path) throws Exception {
        // Resolves a path under /s63 on the test class path to a File.
        return new File(RepositoryTest.class.getResource("/s63/" + path).toURI());
    }

    private static Repository repository() throws Exception {
        // The static root is set before getInstance, so the singleton reads the test repository.
        Repository.repositoryRoot = resource("repository");
        Repository repository = Repository.getInstance();
        repository.validate();
        return repository;
    }

    @Test
    public void findsPermitLineOfCell() throws Exception {
        List<String> lines = Files.readAllLines(resource("repository/permits.txt").toPath());
        // the cell's first line has a bad date and is skipped; the name matches ignoring case
        RecordEntry permit = repository().findPermit(new EncryptedFile(new File("dk4s6301.000")));
        assertEquals("permit of the encrypted test cell", permit.getLabel());
        // serialize must reproduce the third line of permits.txt exactly.
        assertEquals(lines.get(2), permit.serialize());
    }

    @Test
    public void readPermitsSkipsLineWithBadDate() throws Exception {
        RecordEntry[] permits = repository().readPermits();
        // Two of the file's permit lines survive, with DK4OTHER first.
        assertEquals(2, permits.length);
        assertEquals("DK4OTHER", permits[0].getCategory().getHeader().getValue());
        assertEquals("DK4S6301", permits[1].getCategory().getHeader().getValue());
    }
}
