/*
 * Stands for XGPushShowedResult of the Tencent XG push SDK (not served): a shown notification.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
