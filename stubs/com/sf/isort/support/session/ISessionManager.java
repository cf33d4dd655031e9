// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.session;

public interface ISessionManager {

    void addSession(String sessionId, Session session);

    Session getSession(String sessionId);

    void removeSession(String sessionId);
}
