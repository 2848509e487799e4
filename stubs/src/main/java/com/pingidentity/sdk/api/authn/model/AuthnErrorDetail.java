// Stands in for the host SDK's AuthnErrorDetail: one detail of an API error.
package com.pingidentity.sdk.api.authn.model;

public class AuthnErrorDetail {

    private final String code;
    private final String message;

    public AuthnErrorDetail(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
