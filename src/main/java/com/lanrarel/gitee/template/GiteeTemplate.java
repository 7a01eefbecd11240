/*
 * Uploads a stream as a file in a Gitee repository through the v5 contents endpoint and returns
 * the download URL from the JSON reply. The stream is Base64-encoded and posted as a JSON body
 * with the token, the content and a commit message. The reply is then parsed for
 * content.download_url.
 */
package com.lanrarel.gitee.template;

import cn.hutool.core.codec.Base64;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson2.JSONObject;
import com.lanrarel.gitee.config.GiteeProperties;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GiteeTemplate {

    private static final Logger log = LoggerFactory.getLogger(GiteeTemplate.class);

    private GiteeProperties giteeProperties;

    public GiteeTemplate(GiteeProperties giteeProperties) {
        this.giteeProperties = giteeProperties;
    }

    public String putObject(InputStream inputStream, String message,String fileName) {
        // Reads the whole stream into one Base64 string held in memory.
        String base64 = Base64.encode(inputStream);
        // fileName is appended unchanged, so any slashes in it become path segments under the
        // repository root.
        String url = giteeProperties.getHost() + "/v5/repos/" + giteeProperties.getOwner() + "/" + giteeProperties.getRepo() + "/contents/" + fileName;
        Map<String, String> map = new HashMap<>();
        map.put("access_token", giteeProperties.getAuthorization());
        map.put("content", base64);
        map.put("message", message);

        String jsonStringMap = new JSONObject(map).toJSONString();
        AtomicReference<String> downloadUrl = new AtomicReference<>();
        String response = HttpUtil.post(url, jsonStringMap);
        if (giteeProperties.isLog()) {
            log.error("response:{}", response);
        }
        // Each step yields empty if the reply, its content object or the download_url field is
        // null, which leaves the reference unset.
        Optional.ofNullable(JSONObject.parseObject(response))
                .map(json -> json.getJSONObject("content"))
                .map(json -> json.getString("download_url"))
                .ifPresent(downloadUrl::set);
        // Null when no download URL was found in the reply.
        return downloadUrl.get();
    }

}
