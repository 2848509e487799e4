// Stands in for the host SDK's FieldValidator: refuses a field value with IllegalArgumentException.
package org.sourceid.saml20.adapter.gui.validation;

import org.sourceid.saml20.adapter.conf.Field;

public interface FieldValidator {

    void validate(Field field);
}
