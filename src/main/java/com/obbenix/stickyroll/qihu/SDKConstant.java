/*
 * App and channel IDs that MainActivity.init passes to GSSdk.init.
 */
package com.obbenix.stickyroll.qihu;

public class SDKConstant {
    public static final String  ID="gamegsapp009";
    public static final String ChnneID="gamegsappch006";

}
