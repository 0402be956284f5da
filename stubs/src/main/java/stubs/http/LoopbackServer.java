/*
 * Stand-in: one small HTTP server on this machine that answers for the outside HTTP APIs the parts
 * call (see README). Every HttpHandler bean of the stand-ins is served under its bean name,
 * e.g. @Component("/hks/stock"). The settings in metadata.properties point the parts at it.
 */
package stubs.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

@Component
public class LoopbackServer {

	@Value("#{properties['stub.port']}")
	private int port;

	@Autowired
	private Map<String, HttpHandler> handlers;

	private HttpServer server;

	@PostConstruct
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (Map.Entry<String, HttpHandler> e : handlers.entrySet()) {
			server.createContext(e.getKey(), e.getValue());
		}
		server.start();
	}

	@PreDestroy
	public void stop() {
		server.stop(0);
	}
}
