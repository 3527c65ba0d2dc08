/* Stand-in for the maker's OSS service (not served by any registry): keeps each bucket's objects in a local folder. */
package com.jalvivia.base.services.oss;

import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.OSSObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class OSSService {

    private final File folder;

    public OSSService(File folder) {
        this.folder = folder;
    }

    /** Stores the stream under bucket/key; the stream must hold exactly length bytes. */
    public void uploadFile(String bucketName, InputStream in, long length, String key) {
        Path path = new File(new File(folder, bucketName), key).toPath();
        try {
            Files.createDirectories(path.getParent());
            if (Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING) != length) {
                Files.delete(path);
                throw new OSSException("content length does not match the stream: " + key);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public OSSObject getObject(String bucketName, String key) {
        File file = new File(new File(folder, bucketName), key);
        if (!file.isFile()) {
            throw new OSSException("The specified key does not exist.", "NoSuchKey", null, null, null, null, null);
        }
        OSSObject object = new OSSObject();
        object.setBucketName(bucketName);
        object.setKey(key);
        try {
            object.setObjectContent(new FileInputStream(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return object;
    }
}
