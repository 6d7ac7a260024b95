/*
 * Callback receiving an integer result code with optional serializable data.
 */
package app.result;

import java.io.Serializable;

public interface ResultListener {

    void onResult(int resultCode, Serializable data);

}
