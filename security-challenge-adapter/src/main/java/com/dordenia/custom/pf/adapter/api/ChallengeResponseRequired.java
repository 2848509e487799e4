package com.dordenia.custom.pf.adapter.api;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

/**
 * The response of the adapter will be the next expected state.
 * The users's attribute response.
 */
@Schema(description = "The user's attribute response.")
public class ChallengeResponseRequired implements Serializable {

	/**
	 * Serialization identifier for this state model; a changed value makes previously serialized
	 * instances unreadable by this class.
	 */
	private static final long serialVersionUID = -7418290594140933592L;
	/**
	 * Holds the challenge attribute with some characters masked, as defined by the adapter's mask
	 * range; null until set.
	 */
	private String attributeChallengeHint;

    /**
     * The attribute challenge hint.
     * 
     * @return the attributeChallengeHint.
     */
    @Schema(description = "Masked Challenge Attribute to be presented to the user.")
    public String getAttributeChallengeHint() {
        return attributeChallengeHint;
    }

    /**
     * @param attributeChallengeHint the attributeChallengeHint to set.
     */
    public void setAttributeChallengeHint(String attributeChallengeHint) {
        this.attributeChallengeHint = attributeChallengeHint;
    }

}
