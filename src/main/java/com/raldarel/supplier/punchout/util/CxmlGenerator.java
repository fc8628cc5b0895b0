package com.raldarel.supplier.punchout.util;

import java.time.Instant;

/**
 * Builds cXML punch-out messages as plain strings; no XML library is involved, so escapeXml is
 * what keeps caller values from changing the markup.
 */
public class CxmlGenerator {

    /**
     * Every caller-supplied value passes through escapeXml before it is placed in the document.
     * The timestamp is Instant.now() in ISO-8601 UTC form, for example 2000-01-01T00:00:00Z.
     */
    public static String generateCxmlRequest(String buyerId, String sharedSecret, String buyerCookie, String returnUrl,
            String buyerName, String buyerEmail) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE cXML SYSTEM \"http://xml.cxml.org/schemas/cXML/1.2.014/cXML.dtd\">\n"
                + "<cXML payloadID=\"123456789@company.com\" timestamp=\"" + Instant.now() + "\">\n"
                + "  <Header>\n"
                + "    <From><Credential domain=\"NetworkId\"><Identity>" + escapeXml(buyerId) + "</Identity></Credential></From>\n"
                + "    <To><Credential domain=\"NetworkId\"><Identity>Amazon</Identity></Credential></To>\n"
                + "    <Sender>\n"
                + "      <Credential domain=\"NetworkId\">\n"
                + "        <Identity>" + escapeXml(buyerId) + "</Identity>\n"
                + "        <SharedSecret>" + escapeXml(sharedSecret) + "</SharedSecret>\n"
                + "      </Credential>\n"
                + "      <UserAgent>buyerapp</UserAgent>\n"
                + "    </Sender>\n"
                + "  </Header>\n"
                + "  <Request deploymentMode=\"test\">\n"
                + "    <PunchOutSetupRequest operation=\"create\">\n"
                + "      <BuyerCookie>" + escapeXml(buyerCookie) + "</BuyerCookie>\n"
                + "      <BrowserFormPost><URL>" + escapeXml(returnUrl) + "</URL></BrowserFormPost>\n"
                + "      <Contact role=\"endUser\">\n"
                + "        <Name xml:lang=\"en\">" + escapeXml(buyerName) + "</Name>\n"
                + "        <Email>" + escapeXml(buyerEmail) + "</Email>\n"
                + "      </Contact>\n"
                + "    </PunchOutSetupRequest>\n"
                + "  </Request>\n"
                + "</cXML>";
    }

    // Escapes XML special characters so values cannot alter the document structure; null stays "null".
    private static String escapeXml(String value) {
        if (value == null) {
            return "null";
        }
        // "&" must be replaced first. Otherwise the entities added by the later replacements would
        // be escaped a second time, for example "<" would become "&amp;lt;" instead of "&lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
