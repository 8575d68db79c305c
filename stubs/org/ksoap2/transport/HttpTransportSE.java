// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE (the ksoap2 library is not served
// here): posts the envelope over HTTP with the SOAPAction header and reads the answer. The system
// property soap.server (e.g. http://127.0.0.1:8080), when set, replaces scheme, host and port of
// the URL and keeps its path; unset, the fixed URL is used as is.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	public boolean debug;
	public String requestDump;
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		String request = envelope.writeRequest();
		if (debug)
			requestDump = request;
		String server = System.getProperty("soap.server");
		URL target = new URL(url);
		if (server != null && server.length() > 0)
			target = new URL(server.replaceAll("/+$", "") + target.getFile());
		HttpURLConnection con = (HttpURLConnection) target.openConnection();
		con.setConnectTimeout(5000);
		con.setReadTimeout(20000);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try {
			OutputStream out = con.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.close();
			int code = con.getResponseCode();
			InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
			if (in == null)
				throw new IOException("HTTP " + code + " from " + target);
			try {
				envelope.readResponse(in);
			} finally {
				in.close();
			}
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + " from " + target);
		} finally {
			con.disconnect();
		}
	}
}
