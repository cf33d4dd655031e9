/*
 * Keeps a shared registry of PLC sessions keyed by session id in a concurrent map, and sends
 * messages either to one session looked up by id or to every registered session.
 */
package com.sf.isort.cbs.session;

import com.sf.isort.support.protocol.Message;
import com.sf.isort.support.session.ISessionManager;
import com.sf.isort.support.session.Session;

import java.util.concurrent.ConcurrentHashMap;

/**
 *
 *  管理PLC会话
 */
public class PLCSessionManager implements ISessionManager {

    private static PLCSessionManager instance = new PLCSessionManager();

    private ConcurrentHashMap<String, Session> map = new ConcurrentHashMap<>();

    public static PLCSessionManager getInstance() {
        return instance;
    }

    public void addSession(String sessionId, Session session) {
        // An existing session under the same id is replaced.
        map.put(sessionId, session);
    }

    public Session getSession(String sessionId) {
        return map.get(sessionId);
    }

    public void removeSession(String sessionId) {
        if (!map.containsKey(sessionId)) {
            return;
        }
        map.remove(sessionId);
    }

    /**
     * Returns false only when no session is registered under the id.
     */
    public boolean sendMessage(String identify, Message message) {
        Session session = getSession(identify);
        if (session != null) {
            session.write(message);
            return true;
        }
        return false;
    }

    public void sendAllChannelMessage(Message message) {
        // The iteration is weakly consistent, so sessions added or removed meanwhile may be
        // skipped.
        map.values().forEach(s -> s.write(message));
    }
}
