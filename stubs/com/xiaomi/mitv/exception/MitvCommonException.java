// Stands in for the Xiaomi TV store payment SDK (com.xiaomi.mitv), not served by any registry. There is no store
// here: an order gets no payment link, so it stays unpaid.
package com.xiaomi.mitv.exception;

public class MitvCommonException extends Exception {

    public MitvCommonException(String message) {
        super(message);
    }
}
