// Stands in for the host SDK's field descriptors: a labelled field of a configuration screen and its validators.
package org.sourceid.saml20.adapter.gui;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.validation.FieldValidator;

public class FieldDescriptor {

    private final String name;
    private final String description;
    private final List<FieldValidator> validators = new ArrayList<>();

    public FieldDescriptor(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<FieldValidator> getValidators() {
        return validators;
    }

    public void addValidator(FieldValidator validator) {
        validators.add(validator);
    }
}
