// Stands in for the host SDK's AuthnAdapterException: an adapter that cannot go on.
package org.sourceid.saml20.adapter;

public class AuthnAdapterException extends Exception {

    public AuthnAdapterException(String message) {
        super(message);
    }

    public AuthnAdapterException(Throwable cause) {
        super(cause);
    }
}
