// Stands in for the host SDK's AuthnStateSpec: an API state and the actions it allows.
package com.pingidentity.sdk.api.authn.spec;

import java.util.ArrayList;
import java.util.List;

public class AuthnStateSpec<M> {

    private final String status;
    private final List<AuthnActionSpec<?>> actions;

    private AuthnStateSpec(Builder builder) {
        this.status = builder.status;
        this.actions = builder.actions;
    }

    public String getStatus() {
        return status;
    }

    public List<AuthnActionSpec<?>> getActions() {
        return actions;
    }

    public static class Builder {

        private String status;
        private final List<AuthnActionSpec<?>> actions = new ArrayList<>();

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        /**
         * This stub drops the description and, below, the model class, whereas the SDK's builder
         * keeps both on the spec it builds.
         */
        public Builder description(String description) {
            return this;
        }

        public Builder modelClass(Class<?> modelClass) {
            return this;
        }

        public Builder action(AuthnActionSpec<?> action) {
            actions.add(action);
            return this;
        }

        @SuppressWarnings("rawtypes")
        public AuthnStateSpec build() {
            return new AuthnStateSpec(this);
        }
    }
}
