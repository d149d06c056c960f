package com.zeus.gmc.sdk.mobileads.mintmediation.utils.helper;

/*
 * The config the host sets with MintAds.setLocalDefault (there is no config server), a JSON text:
 * {
 *   "networks": [ {"id": 25, "appKey": "..."}, {"id": 18, "appKey": "siteId#secretKey"} ],
 *   "placements": [
 *     {"id": "inter_main", "type": 3, "instances": [
 *       {"network": 25, "key": "<the network's unit id>", "price": 12.5},
 *       {"network": 18, "key": "<the network's unit id>", "price": 8} ]} ]
 * }
 * networks: "id" is the network id (4 Unity, 14 Mintegral, 16 MyTarget, 18 Columbus, 24 Yandex,
 * 25 Bigo, as the adapters' getAdNetworkId); "appKey" is optional (Columbus "siteId#secretKey",
 * Mintegral "appId#appKey"; Yandex and MyTarget need none).
 * placements: "type" 0 banner, 2 rewarded video, 3 interstitial, 4 splash; the first
 * placement of a type is its default placement. "instances" are tried in the order listed; an
 * instance's id is its position (0, 1, ...). "price" (optional, 0) is the CPM in USD: each
 * impression earns price / 1000 USD.
 * "native": true on a splash instance shows the network's native ad on the native splash screen.
 */
public final class LocalDefaults {
    private static volatile String sConfig;

    private LocalDefaults() {
    }

    public static void setLocalDefault(String config) {
        sConfig = config;
    }

    public static String getLocalDefault() {
        return sConfig;
    }
}
