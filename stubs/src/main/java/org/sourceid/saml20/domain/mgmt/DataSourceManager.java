// Stands in for the host's data source manager: the LDAP data sources that the host registers by id.
package org.sourceid.saml20.domain.mgmt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.sourceid.saml20.domain.LdapDataSource;

public class DataSourceManager {

    private final Map<String, LdapDataSource> ldapDataSources = new ConcurrentHashMap<>();

    public void addLdapDataSource(String id, LdapDataSource dataSource) {
        ldapDataSources.put(id, dataSource);
    }

    public LdapDataSource getLdapDataSource(String id) {
        return ldapDataSources.get(id);
    }
}
