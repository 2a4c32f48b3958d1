package br.com.bramevia.sentinelapi;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

/**
 * HTTP service for the API
 */
public class HttpService {

    private String key;

    private String secret;

    /**
     * Default endpoint; replaced only when the three-argument constructor receives a non-null
     * host.
     */
    private String host = "https://api.provider.example";

    private WebResource service;

    /**
     * Constructor
     * @param key API Key
     * @param secret API Secret
     */
    public HttpService(String key, String secret) {
        connect(key, secret);
    }

    /**
     * Constructor
     * @param key API Key
     * @param secret API Secret
     * @param host Server which host the API
     */
    public HttpService(String key, String secret, String host) {
        // Host must be set before connect, which builds the resource from it; null keeps the
        // default.
        if (host != null) {
            this.host = host;
        }
        connect(key, secret);
    }

    private void connect(String key, String secret) {
        final ClientConfig config = new DefaultClientConfig();
        // Enables POJO-to-JSON mapping, needed to send body objects and to read ErrorCollection
        // from 422 responses.
        config.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
        final Client client = Client.create(config);
        service = client.resource(host);
        // Every request through this resource carries HTTP Basic credentials built from key and
        // secret.
        service.addFilter(new HTTPBasicAuthFilter(key, secret));
    }

    /**
     * Execute HTTP get
     * @param path url endpoint
     * @return json response
     */
    public String get(String path) {
        ClientResponse response = service.path(path).type("application/json").get(ClientResponse.class);
        return getContent(response);
    }

    /**
     * Execute HTTP post
     * @param path url endpoint
     * @param body entity
     * @return json response
     */
    public String post(String path, Object body) {
        ClientResponse response = service.path(path).type("application/json").post(ClientResponse.class, body);
        return getContent(response);
    }

    /**
     * Execute HTTP put
     * @param path url endpoint
     * @param body object to update
     * @return json response
     */
    public String put(String path, Object body) {
        ClientResponse response = service.path(path).type("application/json").put(ClientResponse.class, body);
        return getContent(response);
    }

    /**
     * Execute HTTP delete
     * @param path url endpoint
     * @return json response
     */
    public String delete(String path) {
        ClientResponse response = service.path(path).type("application/json").delete(ClientResponse.class);
        return getContent(response);
    }

    private String getContent(ClientResponse response) {
        // Only status 200 is success; any other 2xx, such as 201 or 204, ends in InfraException.
        if (ClientResponse.Status.OK.getStatusCode() == response.getStatus()) {
            return response.getEntity(String.class);
        } else if (ClientResponse.Status.UNAUTHORIZED.getStatusCode() == response.getStatus()) {
            throw new UnauthorizedRequestException();
        } else if (ClientResponse.Status.NOT_FOUND.getStatusCode() == response.getStatus()) {
            throw new ResourceNotFoundException();
        } else if (response.getStatus() == 422) {
            // A 422 carries validation errors in the body, rethrown as a DomainException.
            ErrorCollection errorCollection = response.getEntity(ErrorCollection.class);
            throw new DomainException(errorCollection.getErrors());
        } else {
            // The status code is kept in the message for callers to inspect.
            throw new InfraException("HTTP error: " + response.getStatus());
        }
    }

}
