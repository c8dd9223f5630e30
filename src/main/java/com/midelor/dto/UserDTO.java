/*
 * A user with its id, stored in the inherited ModelDTO field, and username.
 */
package com.midelor.dto;

public class UserDTO extends ModelDTO {
    String username;

    public UserDTO() {
    }

    public UserDTO(Long id, String username) {
        this.id = id;
        this.username = username;
    }
}
