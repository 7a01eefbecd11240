// Stand-in for Gitee's contents API: java stubs/GiteeStub.java PORT
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GiteeStub {

    public static void main(String[] args) throws Exception {
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] answer = files.getOrDefault(path, new byte[0]);
            if (exchange.getRequestMethod().equals("POST")) {
                String base64 = new String(exchange.getRequestBody().readAllBytes()).replaceAll(".*\"content\":\"([^\"]*).*", "$1");
                // Unlike Gitee, no access token is checked, and download_url is the contents path
                // itself, whose GET here returns raw bytes rather than JSON.
                answer = (files.putIfAbsent(path, Base64.getDecoder().decode(base64)) == null
                        ? "{\"content\":{\"download_url\":\"http://localhost:" + args[0] + path + "\"}}"
                        : "{\"message\":\"path exists\"}").getBytes();
            }
            exchange.sendResponseHeaders(files.containsKey(path) ? 200 : 404, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("listening");
    }

}
