/*
 * Exercises the branch list pieces under Robolectric. Each adapter gets a header and one item, and
 * its rows' text is compared. The branch task fetches JSON from a local HTTP server on the
 * loopback address, with a port the system picks, so the test needs no network.
 */
package branches;

import static eu.teltevo.netteller.system.TestSupport.rowText;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import eu.teltevo.netteller.system.model.BranchModel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The branch rows: every adapter's layouts, and the branch list parsed from the web service. */
@RunWith(RobolectricTestRunner.class)
public class BranchesTest {

    /**
     * Gives every adapter the same shape: a "Section" header at position 0 and the item at
     * position 1.
     */
    private static ArrayList rows(ListEntry item) {
        return new ArrayList(Arrays.asList(new HeaderRow("Section"), item));
    }

    @Test
    public void everyAdapterRendersItsHeaderAndItemRows() {
        Context context = RuntimeEnvironment.getApplication();
        // LinkedHashMap keeps the adapters in the listed order, so mismatches are reported in the
        // order above.
        Map<ArrayAdapter, String> adapters = new LinkedHashMap<>();
        adapters.put(new SimpleItemAdapter(context, rows(new ListItem("Athens", "Athens", "", ""))), "Athens");
        adapters.put(new DetailItemAdapter(context, rows(new ListItem("CN:", "ebank.example", "", ""))), "CN: | ebank.example");
        // The distance row is expected to append "Km" to the raw "2.5".
        adapters.put(new DistanceItemAdapter(context, rows(new DistanceItem("1 Harbour Street", "Main Branch", "2.5"))),
                "1 Harbour Street | Main Branch | 2.5Km");
        adapters.put(new FlagItemAdapter(context, rows(new ListItem("Greece", "GR", "", ""))), "Greece");
        adapters.put(new LocationItemAdapter(context, rows(new ListItem("Near me", "near", "", ""))), "Near me");
        // Phone and contact items pass their type in different slots: the fourth line holds
        // "telephone" here, and the third line holds "email" below.
        adapters.put(new PhoneItemAdapter(context, rows(new ListItem("", "555-0140", "", "telephone"))), "555-0140");
        adapters.put(new ContactItemAdapter(context, rows(new ListItem("info@bank.example", "Email", "email", ""))),
                "info@bank.example | Email");
        for (Map.Entry<ArrayAdapter, String> adapter : adapters.entrySet()) {
            ListView list = new ListView(context);
            list.setAdapter(adapter.getKey());
            assertEquals("Section", rowText(list, 0));
            assertEquals(adapter.getValue(), rowText(list, 1));
        }
    }

    @Test
    public void branchesAreReadFromTheBranchesArrayWhateverKeyComesFirst() throws Exception {
        // status comes before branches, so the parser must find the branches array by its key
        // rather than by its position.
        String body = "{\"status\":[\"ok\"],\"branches\":["
                + "{\"name\":\"Athens Syntagma Branch\",\"address\":\"5 Syntagma Square\",\"facilities\":[\"ATM\"]},"
                + "{\"name\":\"Athens Omonia ATM\",\"address\":\"2 Omonia Square\",\"distance\":\"0.9\",\"facilities\":[]}]}";
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length argument sets Content-Length to the encoded byte count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            List branches = new BranchListTask().fetchBranches("http://127.0.0.1:" + server.getAddress().getPort() + "/branches");
            assertEquals(2, branches.size());
            assertEquals("Athens Omonia ATM", ((BranchModel) branches.get(1)).getName());
            // The distance stays the string "0.9", while the first branch has no distance at all.
            assertEquals("0.9", ((BranchModel) branches.get(1)).getDistance());
        } finally {
            // Stops with no delay, in finally, so a failed assertion still frees the port.
            server.stop(0);
        }
    }
}
