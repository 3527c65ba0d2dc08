/* Stand-in for the remote user service of the JKZJ app: answers from a properties file of userId=phone lines, read on each call. */
package com.fennomex.external.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FileUserIdTransformTelsService implements UserIdTransformTelsService {

    private final File file;

    public FileUserIdTransformTelsService(File file) {
        this.file = file;
    }

    @Override
    public List<String> userIdsToTels(List<Long> userIds) {
        Properties users = load();
        List<String> tels = new ArrayList<>();
        for (Long userId : userIds) {
            String tel = users.getProperty(String.valueOf(userId));
            if (tel != null) {
                tels.add(tel.trim());
            }
        }
        return tels;
    }

    @Override
    public List<Map<String, Long>> telsToUserids(List<String> tels) {
        Properties users = load();
        List<Map<String, Long>> result = new ArrayList<>();
        for (String userId : users.stringPropertyNames()) {
            String tel = users.getProperty(userId).trim();
            if (tels.contains(tel)) {
                result.add(Collections.singletonMap(tel, Long.valueOf(userId.trim())));
            }
        }
        return result;
    }

    private Properties load() {
        Properties users = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            users.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return users;
    }
}
