/*
 * Two no-argument callbacks, onFail and onComplete, for reporting an operation's outcome.
 */
package com.galrotro.autoupdatelibrary.utils;

public interface DialogListener {
    void onFail();

    void onComplete();
}
