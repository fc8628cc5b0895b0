/*
 * Builds cXML request documents as plain strings: a PunchOutSetupRequest that opens a punchout
 * session, and an OrderRequest that lists the items a session returned with their total. Both
 * methods insert the same header block, which carries the buyer id as From and Sender identity and
 * the shared secret in Sender. Each caller-supplied text value goes through escapeXml before it is
 * concatenated. Every document is stamped with the current instant, and no state is kept between
 * calls.
 */
package com.raldarel.supplier.punchout.util;

import com.raldarel.supplier.user.entities.UserPunchoutItem;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

public class CxmlGenerator {

    public static String generateCxmlRequest(String buyerId, String sharedSecret, String buyerCookie, String returnUrl,
            String buyerName, String buyerEmail) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE cXML SYSTEM \"http://xml.cxml.org/schemas/cXML/1.2.014/cXML.dtd\">\n"
                + "<cXML payloadID=\"" + UUID.randomUUID() + "@buyerapp\" timestamp=\"" + Instant.now() + "\">\n"
                + header(buyerId, sharedSecret)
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

    /**
     * An OrderRequest of the items a punchout session returned, for the buyer's approval. The
     * buyer cookie serves as the order id.
     */
    public static String generateOrderRequest(String buyerId, String sharedSecret, String buyerCookie,
            List<UserPunchoutItem> items) {
        // Lines and total are built in one pass. The total sums unitPrice times quantity as a
        // double and is printed with Double.toString, so items 2 × 3.5 and 1 × 4.0 give 11.0.
        StringBuilder lines = new StringBuilder();
        double total = 0;
        // The header total takes the first item's currency, and per-line currencies are written as
        // given without being compared to it. An empty list gives currency USD, a total of 0.0 and
        // no ItemOut elements.
        String currency = items.isEmpty() ? "USD" : items.get(0).getCurrency();
        for (int i = 0; i < items.size(); i++) {
            UserPunchoutItem item = items.get(i);
            total += item.getUnitPrice() * item.getQuantity();
            lines.append("      <ItemOut quantity=\"").append(item.getQuantity()).append("\" lineNumber=\"").append(i + 1)
                    .append("\">\n        <ItemID><SupplierPartID>").append(escapeXml(item.getSupplierPartId()))
                    .append("</SupplierPartID></ItemID>\n        <ItemDetail>\n          <UnitPrice><Money currency=\"")
                    .append(escapeXml(item.getCurrency())).append("\">").append(item.getUnitPrice())
                    .append("</Money></UnitPrice>\n          <Description xml:lang=\"en\">").append(escapeXml(item.getDescription()))
                    .append("</Description>\n          <UnitOfMeasure>").append(escapeXml(item.getUnitOfMeasure()))
                    .append("</UnitOfMeasure>\n        </ItemDetail>\n      </ItemOut>\n");
        }
        // Here payloadID and orderID both come from the buyer cookie, so repeated calls with the
        // same cookie produce the same ids. Instant.now() is read twice, so timestamp and
        // orderDate may differ slightly.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<cXML payloadID=\"" + escapeXml(buyerCookie) + "@buyerapp\" timestamp=\"" + Instant.now() + "\">\n"
                + header(buyerId, sharedSecret)
                + "  <Request deploymentMode=\"test\">\n"
                + "    <OrderRequest>\n"
                + "      <OrderRequestHeader orderID=\"" + escapeXml(buyerCookie) + "\" orderDate=\"" + Instant.now()
                + "\" type=\"new\">\n"
                + "        <Total><Money currency=\"" + escapeXml(currency) + "\">" + total + "</Money></Total>\n"
                + "      </OrderRequestHeader>\n"
                + lines
                + "    </OrderRequest>\n"
                + "  </Request>\n"
                + "</cXML>";
    }

    /**
     * The receiver identity and UserAgent are fixed literals; only the buyer id and shared secret
     * vary between calls.
     */
    private static String header(String buyerId, String sharedSecret) {
        return "  <Header>\n"
                + "    <From><Credential domain=\"NetworkId\"><Identity>" + escapeXml(buyerId) + "</Identity></Credential></From>\n"
                + "    <To><Credential domain=\"NetworkId\"><Identity>Amazon</Identity></Credential></To>\n"
                + "    <Sender>\n"
                + "      <Credential domain=\"NetworkId\">\n"
                + "        <Identity>" + escapeXml(buyerId) + "</Identity>\n"
                + "        <SharedSecret>" + escapeXml(sharedSecret) + "</SharedSecret>\n"
                + "      </Credential>\n"
                + "      <UserAgent>buyerapp</UserAgent>\n"
                + "    </Sender>\n"
                + "  </Header>\n";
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
