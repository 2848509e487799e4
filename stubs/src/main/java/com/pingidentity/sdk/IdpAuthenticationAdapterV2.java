// Stands in for the host SDK's IdpAuthenticationAdapterV2: the contract of an IdP authentication adapter.
package com.pingidentity.sdk;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.ConfigurableAuthnAdapter;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;

public interface IdpAuthenticationAdapterV2 extends ConfigurableAuthnAdapter {

    AuthnAdapterResponse lookupAuthN(HttpServletRequest req, HttpServletResponse resp,
            Map<String, Object> inParameters) throws AuthnAdapterException, IOException;

    IdpAuthnAdapterDescriptor getAdapterDescriptor();

    Map<String, Object> getAdapterInfo();

    @SuppressWarnings("rawtypes")
    boolean logoutAuthN(Map authnIdentifiers, HttpServletRequest req, HttpServletResponse resp,
            String resumePath) throws AuthnAdapterException, IOException;
}
