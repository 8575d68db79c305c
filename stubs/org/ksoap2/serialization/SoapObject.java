// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (the ksoap2 library is not served here):
// a named element with ordered properties; answers print as anyType{name=value; name=value; }.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> keys = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		keys.add(name);
		values.add(value);
		return this;
	}

	public String getName() {
		return name;
	}

	public int getPropertyCount() {
		return keys.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < keys.size(); i++)
			sb.append(keys.get(i)).append('=').append(values.get(i)).append("; ");
		return sb.append('}').toString();
	}
}
