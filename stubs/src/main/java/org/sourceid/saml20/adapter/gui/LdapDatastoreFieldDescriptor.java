// Stands in for the host SDK's LdapDatastoreFieldDescriptor: a choice of the host's LDAP data sources.
package org.sourceid.saml20.adapter.gui;

public class LdapDatastoreFieldDescriptor extends FieldDescriptor {

    public LdapDatastoreFieldDescriptor(String name, String description) {
        super(name, description);
    }
}
