/*
 * Declares OnScoreSubmittedListener, an interface that declares no methods at all.
 */
package com.brarofen.mariosdk.plugin.api.model.callback;

public interface OnScoreSubmittedListener {
}
