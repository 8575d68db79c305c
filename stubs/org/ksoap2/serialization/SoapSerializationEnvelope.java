// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (the ksoap2 library is
// not served here): writes the SOAP 1.1 request from the SoapObject and reads the answer. The
// response is the content of <MethodResult>: its text for a text leaf, else a SoapObject named
// anyType (an element with no content at all also becomes an empty anyType).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public boolean dotNet;
	public String encodingStyle;
	private SoapObject bodyOut;
	private Object response;

	/**
	 * The version argument is ignored and a SOAP 1.1 envelope is always written, unlike ksoap2,
	 * which chooses the envelope namespace by it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	public Object getResponse() {
		return response;
	}

	/** The request envelope; used by HttpTransportSE. dotNet: children unprefixed, in the method's namespace. */
	public String writeRequest() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"" + XSD
				+ "\" xmlns:soap=\"" + ENV + "\"><soap:Body>");
		sb.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
		writeProperties(sb, bodyOut);
		return sb.append("</").append(bodyOut.name).append("></soap:Body></soap:Envelope>").toString();
	}

	private void writeProperties(StringBuilder sb, SoapObject o) {
		for (int i = 0; i < o.keys.size(); i++) {
			String key = o.keys.get(i);
			Object value = o.values.get(i);
			sb.append('<').append(key).append(dotNet ? "" : " xmlns=\"\"");
			if (value == null) {
				sb.append(" xsi:nil=\"true\"/>");
				continue;
			}
			sb.append('>');
			if (value instanceof SoapObject)
				writeProperties(sb, (SoapObject) value);
			else
				sb.append(escape(value.toString()));
			sb.append("</").append(key).append('>');
		}
	}

	/** Reads the answer envelope; used by HttpTransportSE. A SOAP fault throws. */
	public void readResponse(InputStream in) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			doc = f.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
		}
		Element body = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0);
		Element answer = body == null ? null : firstChild(body);
		if (answer == null)
			throw new IOException("SOAP answer without body");
		// A fault ends in a plain IOException here, where ksoap2 reports it as its SoapFault, an
		// IOException subclass.
		if (answer.getLocalName().equals("Fault")) {
			Node text = answer.getElementsByTagName("faultstring").item(0);
			throw new IOException("SOAP fault: " + (text == null ? "" : text.getTextContent()));
		}
		Element result = firstChild(answer);
		response = result == null ? null : convert(result);
	}

	private static Object convert(Element e) {
		SoapObject o = new SoapObject(null, "anyType");
		for (Element c = firstChild(e); c != null; c = next(c))
			o.addProperty(c.getLocalName(), convert(c));
		String text = e.getTextContent();
		return o.getPropertyCount() == 0 && text.length() > 0 ? text : o;
	}

	private static Element firstChild(Node n) {
		Node c = n.getFirstChild();
		while (c != null && !(c instanceof Element))
			c = c.getNextSibling();
		return (Element) c;
	}

	private static Element next(Node n) {
		Node c = n.getNextSibling();
		while (c != null && !(c instanceof Element))
			c = c.getNextSibling();
		return (Element) c;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
