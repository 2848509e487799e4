package com.dordenia.custom.pf.adapter.api;

import com.pingidentity.sdk.api.authn.common.CommonErrorSpec;
import com.pingidentity.sdk.api.authn.spec.AuthnActionSpec;

/**
 * The action specification for the MFA action.
 */
public class ActionSpec {

    /**
     * A spec defining the 'submitChallengeResponse' action request and response.
     */
    public final static AuthnActionSpec<SubmitChallengeAttribute> SUBMIT_CHALLENGE_RESPONSE = new AuthnActionSpec.Builder().id("submitChallengeResponse")
            .description("Submit the user's masked ldap attribute value.").modelClass(SubmitChallengeAttribute.class)
            .error(CommonErrorSpec.VALIDATION_ERROR).errorDetail(ErrorDetailSpec.INVALID_CHALLENGE_RESPONSE).build();
}
