/*
 * Declares an empty business service class with no fields or methods.
 */
package com.midenix.app.sdk.business;

public class MGActiveService {
}
