package br.com.bramevia.sentinelapi;

/**
 * Infrastructure error
 */
public class InfraException extends RuntimeException {

    /**
     * Constructor
     * @param message error message
     */
    public InfraException(String message) {
        // HttpService passes the unexpected HTTP status here as text.
        super(message);
    }

}
