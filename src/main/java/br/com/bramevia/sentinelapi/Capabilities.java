package br.com.bramevia.sentinelapi;

/**
 * Capabilities of providers
 */
public enum Capabilities {
    /**
     * Constants are lowercase, so name() returns them exactly as written.
     */
    sms, call, otp, email
}
