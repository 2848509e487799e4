package com.dordenia.custom.pf.adapter.api;

import com.pingidentity.sdk.api.authn.common.CommonActionSpec;
import com.pingidentity.sdk.api.authn.spec.AuthnStateSpec;

/**
 * The state specifications for the MFA adapter API.
 */
public class StateSpec {

    /**
     * A state specification indicating that the MFA response is required.
     */
    public final static AuthnStateSpec<ChallengeResponseRequired> CHALLENGE_RESPONSE_REQUIRED = new AuthnStateSpec.Builder().status("CHALLENGE_RESPONSE_REQUIRED")
            .description("The Users masked ldap attribute value is required.").modelClass(ChallengeResponseRequired.class).action(ActionSpec.SUBMIT_CHALLENGE_RESPONSE)
            .action(CommonActionSpec.CANCEL).build();
}
