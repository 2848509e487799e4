// Stands in for the host's MgmtFactory: reaches the host's registries.
package org.sourceid.saml20.domain.mgmt;

public class MgmtFactory {

    private static final DataSourceManager DATA_SOURCES = new DataSourceManager();

    public static DataSourceManager getDataSourceManager() {
        return DATA_SOURCES;
    }
}
