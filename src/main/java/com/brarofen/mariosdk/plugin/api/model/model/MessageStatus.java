/*
 * Declares MessageStatus, an empty class that has no fields or methods.
 */
package com.brarofen.mariosdk.plugin.api.model.model;

public class MessageStatus {
}
