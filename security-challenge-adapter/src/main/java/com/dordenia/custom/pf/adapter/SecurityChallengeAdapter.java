/*
 * Runs a security-question step in a login chain: it reads one attribute of the chained user from
 * LDAP, keeps a configured span or list of its characters as the expected answer, and shows the
 * value with those characters masked. lookupAuthN handles each request, routing a submit, a cancel
 * or a plain visit, and renders the challenge as an HTML template or as a JSON API state. The
 * retry count, masked question and expected answer live in transactional state keyed by the resume
 * path, and all three are removed on success, on cancel or when the retry limit is hit.
 */
package com.dordenia.custom.pf.adapter;

import com.dordenia.custom.pf.adapter.api.ActionSpec;
import com.dordenia.custom.pf.adapter.api.ChallengeResponseRequired;
import com.dordenia.custom.pf.adapter.api.ErrorDetailSpec;
import com.dordenia.custom.pf.adapter.api.StateSpec;
import com.dordenia.custom.pf.adapter.api.SubmitChallengeAttribute;
import com.dordenia.custom.pf.adapter.gui.SecurityChallengeAdapterConfiguration;
import com.pingidentity.sdk.AuthnAdapterResponse;
import com.pingidentity.sdk.IdpAuthenticationAdapterV2;
import com.pingidentity.sdk.api.authn.AuthnApiPlugin;
import com.pingidentity.sdk.api.authn.common.CommonActionSpec;
import com.pingidentity.sdk.api.authn.common.CommonErrorSpec;
import com.pingidentity.sdk.api.authn.exception.AuthnErrorException;
import com.pingidentity.sdk.api.authn.model.AuthnError;
import com.pingidentity.sdk.api.authn.model.AuthnErrorDetail;
import com.pingidentity.sdk.api.authn.model.AuthnState;
import com.pingidentity.sdk.api.authn.spec.PluginApiSpec;
import com.pingidentity.sdk.api.authn.util.AuthnApiSupport;
import com.pingidentity.sdk.template.TemplateRendererUtil;
import com.pingidentity.sdk.template.TemplateRendererUtilException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.idp.authn.AuthnPolicy;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;
import org.sourceid.saml20.adapter.state.TransactionalStateSupport;
import org.sourceid.saml20.domain.LdapDataSource;
import org.sourceid.util.log.AttributeMap;

/**
 * Serves both the browser form flow and the authentication API. Instance fields hold only
 * configuration and helpers, while per-login data lives in transactional state.
 */
public class SecurityChallengeAdapter implements IdpAuthenticationAdapterV2, AuthnApiPlugin {

    private static final String ADAPTER_NAME = "Security Question & Answer IdP Adapter";
    private static final Log LOG = LogFactory.getLog(SecurityChallengeAdapter.class);
    private final SecurityChallengeAdapterConfiguration config;
    private static final String ATTRIBUTE_CHALLENGE_FIELD = "attr_challenge";
    /**
     * Form parameter that carries the typed answer. It is also handed to the template as
     * attr_response, so the rendered input field uses this same name.
     */
    private static final String ATTRIBUTE_VALUE_FIELD = "pf.attr_response";
    /**
     * Form parameters whose non-blank presence marks a submit or a cancel click. Both names are
     * passed to the template.
     */
    private static final String SUBMIT = "pf.submit";
    private static final String CANCEL = "pf.cancel";
    /**
     * Helper that tells API requests from form posts, reads action ids and writes JSON states and
     * errors.
     */
    private AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();
    private LdapDataSource ldapSource;
    private String baseDN;
    private String filter;
    private String challengeAttribute;
    /**
     * Mask setting. Null masks the whole value, a value with a dash is a 1-based inclusive range,
     * and any other value is a comma list of 1-based positions.
     */
    private String challengeAttributeMaskRange;
    private String template;
    /**
     * Highest stored retry count that is still allowed; see isRetryExceeded.
     */
    private int retryLimit;
    /**
     * Each state key is prefixed with the simple class name, for example
     * SecurityChallengeAdapter:retry-count, which keeps these entries apart from others in the
     * same transaction state.
     */
    private final String sessionRetryCount =
            this.getClass().getSimpleName() + ":retry-count";
    private final String sessionChallengeQuestion =
            this.getClass().getSimpleName() + ":challenge-question";
    private final String sessionChallengeAnswer =
            this.getClass().getSimpleName() + ":challenge_answer";

    public SecurityChallengeAdapter() {
        this.config = new SecurityChallengeAdapterConfiguration(ADAPTER_NAME);
    }

    @Override
    public IdpAuthnAdapterDescriptor getAdapterDescriptor() {
        return config.getAdapterDescriptor(this);
    }

    @Override
    public void configure(Configuration configuration) {
        LOG.debug("configure() BEGIN");
        config.configure(configuration);
        this.ldapSource = config.getLdapSource();
        this.baseDN = config.getBaseDN();
        this.filter = config.getFilter();
        this.retryLimit = config.getRetryLimit();
        this.template = config.getTemplateName();
        this.challengeAttribute = config.getLdapAttribute();
        this.challengeAttributeMaskRange = config.getLdapAttributeMaskRange();
        LOG.debug("====================== Config value ========================== \n" + config);
        LOG.debug("configure() END");
    }

    @Override
    public AuthnAdapterResponse lookupAuthN(HttpServletRequest req, HttpServletResponse resp,
            Map<String, Object> inParameters) throws AuthnAdapterException, IOException {
        LOG.debug("lookupAuthN(): BEGIN");
        LOG.debug("Input parameters: " + inParameters);
        // Both values come from the chain's input parameters. trimToNull turns a blank user id
        // into null, so the first check below rejects it.
        String username = StringUtils.trimToNull(
                (String) inParameters.get("com.pingidentity.adapter.input.parameter.userid"));
        String resumePath = StringUtils.trimToNull(
                (String) inParameters.get("com.pingidentity.adapter.input.parameter.resume.path"));
        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();
        try {
            if (username == null) {
                authnAdapterResponse.setErrorMessage("Unable to obtain username from chain");
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                return authnAdapterResponse;
            }
            // On a submit, the limit is checked before the answer is compared. Once the limit is
            // reached, no further answer is compared and all state is cleared.
            if (isSubmitAttributesRequest(req)) {
                if (isRetryExceeded(req, resp, resumePath)) {
                    TransactionalStateSupport sessionState =
                            new TransactionalStateSupport(resumePath);
                    clearSessionState(sessionState, req, resp);
                    authnAdapterResponse.setErrorMessage("User Retry limit exceeded");
                    authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                    return authnAdapterResponse;
                }
                SubmitChallengeAttribute submitted = getSubmittedAttributes(req);
                // A wrong answer throws AuthnErrorException, which jumps to the catch below
                // without clearing state.
                validateSubmittedAttributes(req, resp, inParameters, submitted);
                // At this point, will have thrown exception indicating invalid response
                // if any problems were found.
                TransactionalStateSupport sessionState =
                        new TransactionalStateSupport(resumePath);
                clearSessionState(sessionState, req, resp);
                Map<String, Object> attributeMap = new HashMap<String, Object>();
                // On success, the only attribute returned is the chained user id, stored under the
                // configuration's username key.
                attributeMap.put(SecurityChallengeAdapterConfiguration.ATTRIBUTE_USERNAME, username);
                authnAdapterResponse.setAttributeMap(attributeMap);
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.SUCCESS);
                return authnAdapterResponse;
            }
            // Cancel clears the stored question, answer and count, so a later start reads and
            // masks the value again.
            if (isCancelRequest(req)) {
                TransactionalStateSupport sessionState =
                        new TransactionalStateSupport(resumePath);
                clearSessionState(sessionState, req, resp);
                authnAdapterResponse.setErrorMessage("User clicked Cancel");
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                return authnAdapterResponse;
            }

            // Only the submit and cancel actions are supported; any other action is rejected.
            if (apiSupport.getActionId(req) != null) {
                throw new AuthnErrorException(CommonErrorSpec.INVALID_ACTION_ID.makeInstance());
            }
            // A plain visit with no action also honours the limit, so a reload after the limit is
            // hit ends in failure rather than a new challenge.
            if (isRetryExceeded(req, resp, resumePath)) {
                TransactionalStateSupport sessionState =
                        new TransactionalStateSupport(resumePath);
                clearSessionState(sessionState, req, resp);
                authnAdapterResponse.setErrorMessage("User Retry limit exceeded");
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                return authnAdapterResponse;
            }
        } catch (AuthnErrorException e) {
            increaseRetryCount(req, resp, resumePath);
            apiSupport.writeErrorResponse(req, resp, e.getValidationError());
            authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
            return authnAdapterResponse;
        }
        // Reached only by a visit with no action while under the limit. It renders the challenge,
        // which also bumps the count.
        renderResponse(req, resp, inParameters);
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
        return authnAdapterResponse;
    }

    /**
     * This method will examine the submitted data and determine if it matches
     * the expected answer stored in the session state.
     */
    private void validateSubmittedAttributes(HttpServletRequest req, HttpServletResponse resp,
            Map<String, Object> inParameters, SubmitChallengeAttribute submitted)
            throws AuthnErrorException {
        List<AuthnErrorDetail> errorDetails = new ArrayList<AuthnErrorDetail>();
        String attrValue = submitted.getAttributeValue();
        String resumePath = StringUtils.trimToNull(
                (String) inParameters.get("com.pingidentity.adapter.input.parameter.resume.path"));
        TransactionalStateSupport sessionState =
                        new TransactionalStateSupport(resumePath);
        // This is the expected answer that maskString saved when the challenge was rendered. A
        // null value is treated as a wrong answer below.
        String sessionAnswer = (String) sessionState.getAttribute(sessionChallengeAnswer, req, resp);

        // Only the submitted value is trimmed, and the comparison is case-sensitive. With a stored
        // answer of ris, the input " ris " passes and RIS fails.
        if (attrValue == null || sessionAnswer == null
                || !(attrValue.trim().equals(sessionAnswer))) {
            errorDetails.add(ErrorDetailSpec.INVALID_CHALLENGE_RESPONSE
                    .makeInstanceBuilder()
                    .message("Invalid/incorrect response value: " + attrValue)
                    .build());
        }
        // The details are wrapped in one VALIDATION_ERROR, which lookupAuthN catches and writes
        // back.
        if (!errorDetails.isEmpty()) {
            AuthnError authnError = CommonErrorSpec.VALIDATION_ERROR.makeInstance();
            authnError.setDetails(errorDetails);
            throw new AuthnErrorException(authnError);
        }
    }

    /**
     * Read the submitted data from the request--either from a Form submit or from an API request.
     * In an API request, the data is carried as a {@link SubmitChallengeAttribute} model object in
     * a JSON-structured message body.
     */
    private SubmitChallengeAttribute getSubmittedAttributes(HttpServletRequest req)
            throws AuthnErrorException, AuthnAdapterException {
        // An API request is read as a whole from its JSON body. An IOException becomes an
        // AuthnAdapterException, which lookupAuthN does not catch, so it is not counted as an
        // attempt.
        if (apiSupport.isApiRequest(req)) {
            try {
                return apiSupport.deserializeAsModel(req, SubmitChallengeAttribute.class);
            } catch (IOException e) {
                throw new AuthnAdapterException(e);
            }
        }
        SubmitChallengeAttribute result = new SubmitChallengeAttribute();
        // A form post carries only the answer field. If the field is missing, the value is null
        // and validation rejects it.
        result.setAttributeValue(req.getParameter(ATTRIBUTE_VALUE_FIELD));
        return result;
    }

    /**
     * Returns the masked question, reusing the one stored for this transaction, so LDAP is queried
     * and the value masked only on the first render. Returns null when the user has no such
     * attribute or the search throws NamingException.
     */
    private String getChallengeQuestion(HttpServletRequest req, HttpServletResponse resp,
            Map<String, Object> inParameters) {
        String resumePath = StringUtils.trimToNull(
                (String) inParameters.get("com.pingidentity.adapter.input.parameter.resume.path"));
        TransactionalStateSupport sessionState =
                new TransactionalStateSupport(resumePath);
        String challengeQuestion =
                (String) sessionState.getAttribute(sessionChallengeQuestion, req, resp);
        if (challengeQuestion != null) {
            return challengeQuestion;
        }
        try {
            String username =
                    StringUtils.trimToNull((String) inParameters.get("com.pingidentity.adapter.input.parameter.userid"));
            if (LOG.isDebugEnabled()) {
                LOG.debug("Searching LDAP for attribute");
                LOG.debug("Base DN " + baseDN);
                LOG.debug("filter " + filter.replace("${username}", escapeLdapFilterValue(username)));
                LOG.debug("Return Attributes :" + challengeAttribute);
            }
            // Every ${username} in the configured filter is replaced with the escaped user id. For
            // example, the filter (uid=${username}) with user id bob* searches (uid=bob\2a). Only
            // the first matching entry is read, searching the whole subtree under the base DN.
            AttributeMap userAttributes = ldapSource.getAttributesOfFirstMatchingObject(baseDN,
                    filter.replace("${username}", escapeLdapFilterValue(username)), "SUBTREE_SCOPE",
                    new String[] {challengeAttribute});
            if (!userAttributes.containsKey(challengeAttribute)) {
                return null;
            }

            LOG.debug("User Attribute found : " + challengeAttribute);
            challengeQuestion = userAttributes.getSingleValue(challengeAttribute);
            // maskString stores both the answer and the masked question in state, and returns the
            // masked text.
            return maskString(challengeQuestion, sessionState, req, resp);
        } catch (NamingException e) {
            LOG.debug("Exception in user lookup ", e);
            return null;
        }
    }

    // Escapes the characters that have a special meaning in an LDAP search filter.
    private static String escapeLdapFilterValue(String value) {
        if (value == null) {
            return null;
        }
        // Each special character becomes a backslash followed by its two-digit hex code, so a(b)
        // becomes a\28b\29. Other characters pass through unchanged.
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\':
                    sb.append("\\5c");
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\0':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Splits the attribute into an expected answer and a masked question, stores both under the
     * transaction's state keys and returns the masked text. A value shorter than the configured
     * positions makes substring or charAt throw, and a non-numeric setting makes parseInt throw.
     */
    private String maskString(String attribute, TransactionalStateSupport sessionState,
            HttpServletRequest req, HttpServletResponse resp) {
        if (challengeAttributeMaskRange != null) {
            if (challengeAttributeMaskRange.contains("-")) {
                String[] indexes = challengeAttributeMaskRange.split("-");
                // The configured positions are 1-based and the range includes its end. "3-5"
                // becomes substring(2, 5), so the answer is the 3rd to 5th characters and only
                // those three are masked.
                int startIndex = Integer.parseInt(indexes[0]) - 1;
                int endIndex = Integer.parseInt(indexes[1]);
                // For Paris1 with the range 3-5, the answer is ris and the returned question is
                // Pa***1.
                String answer = attribute.substring(startIndex, endIndex);
                sessionState.setAttribute(sessionChallengeAnswer, answer, req, resp);
                attribute = replaceWithAsterisks(attribute, startIndex, endIndex);
                sessionState.setAttribute(sessionChallengeQuestion, attribute, req, resp);
            }
            else {
                // In the comma form, or a single position such as "3", each listed position is one
                // character. The answer keeps the list order, so "5,2" asks for the 5th character
                // then the 2nd.
                String[] indexes = challengeAttributeMaskRange.split(",");
                StringBuilder answer = new StringBuilder();
                for (String index : indexes) {
                    int num = Integer.parseInt(index.trim()) - 1; // Trim to remove any extra spaces.
                    answer.append(attribute.charAt(num));
                    attribute = replaceWithAsterisks(attribute, num, num + 1);
                }
                sessionState.setAttribute(sessionChallengeAnswer, answer.toString(), req, resp);
                sessionState.setAttribute(sessionChallengeQuestion, attribute, req, resp);
                return attribute;
            }
        } else {
            // With no mask setting, the whole value is the answer and every character is masked,
            // so Paris1 is shown as ******.
            sessionState.setAttribute(sessionChallengeAnswer, attribute, req, resp);
            attribute = replaceWithAsterisks(attribute, 0, attribute.length());
            sessionState.setAttribute(sessionChallengeQuestion, attribute, req, resp);
        }
        return attribute;
    }

    /**
     * Returns a copy of input with the characters from startIndex up to, but not including,
     * endIndex set to '*'. Equal indexes return the text unchanged, and out-of-range indexes throw
     * IllegalArgumentException.
     */
    public static String replaceWithAsterisks(String input, int startIndex, int endIndex) {
        // Check if startIndex and endIndex are within the bounds of the string
        if (startIndex < 0 || endIndex > input.length() || startIndex > endIndex) {
            throw new IllegalArgumentException("Invalid start and/or end index values.");
        }

        StringBuilder sb = new StringBuilder(input);
        for (int i = startIndex; i < endIndex; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }


    /**
     * Returns true only when a count has been stored and it has reached retryLimit. With no stored
     * count, it returns false.
     */
    private boolean isRetryExceeded(HttpServletRequest req, HttpServletResponse resp, String resumePath) {
        TransactionalStateSupport sessionState =
                new TransactionalStateSupport(resumePath);
        Object retryCount = sessionState.getAttribute(sessionRetryCount, req, resp);
        LOG.debug("User Retry Count :" + retryCount);
        if (retryCount != null && (int) retryCount >= retryLimit) {
            return true;
        }
        return false;
    }

    /**
     * The first call stores 0, and each later call adds one to the stored value in the same
     * transaction state.
     */
    private void increaseRetryCount(HttpServletRequest req, HttpServletResponse resp, String resumePath) {
        TransactionalStateSupport sessionState =
                new TransactionalStateSupport(resumePath);
        Object retryCount = sessionState.getAttribute(sessionRetryCount, req, resp);
        if (retryCount != null) {
            int latestCount = (int) retryCount + 1;
            sessionState.setAttribute(sessionRetryCount, latestCount, req, resp);
        }
        else {
            sessionState.setAttribute(sessionRetryCount, 0, req, resp);
        }
    }

    /**
     * Removes all three keys this adapter uses. It is called on success, on cancel and on an
     * exceeded limit, so a later run starts with no count, question or answer.
     */
    void clearSessionState(TransactionalStateSupport sessionState, HttpServletRequest req, HttpServletResponse resp) {
        sessionState.removeAttribute(sessionRetryCount, req, resp);
        sessionState.removeAttribute(sessionChallengeQuestion, req, resp);
        sessionState.removeAttribute(sessionChallengeAnswer, req, resp);
    }

    /**
     * A missing question raises AuthnAdapterException instead of showing an empty challenge.
     * Otherwise the challenge goes out as JSON for API requests or as the HTML template, and the
     * count is bumped only after rendering.
     */
    private void renderResponse(HttpServletRequest req,
            HttpServletResponse resp,
            Map<String, Object> inParameters) throws AuthnAdapterException {
        String challengeQuestion = getChallengeQuestion(req, resp, inParameters);
        if (challengeQuestion == null) {
            throw new AuthnAdapterException("Unable to obtain Attribute from ldap");
        }
        if (apiSupport.isApiRequest(req)) {
            renderApiResponse(req, resp, challengeQuestion);
        } else {
            renderFormResponse(req, resp, inParameters, challengeQuestion);
        }
        // Increment the attempt-count each time the challenge is rendered.
        increaseRetryCount(req, resp, StringUtils.trimToNull( (String) inParameters.get("com.pingidentity.adapter.input.parameter.resume.path")));
    }

    /**
     * Puts the masked question into the hint of a CHALLENGE_RESPONSE_REQUIRED state. An
     * IOException while writing is wrapped in AuthnAdapterException.
     */
    private void renderApiResponse(HttpServletRequest req, HttpServletResponse resp,
            String question) throws AuthnAdapterException {

        ChallengeResponseRequired model = new ChallengeResponseRequired();
        model.setAttributeChallengeHint(question);
        AuthnState<ChallengeResponseRequired> authnState =
                apiSupport.makeAuthnState(req, StateSpec.CHALLENGE_RESPONSE_REQUIRED, model);
        try {
            apiSupport.writeAuthnStateResponse(req, resp, authnState);
        } catch (IOException e) {
            throw new AuthnAdapterException(e);
        }
    }

    private void renderFormResponse(HttpServletRequest req, HttpServletResponse resp,
            Map<String, Object> inParameters, String question) throws AuthnAdapterException {
        // The template receives the masked question, the parameter names for the answer field and
        // the submit and cancel buttons, and the resume path to post back to.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ATTRIBUTE_CHALLENGE_FIELD, question);
        params.put("attr_response", ATTRIBUTE_VALUE_FIELD);
        params.put("resumePath", inParameters.get("com.pingidentity.adapter.input.parameter.resume.path"));
        params.put("submit", SUBMIT);
        params.put("cancel", CANCEL);
        try {
            TemplateRendererUtil.render(req, resp, template, params);
        } catch (TemplateRendererUtilException e) {
            throw new AuthnAdapterException(e);
        }
    }

    /**
     * Returns no adapter info map.
     */
    @Override
    public Map<String, Object> getAdapterInfo() {
        return null;
    }

    /**
     * Logout does no work here and always reports success.
     */
    @Override
    public boolean logoutAuthN(Map authnIdentifiers, HttpServletRequest request,
            HttpServletResponse response, String resumePath)
            throws AuthnAdapterException, IOException {
        return true;
    }

    /**
     * Only the map-based lookupAuthN above is supported; this signature always throws.
     */
    @SuppressWarnings("rawtypes")
    @Deprecated
    public Map lookupAuthN(HttpServletRequest req, HttpServletResponse resp,
            String partnerSpEntityId, AuthnPolicy authnPolicy,
            String resumePath) throws AuthnAdapterException, IOException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Declares CHALLENGE_RESPONSE_REQUIRED as the single API state this plugin can return,
     * matching renderApiResponse.
     */
    @Override
    public PluginApiSpec getApiSpec() {
        return new PluginApiSpec(Arrays.asList(StateSpec.CHALLENGE_RESPONSE_REQUIRED));
    }

    /**
     * Indicate if this is a form submit, or API request to submit the challenge
     * response data.
     */
    private boolean isSubmitAttributesRequest(HttpServletRequest req) {
        // For API calls the action id alone decides, so a pf.submit parameter on an API request is
        // ignored.
        if (apiSupport.isApiRequest(req)) {
            return ActionSpec.SUBMIT_CHALLENGE_RESPONSE.getId().equals(apiSupport.getActionId(req));
        }
        return StringUtils.isNotBlank(req.getParameter(SUBMIT));
    }

    /**
     * Indicate if this is a form submit, or API request to cancel.
     */
    private boolean isCancelRequest(HttpServletRequest req) {
        // Uses the common CANCEL action id for API calls and a non-blank pf.cancel parameter for
        // form posts.
        if (apiSupport.isApiRequest(req)) {
            return CommonActionSpec.CANCEL.getId().equals(apiSupport.getActionId(req));
        }
        return StringUtils.isNotBlank(req.getParameter(CANCEL));
    }
}
