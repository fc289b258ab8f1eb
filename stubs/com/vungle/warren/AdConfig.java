/* Stand-in for the Vungle SDK's play settings; it has no player whose rotation they could set. */
package com.vungle.warren;

public class AdConfig {
    public void setAutoRotate(boolean autoRotate) {
    }
}
