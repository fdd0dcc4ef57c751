package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class DralatecFilesBridge {

    /**
     * Opens the file only while file access is enabled for "com.dralatec"; otherwise it fails as if
     * the file did not exist.
     */
    public static RandomAccessFile randomAccessFileCtor(String path, String mode) throws FileNotFoundException {
        Logger.d("DralatecFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DralatecFilesBridge;->randomAccessFileCtor(Ljava/lang/String;Ljava/lang/String;)Ljava/io/RandomAccessFile;");
        if(FilesBridge.isFilesEnabled("com.dralatec")){            
            return new RandomAccessFile(path, mode);
        }else{
            // Thrown with no message, so callers see the same exception type as a real missing
            // file.
            throw new FileNotFoundException();
        }
    }

}
