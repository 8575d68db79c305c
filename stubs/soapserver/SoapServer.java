// Stand-in for the app's .asmx SOAP web services (Activity.asmx, Service.asmx, PickPillService.asmx,
// service.asmx, pickpillservice.asmx), which cannot be had: one small SOAP 1.1 server on the JDK's
// com.sun.net.httpserver. It answers each operation by its method name on any path, from one
// in-memory store, in the .NET DataSet / text shapes that the app's callers cut up.
// Start: java soapserver.SoapServer [port]   (127.0.0.1, default port 8080)
package soapserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SoapServer {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	// Date-times are kept as the wall-clock time sent and written with this fixed server zone.
	static final String ZONE = "-05:00";
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	// DataSet columns, in the order the callers read them
	static final String[] RULE_COLS = { "Activity_id", "Activity_name", "Points" };
	static final String[] ACT_COLS = { "AP_id", "user_id", "Activity_name", "Date__x0026__time", "Points_Earned",
			"source", "method" };
	static final String[] MED_COLS = { "CMD_SEQID", "CMD_MEDICINENAME", "ME_ID", "CMD_DOSAGEFREQUENCY", "CMD_COMMENTS",
			"CMD_QTY1", "CMD_TIME1", "CMD_QTY2", "CMD_TIME2", "CMD_QTY3", "CMD_TIME3", "CMD_QTY4", "CMD_TIME4",
			"CMD_QTY5", "CMD_TIME5", "CMD_QTY6", "CMD_TIME6", "CMD_TOTAL_QTY" };
	static final String[] COUPON_COLS = { "Coupon_id", "Coupon_amount", "current_Date__x0026__Time", "Expiry_Date",
			"Me_id", "Coupon_status" };
	static final String[] DEVICE_COLS = { "Mem_device_id", "Me_id", "Device_name", "Device_status", "Registered_on",
			"Device_serial_no", "No_of_bays" };
	// addMedication's dose pairs: quantity with its time, morning to bedtime, then the two spare ones
	static final String[][] DOSES = { { "strQti1", "strTIME1" }, { "strQti2", "strTIME3" }, { "strQti3", "strTIME5" },
			{ "strQti4", "strTIME6" }, { "strQti5", "strTIME2" }, { "strQti6", "strTIME4" } };

	private final HttpServer http;
	// the store: rows by table; "_member" keys a row to its member, "_" keys are never written out
	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, Map<String, String>> members = new LinkedHashMap<String, Map<String, String>>();
	private final Random random = new Random();
	private int nextId = 1001;

	private SoapServer(int port) throws IOException {
		String[][] rules = { { "1", "Registered On Device", "10" }, { "2", "Medicine Added", "20" },
				{ "3", "Medicine Taken", "30" }, { "4", "Registered on Panhealth", "50" },
				{ "5", "Connect to Panhealth", "50" }, { "6", "Sync from Device", "100" },
				{ "7", "Sync from server", "100" } };
		for (String[] r : rules)
			table("rules").add(row(RULE_COLS, r));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static SoapServer start(int port) throws IOException {
		return new SoapServer(port);
	}

	public static void main(String[] args) throws IOException {
		SoapServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("SOAP server stand-in at " + s.url() + " (run the app with -Dsoap.server=" + s.url() + ")");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	// ---- seeding and reading the store, for tests ----

	/** A member as CreateNewMember would make it; returns its id. */
	public synchronized String addMember(String first, String last, String password) {
		String id = String.valueOf(nextId++);
		Map<String, String> m = new HashMap<String, String>();
		m.put("first", first);
		m.put("last", last);
		m.put("password", password);
		members.put(id, m);
		return id;
	}

	/** An activity of reward rule ruleId, earned now away from the phone (so not had by it yet). */
	public synchronized void addActivity(String memberId, int ruleId) {
		Map<String, String> rule = table("rules").get(ruleId - 1);
		Map<String, String> a = row(ACT_COLS, new String[] { rule.get("Activity_id"), memberId,
				rule.get("Activity_name"), iso(LocalDateTime.now()), rule.get("Points"), "server", "Web" });
		a.put("_member", memberId);
		table("activities").add(a);
	}

	/** A pill box registered to the member; returns its device id. */
	public synchronized String addDevice(String memberId, String name, String serialNo, int bays) {
		String id = String.valueOf(nextId++);
		Map<String, String> d = row(DEVICE_COLS, new String[] { id, memberId, name, "Active",
				iso(LocalDateTime.now()), serialNo, String.valueOf(bays) });
		d.put("_member", memberId);
		table("devices").add(d);
		return id;
	}

	public synchronized void setRulePoints(int ruleId, int points) {
		table("rules").get(ruleId - 1).put("Points", String.valueOf(points));
	}

	/** Copies of the rows of "activities", "medicines", "coupons", "devices" or "picks" of a member. */
	public synchronized List<Map<String, String>> rows(String table, String memberId) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : table(table))
			if (memberId.equals(r.get("_member")))
				out.add(new HashMap<String, String>(r));
		return out;
	}

	// ---- the operations ----

	private synchronized String answer(String op, Map<String, String> p) {
		String member = p.containsKey("user_id") ? p.get("user_id")
				: p.containsKey("strMemberId") ? p.get("strMemberId") : p.get("Me_id");
		boolean known = member != null && members.containsKey(member);
		if (op.equals("Activity_Details"))
			return dataSet("Table", RULE_COLS, table("rules"));
		if (op.equals("Sync_Activity_toserver")) {
			if (!known)
				return "false";
			Map<String, String> a = row(ACT_COLS, new String[] { p.get("AP_id"), member, p.get("Activity_name"),
					iso(p.get("dd")), p.get("Points_Earned"), p.get("source"), p.get("method") });
			a.put("_member", member);
			a.put("_had", "yes"); // it came from the phone
			table("activities").add(a);
			return "true";
		}
		if (op.equals("Sync_Activity_fromServer")) {
			// the member's records the phone has not had: not sent by this method, not handed out before
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> a : table("activities"))
				if (a.get("_member").equals(member) && !a.containsKey("_had") && !text(a.get("method")).equals(p.get("method"))) {
					a.put("_had", "yes");
					out.add(a);
				}
			return dataSet("Table", ACT_COLS, out);
		}
		if (op.equals("CreateNewMember")) {
			String password = String.valueOf(100000 + random.nextInt(900000));
			String id = addMember(p.get("strFirst"), p.get("strLast"), password);
			Map<String, String> m = members.get(id);
			m.put("gender", p.get("strGen"));
			m.put("email", p.get("strEmailAdd"));
			m.put("phone", p.get("strPhone"));
			return "<anyType xsi:type=\"xsd:string\">" + id + "</anyType><anyType xsi:type=\"xsd:string\">" + password
					+ "</anyType>";
		}
		if (op.equals("getMemberinfo")) {
			Map<String, String> m = members.get(p.get("strUserid"));
			if (m == null || !m.get("password").equals(p.get("strPass")))
				return "False";
			return esc(m.get("first") + "," + m.get("last") + "," + text(m.get("gender")) + ","
					+ text(m.get("email")) + "," + text(m.get("phone")));
		}
		if (op.equals("addMedication")) {
			// its one caller (Sync_med_pan) reads "True"
			if (!known)
				return "False";
			Map<String, String> med = null;
			for (Map<String, String> r : table("medicines"))
				if (r.get("_member").equals(member) && r.get("CMD_MEDICINENAME").equals(p.get("strMedicineName")))
					med = r;
			if (med == null) {
				med = new HashMap<String, String>();
				med.put("CMD_SEQID", String.valueOf(nextId++));
				med.put("_member", member);
				table("medicines").add(med);
			}
			med.put("CMD_MEDICINENAME", p.get("strMedicineName"));
			med.put("ME_ID", member);
			med.put("CMD_DOSAGEFREQUENCY", p.get("strFrequency"));
			med.put("CMD_COMMENTS", p.get("strComments"));
			med.put("CMD_TOTAL_QTY", p.get("TotalQty"));
			int k = 1;
			for (String[] d : DOSES)
				if (text(p.get(d[0])).length() > 0 && text(p.get(d[1])).length() > 0) {
					med.put("CMD_QTY" + k, p.get(d[0]));
					med.put("CMD_TIME" + k++, time12(p.get(d[1])));
				}
			for (; k <= 6; k++) {
				med.remove("CMD_QTY" + k);
				med.remove("CMD_TIME" + k);
			}
			return "True";
		}
		if (op.equals("getMedicineInformation"))
			return dataSet("Med_master", MED_COLS, rows("medicines", text(member)));
		if (op.equals("Redeempoints_from_phone")) {
			if (!known)
				throw new IllegalArgumentException("No such member: " + member);
			int points = Integer.parseInt(text(p.get("points")).trim());
			if (points <= 0)
				throw new IllegalArgumentException("Nothing to redeem");
			LocalDateTime now = LocalDateTime.now();
			Map<String, String> c = row(COUPON_COLS, new String[] { String.valueOf(nextId++), String.valueOf(points),
					iso(now), iso(now.plusDays(30)), member, "Active" });
			c.put("_member", member);
			table("coupons").add(c);
			List<Map<String, String>> one = new ArrayList<Map<String, String>>();
			one.add(c);
			return dataSet("Table", COUPON_COLS, one);
		}
		if (op.equals("getSPBRegInfo"))
			return dataSet("Table", DEVICE_COLS, rows("devices", text(member)));
		if (op.equals("PickPill")) {
			for (Map<String, String> d : table("devices"))
				if (d.get("_member").equals(member) && d.get("Mem_device_id").equals(p.get("Mem_device_id"))) {
					Map<String, String> pick = new HashMap<String, String>(p);
					pick.put("_member", member);
					table("picks").add(pick);
					return "true";
				}
			return "false";
		}
		throw new IllegalArgumentException("Unknown operation " + op);
	}

	// ---- SOAP over HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		String op = "Unknown";
		String body;
		int status = 200;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
			// the call element, then its parameters (leaves), in document order
			NodeList els = ((Element) doc.getElementsByTagNameNS(ENV, "Body").item(0)).getElementsByTagName("*");
			op = els.item(0).getLocalName();
			Map<String, String> p = new HashMap<String, String>();
			for (int k = 1; k < els.getLength(); k++)
				p.put(els.item(k).getLocalName(), els.item(k).getTextContent());
			body = "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + answer(op, p) + "</" + op
					+ "Result></" + op + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		System.out.println("SoapServer " + op + " -> " + status);
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** A .NET DataSet: schema of the columns, then the rows in a diffgram (empty values left out). */
	static String dataSet(String table, String[] cols, List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"><xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\">"
				+ "<xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:element name=\"" + table
				+ "\"><xs:complexType><xs:sequence>");
		for (String c : cols)
			sb.append("<xs:element name=\"").append(c).append("\" type=\"xs:string\" minOccurs=\"0\"/>");
		sb.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>"
				+ "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
				+ " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
		for (int i = 0; i < rows.size(); i++) {
			sb.append('<').append(table).append(" diffgr:id=\"").append(table).append(i + 1)
					.append("\" msdata:rowOrder=\"").append(i).append("\">");
			for (String c : cols) {
				String v = rows.get(i).get(c);
				if (v != null && v.length() > 0)
					sb.append('<').append(c).append('>').append(esc(v)).append("</").append(c).append('>');
			}
			sb.append("</").append(table).append('>');
		}
		return sb.append("</NewDataSet></diffgr:diffgram>").toString();
	}

	/** The phone's "d/M/yyyy h:m:s AM" or "yyyy-M-d h:m[:s] 0|1|AM|PM" as an xs:dateTime; unreadable: now. */
	static String iso(String dd) {
		Matcher m = Pattern.compile("(\\d+)[-/](\\d+)[-/](\\d+)\\s+(\\d+):(\\d+)(?::(\\d+))?\\s*(\\S*)")
				.matcher(text(dd).trim());
		try {
			if (m.matches()) {
				int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(2)), c = Integer.parseInt(m.group(3));
				int h = Integer.parseInt(m.group(4));
				if ((m.group(7).equals("PM") || m.group(7).equals("1")) && h < 12)
					h += 12;
				int s = m.group(6) == null ? 0 : Integer.parseInt(m.group(6));
				boolean yearFirst = m.group(1).length() == 4;
				return iso(LocalDateTime.of(yearFirst ? a : c, b, yearFirst ? c : a, h, Integer.parseInt(m.group(5)), s));
			}
		} catch (RuntimeException e) {
			// not a date: falls through to now
		}
		return iso(LocalDateTime.now());
	}

	static String iso(LocalDateTime t) {
		return t.format(ISO) + ZONE;
	}

	/** "13:30" or "1:30 PM" as "1:30 PM". */
	static String time12(String t) {
		Matcher m = Pattern.compile("(\\d{1,2})[:.](\\d{1,2})\\s*(AM|PM)?").matcher(t.trim());
		if (!m.matches())
			return t;
		int h = Integer.parseInt(m.group(1)), min = Integer.parseInt(m.group(2));
		if ("PM".equals(m.group(3)) && h < 12)
			h += 12;
		if ("AM".equals(m.group(3)) && h == 12)
			h = 0;
		return (h % 12 == 0 ? 12 : h % 12) + ":" + (min < 10 ? "0" : "") + min + (h < 12 ? " AM" : " PM");
	}

	private List<Map<String, String>> table(String name) {
		List<Map<String, String>> t = tables.get(name);
		if (t == null)
			tables.put(name, t = new ArrayList<Map<String, String>>());
		return t;
	}

	private static Map<String, String> row(String[] cols, String[] values) {
		Map<String, String> r = new HashMap<String, String>();
		for (int i = 0; i < cols.length; i++)
			r.put(cols[i], values[i]);
		return r;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
