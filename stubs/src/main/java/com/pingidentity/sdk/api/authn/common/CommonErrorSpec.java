// Stands in for the host SDK's CommonErrorSpec: the errors that every API plug-in may answer.
package com.pingidentity.sdk.api.authn.common;

import com.pingidentity.sdk.api.authn.spec.AuthnErrorSpec;

public class CommonErrorSpec {

    public static final AuthnErrorSpec VALIDATION_ERROR =
            new AuthnErrorSpec("VALIDATION_ERROR", "One or more validation errors occurred.");
    public static final AuthnErrorSpec INVALID_ACTION_ID =
            new AuthnErrorSpec("INVALID_ACTION_ID", "The action id is not valid in the current state.");
}
