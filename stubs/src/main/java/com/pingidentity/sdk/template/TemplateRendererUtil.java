// Stands in for the host SDK's TemplateRendererUtil: merges a Velocity template from the classpath into the response.
package com.pingidentity.sdk.template;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.VelocityException;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

public class TemplateRendererUtil {

    private static final VelocityEngine ENGINE = new VelocityEngine();

    static {
        // Templates are loaded from the classpath in this stub, whereas the host's renderer takes
        // them from its own template folder.
        ENGINE.setProperty("resource.loaders", "class");
        ENGINE.setProperty("resource.loader.class.class", ClasspathResourceLoader.class.getName());
        ENGINE.init();
    }

    public static void render(HttpServletRequest req, HttpServletResponse resp, String templateName,
            Map<String, Object> params) throws TemplateRendererUtilException {
        try {
            resp.setContentType("text/html;charset=UTF-8");
            ENGINE.getTemplate(templateName, "UTF-8").merge(new VelocityContext(params), resp.getWriter());
        } catch (IOException | VelocityException e) {
            throw new TemplateRendererUtilException(e);
        }
    }
}
