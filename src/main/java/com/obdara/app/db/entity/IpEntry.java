package com.obdara.app.db.entity;

/**
 * A host name and the IP address it resolves to.
 */
public class IpEntry {
    public final String host;
    public final String ip;

    /**
     * Either value may be null, since the table's columns allow it.
     */
    public IpEntry(String host, String ip) {
        this.host = host;
        this.ip = ip;
    }
}
