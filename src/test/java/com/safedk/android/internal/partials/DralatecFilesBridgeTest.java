/*
 * Tests DralatecFilesBridge.randomAccessFileCtor. It should open a RandomAccessFile normally while
 * com.dralatec is on, and throw FileNotFoundException when "safedk.disabled" lists it, even for a
 * file that exists. The TemporaryFolder rule gives each test its own files and deletes them
 * afterwards.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DralatecFilesBridgeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void switchFilesBackOn() {
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void opensFileWhileFilesAreOn() throws IOException {
        File file = folder.newFile("trace.log");
        Files.writeString(file.toPath(), "trace");

        // try-with-resources closes the file so that the temporary folder can be deleted.
        try (RandomAccessFile opened = DralatecFilesBridge.randomAccessFileCtor(file.getPath(), "r")) {
            assertEquals("trace", opened.readLine());
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void refusesWhileFilesAreOff() throws IOException {
        File file = folder.newFile("trace.log");
        // The file is created before the switch-off, so the failure must come from the switch and
        // not from a missing file.
        System.setProperty("safedk.disabled", "com.dralatec");

        DralatecFilesBridge.randomAccessFileCtor(file.getPath(), "r");
    }
}
