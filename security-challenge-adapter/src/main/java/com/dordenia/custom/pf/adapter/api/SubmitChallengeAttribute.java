/*
 * Serializable bean holding one string attribute value for a challenge submission, with a
 * no-argument constructor and getter and setter so frameworks can bind it.
 */
package com.dordenia.custom.pf.adapter.api;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

public class SubmitChallengeAttribute implements Serializable {

    private static final long serialVersionUID = 6246266445638516064L;

    private String attributeValue;

    public SubmitChallengeAttribute() {
        super();
    }

    /**
     * Required here only shapes the OpenAPI schema; an unset value is still returned as null.
     */
    @Schema(description = "The Attribute's masked value as response.", required = true)
    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(final String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
