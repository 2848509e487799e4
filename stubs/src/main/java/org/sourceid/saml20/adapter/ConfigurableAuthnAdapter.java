// Stands in for the host SDK's ConfigurableAuthnAdapter: an adapter that the host configures.
package org.sourceid.saml20.adapter;

import org.sourceid.saml20.adapter.conf.Configuration;

public interface ConfigurableAuthnAdapter {

    void configure(Configuration configuration);
}
