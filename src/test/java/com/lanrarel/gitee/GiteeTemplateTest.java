/*
 * Runs GiteeTemplate against a local HTTP stub. The gitee host, owner and repo point at
 * localhost:18089, and the stub runs as a child process. One upload of "hello" must give a URL
 * that serves those bytes, and a repeat upload to the same path must give null.
 */
package com.lanrarel.gitee;

import cn.hutool.http.HttpUtil;

import com.lanrarel.gitee.template.GiteeTemplate;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

@SpringBootTest(properties = {"gitee.host=http://localhost:18089", "gitee.owner=me", "gitee.repo=files"})
@SpringBootConfiguration
@EnableAutoConfiguration
class GiteeTemplateTest {

    @Autowired
    private GiteeTemplate giteeTemplate;

    @Test
    void putObjectUploadsOnceThenReturnsNull() throws Exception {
        // Launches the stub source file in a separate JVM; the port argument must match the one in
        // gitee.host above.
        Process stub = new ProcessBuilder("java", "stubs/GiteeStub.java", "18089").start();
        try {
            // Blocks until the stub prints its first byte, which it does only after
            // server.start(), so no request is sent before the port accepts connections.
            stub.getInputStream().read();
            byte[] text = "hello".getBytes();
            String url = giteeTemplate.putObject(new ByteArrayInputStream(text), "add", "a.txt");
            assertEquals("http://localhost:18089/v5/repos/me/files/contents/a.txt", url);
            assertEquals("hello", HttpUtil.get(url));
            // The stub refuses a second upload to an existing path, so the template is expected to
            // return null here.
            assertNull(giteeTemplate.putObject(new ByteArrayInputStream(text), "add", "a.txt"));
        } finally {
            // Kills the child process even when an assertion fails, freeing the port.
            stub.destroy();
        }
    }

}
