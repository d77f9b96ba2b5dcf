/*
 * Names date-time pattern strings; each constant exposes its pattern through value.
 */
package com.raldatia.davechatbot.domain.support_domain.ext

enum class DateFormatType(val value:String) {
    HH_mm("HH:mm"),
    dd_MM_hh_mm_a("dd'/'MM',' hh:mm a"),
    /**
     * The T and trailing Z are quoted literals, so a parser matches them as text and reads no zone
     * offset.
     */
    yyyy_MM_dd_T_HH_mm_ss_SSS_Z("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
    dd_MM_yyyy_HH_mm("dd/MM/yyyy HH:mm"),
    yyyy_mm_dd("yyyy-MM-dd"),
    dd_MM_yyyy("dd/MM/yyyy"),
    MMM_dd_yyyy_HH_mm("MMM dd, yyyy, HH:mm"),
    EEE_MMM_dd_yyyy_HH_mm_ss_zz_zzzz("EEE MMM dd yyyy HH:mm:ss zz (zzzz)"),
    EEE_dd_MMM_yyyy_HH_mm_ss_z("EEE, dd MMM yyyy HH:mm:ss z"),
    yyyy_MM_dd_hh_mm_ss_a_Z("yyyy-MM-dd hh:mm:ss a Z");
}
