// Stands in for the host SDK's PasswordValidationException: a password that could not be checked.
package com.pingidentity.sdk.password;

public class PasswordValidationException extends RuntimeException {

    public PasswordValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
