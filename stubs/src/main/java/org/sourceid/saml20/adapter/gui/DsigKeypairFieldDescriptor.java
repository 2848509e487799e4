// Stands in for the host SDK's DsigKeypairFieldDescriptor: a choice of the host's key pairs.
package org.sourceid.saml20.adapter.gui;

public class DsigKeypairFieldDescriptor extends FieldDescriptor {

    public DsigKeypairFieldDescriptor(String name, String description) {
        super(name, description);
    }
}
