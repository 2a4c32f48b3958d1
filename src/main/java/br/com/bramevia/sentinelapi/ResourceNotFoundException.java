package br.com.bramevia.sentinelapi;

/**
 * Web resource endpoint not found
 */
public class ResourceNotFoundException extends RuntimeException {

}
