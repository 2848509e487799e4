// Stands in for the host SDK's AuthnAdapterResponse: an adapter's status, error message and attributes.
package com.pingidentity.sdk;

import java.util.Map;

public class AuthnAdapterResponse {

    public enum AUTHN_STATUS { SUCCESS, FAILURE, IN_PROGRESS }

    private AUTHN_STATUS authnStatus;
    private String errorMessage;
    private Map<String, Object> attributeMap;

    public AUTHN_STATUS getAuthnStatus() {
        return authnStatus;
    }

    public void setAuthnStatus(AUTHN_STATUS authnStatus) {
        this.authnStatus = authnStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Map<String, Object> getAttributeMap() {
        return attributeMap;
    }

    public void setAttributeMap(Map<String, Object> attributeMap) {
        this.attributeMap = attributeMap;
    }
}
