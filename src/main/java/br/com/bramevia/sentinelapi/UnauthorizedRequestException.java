package br.com.bramevia.sentinelapi;

/**
 * Unauthorized access
 */
public class UnauthorizedRequestException extends RuntimeException {

}
