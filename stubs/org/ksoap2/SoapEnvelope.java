// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (the ksoap2 library is not served here):
// only the SOAP version constant the app passes.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
}
