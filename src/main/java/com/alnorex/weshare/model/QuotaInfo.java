package com.alnorex.weshare.model;

/**
 * Reply of get_welcome_page (cmd 1002), which AccountApi.fetchQuota parses whole; no caller reads
 * a field of it.
 */
public class QuotaInfo {
}
