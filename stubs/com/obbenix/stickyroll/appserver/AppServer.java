// Stand-in for the game's app server, which is not rebuilt here: a small HTTP server
// on the address that the app's setting app_server_url names (this machine's loopback).
// For an access_token that the channel SDK stand-in issued it answers the user's id;
// any other token it refuses with 401.
package com.obbenix.stickyroll.appserver;

import android.content.Context;
import android.util.Log;

import com.ixsazo.myplugin.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class AppServer {
	private static final String TAG = "AppServer";
	private final HttpServer server;

	private AppServer(HttpServer server) {
		this.server = server;
	}

	public static AppServer start(Context context) throws IOException {
		URI uri = URI.create(QihooUserInfoTask.serverUrl(context));
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), AppServer::answer);
		server.start();
		Log.i(TAG, "listening at " + uri);
		return new AppServer(server);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String token = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("access_token=")) {
				token = URLDecoder.decode(pair.substring("access_token=".length()), "UTF-8");
			}
		}
		String user = Matrix.userOf(token);
		int status = user != null ? 200 : 401;
		String body = user != null ? "{\"id\":\"" + user + "\"}" : "{\"error\":\"invalid access_token\"}";
		Log.i(TAG, "access_token " + token + " -> " + status + " " + body);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
