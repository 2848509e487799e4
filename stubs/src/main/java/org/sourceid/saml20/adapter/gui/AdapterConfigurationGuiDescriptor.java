// Stands in for the host SDK's AdapterConfigurationGuiDescriptor: an adapter's configuration screen.
package org.sourceid.saml20.adapter.gui;

import com.pingidentity.sdk.GuiConfigDescriptor;

public class AdapterConfigurationGuiDescriptor extends GuiConfigDescriptor {

    public AdapterConfigurationGuiDescriptor(String description) {
        setDescription(description);
    }
}
