// Stand-in for the Tencent GDT SDK (not served by any registry): only what the managers use.
package com.qq.e.comm.util;

public class AdError {
}
