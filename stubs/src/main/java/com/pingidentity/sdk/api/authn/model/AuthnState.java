// Stands in for the host SDK's AuthnState: an API state as the client receives it.
package com.pingidentity.sdk.api.authn.model;

import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.pingidentity.sdk.api.authn.spec.AuthnActionSpec;
import com.pingidentity.sdk.api.authn.spec.AuthnStateSpec;

import java.util.List;
import java.util.stream.Collectors;

public class AuthnState<M> {

    private final String status;
    @JsonUnwrapped
    private final M model;
    private final List<String> actions;

    public AuthnState(AuthnStateSpec<M> spec, M model) {
        this.status = spec.getStatus();
        this.model = model;
        this.actions = spec.getActions().stream().map(AuthnActionSpec::getId).collect(Collectors.toList());
    }
}
