package com.zaltavia.statistics.util;

/**
 * Kinds of SIM setup; Config holds the MTK and Qualcomm multi-SIM flags.
 */
public enum SimType {
    SINGLE_SIM, MTK_MULTISIM, QC_MULTISIM
}
