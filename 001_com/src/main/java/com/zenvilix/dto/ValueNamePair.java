package com.zenvilix.dto;

import java.io.Serializable;

/**
 * A coded choice and its display name.
 */
public class ValueNamePair implements Serializable {

    private final int value;

    private final String name;

    public ValueNamePair(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
