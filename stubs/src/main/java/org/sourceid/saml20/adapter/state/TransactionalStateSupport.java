// Stands in for the host SDK's TransactionalStateSupport: per-transaction values in the HTTP session.
package org.sourceid.saml20.adapter.state;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransactionalStateSupport {

    private final String prefix;

    public TransactionalStateSupport(String resumePath) {
        this.prefix = resumePath + ":";
    }

    public Object getAttribute(String name, HttpServletRequest req, HttpServletResponse resp) {
        return req.getSession().getAttribute(prefix + name);
    }

    public void setAttribute(String name, Object value, HttpServletRequest req, HttpServletResponse resp) {
        req.getSession().setAttribute(prefix + name, value);
    }

    public void removeAttribute(String name, HttpServletRequest req, HttpServletResponse resp) {
        req.getSession().removeAttribute(prefix + name);
    }
}
