package br.com.bramevia.sentinelapi;

import java.util.List;

/**
 * Request refused by the API's rules
 */
public class DomainException extends RuntimeException {

    /**
     * Stored as passed, with no copy or null check, so getErrors shares the caller's list.
     */
    private final List<String> errors;

    /**
     * Constructor
     * @param errors error messages
     */
    public DomainException(List<String> errors) {
        this.errors = errors;
    }

    /**
     * @return error messages
     */
    public List<String> getErrors() {
        return errors;
    }

}
