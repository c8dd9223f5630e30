/*
 * Base for DTOs with a numeric id, which stays 0 until set.
 */
package com.midelor.dto;

public class ModelDTO {
    long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
