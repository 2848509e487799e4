// Stands in for the host's LDAP password credential validator: finds the user's entry and binds as it.
package org.sourceid.saml20.domain;

import com.pingidentity.sdk.GuiConfigDescriptor;
import com.pingidentity.sdk.password.PasswordResetException;
import com.pingidentity.sdk.password.PasswordValidationException;

import java.util.Collections;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.gui.LdapDatastoreFieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.domain.mgmt.MgmtFactory;
import org.sourceid.util.log.AttributeMap;

public class LDAPUsernamePasswordCredentialValidator {

    private static final String DATA_SOURCE = "LDAP Datastore";
    private static final String SEARCH_BASE = "Search Base";
    private static final String SEARCH_FILTER = "Search Filter";
    private LdapDataSource dataSource;
    private String searchBase;
    private String searchFilter;

    public GuiConfigDescriptor addConfigurationFields(GuiConfigDescriptor descriptor) {
        descriptor.addField(new LdapDatastoreFieldDescriptor(DATA_SOURCE, "The directory that holds the users"));
        descriptor.addField(new TextFieldDescriptor(SEARCH_BASE, "The DN where the search for users starts"));
        descriptor.addField(new TextFieldDescriptor(SEARCH_FILTER, "Finds the user's entry; ${username} is the name given"));
        return descriptor;
    }

    public void configure(Configuration configuration) {
        dataSource = MgmtFactory.getDataSourceManager().getLdapDataSource(configuration.getFieldValue(DATA_SOURCE));
        searchBase = configuration.getFieldValue(SEARCH_BASE);
        searchFilter = configuration.getFieldValue(SEARCH_FILTER);
    }

    public AttributeMap processPasswordCredential(String username, String password)
            throws PasswordValidationException {
        try {
            SearchResult entry = findUser(username);
            if (entry == null || password == null || password.isEmpty()) {
                return null;
            }
            dataSource.connect(entry.getNameInNamespace(), password).close();
            AttributeMap attributes = new AttributeMap();
            attributes.put("username", Collections.singletonList(username));
            attributes.put("dn", Collections.singletonList(entry.getNameInNamespace()));
            return attributes;
        } catch (AuthenticationException e) {
            return null;
        } catch (NamingException e) {
            throw new PasswordValidationException("Unable to check the password", e);
        }
    }

    public void resetPassword(String userId, String newPassword) throws PasswordResetException {
        try {
            SearchResult entry = findUser(userId);
            if (entry == null) {
                throw new PasswordResetException("No such user: " + userId, null);
            }
            DirContext ctx = dataSource.connect();
            try {
                ctx.modifyAttributes(entry.getNameInNamespace(), DirContext.REPLACE_ATTRIBUTE,
                        new BasicAttributes("userPassword", newPassword));
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw new PasswordResetException("Unable to reset the password", e);
        }
    }

    private SearchResult findUser(String username) throws NamingException {
        return dataSource.findFirst(searchBase, searchFilter.replace("${username}", "{0}"),
                new Object[] {username}, "SUBTREE_SCOPE", new String[0]);
    }
}
