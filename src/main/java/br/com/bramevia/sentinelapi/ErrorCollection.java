package br.com.bramevia.sentinelapi;

import java.util.List;

/**
 * Errors answered by the API
 */
public class ErrorCollection {

    /**
     * Assigned nowhere in this class, so it stays null unless set by reflection.
     */
    private List<String> errors;

    /**
     * @return error messages
     */
    public List<String> getErrors() {
        return errors;
    }

}
