package com.zenvilix.dto.user;

import java.io.Serializable;

/**
 * A task a user completes for a reward (管家币).
 */
public class Task implements Serializable {

    private final String title;

    private final int reward;

    private final String type;

    private final String url;

    public Task(String title, int reward, String type, String url) {
        this.title = title;
        this.reward = reward;
        this.type = type;
        this.url = url;
    }
}
