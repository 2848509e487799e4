// Stands in for the host SDK's PluginDescriptor: a plug-in's name and configuration screen.
package com.pingidentity.sdk;

public class PluginDescriptor {

    private final String name;
    private final GuiConfigDescriptor guiDescriptor;

    public PluginDescriptor(String name, Object plugin, GuiConfigDescriptor guiDescriptor, String version) {
        this.name = name;
        this.guiDescriptor = guiDescriptor;
    }

    public String getName() {
        return name;
    }

    public GuiConfigDescriptor getGuiDescriptor() {
        return guiDescriptor;
    }
}
