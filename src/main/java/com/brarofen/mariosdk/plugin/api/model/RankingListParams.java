/*
 * Declares RankingListParams, an empty class with no fields or methods.
 */
package com.brarofen.mariosdk.plugin.api.model;

public class RankingListParams {
}
