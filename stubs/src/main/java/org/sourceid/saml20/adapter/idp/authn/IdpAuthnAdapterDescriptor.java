// Stands in for the host SDK's IdpAuthnAdapterDescriptor: an adapter's name, screen and attribute contract.
package org.sourceid.saml20.adapter.idp.authn;

import com.pingidentity.sdk.PluginDescriptor;

import java.util.Set;

import org.sourceid.saml20.adapter.ConfigurableAuthnAdapter;
import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;

public class IdpAuthnAdapterDescriptor extends PluginDescriptor {

    private final Set<String> contract;

    /**
     * Both extendable flags are ignored in this stub, unlike the SDK descriptor, which keeps them.
     */
    public IdpAuthnAdapterDescriptor(ConfigurableAuthnAdapter adapter, String name, Set<String> contract,
            boolean extendable, AdapterConfigurationGuiDescriptor guiDescriptor, boolean policyExtendable,
            String version) {
        super(name, adapter, guiDescriptor, version);
        this.contract = contract;
    }

    public Set<String> getContract() {
        return contract;
    }
}
