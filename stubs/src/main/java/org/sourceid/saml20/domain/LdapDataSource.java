// Stands in for the host's LDAP data source: a directory URL and the credentials to bind with, searched through JNDI.
package org.sourceid.saml20.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.sourceid.util.log.AttributeMap;

public class LdapDataSource {

    private static final List<String> SCOPES = Arrays.asList("OBJECT_SCOPE", "ONELEVEL_SCOPE", "SUBTREE_SCOPE");
    private final String url;
    private final String bindDn;
    private final String password;

    public LdapDataSource(String url, String bindDn, String password) {
        this.url = url;
        this.bindDn = bindDn;
        this.password = password;
    }

    public DirContext connect() throws NamingException {
        return connect(bindDn, password);
    }

    public DirContext connect(String dn, String password) throws NamingException {
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, url);
        env.put(Context.SECURITY_PRINCIPAL, dn);
        env.put(Context.SECURITY_CREDENTIALS, password);
        return new InitialDirContext(env);
    }

    // filterArgs, when given, fill the filter's {0}, {1}... with escaped values.
    public SearchResult findFirst(String baseDN, String filter, Object[] filterArgs, String scope, String[] attributes)
            throws NamingException {
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SCOPES.indexOf(scope));
        controls.setReturningAttributes(attributes);
        DirContext ctx = connect();
        try {
            NamingEnumeration<SearchResult> results = filterArgs == null
                    ? ctx.search(baseDN, filter, controls) : ctx.search(baseDN, filter, filterArgs, controls);
            return results.hasMore() ? results.next() : null;
        } finally {
            ctx.close();
        }
    }

    public AttributeMap getAttributesOfFirstMatchingObject(String baseDN, String filter, String scope,
            String[] attributes) throws NamingException {
        AttributeMap result = new AttributeMap();
        SearchResult entry = findFirst(baseDN, filter, null, scope, attributes);
        if (entry != null) {
            NamingEnumeration<? extends Attribute> all = entry.getAttributes().getAll();
            while (all.hasMore()) {
                Attribute attribute = all.next();
                List<String> values = new ArrayList<>();
                for (NamingEnumeration<?> each = attribute.getAll(); each.hasMore();) {
                    values.add(String.valueOf(each.next()));
                }
                result.put(attribute.getID(), values);
            }
        }
        return result;
    }
}
