/*
 * Binds the configuration keys under the gitee prefix into an immutable record, and its get/is
 * methods return the same values as the record's own accessors.
 */
package com.lanrarel.gitee.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "gitee")
public record GiteeProperties(String host, String owner, String repo, String authorization, boolean log) {

    public String getHost() {
        return host;
    }

    public String getOwner() {
        return owner;
    }

    public String getRepo() {
        return repo;
    }

    public String getAuthorization() {
        return authorization;
    }

    public boolean isLog() {
        return log;
    }

}
