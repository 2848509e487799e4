package com.dordenia.custom.pf.adapter.gui;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.saml20.adapter.ConfigurableAuthnAdapter;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;
import org.sourceid.saml20.adapter.gui.LdapDatastoreFieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;
import org.sourceid.saml20.domain.LdapDataSource;
import org.sourceid.saml20.domain.mgmt.MgmtFactory;

/**
 * <p>
 * The security challenge adapter configuration.
 * </p>
 * <ul>
 * <li>LDAP Source</li>
 * <li>Base DN</li>
 * <li>Filter</li>
 * <li>LDAP Attribute</li>
 * <li>Mask range</li>
 * <li>Template File name</li>
 * <li>Retry Limit</li>
 * </ul>
 */
public class SecurityChallengeAdapterConfiguration {
	
	private static final Log LOG = LogFactory.getLog(SecurityChallengeAdapterConfiguration.class);
	
	public static final String ATTRIBUTE_USERNAME = "username";

	
	private static final String BUILD_NAME_FORMAT = "%s %s";
	private static final String VERSION = "1.0";
	private final String buildName;

	private LdapDataSource ldapSource;
	private String baseDN;
	private String filter;
	private String ldapAttribute;
	private String ldapAttributeMask;	
	private String templateName;
	private int retryLimit;
	
	private static final String SECURITY_QUESTION_ANSWER_TEMPLATE = "Template file name";
	private static final String SECURITY_QUESTION_ANSWER_TEMPLATE_DESC = "Specify the html page template for the Security Question & Answer. The default is html.custom.security.question.template.html";

	private static final String SECURITY_QUESTION_RETRY_LIMIT = "Retry Limit";
	private static final String SECURITY_QUESTION_RETRY_LIMIT_DESC = "Number of attempts before the adapter has been deemed failed";

	private static final String LDAP_ATTRIBUTE = "LDAP Attribute";
	private static final String LDAP_ATTRIBUTE_DESC = "Enter the LDAP attribute name to use as question";
	private static final String LDAP_ATTRIBUTE_MASK_RANGE = "Postion of characters in attribute to mask";
	private static final String LDAP_ATTRIBUTE_MASK_RANGE_DESC = "Enter the position of the attribute characters to mask as question and value as answer, ex. 5,6,7,8 or 5-8 will mask the question as '1800XXXX89' , the answer should be the 4 masked characters.";
	private static final String LDAP_SOURCE = "LDAP Source";
	private static final String LDAP_SOURCE_DESC = "LDAP data source to search against";
	
	private static final String BASE_DN_NAME = "Base DN";
	private static final String BASE_DN_DESC = "Enter the base DN for search";

	private static final String FILTER_NAME = "Filter";
	private static final String FILTER_DESC = "search filter for the ldap query. ${" + ATTRIBUTE_USERNAME
			+ "} will be available from the previous adapter";
	
	public SecurityChallengeAdapterConfiguration(final String name) {
		// The display name joins the given name and the version with one space, so "Security
		// Challenge" becomes "Security Challenge 1.0".
		this.buildName = String.format(BUILD_NAME_FORMAT, name, VERSION);
	}

    /**
     * Creates the adapter descriptor that is used to generate the configuration screen.
     * 
     * @param adapter the configuration adapter.
     * @return the configuration descriptor for the adapter
     */
    public IdpAuthnAdapterDescriptor getAdapterDescriptor(final ConfigurableAuthnAdapter adapter) {
    	// main configuration screen container
        final AdapterConfigurationGuiDescriptor guiDescriptor = new AdapterConfigurationGuiDescriptor(buildName);
        
        // LDAP data source field
        final LdapDatastoreFieldDescriptor ldapDataSource = new LdapDatastoreFieldDescriptor(LDAP_SOURCE, LDAP_SOURCE_DESC);
        // Fields are added in the order the configuration screen shows them, and each label
        // doubles as the key that configure reads back.
        guiDescriptor.addField(ldapDataSource);

        // base dn field
        final TextFieldDescriptor baseDNdescriptor = new TextFieldDescriptor(BASE_DN_NAME, BASE_DN_DESC);
        guiDescriptor.addField(baseDNdescriptor);

        // filter to locate user
        final TextFieldDescriptor filterDescriptor = new TextFieldDescriptor(FILTER_NAME, FILTER_DESC);
        guiDescriptor.addField(filterDescriptor);
     
        // LDAP attribute
        final TextFieldDescriptor ldapAttributeDescriptor = new TextFieldDescriptor(LDAP_ATTRIBUTE, LDAP_ATTRIBUTE_DESC);
        guiDescriptor.addField(ldapAttributeDescriptor);
       
        // positions of the attribute characters to mask
        final TextFieldDescriptor ldapMaskRange = new TextFieldDescriptor(LDAP_ATTRIBUTE_MASK_RANGE, LDAP_ATTRIBUTE_MASK_RANGE_DESC);
        guiDescriptor.addField(ldapMaskRange);
        
        // template file
        final TextFieldDescriptor templateDescriptor = new TextFieldDescriptor(SECURITY_QUESTION_ANSWER_TEMPLATE, SECURITY_QUESTION_ANSWER_TEMPLATE_DESC);
        guiDescriptor.addField(templateDescriptor);
        
        
        // retry limit
        final TextFieldDescriptor retryLimitDescriptor = new TextFieldDescriptor(SECURITY_QUESTION_RETRY_LIMIT, SECURITY_QUESTION_RETRY_LIMIT_DESC);
        guiDescriptor.addField(retryLimitDescriptor);
         
        // prepare and return a new adapter configuration descriptor
        final Set<String> contract = new HashSet<String>();
        contract.add(ATTRIBUTE_USERNAME);
        
        // The contract is only "username", so this adapter accepts that one attribute, which the
        // filter can then reference as ${username}.
        return new IdpAuthnAdapterDescriptor(adapter, this.buildName, contract, false, guiDescriptor, false, VERSION);
    }

    
    /**
     * Configure the instance of the adapter configuration.
     * 
     * @param configuration the configuration to parse.
     */
    public void configure(final Configuration configuration) {
        // determine if the ldap source is specified.
        final String ldapSourceID = StringUtils.trimToNull(configuration.getFieldValue(LDAP_SOURCE));
        
        // attempt to retrieve the ldap source.
        if (ldapSourceID != null) {
            // If no source is selected, ldapSource keeps its previous value rather than being
            // reset, and stays null on a first configure.
            ldapSource = MgmtFactory.getDataSourceManager().getLdapDataSource(ldapSourceID);
        } // end if

        // attribute name to be used as a question
        ldapAttribute = StringUtils.trimToNull(configuration.getFieldValue(LDAP_ATTRIBUTE));
        
        // masking attribute intervals
        ldapAttributeMask = StringUtils.trimToNull(configuration.getFieldValue(LDAP_ATTRIBUTE_MASK_RANGE));
        
        
        // determine if the base dn is specified
        baseDN = StringUtils.trimToNull(configuration.getFieldValue(BASE_DN_NAME));

        // determine if the filter is specified
        filter = StringUtils.trimToNull(configuration.getFieldValue(FILTER_NAME));
        
        
        // retrieve the retry limit
        retryLimit = configuration.getIntFieldValue(SECURITY_QUESTION_RETRY_LIMIT);
               

        // determine if the template name is specified
        templateName = StringUtils.trimToNull(configuration.getFieldValue(SECURITY_QUESTION_ANSWER_TEMPLATE));

        // This logs the object's default toString, so it shows the class and identity hash rather
        // than the field values.
        LOG.debug(this);    	
    }


	/**
	 * @return the LDAP attribute name.
	 */
	public String getLdapAttribute() {
		return ldapAttribute;
	}

	/**
	 * @return the attribute mask range.
	 */
	public String getLdapAttributeMaskRange() {
		return ldapAttributeMask;
	}

	/**
	 * @return the retry limit.
	 */
	public int getRetryLimit() {
		return retryLimit;
	}

	/**
	 * @return the base DN.
	 */
	public String getBaseDN() {
		return baseDN;
	}

	/**
	 * @return the filter.
	 */
	public String getFilter() {
		return filter;
	}

	/**
	 * @return the ldap source.
	 */
	public LdapDataSource getLdapSource() {
		return ldapSource;
	}

	/**
	 * @return the template name.
	 */
	public String getTemplateName() {
		return templateName;
	}

}
