// Stands in for the host SDK's PluginApiSpec: the API states that a plug-in declares.
package com.pingidentity.sdk.api.authn.spec;

import java.util.List;

@SuppressWarnings("rawtypes")
public class PluginApiSpec {

    private final List<AuthnStateSpec> states;

    public PluginApiSpec(List<AuthnStateSpec> states) {
        this.states = states;
    }

    public List<AuthnStateSpec> getStates() {
        return states;
    }
}
