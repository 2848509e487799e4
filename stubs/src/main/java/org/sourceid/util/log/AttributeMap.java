// Stands in for the host SDK's AttributeMap: attribute names and their values.
package org.sourceid.util.log;

import java.util.LinkedHashMap;
import java.util.List;

public class AttributeMap extends LinkedHashMap<String, List<String>> {

    public String getSingleValue(String name) {
        List<String> values = get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
