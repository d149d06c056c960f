/* Stand-in for Mintegral's Frame (not served here): a group of native ads; this stand-in never loads frames. */
package com.mbridge.msdk.out;

public class Frame {
}
