// Stands in for the host SDK's AuthnApiPlugin: a plug-in that declares its JSON API.
package com.pingidentity.sdk.api.authn;

import com.pingidentity.sdk.api.authn.spec.PluginApiSpec;

public interface AuthnApiPlugin {

    PluginApiSpec getApiSpec();
}
