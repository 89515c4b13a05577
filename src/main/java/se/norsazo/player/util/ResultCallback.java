/*
 * A one-method callback that is handed a single result of type T.
 */
package se.norsazo.player.util;

public interface ResultCallback<T> {
    void onResult(T result);
}
