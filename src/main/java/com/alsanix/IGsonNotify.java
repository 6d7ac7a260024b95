/*
 * Two hooks that a param object implements to act after JSON conversion.
 */
package com.alsanix;

/**
 * Hooks of a param object around its JSON conversion.
 */
public interface IGsonNotify {
    void onDeserializeFinished();

    void onSerializeFinished();
}
