// Stands in for the host SDK's RequiredFieldValidator: refuses an empty value.
package org.sourceid.saml20.adapter.gui.validation.impl;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;

public class RequiredFieldValidator implements FieldValidator {

    @Override
    public void validate(Field field) {
        if (field.getValue() == null || field.getValue().trim().isEmpty()) {
            throw new IllegalArgumentException(field.getName() + " is required");
        }
    }
}
