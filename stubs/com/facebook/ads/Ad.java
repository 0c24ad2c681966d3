// Stand-in for the Audience Network SDK (not served here): what its callbacks are handed.
package com.facebook.ads;

public interface Ad {
}
