// Stands in for the host SDK's CommonActionSpec: the actions that every API state may allow.
package com.pingidentity.sdk.api.authn.common;

import com.pingidentity.sdk.api.authn.spec.AuthnActionSpec;

public class CommonActionSpec {

    @SuppressWarnings("unchecked")
    public static final AuthnActionSpec<Void> CANCEL = new AuthnActionSpec.Builder().id("cancel").build();
}
