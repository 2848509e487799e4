// Stands in for the host SDK's Configuration: a plug-in's field values, keyed by field label.
package org.sourceid.saml20.adapter.conf;

import java.util.Map;

public class Configuration {

    private final Map<String, String> values;

    public Configuration(Map<String, String> values) {
        this.values = values;
    }

    public String getFieldValue(String name) {
        return values.get(name);
    }

    public int getIntFieldValue(String name) {
        return Integer.parseInt(getFieldValue(name));
    }

    public Field getField(String name) {
        return values.containsKey(name) ? new Field(name, values.get(name)) : null;
    }
}
