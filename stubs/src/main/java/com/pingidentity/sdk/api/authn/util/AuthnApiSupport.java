// Stands in for the host SDK's AuthnApiSupport: reads API requests and writes API answers as JSON.
package com.pingidentity.sdk.api.authn.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pingidentity.sdk.api.authn.model.AuthnError;
import com.pingidentity.sdk.api.authn.model.AuthnState;
import com.pingidentity.sdk.api.authn.spec.AuthnStateSpec;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthnApiSupport {

    private static final AuthnApiSupport DEFAULT = new AuthnApiSupport();
    private final ObjectMapper mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

    public static AuthnApiSupport getDefault() {
        return DEFAULT;
    }

    public boolean isApiRequest(HttpServletRequest req) {
        return req.getContentType() != null && req.getContentType().startsWith("application/json");
    }

    public String getActionId(HttpServletRequest req) {
        // This stub reads the action from an X-Action-Id header; the PingFederate authentication
        // API names the action in the request's content type instead.
        return isApiRequest(req) ? req.getHeader("X-Action-Id") : null;
    }

    public <T> T deserializeAsModel(HttpServletRequest req, Class<T> type) throws IOException {
        return mapper.readValue(req.getInputStream(), type);
    }

    public <M> AuthnState<M> makeAuthnState(HttpServletRequest req, AuthnStateSpec<M> spec, M model) {
        // The request is ignored here, while the SDK's version uses it to build the state's links
        // for its actions.
        return new AuthnState<M>(spec, model);
    }

    public void writeAuthnStateResponse(HttpServletRequest req, HttpServletResponse resp, AuthnState<?> state)
            throws IOException {
        write(resp, HttpServletResponse.SC_OK, state);
    }

    public void writeErrorResponse(HttpServletRequest req, HttpServletResponse resp, AuthnError error)
            throws IOException {
        write(resp, HttpServletResponse.SC_BAD_REQUEST, error);
    }

    private void write(HttpServletResponse resp, int status, Object body) throws IOException {
        resp.setStatus(status);
        resp.setContentType("application/json;charset=UTF-8");
        mapper.writeValue(resp.getOutputStream(), body);
    }
}
