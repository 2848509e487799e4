// Stands in for the host SDK's AuthnErrorException: carries the API error to answer.
package com.pingidentity.sdk.api.authn.exception;

import com.pingidentity.sdk.api.authn.model.AuthnError;

public class AuthnErrorException extends Exception {

    private final AuthnError error;

    public AuthnErrorException(AuthnError error) {
        this.error = error;
    }

    public AuthnError getValidationError() {
        return error;
    }
}
