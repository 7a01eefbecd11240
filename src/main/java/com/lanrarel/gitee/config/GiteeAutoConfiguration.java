/*
 * Binds GiteeProperties from configuration and registers one GiteeTemplate bean built from them,
 * so callers inject the template instead of constructing it.
 */
package com.lanrarel.gitee.config;

import com.lanrarel.gitee.template.GiteeTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(GiteeProperties.class)
public class GiteeAutoConfiguration {

    @Autowired
    private GiteeProperties giteeProperties;

    /**
     * The template keeps this properties instance and reads it when building every request.
     */
    @Bean
    public GiteeTemplate getGiteeTemplate() {
        return new GiteeTemplate(giteeProperties);
    }

}
