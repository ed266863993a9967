package com.galronix.ugnet.shared;

/**
 * Describes UGNet Response Status
 */
public class UGNetStatus {

    public static final int SUCCESS = 1;
}
