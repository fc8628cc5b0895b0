// PunchoutStub: a local stand-in for a cXML punchout supplier, for running the service without a real supplier.
// It answers POSTs on any path: a PunchOutSetupRequest gets a PunchOutSetupResponse whose StartPage URL carries
// the request's BuyerCookie; an OrderRequest gets Status 200 "OK".
// JDK 17 only, no dependencies. Run: java stubs/PunchoutStub.java <port>   (e.g. 8091)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses each request body as XML in handle and answers with a cXML envelope built by cxml: a
 * document containing PunchOutSetupRequest gets a StartPage URL on this same server carrying its
 * BuyerCookie, and any other document is logged as an order.
 */
public class PunchoutStub {
    private static int port;

    public static void main(String[] args) throws IOException {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", PunchoutStub::handle);
        server.start();
        System.out.println("PunchoutStub listening on http://localhost:" + port);
        System.out.flush();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("POST " + ex.getRequestURI().getPath() + "\n" + body);
            System.out.flush();
            Document doc = parse(body);
            // Unlike a cXML supplier, which authenticates the sender's Credential and
            // SharedSecret, this stub checks no credentials and answers 200 to any document that
            // parses.
            if (first(doc, "PunchOutSetupRequest") != null) {
                Element cookie = first(doc, "BuyerCookie");
                String buyerCookie = cookie == null ? "" : cookie.getTextContent().trim();
                String url = "http://localhost:" + port + "/start?BuyerCookie="
                        + URLEncoder.encode(buyerCookie, StandardCharsets.UTF_8);
                System.out.println("-> PunchOutSetupRequest, BuyerCookie=" + buyerCookie);
                System.out.flush();
                send(ex, 200, cxml("<Response><Status code=\"200\" text=\"success\"/><PunchOutSetupResponse>"
                        + "<StartPage><URL>" + esc(url) + "</URL></StartPage></PunchOutSetupResponse></Response>"));
            } else {
                int items = doc.getElementsByTagName("ItemOut").getLength();
                Element header = first(doc, "OrderRequestHeader");
                String orderId = header == null ? "" : header.getAttribute("orderID");
                System.out.println("-> OrderRequest, items=" + items
                        + (orderId.isEmpty() ? "" : ", orderID=" + orderId));
                System.out.flush();
                send(ex, 200, cxml("<Response><Status code=\"200\" text=\"OK\"/></Response>"));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Document parse(String body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
    }

    private static Element first(Document doc, String tag) {
        NodeList list = doc.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String cxml(String inner) {
        String ts = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        String payloadId = System.currentTimeMillis() + "." + UUID.randomUUID() + "@punchout-stub";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cXML payloadID=\"" + esc(payloadId)
                + "\" timestamp=\"" + esc(ts) + "\">" + inner + "</cXML>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static void send(HttpExchange ex, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
