// Stands in for the host SDK's TemplateRendererUtilException: a template that could not be rendered.
package com.pingidentity.sdk.template;

public class TemplateRendererUtilException extends Exception {

    public TemplateRendererUtilException(Throwable cause) {
        super(cause);
    }
}
