/*
 * Runs HttpService against one in-memory HTTP stub shared by the whole class. The tests check that
 * each verb returns the stub's JSON body and that the stub's 401, 404, 409 and 422 replies surface
 * as exceptions.
 */
package br.com.bramevia.sentinelapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;
import java.util.Map;
import java.util.Set;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.ApiStub;

public class HttpServiceTest {

    private static HttpServer server;

    private static String host;

    @BeforeClass
    public static void startStub() throws Exception {
        server = ApiStub.start(0, "key", "secret");
        // Port 0 lets the system choose a free port, so the real port is read back from the bound
        // address.
        host = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopStub() {
        server.stop(0);
    }

    @Test
    public void callsTheApi() {
        HttpService api = new HttpService("key", "secret", host);
        // The stub echoes the request body, so this also expects the map to be sent as compact
        // JSON.
        assertEquals("{\"name\":\"pen\"}", api.post("items/1", Map.of("name", "pen")));
        assertEquals("{\"name\":\"pen\"}", api.get("items/1"));
        assertEquals("{\"name\":\"ink\"}", api.put("items/1", Map.of("name", "ink")));
        assertEquals("{\"name\":\"ink\"}", api.delete("items/1"));
        // The delete above removed the stored body, so the stub now answers 404 for this path.
        assertThrows(ResourceNotFoundException.class, () -> api.get("items/1"));
    }

    /**
     * Both tests share the stub's store, so each uses its own paths and they pass in any order.
     */
    @Test
    public void turnsErrorStatusesIntoExceptions() {
        // The wrong secret changes the Basic credentials, so the stub answers 401 before checking
        // the path.
        assertThrows(UnauthorizedRequestException.class, () -> new HttpService("key", "wrong", host).get("items/2"));
        HttpService api = new HttpService("key", "secret", host);
        DomainException refused = assertThrows(DomainException.class, () -> api.post("items/2", Map.of("name", "", "colour", "")));
        // The stub reports every empty field, and comparing as sets ignores their order.
        assertEquals(Set.of("colour is empty", "name is empty"), Set.copyOf(refused.getErrors()));
        api.post("items/3", Map.of("name", "pen"));
        // The first post stored items/3, so repeating it gets a 409, expected as an InfraException
        // that names the status.
        InfraException taken = assertThrows(InfraException.class, () -> api.post("items/3", Map.of("name", "pen")));
        assertEquals("HTTP error: 409", taken.getMessage());
    }

}
