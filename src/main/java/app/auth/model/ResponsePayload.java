/*
 * Marker interface that declares no methods, constants or nested types.
 */
package app.auth.model;

public interface ResponsePayload {
}
