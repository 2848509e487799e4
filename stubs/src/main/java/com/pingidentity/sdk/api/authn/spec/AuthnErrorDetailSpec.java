// Stands in for the host SDK's AuthnErrorDetailSpec: an API error detail code and its default message.
package com.pingidentity.sdk.api.authn.spec;

import com.pingidentity.sdk.api.authn.model.AuthnErrorDetail;

public class AuthnErrorDetailSpec {

    private final String code;
    private final String message;

    private AuthnErrorDetailSpec(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public InstanceBuilder makeInstanceBuilder() {
        return new InstanceBuilder();
    }

    public class InstanceBuilder {

        private String message = AuthnErrorDetailSpec.this.message;

        public InstanceBuilder message(String message) {
            this.message = message;
            return this;
        }

        public AuthnErrorDetail build() {
            return new AuthnErrorDetail(code, message);
        }
    }

    public static class Builder {

        private String code;
        private String message;

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * parentCode ignores its argument in this stub; the SDK's builder keeps the parent error
         * code in the built spec.
         */
        public Builder parentCode(String parentCode) {
            return this;
        }

        public AuthnErrorDetailSpec build() {
            return new AuthnErrorDetailSpec(code, message);
        }
    }
}
