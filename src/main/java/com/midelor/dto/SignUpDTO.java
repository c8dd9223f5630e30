/*
 * Holds the username, email and password of a sign-up request; the public constructor sets them
 * and only getters read them, while the empty constructor leaves all three null.
 */
package com.midelor.dto;

public class SignUpDTO {
    String username;
    String email;
    String password;

    public SignUpDTO() {
    }

    public SignUpDTO(String username, String email, String password) {
        this.username = username;
        this.email = email;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
