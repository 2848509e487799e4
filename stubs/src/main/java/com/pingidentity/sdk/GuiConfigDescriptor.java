// Stands in for the host SDK's GuiConfigDescriptor: a plug-in's configuration screen.
package com.pingidentity.sdk;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.FieldDescriptor;

public class GuiConfigDescriptor {

    private final List<FieldDescriptor> fields = new ArrayList<>();
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<FieldDescriptor> getFields() {
        return fields;
    }

    public void addField(FieldDescriptor field) {
        fields.add(field);
    }
}
