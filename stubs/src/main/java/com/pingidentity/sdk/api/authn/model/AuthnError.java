// Stands in for the host SDK's AuthnError: an API error as the client receives it.
package com.pingidentity.sdk.api.authn.model;

import java.util.List;

public class AuthnError {

    private final String code;
    private final String message;
    private List<AuthnErrorDetail> details;

    public AuthnError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setDetails(List<AuthnErrorDetail> details) {
        this.details = details;
    }
}
