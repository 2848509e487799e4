// Stands in for the host SDK's AuthnActionSpec: an API action, known by its id.
package com.pingidentity.sdk.api.authn.spec;

public class AuthnActionSpec<M> {

    private final String id;

    private AuthnActionSpec(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static class Builder {

        private String id;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * These builder methods ignore their argument in this stub; the SDK's builder records them
         * in the built action.
         */
        public Builder description(String description) {
            return this;
        }

        public Builder modelClass(Class<?> modelClass) {
            return this;
        }

        public Builder error(AuthnErrorSpec error) {
            return this;
        }

        public Builder errorDetail(AuthnErrorDetailSpec errorDetail) {
            return this;
        }

        @SuppressWarnings("rawtypes")
        public AuthnActionSpec build() {
            return new AuthnActionSpec(id);
        }
    }
}
