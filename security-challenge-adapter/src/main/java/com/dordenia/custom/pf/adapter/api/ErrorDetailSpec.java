package com.dordenia.custom.pf.adapter.api;

import com.pingidentity.sdk.api.authn.common.CommonErrorSpec;
import com.pingidentity.sdk.api.authn.spec.AuthnErrorDetailSpec;

/**
 * The error detail specification for the API.
 */
public class ErrorDetailSpec {

    /**
     * An error indicating the security challenge response was not valid.
     */
    public final static AuthnErrorDetailSpec INVALID_CHALLENGE_RESPONSE = new AuthnErrorDetailSpec.Builder().code("INVALID_CHALLENGE_RESPONSE")
            .message("The response provided is Invalid").parentCode(CommonErrorSpec.VALIDATION_ERROR.getCode()).build();
}
