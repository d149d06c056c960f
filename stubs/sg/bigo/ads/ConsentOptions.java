/* Stand-in for the Bigo Ads SDK's ConsentOptions (not served here). */
package sg.bigo.ads;

public enum ConsentOptions {
    GDPR, CCPA
}
