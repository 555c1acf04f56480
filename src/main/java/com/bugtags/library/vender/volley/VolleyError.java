/*
 * Error type passed to ErrorListener that wraps the underlying cause.
 */
package com.bugtags.library.vender.volley;

public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
