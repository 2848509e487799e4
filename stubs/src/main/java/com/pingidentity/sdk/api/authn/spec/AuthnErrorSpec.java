// Stands in for the host SDK's AuthnErrorSpec: an API error code and its message.
package com.pingidentity.sdk.api.authn.spec;

import com.pingidentity.sdk.api.authn.model.AuthnError;

public class AuthnErrorSpec {

    private final String code;
    private final String message;

    public AuthnErrorSpec(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public AuthnError makeInstance() {
        return new AuthnError(code, message);
    }
}
