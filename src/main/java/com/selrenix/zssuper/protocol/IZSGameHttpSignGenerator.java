/*
 * Request that signs an HTTP method and path and serializes itself to JSON.
 */
package com.selrenix.zssuper.protocol;

public interface IZSGameHttpSignGenerator {
    String generateSignString(String httpMethod, String urlPath);

    String toJsonObject();
}
