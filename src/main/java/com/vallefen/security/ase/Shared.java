/*
 * Holds the standard Base64 alphabet and its padding character for this package.
 */
package com.vallefen.security.ase;

class Shared {
	static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	static char pad = '=';
}
