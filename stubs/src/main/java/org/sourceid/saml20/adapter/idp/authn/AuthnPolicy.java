// Stands in for the host SDK's AuthnPolicy, which only a deprecated adapter signature names.
package org.sourceid.saml20.adapter.idp.authn;

public class AuthnPolicy {
}
