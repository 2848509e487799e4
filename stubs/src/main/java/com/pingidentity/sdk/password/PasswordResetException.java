// Stands in for the host SDK's PasswordResetException: a password that could not be reset.
package com.pingidentity.sdk.password;

public class PasswordResetException extends Exception {

    public PasswordResetException(String message, Throwable cause) {
        super(message, cause);
    }
}
